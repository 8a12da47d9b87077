/*
 * Binds footer banners on the home screen, each a Data entry whose image is loaded with Glide and
 * whose heading and sub-heading are joined into one styled title. Item margins depend on position,
 * so the first and last cards get the wider outer edge. A tap on a card records the landing source
 * and promotion id and pushes a "Promotion Clicked" analytics event. It then calls
 * showVendorFoodMenu, which picks a vendor or item listing screen by type_of_list and starts it
 * for result with request code 101. The list is held by reference, so a caller that changes it
 * must notify the adapter.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.Data;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverItemListing;
import com.daltenor.scootsy.activities.Actvitity_RestDicoverVendorListing;
import com.daltenor.scootsy.livedata.LiveDataManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.segment.analytics.Properties;

import java.util.List;

/**
 * HomeFooterAdapter is used for Show FooterBanner List in Home Screen
 */

public class HomeFooterAdapter extends RecyclerView.Adapter<HomeFooterAdapter.ViewHolder> {
    /**
     * Request code given to startActivityForResult so the host activity can recognise results
     * coming back from the discover listing screens.
     */
    public static final int REQUEST_CODE_DISCOVER_BANNER = 101;
    private static final String TAG = "HomeFooterAdapter";
    /**
     * Filled with the default display's size in the constructor; if that call throws, the rect
     * keeps its zeroed bounds.
     */
    private final Rect mAppWindowRect;
    private final Activity context;
    /**
     * The caller's list itself, not a copy; getItemCount and every bind read it directly.
     */
    private List<Data> list;

    public HomeFooterAdapter(List<Data> list, Activity context) {
        this.list = list;
        this.context = context;
        mAppWindowRect = new Rect();
        // getWindowManager is only available on an Activity, which is why context is typed as
        // Activity; any exception is printed and construction continues.
        try {
            context.getWindowManager().getDefaultDisplay().getRectSize(mAppWindowRect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_footer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            // A gray colour shows as placeholder while the bitmap loads. An exception here, such
            // as Uri.parse on a null image string, only skips the image, so the title, margins and
            // click binding below still run.
            Glide.with(context).asBitmap().load(Uri.parse(list.get(position).getImages())).apply(new RequestOptions().placeholder(new ColorDrawable
                            (ContextCompat.getColor(context, R.color.express_tab_gray))))
                    .into(holder.imageView);
        } catch (Exception e) {

            e.printStackTrace();

        }
        ScoostyUtils.setSpannable(context, holder.tVTitle, list.get(position).getHeading(), list.get(position).getSub_heading(), false,
                R.dimen.text_size_twelve, R.dimen.text_size_twelve);
        // Margins in dp: the first item gets 10 left and 5 right, the last 5 left and 10 right,
        // all others 5 and 5. With three items, positions 0, 1 and 2 get (10,5), (5,5) and (5,10);
        // a single item only matches the first branch. They are set on every bind because recycled
        // holders keep old values.
        if (position == 0) {
            setMargin(holder, 10, 5);
        } else if (position == getItemCount() - 1) {
            setMargin(holder, 5, 10);
        } else {
            setMargin(holder, 5, 5);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Landing-source bookkeeping and analytics share one try, so a failure there
                    // still lets the navigation after the catch run.
                    ScoostyUtils.setLandingSource(context, "Custom Merchandising");
                    ScoostyUtils.setPromotionId(context, list.get(position).getList_id());
                    LiveDataManager.getLiveDataLandingSource().setValue("Custom Merchandising");
                    Properties p = new Properties();
                    String name = list.get(position).getHeading();
                    p.putValue("promotion_id", list.get(position).getList_id());
                    // Position is reported one-based, so the first banner is sent as 1.
                    p.putValue("position", position + 1);
                    p.putValue("creative", list.get(position).getType_of_list());
                    // Falls back to a fixed banner name when the heading, after checkNull, equals
                    // the empty string.
                    p.putValue("name", ScoostyUtils.checkNull(name).equals("") ? "home storefront banner" : name);
                    p.putValue("screen_name", "home storefront");
                    AnalyticsEventsLogger.pushTrack(context, "Promotion Clicked", p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showVendorFoodMenu(context, list.get(position));
            }
        });

    }

    /**
     * Static so other screens can open the same listing for a Data entry. It copies list id,
     * headings and vendor type into extras, and marks the landing as "Home" both in the intent and
     * through ScoostyUtils. It then starts the screen for result with
     * REQUEST_CODE_DISCOVER_BANNER.
     */
    public static void showVendorFoodMenu(Activity activity, Data data) {

        Intent intent = getActivityIntent(activity, data.getType_of_list());
        intent.putExtra("list_id", data.getList_id());
        intent.putExtra("sub_heading", data.getSub_heading());
        intent.putExtra("heading", data.getHeading());
        intent.putExtra("vendor_type_id", data.getVendor_type_id());
        intent.putExtra("landing_from", "Home");
        ScoostyUtils.putLandingFrom(activity, "Home");
        activity.startActivityForResult(intent, REQUEST_CODE_DISCOVER_BANNER);

    }

    /**
     * Converts dp to pixels with pxFromDp and writes them into the item's existing layout params.
     * The cast holds because the row was inflated against the RecyclerView parent.
     */
    private void setMargin(ViewHolder viewHolder, int left, int right) {
        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = (int) ScoostyUtils.pxFromDp(context, left);
        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).rightMargin = (int) ScoostyUtils.pxFromDp(context, right);
    }

    /**
     * Only the exact string "1" selects the vendor listing; any other value opens the item
     * listing. type_of_list must not be null, since equals is called on it.
     */
    static Intent getActivityIntent(Context context, String type_of_list) {

        if (type_of_list.equals("1")) {
            return new Intent(context, Actvitity_RestDicoverVendorListing.class);
        } else {
            return new Intent(context, Actvitity_RestDicoverItemListing.class);

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the card, image and text views once at creation so binds avoid repeated lookups;
     * cardView is public because the click listener is attached to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tVTitle;
        private TextView tVSubTitle;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.cardView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tVTitle = (TextView) itemView.findViewById(R.id.tVTitle);
            tVSubTitle = (TextView) itemView.findViewById(R.id.tVSubTitle);
        }

    }


}
