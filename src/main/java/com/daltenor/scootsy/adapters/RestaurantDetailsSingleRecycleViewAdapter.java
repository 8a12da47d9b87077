/*
 * Shows the menu items of one restaurant category as rows and lets the user change cart quantities
 * and favourite or unfavourite items. Each row reads the item at that row's index in the first
 * detail group of the category at `position`. Binding sets the diet or favourite icon, the title,
 * the price, the stored quantity, the description and the customise label, then attaches click and
 * long-press listeners. Favourites live in the hosting `RestDetailsActivity`, so the context must
 * be that activity. A long press updates that list and the count badge at once, redraws every row,
 * then reports the change to the server.
 */
package com.daltenor.scootsy.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.ItemData;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.analytics.VendorDetailsAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.BaseRecyclerViewHolder;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rows come only from `arrayList.get(position).getDetails().get(0).getDetails()`, so other
 * categories and detail groups in the list are never shown.
 */
public class RestaurantDetailsSingleRecycleViewAdapter extends BaseRestaurantDetailsListAdapter<RestaurantDetailsSingleRecycleViewAdapter.VHExpandItem> {
    private static final String TAG = "RestDetSingRecAdapter";
    /**
     * After construction this holds the caller's list itself, and every row is read through it.
     */
    ArrayList<ItemData> arrayList = new ArrayList<ItemData>();
    /**
     * Shared by all rows, so each long press resets it before use; its "add" or "remove" value is
     * sent to the server as the favourite action.
     */
    String action = "add", item_id_added = "";
    private String vendor_id_added = "", item_qty = "", item_name_added = "";
    /**
     * Index of the category in `arrayList` that feeds every row; it is set once in the
     * constructor.
     */
    int position;
    private final VendorDetailsAnalytics mVendorDetailsAnalytics;
    /**
     * Used only for the 50 ms buzz that confirms a long press.
     */
    Vibrator vibe;

