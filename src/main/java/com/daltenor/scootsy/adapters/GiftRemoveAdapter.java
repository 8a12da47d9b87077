/*
 * Lists the gift items in the cart, each showing its image and name plus a remove action. Tapping
 * remove calls the hosting cart activity's addRemoveItemCart with 0 as its first and sixth
 * arguments, the item's price in three places, the empty string, its ids, SKU, names and row
 * position, then redraws every row. The list is held by reference from the caller.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GiftRemoveAdapter extends RecyclerView.Adapter<GiftRemoveAdapter.ViewHolder> {

    ArrayList<Item_List> gift_remove_cart_list = new ArrayList<>();
    Context context;

    /**
     * The context must be a NewshopCartActivity, because the remove click casts it to call
     * addRemoveItemCart.
     */
    public GiftRemoveAdapter(ArrayList<Item_List> gift_remove_cart_list, Context context) {
        this.gift_remove_cart_list = gift_remove_cart_list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_remove_gift, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Glide loads the item image straight into the row's image view. Each bind starts a fresh
        // load for that position.
        Glide.with(context).load(gift_remove_cart_list.get(position).getImage()).into(viewHolder.img_product);
        viewHolder.txt_item_name.setText(gift_remove_cart_list.get(position).getItem_name());

        // The position is captured at bind time, so every list read in this click uses the index
        // the row had when it was bound.
        viewHolder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((NewshopCartActivity) context).addRemoveItemCart(0,
                        gift_remove_cart_list.get(position).getPrice(),
                        gift_remove_cart_list.get(position).getVendor_id(),
                        gift_remove_cart_list.get(position).getItem_id(),
                        gift_remove_cart_list.get(position).getItem_sku_code(),
                        0,
                        gift_remove_cart_list.get(position).getPrice(),
                        "",
                        gift_remove_cart_list.get(position).getPrice(),
                        gift_remove_cart_list.get(position).getItem_name(),
                        gift_remove_cart_list.get(position).getVendor_name(), position, 0);

                // This adapter does not drop the entry from its own list. The full refresh shows
                // whatever the shared list holds after the activity call.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return gift_remove_cart_list.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_product;
        private final TextView txt_item_name;
        private final TextView txt_remove;
        /**
         * Kept as the lookup root for the three child views below.
         */
        private final View view;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;

            img_product = (ImageView) view.findViewById(R.id.img_product);
            txt_item_name = (TextView) view.findViewById(R.id.txt_item_name);
            txt_remove = (TextView) view.findViewById(R.id.txt_remove);

        }
    }
}
