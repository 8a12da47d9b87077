/*
 * Extends BaseRestaurantDetailsListAdapter, which provides context and the cart, plus/minus and
 * customise helpers used for each item. Each outer row binds one group from
 * getMergeItemsDetailsArrayList. Its item rows are views inside inner_parent, each holding a
 * VHChildItem in its tag; they are grown or trimmed to the needed count and rebound on every bind.
 * Collapse state lives in collapsed, keyed by adapter position, so it follows positions rather
 * than groups if the list changes.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.ItemData;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * Shows the Details groups of one entry of arrayList, chosen by position: one row per group with
 * its name, and the group's items as rows inside inner_parent while the group is expanded. A tap
 * on the name collapses or expands the group; all groups start expanded.
 */
public class RestaurantDetailsMultiViewRecyclerAdapter extends BaseRestaurantDetailsListAdapter<RestaurantDetailsMultiViewRecyclerAdapter.VHItem> {

    private final ArrayList<ItemData> arrayList;
    private final int position;
    /**
     * Missing keys read as false, so every group starts expanded; true means collapsed.
     */
    private final SparseBooleanArray collapsed = new SparseBooleanArray();

    public RestaurantDetailsMultiViewRecyclerAdapter(Context context, int position, ArrayList<ItemData> arrayList,
                                                     String vendor_type_id, String vendorLat, String vendorLong,
                                                     String distanceFromVendorToUser, ItemViewTracker tracker) {
        // The shared ScootsyRestClient instance is always used instead of taking one as an
        // argument.
        super(context, vendorLat, vendorLong, distanceFromVendorToUser, ScootsyRestClient.getInstance(), vendor_type_id, tracker);
        this.arrayList = arrayList;
        this.position = position;
    }

    @Override
    public VHItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_details_menu_group, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(final VHItem holder, int pos) {
        final Details group = getMergeItemsDetailsArrayList().get(pos);
        holder.txt_group_name.setText(group.getName());
        holder.txt_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than using pos, since the holder may have moved since it
                // was bound.
                int groupPos = holder.getAdapterPosition();
                // Flips the flag between expanded (false) and collapsed (true); notifyItemChanged
                // then rebinds this row, recomputing its child count.
                collapsed.put(groupPos, !collapsed.get(groupPos));
                notifyItemChanged(groupPos);
            }
        });

        ArrayList<Details> children = group.getDetails();
        // count is 0 when the group has no child list or is collapsed; e.g. an expanded group of 5
        // items gives 5, and the same group collapsed gives 0.
        int count = children == null || collapsed.get(pos) ? 0 : children.size();
        // Child rows are reused by index; inner_parent keeps them in the order of getDetails().
        while (holder.inner_parent.getChildCount() > count) {
            // Extra rows come off the end, e.g. a recycled holder that showed 8 items drops 3 when
            // bound to a group of 5.
            holder.inner_parent.removeViewAt(holder.inner_parent.getChildCount() - 1);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        while (holder.inner_parent.getChildCount() < count) {
            View row = inflater.inflate(R.layout.details_row_menu_items, holder.inner_parent, false);
            // The loop below casts each row's tag back to VHChildItem, so every row added here
            // must carry one.
            row.setTag(new VHChildItem(row));
            holder.inner_parent.addView(row);
        }
        // Every kept row is rebound, since a reused row may still show another group's item.
        for (int j = 0; j < count; j++) {
            bindChild((VHChildItem) holder.inner_parent.getChildAt(j).getTag(), children.get(j), j);
        }
    }

    private void bindChild(final VHChildItem child, final Details details, final int childPos) {
        // classification_id "1" gives the veg dot, "2" the non-veg dot, and anything else,
        // including null, the neutral one; putting the constant first makes the null case safe.
        if ("1".equals(details.getClassification_id())) {
            child.img_round.setImageResource(R.drawable.bullet_dot_veg);
        } else if ("2".equals(details.getClassification_id())) {
            child.img_round.setImageResource(R.drawable.bullet_dot_nveg);
        } else {
            child.img_round.setImageResource(R.drawable.bullet_dot_nuetral);
        }

        String name = details.getItem_name();
        // Options and size are appended only when non-empty, e.g. "Pizza" with options "Cheese"
        // and size "Large" shows "Pizza - Cheese - Large".
        if (details.getOptions() != null && !details.getOptions().equals("")) {
            name = name + " - " + details.getOptions();
        }
        if (details.getSize() != null && !details.getSize().equals("")) {
            name = name + " - " + details.getSize();
        }
        child.text1.setText(name);
        child.price.setText("Rs. " + details.getPrice());

        String descriptionStr = details.getDescription();
        // A blank or whitespace-only description hides the view, so a reused row never keeps a
        // previous item's text visible.
        if (descriptionStr != null && descriptionStr.trim().length() > 0) {
            child.txt_description.setVisibility(View.VISIBLE);
            child.txt_description.setText(descriptionStr);
        } else {
            child.txt_description.setVisibility(View.GONE);
        }
        setCustomizeText("1".equals(details.getIs_combo_available()), child.tVCustomise);

        // Read once per bind and captured by the listeners below, so the buttons pass this value
        // until the row is bound again.
        final String quantity = ScoostyUtils.getItemQuantitySingle(context, details.getItem_id());
        togglePlusMinus(child, quantity);

        child.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // childPos is the index within the group, not the adapter position; the add and
                // minus calls differ only in the last argument, true here and false for minus.
                addItemToCart(details, quantity, true, childPos, child, true);
            }
        });
        child.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus icon goes through btn_add's listener, so both take the same add path.
                child.btn_add.performClick();
            }
        });
        child.iVMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItemToCart(details, quantity, true, childPos, child, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Any exception from getMergeItemsDetailsArrayList, such as a position outside arrayList
        // or a null details list, is reported as zero rows.
        try {
            return getMergeItemsDetailsArrayList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the live list of groups the adapter binds from, not a copy.
     */
    public ArrayList<Details> getMergeItemsDetailsArrayList() {
        // position is fixed at construction, so the adapter always shows the same entry of
        // arrayList.
        return arrayList.get(position).getDetails();
    }

    public class VHItem extends RecyclerView.ViewHolder {
        public final TextView txt_group_name;
        public final LinearLayout inner_parent;

        public VHItem(View itemView) {
            super(itemView);
            txt_group_name = (TextView) itemView.findViewById(R.id.txt_group_name);
            inner_parent = (LinearLayout) itemView.findViewById(R.id.inner_parent);
        }
    }

    /**
     * Holder for one item row, stored in the row view's tag rather than managed by RecyclerView.
     */
    static class VHChildItem extends BaseRecyclerViewHolder {
        private final TextView text1;
        private final TextView price;
        private final ImageView img_round;
        private final TextView tVCustomise;
        private final TextView txt_description;

        VHChildItem(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.text_menuItem);
            price = (TextView) itemView.findViewById(R.id.text_price);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            img_round = (ImageView) itemView.findViewById(R.id.img_round);
            tVCustomise = (TextView) itemView.findViewById(R.id.tVCustomise);
        }
    }
}
