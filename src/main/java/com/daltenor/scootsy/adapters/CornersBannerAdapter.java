/*
 * Shows a strip of banner cards, loading each banner image over a gray placeholder, spacing cards
 * with dp margins by position, and passing a tap's position and the screen name to a
 * BannerDeepLinkHadler built from the same list. Two static helpers handle discover lists
 * separately: getActivityIntent picks the target screen from a list type string, and
 * showVendorFoodMenu uses it, copying the list id, headings and vendor type from a Data into the
 * extras before starting the activity.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.Data;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CornersBannerAdapter extends RecyclerView.Adapter<CornersBannerAdapter.ViewHolder> {

    private static final String TAG = "CornersBannerAdapter";
    private ArrayList<ItemData> list;
    private final Context context;
    /**
     * Built once in the constructor from the same list, and later asked to act on a tapped
     * position.
     */
    private final BannerDeepLinkHadler mBannerDeepLinkHadler;
    private String mScreenName = "";

    public CornersBannerAdapter(ArrayList<ItemData> list, Context context,String screenName) {

        this.list = list;
        this.context = context;
        this.mBannerDeepLinkHadler = new BannerDeepLinkHadler(context, list);
        mScreenName = screenName;
    }

    @NonNull
    @Override
    public CornersBannerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_corner_banner, parent, false);

        return new CornersBannerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.i(TAG,"onBindViewHolder() pos => "+position);

        try {
            // Any exception while parsing the URL or starting the load is printed, and binding
            // goes on with margins and click handling.
            Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(list.get(position).getImage()))
                    .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(this.context, R.color.express_tab_gray))))
                    .into(holder.imageView);

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Outer items get a wider margin on their outer edge
        if (position == 0)
            setMargin(holder, 10, 5);
        else if(position == getItemCount()-1)
            setMargin(holder, 5, 10);
        else
            setMargin(holder, 5, 5);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; the listener is replaced on each
                // bind.
                mBannerDeepLinkHadler.handleDeepLinkBanner(position, mScreenName);
            }
        });
    }

    public static void showVendorFoodMenu(Context context, Data fliptype) {
        // The list type decides the activity. For example, a Data whose type is "1" goes to the
        // vendor listing with its list id, sub heading, heading and vendor type id as extras.
        Intent intent = getActivityIntent(context, fliptype.getType_of_list());
        intent.putExtra("list_id", fliptype.getList_id());
        intent.putExtra("sub_heading", fliptype.getSub_heading());
        intent.putExtra("heading", fliptype.getHeading());
        intent.putExtra("vendor_type_id", fliptype.getVendor_type_id());
        context.startActivity(intent);
    }

    /**
     * Both margins are converted from dp and truncated to whole pixels, and both are written on
     * every bind because recycled cards keep their old margins. With three items the first gets 10
     * left and 5 right, the middle 5 and 5, and the last 5 and 10. A single item takes the first
     * case, 10 and 5.
     */
    private void setMargin(ViewHolder holder, int left, int right) {
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).leftMargin = (int) ScoostyUtils.pxFromDp(this.context, left);
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = (int) ScoostyUtils.pxFromDp(this.context, right);
    }

    // List type "1" opens the vendor listing, anything else the item listing
    static Intent getActivityIntent(Context context, String type) {
        // A null type throws NullPointerException here.
        if (type.equals("1"))
            return new Intent(context, Actvitity_RestDicoverVendorListing.class);
        else
            return new Intent(context, Actvitity_RestDicoverItemListing.class);
    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<ItemData> getList(){
        return list;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.cVBanner);
            this.imageView = itemView.findViewById(R.id.iVBanner);

        }
    }
}
