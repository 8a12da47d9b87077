package com.daltenor.scootsy.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cart, address and store lists' RecyclerView: a CustomRecyclerVIew, whose setEmptyView(View)
 * hides the list while its adapter holds no items.
 */
public class WishListRecyclerView extends CustomRecyclerVIew {

    public WishListRecyclerView(Context context) {
        super(context);
    }

    public WishListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WishListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
