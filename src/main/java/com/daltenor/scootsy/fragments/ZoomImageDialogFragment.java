/*
 * Shows a full-window dialog with an image, loaded from the URL passed under the "imageurl"
 * argument, that the user can pinch to scale. Glide decodes the image to a bitmap. Its ready
 * callback writes a centered fit-to-screen transform into the shared matrix field. The touch
 * listener then copies matrix into savedMatrix at the start of each gesture and rebuilds matrix
 * from that copy on every move, so scaling is measured from the gesture's start rather than added
 * up per event. The back button closes the dialog, and onActivityCreated stretches the window to
 * fill its parent.
 */
package com.daltenor.scootsy.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ZoomImageDialogFragment extends DialogFragment implements View.OnClickListener {

    ImageView touchImageView;
    ImageButton backImageButton;
    Bitmap bitmap;
    int bmpWidth, bmpHeight;
    float dist0, distCurrent;

    final int IDLE = 0;
    final int TOUCH = 1;
    final int PINCH = 2;

    int touchState;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested on the new dialog before any content is set, so no
        // title bar takes space above the image.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        touchImageView = (ImageView) view.findViewById(R.id.zoom_imageview);
        backImageButton = (ImageButton) view.findViewById(R.id.btn_back);

        Bundle bundle = getArguments();
        // Arguments are read straight from the bundle, so a caller must create this fragment with
        // an arguments bundle set.
        String imageurl = bundle.getString("imageurl", "");


        distCurrent = dist0 = 1;
        touchState = IDLE;

        touchImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits, so the pointer-down and pointer-up
                // actions of any finger reach the matching cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:  // 첫 번째 손가락 터치(드래그 생각하면 됨)
                        // Snapshot of the current transform that later moves are rebuilt from.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: // 두 번째 손가락 터치
                        oldDist = spacing(event);
                        // The 10-pixel floor keeps oldDist away from zero, because it later
                        // divides newDist; without it a 1-pixel start would turn a 50-pixel spread
                        // into a 50x zoom.
                        if (oldDist > 10f) { // 손가락 사이 거리가 10보다 크면
                            savedMatrix.set(matrix);
                            midPoint(midPoint, event);
                            mode = ZOOM; // 핀치 줌 확대하겠다는 뜻
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture, and moves do nothing until a second
                    // finger goes down again.
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == ZOOM) { // 만약 핀치 줌 모드라면
                            // setImageMatrix only changes how the image is drawn when the scale
                            // type is MATRIX, so the type is switched on the first zoom move.
                            touchImageView.setScaleType(ImageView.ScaleType.MATRIX);
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                // Resetting to savedMatrix before scaling makes the scale absolute
                                // for the gesture: oldDist 100 and newDist 150 give 1.5x about the
                                // midpoint, and spreading back to 100 gives 1.0x, the starting
                                // view.
                                matrix.set(savedMatrix);
                                float scale = newDist / oldDist; // 이전 두 지점 사이의 거리와 현재 두 지점 사이의 거리의 비율을 구함
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                }
                // The matrix is reapplied after every event, including down and up.
                touchImageView.setImageMatrix(matrix);
                // Returning true consumes the down event, which is required for the following move
                // and up events to arrive here.
                return true;
            }
        });

        Glide.with(this)
                .asBitmap()
                .load(Uri.parse(imageurl))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        bitmap = resource;
                        bmpWidth = bitmap.getWidth();
                        bmpHeight = bitmap.getHeight();

                        RectF src = new RectF(0, 0, bmpWidth, bmpHeight);
                        // With CENTER, the aspect ratio is kept. Example: a 1000x500 bitmap on a
                        // 1080x1920 screen is scaled by 1.08 to 1080x540 and shifted down by
                        // (1920-540)/2 = 690.
                        RectF dst = new RectF(0, 0, ScoostyUtils.getScreenWidth(getActivity()), ScoostyUtils.getScreenHeight(getActivity()));

                        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

                        // matrix수정후 반드시 기존 imageView에 기존 matrix를 세팅하자
                        touchImageView.setImageMatrix(matrix);
                        // Returning false lets Glide go on to put the bitmap into the view itself.
                        return false;
                    }
                }).into(touchImageView);
        backImageButton.setOnClickListener(this);
    }

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    float oldDist = 1f;
    int mode = NONE;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();

    /**
     * Distance between the first two pointers, so the event must hold at least two; calls are
     * limited to the pointer-down case and to moves in ZOOM mode, which any finger lift ends.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Scales the stored bitmap by distCurrent/dist0, with a floor of 0.1, and replaces it with the
     * result, so repeated calls compound. Example: a ratio of 0.05 becomes 0.1, turning 800x600
     * into 80x60.
     */
    private void drawMatrix() {
        float scale = distCurrent / dist0;

        if (scale < 0.1) scale = 0.1f;

        int bmpHeightNew = (int) (bmpHeight * scale);
        int bmpWidthNew = (int) (bmpWidth * scale);

        Bitmap resizedBitmap =
                Bitmap.createScaledBitmap(bitmap, bmpWidthNew, bmpHeightNew, false);

        touchImageView.setImageBitmap(resizedBitmap);
        bitmap = resizedBitmap;
    }

    @Override
    public void onClick(View view) {
        // cancel runs the dialog's cancel path before dismiss closes it.
        getDialog().cancel();
        getDialog().dismiss();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // windowAnimations is written into the window's attributes before setAttributes, so it is
        // applied together with the size and gravity below.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Setting the size here works because the dialog's window already exists by this point in
        // the lifecycle.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }
}
