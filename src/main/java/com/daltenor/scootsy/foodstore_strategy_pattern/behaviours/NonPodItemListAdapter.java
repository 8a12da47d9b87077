/*
 * Binds one item row of a tab's list in the variant that shows add-to-cart and favourite controls.
 * It paints the favourite heart and the cart-count badge, disables the add button when no quantity
 * entry is above zero, and wires three taps. Item data, the cart router, the REST client and the
 * vendor type all come from the shared SOSSingleRecycleViewAdapter, read at the tab index captured
 * at construction. Favourites live in the hosting SOSDetailsActivity's fav_items_list, so the
 * Activity passed in must be that class. Adding to the cart and toggling a favourite both change
 * the screen first and call the server afterwards, undoing the local change if the call fails.
 * When the SOS cart holds another vendor's items, the user is asked to discard it, and the server
 * cart is emptied before the item is added.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.adapters.SOSSingleRecycleViewAdapter;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.ItemListAdapter;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NonPodItemListAdapter implements ItemListAdapter {
    /**
     * Quantity last written to the badge by addItemToCart. It is one field shared by every row
     * this object binds.
     */
    private int prefqty;
    /**
     * Favourite direction for the tap in progress, "add" or "remove". It is reset at each heart
     * tap before the favourite list is searched.
     */
    private String action = "add";
    private final Activity mContext;
    private final SOSSingleRecycleViewAdapter mAdapter;
    /**
     * Tab index copied once from the adapter at construction. Every lookup into mAdapter.arrayList
     * uses it, so a later change to mAdapter.position is not seen here.
     */
    int mTabPosition;


    public NonPodItemListAdapter(Activity activity, SOSSingleRecycleViewAdapter mAdapter) {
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
        // The cast assumes the list supplies DetailsRecyclerviewViewHolder rows; any other holder
        // type throws ClassCastException here.
        final DetailsRecyclerviewViewHolder detailsRecyclerviewViewHolder = (DetailsRecyclerviewViewHolder) holder;

        // The heart is filled when the item id matches an entry in the activity's favourite list
        // and grey otherwise. Both branches set the image because a recycled holder keeps the
        // previous row's icon.
        if (checkFavInList(mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id())) {
            detailsRecyclerviewViewHolder.img_fav.setImageResource(R.drawable.icon_heart);

        } else {
            detailsRecyclerviewViewHolder.img_fav.setImageResource(R.drawable.icon_heart_grey);
        }
        // The cart router returns the stored count as text. Null or empty hides the badge; any
        // other value, for example "3", is shown as it is.
        String quantity = mAdapter.mCartApiRouter.getItemQuantity(mContext, mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id());
        if (quantity != null && !quantity.equals("")) {
            detailsRecyclerviewViewHolder.txt_badge.setVisibility(View.VISIBLE);
            detailsRecyclerviewViewHolder.txt_badge.setText(quantity);
        } else {
            detailsRecyclerviewViewHolder.txt_badge.setVisibility(View.GONE);
            detailsRecyclerviewViewHolder.txt_badge.setText(quantity);
        }

        boolean isProdOutOfStock = true; // stays true until an item in stock is found
        try {
            // Scans the quantity list for an entry whose trimmed quantity parses above zero. For
            // entries "0", "abc", "2", the inner catch skips "abc" and the loop stops at "2" as in
            // stock. An empty list leaves the flag true.
            int list_size = mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getQuantity_list().size();
            for (int p = 0; p < list_size; p++) {
                try {
                    int qty = Integer.valueOf(mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getQuantity_list().get(p).getQuantity().trim());
                    if (qty > 0) {
                        isProdOutOfStock = false;
                        //it means we found at least one item in stock so exit from loop and go ahead
                        break;
                    }
                } catch (NumberFormatException ni) {
                    ni.printStackTrace();
                }

            }
        } catch (Exception ee) {
            ee.printStackTrace();
            // the item is treated as out of stock when its quantity list can't be read
            isProdOutOfStock = true;
        }

        // Out-of-stock rows get the disabled button image and do not respond to taps, so the add
        // listener below only runs for items with stock.
        if (isProdOutOfStock) {
            detailsRecyclerviewViewHolder.btn_add.setImageResource(R.drawable.button_outofstock);
            detailsRecyclerviewViewHolder.btn_add.setEnabled(false);
        } else {
            detailsRecyclerviewViewHolder.btn_add.setImageResource(R.drawable.button_add);
            detailsRecyclerviewViewHolder.btn_add.setEnabled(true);
        }

        // Tapping the image hands the position back to the shared adapter's performItemClick.
        detailsRecyclerviewViewHolder.img_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.performItemClick(itemPosition);
            }
        });


        detailsRecyclerviewViewHolder.btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The discard prompt appears only for the SOS vendor type, and only when the
                // stored sos_vendor_id is not the text "null" and differs from this item's vendor,
                // ignoring case. In every other case the item goes straight to addItemToCart.
                String vendorId = mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getVendor_id();
                String sosVendorId = ScoostyUtils.getSOSData(mContext, "sos_vendor_id");

                //check if its SOS and cart contains SOS item of other vendor
                if ((mAdapter.mVendorTypeId.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) && (!sosVendorId.equalsIgnoreCase("null") && !sosVendorId.equalsIgnoreCase(vendorId))) {
                    // Yes clears the cart on the server and then adds this item. No only closes
                    // the dialog, so the cart and badge stay unchanged.
                    new AlertDialog.Builder(mContext)
                            .setTitle("Discard Cart?")
                            .setMessage("Discard items in your cart?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    clearCart(detailsRecyclerviewViewHolder,itemPosition);
                                }
                            })
                            .setNegativeButton(android.R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }).show();
                } else {
                    addItemToCart(detailsRecyclerviewViewHolder,itemPosition);
                }


            }


        });


        detailsRecyclerviewViewHolder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The bounce plays on every tap, including when the user is not logged in.
                animateHeartButton(detailsRecyclerviewViewHolder.img_fav);

                // Reset before the search so that a previous tap's "remove" does not carry over.
                // The loop sets "remove" at the first matching id and skips entries whose id is
                // null.
                action = "add";
                /**
                 * Check if already exist to unfav
                 */
                if (ScoostyUtils.getLoggedIn(mContext)) {
                    for (Details contributor : ((SOSDetailsActivity) mContext).fav_items_list) {
                        if (contributor.getItem_id() != null) {
                            if (contributor.getItem_id().equals(mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id())) {
                                action = "remove";
                                break;
                            } else {
                                action = "add";
                                continue;
                            }
                        }
                    }

                    mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getVendor_name();
                    // The local list and the icon change before the server call. A failed call
                    // restores the local list and the icon.
                    if (action.equals("add")) {
                        ((SOSDetailsActivity) mContext).fav_items_list.add(mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails());
                        detailsRecyclerviewViewHolder.img_fav.setImageResource(R.drawable.icon_heart);

                    } else {
                        ((SOSDetailsActivity) mContext).fav_items_list.remove(getSelectedPostion(mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id()));
                        detailsRecyclerviewViewHolder.img_fav.setImageResource(R.drawable.icon_heart_grey);

                    }
                    ((SOSDetailsActivity) mContext).showFavNo();

                    // Snapshot of the direction that is sent. The shared action field can be
                    // overwritten by another tap before the callback runs, so the rollback must
                    // use this copy.
                    final String sentAction = action;
                    // Sends the user id, the fixed "2", the direction, the item and vendor ids,
                    // and device and session details; the ISP name fills two argument slots.
                    mAdapter.client.getService().itemFavorate(
                            ScoostyUtils.getUserID(mContext), "2", action, mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id(), mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getVendor_id(), ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(mContext), ScoostyUtils.getISPname(mContext), ScoostyUtils.getLocationAdd(mContext),
                            ScoostyUtils.getUserCountry(mContext), ScoostyUtils.getSession(mContext), ScoostyUtils.getDeviceToken(mContext), ScoostyUtils.getDeviceID(mContext),
                            new Callback<FavoriteContributor>() {
                                @Override
                                public void success(FavoriteContributor contributor, Response response) {
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e("Error", error.getMessage() + "");
                                    // Reverses the early change. A failed add removes the item
                                    // object again and a failed remove adds it back; the icon and
                                    // count follow.
                                    Details item = mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails();
                                    if (sentAction.equals("add")) {
                                        ((SOSDetailsActivity) mContext).fav_items_list.remove(item);
                                        detailsRecyclerviewViewHolder.img_fav.setImageResource(R.drawable.icon_heart_grey);
                                    } else {
                                        ((SOSDetailsActivity) mContext).fav_items_list.add(item);
                                        detailsRecyclerviewViewHolder.img_fav.setImageResource(R.drawable.icon_heart);
                                    }
                                    ((SOSDetailsActivity) mContext).showFavNo();

                                }
                            });
                } else {

                    Toast.makeText(mContext, "Please Login First to Favorite", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Linear search of the activity's favourite list by item id. A null or empty list, or an entry
     * with a null id, counts as no match.
     */
    private boolean checkFavInList(String item_id) {

        SOSDetailsActivity activity = (SOSDetailsActivity) mContext;
        ArrayList<Details> fav_items_list = activity.fav_items_list;
        if (fav_items_list != null && fav_items_list.size() > 0) {
            for (Details contributor : fav_items_list) {
                if (contributor.getItem_id() != null) {
                    if (contributor.getItem_id().equals(item_id)) {
                        return true;
                    }
                }
            }
        }

        return false;

    }



    /**
     * Asks the server to delete the whole cart for this vendor type. Only after that succeeds are
     * the local cart and stored SOS data wiped and the tapped item added. On failure the old cart
     * stays and a retry toast is shown.
     */
    private void clearCart(final DetailsRecyclerviewViewHolder holder, final int itemPosition) {
        mAdapter.mCartApiRouter.multiCart(mContext, "delete_cart", "", 0, "", "", mAdapter.mVendorTypeId, "", false, "", "", "", "", new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor multiCartDeliveryFeeContributor, Response response) {
                mAdapter.mCartApiRouter.clearCart(mContext);
                ScoostyUtils.clearSOSData(mContext);
                //after clear cart add current item to cart
                addItemToCart(holder, itemPosition);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(mContext, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adds one to the stored quantity, shows it at once, then sends the new value to the server. A
     * missing or non-numeric stored value counts as 0, so the first tap sends 1. With "2" stored,
     * the badge shows 3 and 3 is sent.
     */
    private void addItemToCart(final DetailsRecyclerviewViewHolder holder, final int itemPosition) {
        try {
            prefqty = Integer.parseInt(mAdapter.mCartApiRouter.getItemQuantity(mContext, mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id()));
        } catch (Exception e) {
            prefqty = 0;
        }
        prefqty = prefqty + 1;
        holder.txt_badge.setVisibility(View.VISIBLE);
        holder.txt_badge.setText(prefqty + "");
        ScoostyUtils.setAnimation(mContext, holder.txt_badge);

        // Captured because prefqty is a field that a tap on another row can change before this
        // callback returns.
        final int sentQty = prefqty;
        // The SKU comes from the first quantity entry. An enabled button implies a non-empty list,
        // because the stock check found an entry above zero.
        mAdapter.mCartApiRouter.multiCart(mContext, "add", "", prefqty, mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getVendor_id(), mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getItem_id(), mAdapter.mVendorTypeId, mAdapter.arrayList.get(mTabPosition).getDetails().get(itemPosition).getDetails().getQuantity_list().get(0).getItem_sku_code(), false, "", "", "", "", new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor multiCartDeliveryFeeContributor, Response response) {
                // On success the activity reloads the list, so every row is rebound from current
                // cart data.
                mAdapter.actvityInterface.refreshAdapter("");

            }

            @Override
            public void failure(RetrofitError error) {
                // Rolls the badge back one step from the value sent. For example, a sent value of
                // 1 gives 0 and hides the badge.
                prefqty = sentQty - 1;
                holder.txt_badge.setText(prefqty + "");
                if (prefqty <= 0) {
                    holder.txt_badge.setVisibility(View.GONE);
                }

                ScoostyUtils.showAlert(mContext, mContext.getResources().getString(R.string.error_something_msg), "Oops!");
            }
        });
    }

    /**
     * Scales the heart from 20% to full size on both axes together over 300 ms. The overshoot
     * tension of 4 makes it swell past full size before settling.
     */
    private void animateHeartButton(ImageView imgFav) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(imgFav, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(new OvershootInterpolator(4));

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(imgFav, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(new OvershootInterpolator(4));


        animatorSet.play(bounceAnimX).with(bounceAnimY);

        animatorSet.start();

    }

    /**
     * Returns the index of the first favourite whose item id equals the argument, or 0 when none
     * matches. The argument is compared with item ids.
     */
    private int getSelectedPostion(String category_id) {
        int selectedIndex = 0;
        SOSDetailsActivity activity = (SOSDetailsActivity) mContext;
        ArrayList<Details> fav_items_list = activity.fav_items_list;
        for (int i = 0; i < fav_items_list.size(); i++) {
            if (category_id.equals(fav_items_list.get(i).getItem_id())) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }


}
