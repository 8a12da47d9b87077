/*
 * Keeps an optional empty view in step with the adapter's item count. setAdapter moves one shared
 * data observer from the old adapter to the new one, and full changes, inserts and removes all
 * rerun checkIfEmpty. The empty view and its flag are read only there, so setEmptyView takes
 * effect at the next adapter change or data event.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view while its adapter holds no items. With
 * setEmptyView(view, false) the list itself stays visible and only the empty view is toggled.
 */
public class CustomRecyclerVIew extends RecyclerView {

    private View emptyView;
    private boolean hideListWhenEmpty = true;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerVIew(Context context) {
        super(context);
    }

    public CustomRecyclerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an empty view and an adapter are set; with zero items the empty view
     * shows and, by default, the list itself goes GONE.
     */
    void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            if (hideListWhenEmpty) {
                setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Unregistering first stops a replaced adapter from still toggling visibility.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs once right away so the first state shows without waiting for a data event.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(emptyView, true);
    }

    public void setEmptyView(View emptyView, boolean hideListWhenEmpty) {
        this.emptyView = emptyView;
        this.hideListWhenEmpty = hideListWhenEmpty;
    }
}
