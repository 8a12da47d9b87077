/*
 * RecyclerView view holder for a footer row, keeping the row's root view and its loading progress
 * bar and layout.
 */
package com.daltenor.scootsy.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltenor.scootsy.R;

public class VHFooter extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar_loading;
    public LinearLayout layout_loading;
    public View View;

    /**
     * Views are looked up by id once, when the holder is built; a missing id leaves that field
     * null.
     */
    public VHFooter(View view){
        super(view);
        this.View = view;

        progressBar_loading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
        layout_loading = (LinearLayout) view.findViewById(R.id.layout_loading);
    }
}
