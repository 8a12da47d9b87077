/*
 * Keeps one Matrix as the image's transform. fitImage resets it to a centered fit on
 * setImageDrawable or a size change, pinches postScale it about the focus point, and one-finger
 * drags postTranslate it. After each scale or drag, fixTranslation corrects it so that on each
 * axis the image is centered if smaller than the view and otherwise leaves no gap. mScale is the
 * zoom relative to the fit (1 to MAX_SCALE) and gates both dragging and canScrollHorizontally.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that fits its image to the view, zooms it with a pinch (up to MAX_SCALE times the
 * fitted size) and pans the zoomed image with a drag, never past its edges.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final PointF mLast = new PointF();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the zoom, then applies only the ratio: at 2.5 a factor of 1.5 gives 3.75,
                // clamped to 3, so the matrix scales by 1.2.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = newScale / mScale;
                mScale = newScale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Also reached from the super constructor, before the fields are set.
        if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio fits the whole image: a 2000x1000 image in a 1080x1920 view gets
        // min(0.54, 1.92) = 0.54, is drawn 1080x540 and is shifted down (1920 - 540) / 2 = 690.
        float base = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mMatrix.setScale(base, base);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * base) / 2f,
                (getHeight() - d.getIntrinsicHeight() * base) / 2f);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    /**
     * Returns the shift that corrects one axis. With view 1000 and content 600, trans 0 gives 200,
     * which centers it. With content 2000, trans 100 gives -100, and trans -1500 gives 500, moving
     * it to -1000.
     */
    private float fix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans < viewSize - contentSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float dx = fix(mValues[Matrix.MTRANS_X], getWidth(), d.getIntrinsicWidth() * scale);
        float dy = fix(mValues[Matrix.MTRANS_Y], getHeight(), d.getIntrinsicHeight() * scale);
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable d = getDrawable();
        // An unzoomed image reports no scroll, so the drag goes to the parent.
        if (d == null || mScale <= 1f) {
            return false;
        }
        mMatrix.getValues(mValues);
        float trans = mValues[Matrix.MTRANS_X];
        float contentWidth = d.getIntrinsicWidth() * mValues[Matrix.MSCALE_X];
        if (direction < 0) {
            // True while content is still hidden past the left edge; the one-pixel margin absorbs
            // float rounding left after fixTranslation.
            return trans < -1f;
        }
        return trans + contentWidth > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed, with one finger and no pinch running, by the distance
                // moved since the last event.
                if (!mScaleDetector.isInProgress() && mScale > 1f && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    fixTranslation();
                }
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to the other finger (index 1 if index 0
                // lifted, else index 0), so the next move does not make the image jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        // Consuming every event, down included, keeps the rest of the gesture coming to this view.
        return true;
    }
}
