/*
 * RelativeLayout whose measured height always equals the size from its width spec, making it
 * square.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs,
                                int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the children against a square of that
        // width; the size is then replaced. Example: a width spec of 360 gives 360 by 360.
        super
                .onMeasure
                        (widthMeasureSpec, widthMeasureSpec);
        int width = MeasureSpec
                .getSize
                        (widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