    /**
     * The base class gets the shared `ScootsyRestClient` instance, which the long-press handler
     * later reaches through `client`.
     */
    public RestaurantDetailsSingleRecycleViewAdapter(Context context, int position, ArrayList<ItemData> arrayList,String vendorName,String vendorId,String strInHousePayment,String onlinePayment,ItemViewTracker tracker) {
        super(context,vendorId,strInHousePayment,onlinePayment,ScootsyRestClient.getInstance(),vendorName,tracker);
        // The clear empties only the field's own new list; the next line swaps in the caller's
        // list.
        this.arrayList.clear();
        this.arrayList = arrayList;
        this.position = position;

        mVendorDetailsAnalytics= VendorDetailsAnalytics.getVendorDetailsAnalytics();

        Log.i(TAG, "RestaurantDetailsSingleRecycleViewAdapter constructor called");

        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_row_menu_items, parent, false);
        return new VHExpandItem(view);
    }

    /**
     * Every lookup goes through the same nested path, so the category must exist and have at least
     * one detail group, or binding throws.
     */
    @Override
    public void onBindViewHolder(final VHExpandItem holder, final int pos) {
        Log.i(TAG, "onBindViewHolder() pos = " + pos);

        // Classification "1" and "2" each have their own heart and bullet drawables; any other id
        // gets the neutral pair. The id must be non-null, because `equals` is called on it.
        if (arrayList.get(position).getDetails().get(0).getDetails().get(pos).getClassification_id().equals("1")) {
            if (checkFavInList(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id()))
                holder.img_round.setImageResource(R.drawable.green_heart);
            else
                holder.img_round.setImageResource(R.drawable.bullet_dot_veg);

        } else if (arrayList.get(position).getDetails().get(0).getDetails().get(pos).getClassification_id().equals("2")) {
            if (checkFavInList(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id()))
                holder.img_round.setImageResource(R.drawable.icon_heart);
            else
                holder.img_round.setImageResource(R.drawable.bullet_dot_nveg);

        } else {
            if (checkFavInList(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id()))
                holder.img_round.setImageResource(R.drawable.icon_grey_heart);
            else
                holder.img_round.setImageResource(R.drawable.bullet_dot_nuetral);
        }


        // The title joins the non-empty parts with " - ". For example, name "Tikka", options
        // "Half" and size "" give "Tikka - Half", and a non-empty size is added last. Options and
        // size must be non-null.
        if (arrayList.get(position).getDetails().get(0).getDetails().get(pos).getOptions().equals("")) {
            if (arrayList.get(position).getDetails().get(0).getDetails().get(pos).getSize().equals("")) {
                holder.text1.setText(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_name());
            } else {
                holder.text1.setText(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_name() + " - " + arrayList.get(position).getDetails().get(0).getDetails().get(pos).getSize());
            }
        } else {
            if (arrayList.get(position).getDetails().get(0).getDetails().get(pos).getSize().equals(""))
                holder.text1.setText(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_name() + " - " + arrayList.get(position).getDetails().get(0).getDetails().get(pos).getOptions());
            else
                holder.text1.setText(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_name() + " - " + arrayList.get(position).getDetails().get(0).getDetails().get(pos).getOptions() + " - " + arrayList.get(position).getDetails().get(0).getDetails().get(pos).getSize());
        }
        // The price text is shown as received, after the "Rs. " prefix.
        holder.price.setText("Rs. " + arrayList.get(position).getDetails().get(0).getDetails().get(pos).getPrice());
        // The quantity is read once per bind and captured by the listeners below, so a click
        // passes the value from the most recent bind of this row.
        final String quantity = ScoostyUtils.getItemQuantitySingle(context, arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id());

        togglePlusMinus(holder, quantity);

        String descriptionStr=arrayList.get(position).getDetails().get(0).getDetails().get(pos).getDescription();
        // A null, empty or whitespace-only description hides the view with GONE, so it takes no
        // space. For example, "  " trims to length 0 and is hidden.
        if(descriptionStr!=null && descriptionStr.trim().length()>0  && !descriptionStr.equals("")){
            holder.txt_description.setVisibility(View.VISIBLE);
            holder.txt_description.setText(descriptionStr);
        }else{
            holder.txt_description.setVisibility(View.GONE);
        }

        // A null combo flag is treated as not customisable. Other exceptions are logged.
        try {
            final String customise = arrayList.get(position).getDetails().get(0).getDetails().get(pos).getIs_combo_available();
            if("1".equals(customise))
                setCustomizeText(true, holder.tVCustomise);
            else
                setCustomizeText(false, holder.tVCustomise);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Add and minus both go through `addItemToCart`; only the last argument differs, true here
        // and false for the minus icon.
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToCart(arrayList.get(position).getDetails().get(0).getDetails().get(pos), quantity, true,pos, holder,true);
            }
        });

        holder.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus icon fires the add button's click so both share one handler.
                holder.btn_add.performClick();
            }
        });
        holder.iVMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItemToCart(arrayList.get(position).getDetails().get(0).getDetails().get(pos), quantity, true, pos, holder, false);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Reset on every press because the field is shared across rows and keeps the last
                // row's value.
                action = "add";
                // A logged-out user only sees a toast; the list, the badge and the server are left
                // unchanged.
                if (ScoostyUtils.getLoggedIn(context)) {
                    vibe.vibrate(50);
                    //check item in favorate list
                    for(Details fav_items:((RestDetailsActivity) context).getFav_items_arraylist()){
                        if(fav_items.getItem_id()!=null && fav_items.getItem_id().equals(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id())){
                            action = "remove";
                            break;
                        }
                    }


                    String vendor_name=arrayList.get(position).getDetails().get(0).getDetails().get(pos).getVendor_name();
                    String vendor_id=arrayList.get(position).getDetails().get(0).getDetails().get(pos).getVendor_id();
                    String item_name=arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_name();
                    String item_id=arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id();
                    // The local list changes before the request is sent, so the badge and icons
                    // update at once. Analytics are recorded only for additions.
                    if (action.equals("add")) {
                        mVendorDetailsAnalytics.favouriteItemClick(vendor_id,vendor_name,item_id,item_name);
                        ((RestDetailsActivity) context).getFav_items_arraylist().add(arrayList.get(position).getDetails().get(0).getDetails().get(pos));
                    } else {
                        ((RestDetailsActivity) context).getFav_items_arraylist().remove(getSelectedPostion(arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id()));
                    }

                    ((RestDetailsActivity) context).txt_favorites.setText("" + ((RestDetailsActivity) context).getFav_items_arraylist().size());
                    // Bounces the favourites count badge to draw attention to the new total.
                    animateFavorateButton(((RestDetailsActivity) context).txt_favorites_4animation);

                    // Rebinds every row so each icon picks up the new favourite state through
                    // `checkFavInList`.
                    notifyDataSetChanged();

                    // "2" and `action` go to the favourite service along with the device and
                    // session details. Neither callback touches the local list, so the local
                    // change stays whatever the server answers.
                    client.getService().itemFavorate(ScoostyUtils.getUserID(context), "2", action, arrayList.get(position).getDetails().get(0).getDetails().get(pos).getItem_id(),
                            arrayList.get(position).getDetails().get(0).getDetails().get(pos).getVendor_id(), ScoostyUtils.getOSVersion(), "",
                            ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context), ScoostyUtils.getISPname(context),
                            ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context),
                            ScoostyUtils.getDeviceToken(context), ScoostyUtils.getDeviceID(context), new Callback<FavoriteContributor>() {
                                @Override
                                public void success(FavoriteContributor addMenuItemInfoContributor, Response response) {
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e("Error", "" + error.getMessage());
                                }
                            });

                } else {
                    Toast.makeText(context, "Please Login First to Favorate", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the long-press event unconsumed.
                return false;
            }
        });
    }

    /**
     * Scales the view from 20% to full size on both axes together over 300 ms. The overshoot
     * tension of 4 carries it past full size before it settles, which makes the bounce.
     */
    private void animateFavorateButton(TextView countTextView){
        AnimatorSet animatorSet = new AnimatorSet();

        //Bounce animation
        OvershootInterpolator interpolator = new OvershootInterpolator(4);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countTextView, "scaleX", 0.2f, 1f);
        scaleX.setDuration(300);
        scaleX.setInterpolator(interpolator);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countTextView, "scaleY", 0.2f, 1f);
        scaleY.setDuration(300);
        scaleY.setInterpolator(interpolator);
        animatorSet.play(scaleX).with(scaleY);

        animatorSet.start();
    }

    private void showFavLabel(ImageView btn_main, boolean isInList) {
        btn_main.setVisibility(isInList ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns 0 when no entry matches. It is only reached after a match was found in the
     * long-press loop. Entries with a null item id are skipped.
     */
    private int getSelectedPostion(String item_id) {
        ArrayList<Details> arrayList = ((RestDetailsActivity) context).getFav_items_arraylist();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getItem_id() != null && arrayList.get(i).getItem_id().equals(item_id))
                return i;
        }
        return 0;
    }

    /**
     * Any exception during the scan, such as a context that is not `RestDetailsActivity`, yields
     * false, so the row falls back to the plain bullet icon.
     */
    private boolean checkFavInList(String item_id) {

        try {
            for(Details det:((RestDetailsActivity) context).getFav_items_arraylist()){
                if(det.getItem_id()!=null &&det.getItem_id().equals(item_id)){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Any failure in the nested lookup, for example an empty `arrayList` or a category with no
        // detail group, gives a count of 0, so the list shows no rows.
        int size = 0;
        try {
            size = arrayList.get(position).getDetails().get(0).getDetails().size();
        } catch (Exception e) {
            size = 0;
        }
        Log.i(TAG, "getItemCount() called size = "+size);
        return size;
    }

    /**
     * Gives callers the same list the rows are bound from. Unlike `getItemCount`, the lookup here
     * has no guard, so a missing category or detail group throws.
     */
    public ArrayList<Details> getMergeItemsDetailsArrayList() {
        return arrayList.get(position).getDetails().get(0).getDetails();
    }

     /**
      * Holds the row's views, looked up once when the row is inflated, so binding does not repeat
      * `findViewById`.
      */
     class VHExpandItem extends BaseRecyclerViewHolder {
        public View View;
        private final TextView text1;
        private final TextView price;
        private final ImageView img_round;
        public final TextView tVCustomise;
        public TextView txt_description;
        private final TextView txt_main,txt_badge;

        public VHExpandItem(View itemView) {
            super(itemView);
            View = itemView;
            text1 = (TextView) itemView.findViewById(R.id.text_menuItem);
            price = (TextView) itemView.findViewById(R.id.text_price);
            txt_badge = (TextView) itemView.findViewById(R.id.txt_badge);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            img_round = (ImageView) itemView.findViewById(R.id.img_round);
            txt_main = (TextView) itemView.findViewById(R.id.txt_main);
            tVCustomise = (TextView) itemView.findViewById(R.id.tVCustomise);
        }
    }
}
