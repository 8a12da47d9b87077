/*
 * Binds one item row in a read-only variant: the add button, heart and vertical divider are
 * hidden, and the row instead shows a veg or non-veg badge and the vendor name as a subtitle. Item
 * data comes from the shared SOSSingleRecycleViewAdapter at the tab index captured at
 * construction. A tap anywhere on the row goes back to that adapter's performItemClick.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.adapters.SOSSingleRecycleViewAdapter;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.ItemListAdapter;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;

/**
 * Description :Item list behaviour used by the list in SOSDetailsActivity.
 */
public class PodItemListAdapter implements ItemListAdapter {
    private final Activity mContext;
    private final SOSSingleRecycleViewAdapter mAdapter;
    /**
     * Tab index copied once from the adapter; every lookup into mAdapter.arrayList uses it.
     */
    private final int mTabPosition;

    public PodItemListAdapter(Activity activity, SOSSingleRecycleViewAdapter mAdapter) {
        this.mContext = activity;
        this.mAdapter = mAdapter;
        mTabPosition = mAdapter.position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int itemPosition) {
        final DetailsRecyclerviewViewHolder detailsRecyclerviewViewHolder = (DetailsRecyclerviewViewHolder) holder;

        // Every visibility is set on each bind because a recycled holder may carry state from
        // another row. The classification and subtitle steps below may hide their views again.
        detailsRecyclerviewViewHolder.dividerVertical.setVisibility(View.GONE);
        detailsRecyclerviewViewHolder.btn_add.setVisibility(View.GONE);
        detailsRecyclerviewViewHolder.img_fav.setVisibility(View.GONE);
        detailsRecyclerviewViewHolder.cVVegNveg.setVisibility(View.VISIBLE);
        detailsRecyclerviewViewHolder.tVSubTitle.setVisibility(View.VISIBLE);
        Details data = null;
        try {
            data = mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails();
            // Classification "1" shows the veg dot with the server's name, and "2" shows the
            // non-veg dot with fixed text. Any other id hides the badge, and so does a failed
            // lookup or a null id, through the catch.
            if (data.getClassification_id().equals("1")) {
                Drawable leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.bullet_dot_veg);
                detailsRecyclerviewViewHolder.tVVegNonVeg.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                detailsRecyclerviewViewHolder.tVVegNonVeg.setText(data.getClassification_name());
            } else if (data.getClassification_id().equals("2")) {
                Drawable leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.bullet_dot_nveg);
                detailsRecyclerviewViewHolder.tVVegNonVeg.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                detailsRecyclerviewViewHolder.tVVegNonVeg.setText("N VEG");
            } else {
                detailsRecyclerviewViewHolder.cVVegNveg.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            detailsRecyclerviewViewHolder.cVVegNveg.setVisibility(View.GONE);
        }

        // If the lookup above failed, data is still null, so this throws and the catch hides the
        // subtitle. An empty vendor name also hides it.
        try {
            if (!data.getVendor_name().equalsIgnoreCase("")) {
                detailsRecyclerviewViewHolder.tVSubTitle.setText(data.getVendor_name());
            } else {
                detailsRecyclerviewViewHolder.tVSubTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            detailsRecyclerviewViewHolder.tVSubTitle.setVisibility(View.GONE);
        }


        // The listener is set on the holder's whole row view, not only on the image.
        detailsRecyclerviewViewHolder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.performItemClick(itemPosition);
            }
        });

    }
}
