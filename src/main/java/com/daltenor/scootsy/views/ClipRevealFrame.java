/*
 * Clips this frame's whole drawing, children included, to a circle while clip-outlines is on.
 * Callers set a center and then step the radius, and each radius change invalidates so the next
 * draw uses the new circle. With clipping off, draw goes straight to FrameLayout.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that, while clipping is on, draws only inside a circle of ClipRadius around the
 * clip center. Animating ClipRadius gives a circular reveal where the platform has none.
 */
public class ClipRevealFrame extends FrameLayout {

    /**
     * Reused and rebuilt from the current center and radius on each clipped draw, so no Path is
     * allocated per frame.
     */
    private final Path mRevealPath = new Path();
    private boolean mClipOutLines;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public ClipRevealFrame(Context context) {
        super(context);
    }

    public ClipRevealFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRevealFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setClipOutLines(boolean clip) {
        mClipOutLines = clip;
        invalidate();
    }

    /**
     * Stores the center only and does not invalidate, so the new center is first used at the next
     * draw.
     */
    public void setClipCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
    }

    public void setClipRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public float getClipRadius() {
        return mRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mClipOutLines) {
            super.draw(canvas);
            return;
        }
        final int state = canvas.save();
        mRevealPath.reset();
        mRevealPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        canvas.clipPath(mRevealPath);
        super.draw(canvas);
        canvas.restoreToCount(state);
    }
}
