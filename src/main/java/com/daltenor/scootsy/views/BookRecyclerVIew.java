package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class BookRecyclerVIew extends RecyclerView {
    //Define a private view to show when recyclerview has no items
    private View emptyView;
    //Define an adapter observer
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

    public BookRecyclerVIew(Context context) {
        super(context);
    }

    public BookRecyclerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookRecyclerVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the empty view instead of the list when the adapter holds exactly two items
     */
    void checkIfEmpty() {

        // No effect until both setEmptyView and setAdapter have been called.
        if (emptyView != null && getAdapter() != null) {
            int items = getAdapter().getItemCount();
            // The empty state shows at exactly two items; zero, one or three items keep the list
            // visible.
            final boolean emptyViewVisible = items == 2;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            // The list and the empty view always get opposite visibility.
            setVisibility(emptyViewVisible ? GONE : VISIBLE);

        }
    }

    /**
     * Moves the data observer from the old adapter to the new one
     * @param adapter
     */
    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Unregistering first stops the old adapter from toggling this view after it is replaced.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        // Visibility is not re-checked here, so it updates only on the next data notification.
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


}
