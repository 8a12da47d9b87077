/*
 * Lays out its visible children in rows, left to right, starting a new row when the next child's
 * left margin, width and right margin would pass the right padding. onMeasure walks the children
 * to total the rows' height, and onLayout repeats the same walk to place each child. The two loops
 * must keep the same wrapping rules, or children land outside the measured height. GONE children
 * take no space, and margins count only when a child's layout params are MarginLayoutParams.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class HorizontalFlowLayout extends RelativeLayout {

    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The RelativeLayout pass measures every child first, so the getMeasuredWidth and
        // getMeasuredHeight reads below are current; its own measured size is then overwritten.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is always the spec's size, whatever its mode, so an AT_MOST parent gets the full
        // available width.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0, c = getChildCount(); i < c; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            int marginX = 0;
            int marginY = 0;
            int marginRight = 0;
            int marginBottom = 0;

            if (child.getLayoutParams() != null && child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams)child.getLayoutParams();
                marginX = margin.leftMargin;
                marginRight = margin.rightMargin;
                marginY = margin.topMargin;
                marginBottom = margin.bottomMargin;
            }

            // Example: width 300, padding 10 on each side, children 120 wide with no margins: the
            // first ends at 130 and the second at 250, but the third needs 250+120+10=380>300, so
            // it wraps. A first child wider than the row stays on row one, since lineHeight is
            // still 0.
            if (curLeft + marginX + childWidth + marginRight + getPaddingRight() > measuredWidth) {
                curLeft = getPaddingLeft();
                curTop += lineHeight;
                lineHeight = marginY + childHeight + marginBottom;
            } else {
                lineHeight = Math.max(lineHeight, marginY + childHeight + marginBottom);
            }
            curLeft += marginX + childWidth + marginRight;
        }

        int totalHeight = curTop + lineHeight + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height shrinks to the content only when unbounded, or when AT_MOST allows more than
        // needed; EXACTLY, or an AT_MOST smaller than the content, keeps the spec size.
        if (heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.AT_MOST && totalHeight < measuredHeight)) {
            measuredHeight = totalHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0, c = getChildCount(); i < c; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            int marginX = 0;
            int marginY = 0;
            int marginRight = 0;
            int marginBottom = 0;
            if (child.getLayoutParams() != null && child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams)child.getLayoutParams();
                marginX = margin.leftMargin;
                marginRight = margin.rightMargin;
                marginY = margin.topMargin;
                marginBottom = margin.bottomMargin;
            }

            // r - l is the width this view was given, which stands in for measuredWidth in the
            // wrap test.
            if (curLeft + marginX + childWidth + marginRight + getPaddingRight() > r - l) {
                curLeft = getPaddingLeft();
                curTop += lineHeight;
                lineHeight = marginY + childHeight + marginBottom;
            } else {
                lineHeight = Math.max(lineHeight, marginY + childHeight + marginBottom);
            }
            child.layout(curLeft + marginX, curTop + marginY, curLeft + marginX + childWidth, curTop + marginY + childHeight);

            curLeft += marginX + childWidth + marginRight;
        }
    }
}
