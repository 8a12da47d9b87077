/*
 * Reads a vendor's details from the SOS details activity's launch intent in initData and uses them
 * to set the activity's prep time, minimum order and open or pre-order views. Once the open status
 * is decided, it sends the vendor-selected events. The remaining methods serve the stored category
 * list and main vendor id. They also pack the item and category lists into a bundle under the keys
 * the all-details router reads for SOS tabs. The getters depend on initData having run, since
 * until then both lists are empty.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.CategoryData;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.SOSDetailsActivityRouter;
import com.daltenor.scootsy.fragments.dialogs.PreOrderDialogFragment;
import com.facebook.FacebookSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NonFoodStoreCategoryRouterForSOSDetailsActivity implements SOSDetailsActivityRouter {

    // The container for the data related to the categories
    public ArrayList<CategoryData> categoryDataArrayList = new ArrayList<>();
    // The container itemData related to the an category
    public ArrayList<ItemData> itemDataArrayList = new ArrayList<>();

    /**
     * Empty until initData reads "main_vendor_type_id", which gives null if that extra is absent.
     */
    private String maincontentVendorID = "";

    private String vendortypeid;
    private ArrayList<OpeningTime> openingTime = new ArrayList<>();
    private String timing = "";
    /**
     * One "open" or "closed" entry per opening window that parses. It is cleared at the start of
     * each initData so entries do not pile up across calls.
     */
    public ArrayList<String> timeArray = new ArrayList<>();
    private SimpleDateFormat simpleDateFormat;
    private Date todaydate;
    private Date startdate;
    private Date enddate;
    private String mIsVendorOpened = "";
    private String mVendorId = "";
    private String mVendorName = "";

    /**
     * Replaces both lists with the intent's extras, which are null when absent.
     */
    @Override
    public void initData(Intent intent, SOSDetailsActivity activity) {

        intent.getIntExtra("position", -1);
        vendortypeid = intent.getStringExtra("vendor_type_id");
        mVendorId = intent.getStringExtra("vendor_id");
        mVendorName = intent.getStringExtra("vendor_name");
        itemDataArrayList = intent.getParcelableArrayListExtra("listArray");
        categoryDataArrayList = intent.getParcelableArrayListExtra("arrayList");
        maincontentVendorID = intent.getStringExtra("main_vendor_type_id");

        timing = intent.getStringExtra("order_min_time");
        boolean hasPrepTime = false;
        try {
            // A missing or non-numeric order_min_time lands in the catch and hides the timing
            // views, the same as zero. A positive value such as 30 shows the formatted prep time.
            int orderAddTime = Integer.parseInt(timing);
            if (orderAddTime > 0) {
                hasPrepTime = true;
                activity.txt_timing.setVisibility(View.VISIBLE);
                activity.view_horizontal_fav.setVisibility(View.VISIBLE);
                activity.txt_timing.setText(ScoostyUtils.getPrepTime(orderAddTime));
            } else {
                activity.txt_timing.setVisibility(View.GONE);
                activity.view_horizontal_fav.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.txt_timing.setVisibility(View.GONE);
            activity.view_horizontal_fav.setVisibility(View.GONE);
        }

        // Only vendor types other than SOS set the minimum order views. For SOS they are left
        // unchanged.
        if (!vendortypeid.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) {
            int orderMinValue = intent.getIntExtra("order_min_value", 0);
            if (orderMinValue > 0) {
                activity.minOrderValueTextView.setVisibility(View.VISIBLE);
                activity.minOrderView.setVisibility(View.VISIBLE);
                // For example, an order_min_value of 150 reads as the rupee symbol followed by
                // "150 min".
                activity.minOrderValueTextView.setText(activity.getString(R.string.symbol_rupees) + " " + orderMinValue + " min");
            } else {
                activity.minOrderValueTextView.setVisibility(View.GONE);
                activity.minOrderView.setVisibility(View.GONE);
            }
        }

        timeArray.clear();

        // Without the extra, openingTime keeps its earlier value, the empty list on a first call.
        if (intent.getParcelableArrayListExtra("openingTime") != null) {
            openingTime = intent.getParcelableArrayListExtra("openingTime");
        }

        // The current time is formatted and parsed back with the same time-only pattern as the
        // window bounds, so both sides are compared without a date.
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String curentDate = simpleDateFormat.format(new Date());
        Date todaydateOnly = null;
        try {
            todaydateOnly = simpleDateFormat.parse(curentDate);
            todaydate = todaydateOnly;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // mark each opening window as open or closed for the current time of day
        try {
            for (OpeningTime dateObj : openingTime) {
                String start = dateObj.getStart();
                String end = dateObj.getEnd();
                // A window that fails to parse adds no entry, and the loop moves on.
                try {
                    Date startDateOnly = simpleDateFormat.parse(start);
                    Date endDateOnly = simpleDateFormat.parse(end);
                    startdate = startDateOnly;
                    enddate = endDateOnly;
                    // Both bounds are exclusive. At 14:30:05 the window 09:00:00–22:00:00 is open,
                    // but at exactly 09:00:00 it is not. A window whose end is earlier than its
                    // start, such as 22:00:00–02:00:00, crosses midnight and matches after its
                    // start or before its end.
                    if (ScoostyUtils.isInTimeWindow(todaydate, startdate, enddate)) {
                        Log.e("open", "VVVVV");
                        timeArray.add("open");
                    } else {
                        timeArray.add("closed");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Any other exception ends the loop and adds a single closed entry.
            timeArray.add("closed");
        }

        // One open window is enough to mark the vendor open. No windows at all leads to Pre-Order.
        if (timeArray.contains("open")) {
            activity.txt_open.setText("Open");
            // The timing views are shown again only when a positive prep time was found above.
            if (hasPrepTime) {
                activity.view_horizontal_fav.setVisibility(View.VISIBLE);
                activity.txt_timing.setVisibility(View.VISIBLE);
            }
            mIsVendorOpened = "Open";
        } else {
            activity.txt_open.setText("Pre-Order");
            // INVISIBLE hides the timing views but keeps their space in the layout.
            activity.view_horizontal_fav.setVisibility(View.INVISIBLE);
            activity.txt_timing.setVisibility(View.INVISIBLE);
            mIsVendorOpened = "Pre-Order";
            // The pre-order dialog appears only while the starting flag is set, and the flag is
            // cleared once the dialog has been shown. Errors from showing the dialog are ignored.
            if (ScoostyUtils.getStarting(activity.getApplicationContext())) {
                try {
                    PreOrderDialogFragment.showDialog(activity.getSupportFragmentManager(),"pre_order","","",mVendorId, ScoostyUtils.getLandingFrom(activity),vendortypeid,mVendorName);
                    ScoostyUtils.putStarting(activity, false);
                }catch (Exception e){
                }
            }
        }


        // Both events carry the status decided above, either "Open" or "Pre-Order".
        ScoostyUtils.pushCleverTapVendorEvent(activity, mVendorId, mVendorName,
                ScoostyUtils.getLandingFrom(activity),
                ScoostyUtils.getModule(vendortypeid).getCategoryName(),
                mIsVendorOpened);

        Bundle params = new Bundle();
        params.putString("ID", mVendorId);
        params.putString("Name", mVendorName);
        params.putString("Landing_From", ScoostyUtils.getLandingFrom(activity));
        params.putString("Category_Name", ScoostyUtils.getModule(vendortypeid).getCategoryName());
        params.putString("Vendor_Status", mIsVendorOpened);
        ScoostyUtils.pushEventToFacebook(FacebookSdk.getApplicationContext(),
                "VENDOR_SELECTED", params);

    }

    @Override
    public String getCategoryName(int position) {
        return categoryDataArrayList.get(position).getName();
    }

    @Override
    public int getCategoriesCount() {
        return categoryDataArrayList.size();
    }

    @Override
    public String getMainContentVendorID() {
        return maincontentVendorID;
    }

    @Override
    public Bundle createBundleForAllDetailsFragment() {
        Bundle b = new Bundle();
        // These keys match the ones the all-details router reads back when it builds SOS tabs.
        b.putParcelableArrayList("item_data_list", itemDataArrayList);
        b.putParcelableArrayList("category_data_list", categoryDataArrayList);
        return b;
    }

    @Override
    public String getDisplayCategoryId(int position) {
        return categoryDataArrayList.get(position).getCategory_id();
    }

    @Override
    public int getAllDetailsFragmentType() {
        // Same value as the SOS case in the all-details router's selector.
        return 2;
    }

    @Override
    public boolean isMultiCart() {
        return true;
    }
}
