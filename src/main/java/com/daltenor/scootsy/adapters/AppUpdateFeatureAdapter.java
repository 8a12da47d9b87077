/*
 * RecyclerView adapter that inflates row_app_update_feature once per string in features and sets
 * that string as the row's text, so the item count follows the list size.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;

import java.util.List;

/**
 * One row per new feature listed on the home screen's app update card.
 */
public class AppUpdateFeatureAdapter extends RecyclerView.Adapter<AppUpdateFeatureAdapter.ViewHolder> {

    private final List<String> features;
    private final Context context;

    public AppUpdateFeatureAdapter(List<String> features, Context context) {
        // The list is kept by reference, so later changes to it appear only after the owner calls
        // one of the adapter's notify methods.
        this.features = features;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached (false), since
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.row_app_update_feature, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tVFeature.setText(features.get(position));
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so that onBindViewHolder only sets text.
         */
        private final TextView tVFeature;

        public ViewHolder(View itemView) {
            super(itemView);
            tVFeature = itemView.findViewById(R.id.tVFeature);
        }
    }
}
