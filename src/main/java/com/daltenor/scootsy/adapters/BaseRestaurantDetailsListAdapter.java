/*
 * Turns taps on restaurant menu rows into cart requests and keeps the row controls, stored
 * quantities and the host screen's cart bar in step with the server's reply. addItemToCart is the
 * entry point. It first checks the single-vendor lock and may ask to discard the cart; clearCart
 * then empties the server cart and retries. For customizable items it routes to the customization
 * screen or to a repeat-or-choose dialog. Otherwise it updates the row at once, sends addCart, and
 * rolls the count back on failure; updateMyRestAdapter applies a successful reply. The dialog
 * callbacks replay the arguments saved by the last addItemToCart call, and the context must be an
 * AppCompatActivity that implements VendorMenuItemAdapterListener, since both types are cast to.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Free_items;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.OfferItemCustomize;
import com.daltenor.scootsy.activities.RestItemCustomize;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.fragments.dialogs.DynamicAlertDialogFragment;
import com.daltenor.scootsy.fragments.dialogs.PreviousCustomizationDialog;
import com.daltenor.scootsy.interfaces.VendorMenuItemAdapterListener;
import com.daltenor.scootsy.mobikwik.fragments.TransactionLoadingDialogFragment;
import com.daltenor.scootsy.pojo.CustomizeItem;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.BaseRecyclerViewHolder;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Subclasses supply the view holders and binding, while this base holds the shared cart flow. It
 * passes itself as the listener to both dialogs it opens, so their button callbacks come back to
 * the overrides at the bottom of this class.
 */
public abstract class BaseRestaurantDetailsListAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> implements PreviousCustomizationDialog.OnButtonClickListener,
        DynamicAlertDialogFragment.OnDialogButtonsClickListener {
    String vendor_type_id;
    Context context;
    final ScootsyRestClient client;
    final String mVendorLat;
    final String mVendorLong;
    final String mDistanceFromVendorToUser;
    /**
     * The row count expected once the pending request succeeds. Both callbacks step it back by one
     * on failure, so overlapping requests all adjust this one shared value.
     */
    int prefqty;
    private int mClickedItemPosition;
    /**
     * mDetails, mQuantity, mIsRefreshAdapter, mPosition and mRvHolder are overwritten by every
     * addItemToCart call. startCustomizeScreen and onRepeatClick later read whatever the latest
     * call stored.
     */
    private Details mDetails;
    private String mQuantity;
    private boolean mIsRefreshAdapter;
    private int mPosition;
    private BaseRecyclerViewHolder mRvHolder;
    /**
     * Set only when a saved customization exists for the item. onRepeatClick resends its combo
     * data and price, and the previous-customization dialog reads it back through
     * getLastAddedCustomizeItem.
     */
    private CustomizeItem mLastAddedCustomizeItem;

    /**
     * Supplies the list id, tab name, product type and sub-sub-category that go into the
     * customization intent and the product-added analytics event.
     */
    public final ItemViewTracker mItemViewTracker;

    /**
     * The vendor coordinates and distance are kept as given and forwarded unchanged to every
     * addCart request and to the customization and offer screens.
     */
    public BaseRestaurantDetailsListAdapter(Context context, String venorLat, String vendorLong,
                                            String distanceFromVendorToUser, ScootsyRestClient client, String vendor_type_id, ItemViewTracker itemViewTracker) {
        this.context = context;
        this.mVendorLat = venorLat;
        this.mVendorLong = vendorLong;
        this.mDistanceFromVendorToUser = distanceFromVendorToUser;
        this.client = client;
        this.vendor_type_id = vendor_type_id;
        this.mItemViewTracker = itemViewTracker;
    }

    /**
     * GONE rather than INVISIBLE, so the label takes no room on rows for plain items.
     */
    public void setCustomizeText(boolean isCustomizable, TextView txtCustomize) {
        if (isCustomizable) {
            txtCustomize.setVisibility(View.VISIBLE);
            txtCustomize.setText(R.string.txt_customizable);
        } else {
            txtCustomize.setVisibility(View.GONE);
        }
    }

    /**
     * Switches a row between its plus/minus group and its add-to-cart group. For example, qty 2
     * shows the minus/plus controls with "2", while 0 or any negative value shows the add button
     * instead.
     */
    public void togglePlusMinus(BaseRecyclerViewHolder rvHolder, int qty) {
        if (qty > 0) {
            rvHolder.groupPlusMinus.setVisibility(View.VISIBLE);
            rvHolder.tVItemCount.setText("" + qty);
            rvHolder.groupAddToCart.setVisibility(View.GONE);
        } else {
            rvHolder.groupPlusMinus.setVisibility(View.GONE);
            rvHolder.groupAddToCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text that is null or not numeric fails the parse and keeps qt at 0, so the row falls back to
     * the add-to-cart button.
     */
    public void togglePlusMinus(BaseRecyclerViewHolder rvHolder, String qty) {
        int qt = 0;
        try {
            qt = Integer.parseInt(qty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        togglePlusMinus(rvHolder, qt);
    }

    /**
     * Only the exact string "1" shows the tag. A null value throws inside the try and is treated
     * as not new.
     */
    public void setNewTag(TextView tVNewTag, String item_new_tag) {
        try {
            if (item_new_tag.equals("1")) {
                tVNewTag.setVisibility(View.VISIBLE);
            } else {
                tVNewTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tVNewTag.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Public entry for row taps. shouldRepeat is false, so adding a customizable item first goes
     * through the saved-customization check instead of straight to the server.
     */
    public void addItemToCart(final Details details, final String quantity,
                              final boolean isRefreshAdapter, final int position,
                              final BaseRecyclerViewHolder rVHolder, final boolean isAdd) {
        addItemToCart(details, quantity, isRefreshAdapter, position, rVHolder, isAdd, false);
    }

    /**
     * isAdd picks the direction of the change. shouldRepeat is true only when onRepeatClick
     * resends the last customization.
     */
    void addItemToCart(final Details details, final String quantity,
                       final boolean isRefreshAdapter, final int position,
                       final BaseRecyclerViewHolder rVHolder, final boolean isAdd, boolean shouldRepeat) {
        // Saved before any branch, because the discard dialog, the customization screen and the
        // repeat dialog all finish after this call returns and need these values.
        mDetails = details;
        mQuantity = quantity;
        mPosition = position;
        mIsRefreshAdapter = isRefreshAdapter;
        mRvHolder = rVHolder;

        // The stored id of the vendor whose items fill the cart. The text "null", in any case, is
        // taken to mean that no vendor holds the cart.
        final String SINGLE_VENDOR_ID = ScoostyUtils.getSingleVendorData(context, "single_vendor_id");
        // An item from a different vendor than the one holding the cart asks to discard first.
        // Nothing is sent until the user answers.
        if (!SINGLE_VENDOR_ID.equalsIgnoreCase("null") && !SINGLE_VENDOR_ID.equalsIgnoreCase(details.getVendor_id())) {
            new AlertDialog.Builder(context)
                    .setTitle("Discard Cart?")
                    .setMessage("Discard items in your cart?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes empties the cart on the server and locally, then clearCart
                            // retries this same request.
                            clearCart(details, quantity, isRefreshAdapter, position, rVHolder, isAdd);

                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Every branch that hands off to a screen or dialog leaves with break nextSection, so
            // no cart request is sent for it.
            nextSection:
            {
                // Defaults for a plain item: empty combo fields and qty 0 until a branch below
                // fills them in.
                String itemisCombo = "";
                String comboData = "";
                String price = "";
                String customizeAction = "";
                int qty = 0;
                mClickedItemPosition = position;
                boolean isCustomize;
                // -----------------start repeat customization----------------------------

                if (details.getIs_combo_available().equals("1") && isAdd && !shouldRepeat) {
                    if (TextUtils.isEmpty(ScoostyUtils.getCustomizeSkuJSONSingle(context, details.getVendor_id(), details.getItem_id()))) {
                        startCustomizeScreen();
                        break nextSection;
                    } else {
                        // When saved data exists but no last item can be read from it, the user is
                        // sent to the customization screen instead of the dialog.
                        mLastAddedCustomizeItem = ScoostyUtils.getLastAddedSkuSingle(context, details.getVendor_id(), details.getItem_id());
                        if (mLastAddedCustomizeItem != null)
                            PreviousCustomizationDialog.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), "PreviousCustomize", this);
                        else
                            startCustomizeScreen();
                        break nextSection;
                    }
                } else {

                    // A customizable item reaches this point only to remove one unit or to repeat
                    // a customization.
                    if (details.getIs_combo_available().equals("1")) {
                        if (!isAdd) {
                            AddCartContributor cartContributor = null;
                            // The host activity holds the latest cart reply, which lists cart
                            // lines per vendor.
                            cartContributor = ((VendorMenuItemAdapterListener) context).getCartContributor();
                            try {
                                ArrayList<CartSessionValue> cart_session_value;
                                cart_session_value = cartContributor.getMain_content().getData().getCart_session_value();
                                int size = cart_session_value.size();
                                isCustomize = false;
                                // Labelled so that finding the item's single line can leave both
                                // loops at once.
                                nextVendor:
                                for (int i = 0; i < size; i++) {
                                    if (cart_session_value.get(i).getVendor_id().equals(details.getVendor_id())) {
                                        int itemLength = cart_session_value.get(i).getItem_list().size();
                                        int foundC = 0;
                                        int foundIndex = 0;
                                        // Counts this item's cart lines for the vendor. Because
                                        // the loop runs downward, foundIndex ends on the lowest
                                        // matching index. For example, lines [A, B, A] give foundC
                                        // 2 for item A.
                                        for (int j = itemLength - 1; j >= 0; j--) {
                                            if (cart_session_value.get(i).getItem_list().get(j).getItem_id().equals(details.getItem_id())) {
                                                foundC++;
                                                foundIndex = j;
                                            }
                                        }
                                        // With more than one customized line the code cannot tell
                                        // which one to reduce. The dialog offers to go to the
                                        // cart, and its positive button arrives at
                                        // onPositiveButtonClck.
                                        if (foundC > 1) {
                                            DynamicAlertDialogFragment.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), "remove_customize",
                                                    context.getString(R.string.txt_remove_item),
                                                    context.getString(R.string.txt_remove_item_descreption),
                                                    context.getString(R.string.txt_goto_cart),
                                                    context.getString(R.string.cancel), this);
                                            break nextSection;

                                        } else if (foundC == 1) {
                                            comboData = cart_session_value.get(i).getItem_list().get(foundIndex).getItem_combo_data();
                                            itemisCombo = cart_session_value.get(i).getItem_list().get(foundIndex).getItem_is_combo();
                                            price = cart_session_value.get(i).getItem_list().get(foundIndex).getPrice();
                                            qty = Integer.parseInt(cart_session_value.get(i).getItem_list().get(foundIndex).getQty());
                                            qty--;
                                            isCustomize = true;
                                            break nextVendor;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                                Toast.makeText(context, R.string.error_loading_cart, Toast.LENGTH_SHORT).show();
                                break nextSection;
                            }

                        } else {
                            // The repeat choice adds exactly one more unit of the last
                            // customization, with action "add" and its saved combo data and price.
                            if (shouldRepeat) {

                                if (mLastAddedCustomizeItem != null) {
                                    comboData = mLastAddedCustomizeItem.getItem_combo_data();
                                }
                                // Without saved combo data there is nothing to repeat, so the user
                                // customizes afresh.
                                if (!TextUtils.isEmpty(comboData)) {
                                    itemisCombo = "1";
                                    customizeAction = "add";
                                    comboData = mLastAddedCustomizeItem.getItem_combo_data();
                                    price = mLastAddedCustomizeItem.getPrice();
                                    qty = 1;
                                    isCustomize = true;
                                } else {
                                    startCustomizeScreen();
                                    break nextSection;
                                }
                            } else {
                                isCustomize = false;
                            }
                        }

                    } else {
                        // Items without customization send empty combo fields.
                        comboData = "";
                        itemisCombo = "";
                        price = "";
                        isCustomize = false;
                    }

                    String procData;
                    // The loading text follows the direction of the change.
                    if (isAdd) {

                        procData = context.getResources().getString(R.string.txt_adding_to_cart);
                    } else {
                        procData = context.getResources().getString(R.string.txt_remove_from_cart);

                    }
                    // Both callbacks dismiss the dialog by this same tag, so the two must stay
                    // equal.
                    TransactionLoadingDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "LOADING_TAG_3", procData);
                    int itemQuantity = 0;
                    try {
                        // The locally stored count for this item. A missing or unreadable value
                        // counts as 0.
                        itemQuantity = Integer.parseInt(ScoostyUtils.getItemQuantitySingle(context, details.getItem_id()));
                    } catch (Exception ignored) {
                    }
                    // Keeps the count before the change, so a failed removal is only undone when a
                    // unit was actually taken off.
                    final int prevQty = itemQuantity;

                    // For example, a stored 2 becomes 3 on add. A removal at 0 stays at 0, never
                    // going negative.
                    if (isAdd) itemQuantity++;
                    else if (itemQuantity > 0) itemQuantity--;

                    prefqty = itemQuantity;

                    // The row shows the new count before the server answers, and the callbacks
                    // undo it if the request is rejected.
                    togglePlusMinus(rVHolder, itemQuantity);

                    // Plain items send the new absolute count. Customizable items keep the qty
                    // taken from their cart line or the repeat branch.
                    if (!details.getIs_combo_available().equals("1")) {
                        qty = itemQuantity;
                    }
                    final boolean isCustomizeSaved = isCustomize;
                    // A qty of 0 or less becomes a "delete" request; anything else is an "add".
                    // For example, removing the last unit of a plain item sends "delete" with "0".
                    client.getService().addCart(qty <= 0 ? "delete" : "add", "", ScoostyUtils.getUserID(context), ScoostyUtils.getDeviceID(context),
                            details.getVendor_id(), details.getItem_id(), "" + qty, vendor_type_id, customizeAction, comboData, price, itemisCombo, "",
                            "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context),
                            "", "", ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context),
                            ScoostyUtils.getDeviceToken(context), mDistanceFromVendorToUser,
                            mVendorLat, mVendorLong, ScoostyUtils.getLatitude(context), ScoostyUtils.getLongitude(context),
                            ScoostyUtils.getUserAddressId(context), "", "", new Callback<AddCartContributor>() {
                                @Override
                                public void failure(RetrofitError error) {
                                    // Network failure undoes the optimistic step. For example, an
                                    // add from 2 to 3 puts the row back to 2.
                                    TransactionLoadingDialogFragment.dismiss(((AppCompatActivity) context).getSupportFragmentManager(), "LOADING_TAG_3");
                                    if (isAdd) {
                                        prefqty--;
                                    } else if (prevQty > 0) {
                                        prefqty++;
                                    }

                                    togglePlusMinus(rVHolder, prefqty);
                                    Toast.makeText(context, R.string.error_something_msg, Toast.LENGTH_SHORT).show();

                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public void success(AddCartContributor contributor, Response response) {
                                    TransactionLoadingDialogFragment.dismiss(((AppCompatActivity) context).getSupportFragmentManager(), "LOADING_TAG_3");

                                    // A "400" code in either the outer response or the inner data
                                    // means the server refused the change, so the same rollback as
                                    // on failure applies.
                                    if (contributor.getResponse().getCode().equals("400")
                                            || contributor.getMain_content() != null && contributor.getMain_content().getData() != null
                                            && contributor.getMain_content().getData().getCode() != null
                                            && contributor.getMain_content().getData().getCode().equals("400")) {
                                        if (isAdd) {
                                            prefqty--;
                                        } else if (prevQty > 0) {
                                            prefqty++;
                                        }
                                        togglePlusMinus(rVHolder, prefqty);
                                        String msg = "";
                                        // Prefers the inner data's message. If reading it throws,
                                        // the outer response message is shown instead.
                                        try {
                                            msg = contributor.getMain_content().getData().getMessage();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            msg = contributor.getResponse().getMessage();
                                        }
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Empty ids and "0" are kept if reading the item fields
                                    // throws.
                                    String itID = "", itName = "", venID = "", qnty = "0";
                                    try {
                                        itID = details.getItem_id();
                                        itName = details.getItem_name();
                                        // The new local count as text. updateMyRestAdapter removes
                                        // the item's stored entry when it is "0".
                                        qnty = prefqty + "";
                                        venID = details.getVendor_id();
                                    } catch (Exception e) {
                                        // keep the defaults for any value that could not be read
                                    }
                                    // itemInfo is passed empty. isCustomizeSaved tells
                                    // updateMyRestAdapter whether to store the cart lines for
                                    // later repeats.
                                    updateMyRestAdapter(contributor, itName, details.getPrice(), itID, venID, qnty, isRefreshAdapter, details.getVendor_name(), details, position, "", isCustomizeSaved, isAdd);
                                }
                            });
                }
            }
        }
    }

    /**
     * Built entirely from the fields saved by the latest addItemToCart call. The result for
     * request code 1 comes back to the host activity, so the context must be an Activity.
     */
    private void startCustomizeScreen() {
        Intent intent = new Intent(context, RestItemCustomize.class);
        intent.putExtra("vendor_type_id", vendor_type_id);
        intent.putExtra("item_id", mDetails.getItem_id());
        intent.putExtra("vendor_id", mDetails.getVendor_id());
        intent.putExtra("item_name", mDetails.getItem_name());
        intent.putExtra("carry_forward_charges", mDetails.getCarry_forward_charges());
        intent.putExtra("price", mDetails.getPrice());
        intent.putExtra("quantity", mQuantity);
        intent.putExtra("vendor_name", mDetails.getVendor_name());
        intent.putExtra("latitude", mVendorLat);
        intent.putExtra("longitude", mVendorLong);
        intent.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
        intent.putExtra("position", mPosition);
        intent.putExtra("list", mItemViewTracker.getListId());
        intent.putExtra("listing_tab_name", mItemViewTracker.getListTabName());
        intent.putExtra("vendor_hub", mDetails.getVendor_hub());
        intent.putExtra("vendor_zone", mDetails.getVendor_zone());
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Sends "delete_cart" with every item field blank, since it removes the whole cart rather than
     * one item.
     */
    private void clearCart(final Details details, final String quantity,
                           final boolean isRefreshAdapter, final int position,
                           final BaseRecyclerViewHolder rVHolder, final boolean isAdd) {
        client.getService().addCart("delete_cart", "", ScoostyUtils.getUserID(context), ScoostyUtils.getDeviceID(context),
                "", "", "", vendor_type_id, "", "", "", "", "",
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context),
                "", ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context),
                ScoostyUtils.getDeviceToken(context), "",
                "", "", ScoostyUtils.getLatitude(context), ScoostyUtils.getLongitude(context),
                ScoostyUtils.getUserAddressId(context), "", "", new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor contributor, Response response) {
                        // Local cart and vendor data are cleared before the retry, which goes
                        // through the public overload with the same arguments and shouldRepeat
                        // false.
                        ScoostyUtils.clearCartSingle(context);
                        ScoostyUtils.clearSingleVendorData(context);
                        addItemToCart(details, quantity, isRefreshAdapter, position, rVHolder, isAdd);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure nothing local is cleared and the item is not added. The user
                        // only sees a toast.
                        Toast.makeText(context, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Hands the reply to the host and, while the cart still has items, updates offers, analytics,
     * the cart bar, the minimum-order notice, totals and stored per-item counts. An empty cart
     * instead hides the bar and wipes local cart data. Customization lines are saved and the list
     * refreshed in both cases.
     */
    @SuppressWarnings("deprecation")
    private void updateMyRestAdapter(AddCartContributor contributor, String itName, String price,
                                     String itID, String venID, String qnty, boolean isRefreshAdapter,
                                     String vendor_name, Details details, int position, String itemInfo,
                                     boolean isCustomize, boolean isAdd

    ) {


        // This local variable hides the field. From here on, this.context is the Context and
        // context is the host listener.
        VendorMenuItemAdapterListener context = (VendorMenuItemAdapterListener) this.context;

        // Stored first, so the host holds the newest cart even when a later step returns early.
        context.setCartContributor(contributor);

        // A non-empty vendor list together with a grand item count other than "0" counts as a live
        // cart.
        if (contributor.getMain_content().getData().getCart_session_value() != null
                && contributor.getMain_content().getData().getCart_session_value().size() > 0
                && !contributor.getMain_content().getData().getGrand_total_items().equals("0")) {

            try {

                // Removing the last unit deletes the item's stored entry. If that throws, all
                // local cart data is wiped and the method returns, which also skips saving
                // customization and refreshing.
                if (qnty.equals("0")) {
                    ScoostyUtils.deleteSharedPrefrience(this.context, itID, "SINGLE_CART", itemInfo);

                }
            } catch (Exception e) {
                context.setCartVisibility(View.GONE);
                ScoostyUtils.clearCartSingle(this.context);
                ScoostyUtils.clearSingleVendorData(this.context);
                Crashlytics.logException(e);
                return;
            }

            // An added offer either opens the free-item chooser, when free items are listed, or
            // shows a plain dialog naming the offer.
            if (contributor.getMain_content().getData().getOffer_added() != null && contributor.getMain_content().getData().getOffer_added().equals("1")) {
                Free_items free_items = contributor.getMain_content().getData().getFree_items();
                if (free_items != null && free_items.getFree_items_lists() != null) {
                    Intent intent = new Intent(this.context, OfferItemCustomize.class);
                    intent.putExtra("free_item", free_items);
                    intent.putExtra("item_id_added", itID);
                    intent.putExtra("vendor_id_added", venID);
                    intent.putExtra("item_id_qty", qnty);
                    intent.putExtra("vendor_type_id", vendor_type_id);
                    intent.putExtra("offer_case", free_items.getOffer_case());
                    intent.putExtra("offer_id", free_items.getOffer_id());
                    intent.putExtra("latitude", this.mVendorLat);
                    intent.putExtra("longitude", this.mVendorLong);
                    intent.putExtra("distance_from_vendor_to_user", this.mDistanceFromVendorToUser);
                    ((Activity) this.context).startActivityForResult(intent, 1);
                    ((Activity) this.context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                } else {

                    final Dialog dialog = new Dialog(this.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.offer_dialog);
                    TextView tVOffer = (TextView) dialog.findViewById(R.id.offer_item_name);
                    TextView txt_offer_name = (TextView) dialog.findViewById(R.id.txt_offer_name);

                    //set up button
                    TextView button = (TextView) dialog.findViewById(R.id.txt_continue);

                    // The animation style is set on the dialog window's attributes before it is
                    // shown.
                    WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                    wlmp.windowAnimations = R.style.ChildDialogAnimation;

                    tVOffer.setText(contributor.getMain_content().getData().getOffer_name());
                    txt_offer_name.setText(contributor.getMain_content().getData().getOffer_item_name() + " " + contributor.getMain_content().getData().getMessage());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }

            // An analytics failure is only printed and does not stop the cart bar from updating.
            try {
                EcommerceTracker.pushProductAdded(this.context, details, mItemViewTracker.getListId(), "", position, mItemViewTracker.getProductType(), mItemViewTracker.getSubSubCategory(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.setCartVisibility(View.VISIBLE);

            // The minimum-order message depends on the popup flag of the first vendor entry only.
            if (Double.parseDouble(contributor.getMain_content().getData().getGrand_total_amount()) < ScoostyUtils.getMinOrderForFoodCategory(this.context) &&
                    contributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_cart_popup_enable() == 1) {
                // The notice shows only when the total is below the food-category minimum and the
                // first vendor entry asks for the popup.
                context.setMinOrderMessageVisibility(View.VISIBLE);
            } else {
                context.setMinOrderMessageVisibility(View.GONE);
            }

            // The count shown is the server's grand total, not the local per-item counts.
            context.setCartItemCount(contributor.getMain_content().getData().getGrand_total_items());
            double amount = 0;
            // For example, vendor entry amounts "120" and "80" are summed to 200 before formatting.
            for (int i = 0, len = contributor.getMain_content().getData().getCart_session_value().size(); i < len; i++) {
                amount += Double.parseDouble(contributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
            }
            // The summed amount is formatted and given a "Rs. " prefix, so 200 from the example
            // above is passed to getINRCurrency as "200.0".
            context.setTotalAmount("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(amount)));


            // The server's unique counts overwrite the stored per-item quantities that the next
            // tap reads back when computing its new count.
            for (int i = 0; i < contributor.getMain_content().getData().getCart_items_unique_count_android().size(); i++) {

                ScoostyUtils.putItemQuantitySingle(this.context, contributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getItem_id(),
                        contributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getCount());
            }
        } else {
            // No items remain, so the cart bar is hidden and the vendor lock is dropped, letting
            // any vendor's item be added next.
            context.setCartVisibility(View.GONE);
            ScoostyUtils.clearCartSingle(this.context);
            ScoostyUtils.clearSingleVendorData(this.context);
        }
        // Stored under the vendor and item ids, the same keys checked before offering to repeat,
        // so a later add of this item can offer the previous customization.
        if (isCustomize) {
            ScoostyUtils.putCustomizeSkuJSONSingle(this.context, venID, itID, contributor.getMain_content().getData().getCart_session_value(), isAdd);
        }


        // Only when the caller asked for it, so the list can redraw from the updated stored
        // quantities.
        if (isRefreshAdapter)
            context.refreshAdapter();
    }

    /**
     * Choose in the previous-customization dialog opens a fresh customization for the item saved
     * in the fields.
     */
    @Override
    public void onChooseClick() {
        startCustomizeScreen();
    }

    /**
     * Replays the saved request as an add with shouldRepeat true. That skips the dialog branch and
     * resends mLastAddedCustomizeItem with qty 1.
     */
    @Override
    public void onRepeatClick() {

        addItemToCart(mDetails, mQuantity, mIsRefreshAdapter, mPosition, mRvHolder, true, true);
    }

    /**
     * Lets the dialog show the customization that a repeat would resend.
     */
    @Override
    public CustomizeItem getLastAddedCustomizeItem() {
        return mLastAddedCustomizeItem;
    }

    /**
     * The positive "go to cart" button of the remove dialog, shown when several customized lines
     * exist, asks the host to open the cart.
     */
    @Override
    public void onPositiveButtonClck() {
        ((VendorMenuItemAdapterListener) context).performCartClick();
    }

}
