/*
 * Lists offers in the dialog opened from OfferBannerAdapter, binding each Offer_lists entry's name
 * and brief into a row. Rows are inflated without a parent, so layout params are set in code to
 * span the full width at content height.
 */
package com.daltenor.scootsy.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Offer_lists;

import java.util.ArrayList;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.ViewHolder> {


    /**
     * The initial empty list is replaced by the constructor argument, which is held by reference.
     */
    ArrayList<Offer_lists> free_item_list = new ArrayList<>();

    public OfferListAdapter(ArrayList<Offer_lists> free_item_list) {
        this.free_item_list = free_item_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's XML layout params are dropped, which is why explicit
        // RecyclerView params are set just after.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offer_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txt_offer_name.setText(free_item_list.get(position).getOffer_name());
        holder.txt_brief.setText(free_item_list.get(position).getBrief());

    }

    @Override
    public int getItemCount() {
        return free_item_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txt_offer_name, txt_brief;
        public View view;
        ImageView img_add;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            // The card view is also given full width and content height.
            cardView = (CardView) view.findViewById(R.id.card_view);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(lp);

            // Both text views are final and assigned once here; bind only sets their text.
            txt_offer_name = (TextView) itemView.findViewById(R.id.txt_offer_name);
            txt_brief = (TextView) itemView.findViewById(R.id.txt_brief);


        }
    }
}
