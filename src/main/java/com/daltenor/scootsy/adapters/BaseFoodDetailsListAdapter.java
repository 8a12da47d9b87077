/*
 * Adds and removes menu items in a cart through a CartApiCaller, keeping locally stored quantities
 * and the hosting screen in step with each server reply. addItemToCart is the entry point. For a
 * food-hall cart owned by another vendor, it first asks to discard that cart; clearCart then
 * empties it and retries the tap as an add. Single-size items are stepped up or down at once and
 * rolled back if the request fails. Multi-size items get a size picker on add, or go through
 * removeSkuItem on remove. Every accepted reply passes through updateCartNBatch, which hands the
 * cart to the host, rebuilds the stored item and SKU counts, shows offers and reports analytics.
 * The context must be an Activity, an AppCompatActivity and a VendorMenuItemAdapterListener, since
 * all three casts are made on it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartItemCount;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Free_items;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.QuantityList;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.OfferItemCustomize;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.interfaces.VendorMenuItemAdapterListener;
import com.daltenor.scootsy.mobikwik.fragments.TransactionLoadingDialogFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Generic base for item list adapters: subclasses supply their own view holder type and the vendor
 * map, while this class owns the add and remove flow and the shared quantity state.
 */
public abstract class BaseFoodDetailsListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    Context context;
    final String mVendorLat;
    final String mVendorLong;
    final String mDistanceFromVendorToUser;
    final ScootsyRestClient client;
    /**
     * Last known quantity of the item being changed. addItemToCart reads it from storage and steps
     * it, and the network callbacks read it later to roll back or to display counts, so it is
     * shared across calls.
     */
    int prefqty;
    String vendor_type_id;
    public final ItemViewTracker mItemViewTracker;
    /**
     * Direction of the latest addItemToCart call; it is read only by showLoading to choose between
     * the adding and removing text.
     */
    private boolean mIsAdd;

    /**
     * Vendor latitude, longitude and distance are stored as given and passed through unchanged to
     * every item-level multiCart call; itemViewTracker may be null, in which case analytics uses a
     * fixed fallback list.
     */
    public BaseFoodDetailsListAdapter(Context context,
                                      String vendor_lat,
                                      String vendor_long,
                                      String distance_from_vendor_to_user,
                                      ScootsyRestClient client,
                                      String vendor_type_id ,
                                      ItemViewTracker itemViewTracker){
        this.context = context;
        mVendorLat = vendor_lat;
        mVendorLong = vendor_long;
        mDistanceFromVendorToUser = distance_from_vendor_to_user;
        this.client = client;
        this. vendor_type_id = vendor_type_id;
        mItemViewTracker = itemViewTracker;
    }

    /**
     * Vendor details keyed by vendor id, used only for analytics; a null map is allowed, and then
     * no vendor details are set before a product-added event.
     */
    abstract HashMap<String ,VendorDetails> getVendorMap();

    /**
     * isAdd selects plus or minus; txt_badge is only forwarded to clearCart so a retried add can
     * reuse it. pos is the list position reported to analytics.
     */
    protected void addItemToCart(final Details details, final int pos,
                                 final TextView txt_badge, final boolean isPreOrder,
                                 final CartApiCaller cartApiCaller,
                                 final DetailsRecyclerviewViewHolder rVHolder,
                                 final boolean isAdd){
        mIsAdd = isAdd;

        // The literal string "null" marks that no vendor is locked. Only the food-hall module
        // reads a stored vendor id, so in every other module the discard prompt below is skipped.
        String cartVendorId = "null";
        if(vendor_type_id.equalsIgnoreCase(Constants.Module.FOODHALL.getVendorTypeID())){
            cartVendorId = ScoostyUtils.getFoodHallData(context, "foodhall_vendor_id");
        }

        // A stored food-hall vendor that differs from this item's vendor means the cart belongs
        // elsewhere; choosing yes clears it and re-runs this method as an add, even when the tap
        // was a minus.
        if(!cartVendorId.equalsIgnoreCase("null")&&!cartVendorId.equalsIgnoreCase(details.getVendor_id())){
            new AlertDialog.Builder(context)
                    .setTitle("Discard Cart?")
                    .setMessage("Discard items in your cart?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            clearCart(details, pos, txt_badge, isPreOrder, cartApiCaller, rVHolder);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        else {
            // Any failure while reading or parsing the stored item count, such as nothing being
            // stored yet, counts as zero.
            try {
                if (isPreOrder) {
                    prefqty = Integer.parseInt(cartApiCaller.getPreOrderItemQuantity((Activity)context,
                            details.getItem_id()));
                } else {
                    prefqty = Integer.parseInt(cartApiCaller.getItemQuantity((Activity)context,
                            details.getItem_id()));
                }
            }catch(Exception e){
                prefqty = 0;
            }

            // Only the first quantity entry is checked: a size containing "NOSIZE" means a single
            // SKU stepped directly, while any other size goes to the picker on add or to
            // removeSkuItem on remove.
            if (details.getQuantity_list().get(0).getSize().contains("NOSIZE")) {
                showLoading();
                // The snapshot lets the callbacks undo the step. For example, stored 2 plus gives
                // 3 at once and returns to 2 on failure; a minus at 0 leaves prevQty 0, so no
                // rollback adds a phantom unit.
                final int prevQty = prefqty;
                if(isAdd){
                    prefqty++;
                }else {
                    if (prefqty > 0) {
                        prefqty--;
                    }
                }
                // The stepper is updated before the server answers, so the user sees the requested
                // count right away and the callbacks correct it only on failure or rejection.
                togglePlusMinus(rVHolder,prefqty);
                // A count that reaches zero is sent as "delete". For example, 1 minus gives 0 and
                // sends delete; a minus at 0 also sends delete with quantity 0.
                String action = prefqty <= 0 ? "delete" : "add";

                // The request carries the new absolute quantity, not a delta, together with the
                // SKU code of the first quantity entry.
                cartApiCaller.multiCart((Activity)context, action, "", prefqty, details.getVendor_id(),
                        details.getItem_id(), vendor_type_id, details.getQuantity_list().get(0).getItem_sku_code(),
                        isPreOrder, mVendorLat, mVendorLong, mDistanceFromVendorToUser, "",
                        new Callback<AddCartContributor>() {

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                dismissLoading();
                                if(isAdd){
                                    prefqty--;
                                }else if (prevQty > 0) {
                                    prefqty++;
                                }
                                togglePlusMinus(rVHolder, prefqty);
                                ScoostyUtils.showAlert(context,context.getResources().getString(R.string.error_something_msg),"Oops!");

                            }

                            @Override
                            public void success(AddCartContributor addCartContributor, Response response) {
                                dismissLoading();
                                // Rejection can arrive either as a top-level response code "400"
                                // or as a nested data code "400". Either one reverses the
                                // optimistic step and shows the server's message instead of
                                // syncing the cart.
                                if (addCartContributor.getResponse().getCode().equals("400") ||
                                        (addCartContributor.getMain_content() != null && addCartContributor.getMain_content().getData() != null&& addCartContributor.getMain_content().getData().getCode()!= null && addCartContributor.getMain_content().getData().getCode().equals("400"))) {
                                    if(isAdd){
                                        prefqty--;
                                    }else if (prevQty > 0) {
                                        prefqty++;
                                    }

                                    togglePlusMinus(rVHolder, prefqty);
                                    showErrorMessage(addCartContributor);
                                } else {
                                    // These defaults are kept if reading details throws; qty is
                                    // the count after the step, so "0" makes updateCartNBatch
                                    // remove the stored entry.
                                    String item_id = "";
                                    String vendor_id = "";
                                    String qty = "0";
                                    String item_sku_code = "";
                                    try {
                                        details.getItem_name();
                                        item_id = details.getItem_id();
                                        qty = prefqty + "";
                                        vendor_id = details.getVendor_id();
                                        item_sku_code = details.getQuantity_list().get(0).getItem_sku_code();
                                    } catch (Exception e) {

                                    }
                                    updateCartNBatch(addCartContributor, item_id, vendor_id, qty, details, pos, isPreOrder, cartApiCaller, item_sku_code);
                                }

                            }
                        });
            } else {
                if (isAdd) {

                    // Builds a picker with one row for each size whose listed stock quantity is
                    // nonzero; a quantity that fails to parse is treated as 0, so that size is
                    // left out.
                    final Dialog dialog1 = new Dialog(context);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.dialog_size_parent_layout);
                    dialog1.setCancelable(true);

                    LinearLayout ll_dialog = (LinearLayout) dialog1.findViewById(R.id.ll1);
                    int len = details.getQuantity_list().size();
                    for (int i = 0; i < len; i++) {
                        int itemQty = 0;
                        try {
                            itemQty = Integer.parseInt(details.getQuantity_list().get(i).getQuantity().trim());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (itemQty != 0) {
                            LinearLayout ll = new LinearLayout(context);
                            ll.setOrientation(LinearLayout.HORIZONTAL);

                            RelativeLayout dialog_view = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_size_layout, null);
                            final TextView sizeNameTxt = (TextView) dialog_view.findViewById(R.id.title);

                            sizeNameTxt.setText(details.getQuantity_list().get(i).getSize());

                            // The loop index is copied to a final local so each row's click
                            // listener refers to its own size.
                            final int finalG = i;
                            dialog_view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    showLoading();
                                    String selected_item_sku_code = details.getQuantity_list().get(finalG).getItem_sku_code();
                                    String quantity = "";
                                    try {
                                        if (isPreOrder) {
                                            quantity = cartApiCaller.getPreOrderSKUQuantity((Activity)context, selected_item_sku_code);
                                        } else {
                                            quantity = cartApiCaller.getSKUQuantity((Activity)context, selected_item_sku_code);
                                        }
                                    } catch (Exception er) {
                                    }
                                    // An empty stored SKU quantity counts as 0; each tap on a size
                                    // adds exactly one unit of that SKU.
                                    int selected_sku_qty = Integer.parseInt((quantity.equals("")) ? "0" : quantity);
                                    int selected_sku_qty_to_add = selected_sku_qty + 1;
                                    int max_qty = 0;
                                    try {
                                        max_qty = Integer.valueOf(details.getQuantity_list().get(finalG).getQuantity().trim());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // The stock limit is checked before any request. For example,
                                    // listed quantity 3 with 3 already in the cart gives 4 > 3, so
                                    // an out-of-stock alert is shown and nothing is sent; an
                                    // unparseable limit becomes 0 and blocks every add.
                                    if (selected_sku_qty_to_add > max_qty) {
                                        dialog1.dismiss();
                                        dismissLoading();
                                        ScoostyUtils.showAlert(context, "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                                        return;

                                    }

                                    // The new absolute SKU quantity is sent as an "add" for the
                                    // chosen size's SKU code.
                                    cartApiCaller.multiCart((Activity)context, "add", "", selected_sku_qty_to_add, details.getVendor_id(),
                                            details.getItem_id(), vendor_type_id, details.getQuantity_list().get(finalG).getItem_sku_code(),
                                            isPreOrder, mVendorLat, mVendorLong, mDistanceFromVendorToUser, "",
                                            new Callback<AddCartContributor>() {
                                                @Override
                                                public void success(AddCartContributor addCartContributor, Response response) {

                                                    // Success is judged by whether a cart session list
                                                    // is present, not by the response codes used in the
                                                    // single-size path.
                                                    if (addCartContributor.getMain_content().getData().getCart_session_value() != null) {
                                                        String item_id = "";
                                                        String vendor_id = "";
                                                        String qty = "0";
                                                        String item_sku_code = "";
                                                        try {
                                                            details.getItem_name();
                                                            item_id = details.getItem_id();
                                                            qty = prefqty + "";
                                                            vendor_id = details.getVendor_id();
                                                            item_sku_code = details.getQuantity_list().get(finalG).getItem_sku_code();
                                                        } catch (Exception e) {

                                                        }
                                                        // The stepper shows the item-level count plus one,
                                                        // since the item's total across all sizes grows by
                                                        // the unit just added.
                                                        togglePlusMinus(rVHolder, prefqty + 1);
                                                        updateCartNBatch(addCartContributor, item_id, vendor_id, qty, details, pos, isPreOrder, cartApiCaller, item_sku_code);

                                                    } else {
                                                        showErrorMessage(addCartContributor);
                                                    }
                                                    dismissLoading();
                                                    dialog1.dismiss();

                                                }

                                                @Override
                                                public void failure(RetrofitError retrofitError) {
                                                    dismissLoading();
                                                    dialog1.dismiss();
                                                    ScoostyUtils.showAlert(context, context.getResources().getString(R.string.error_something_msg), "Oops!");
                                                }
                                            });
                                }
                            });
                            ll.addView(dialog_view);
                            ll_dialog.addView(ll);
                        }


                    }
                    dialog1.show();
                } else {
                    // A minus on a multi-size item has no picker; removeSkuItem chooses which SKU
                    // to decrement.
                    removeSkuItem(cartApiCaller, details, isPreOrder,rVHolder,pos);
                }
            }
        }
    }

    /**
     * The message is taken in order of preference: the nested data message, then the top-level
     * response message, then the generic error string. If the nested path throws, for example
     * because main content is missing, the top-level message is used.
     */
    void showErrorMessage(AddCartContributor contributor){
        String errmsg = "";
        try {
            errmsg = contributor.getMain_content().getData().getMessage();
            if(TextUtils.isEmpty(errmsg)) {
                errmsg = contributor.getResponse().getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            errmsg = contributor.getResponse().getMessage();
        }
        if(TextUtils.isEmpty(errmsg)) {
            errmsg = context.getResources().getString(R.string.error_something_msg);
        }
        ScoostyUtils.showAlert(context, errmsg, "Oops!");
    }

    /**
     * The tag is visible only when the flag is exactly "1"; any other value, including null, which
     * throws and is caught, hides it.
     */
    public void setNewTag(TextView img_new, String new_item) {
        try {
            if (new_item.equals("1")) {
                img_new.setVisibility(View.VISIBLE);
            } else {
                img_new.setVisibility(View.GONE);

            }

        } catch (Exception err) {
            img_new.setVisibility(View.GONE);

            err.printStackTrace();
        }
    }

    /**
     * Decrements one SKU of a multi-size item. It finds the SKU of this item's last cart line for
     * the same vendor in the host's cached cart, reads that SKU's stored count and sends one less.
     */
    void removeSkuItem(final CartApiCaller cartApiCaller, final Details details, final boolean isPreOrder, final DetailsRecyclerviewViewHolder rVHolder, final int pos) {
        String item_sku_code = "";

        // The host's cached cart is the one updateCartNBatch stores after each accepted reply, so
        // this search sees the latest server state.
        AddCartContributor cartContributor = ((VendorMenuItemAdapterListener)context).getCartContributor();
        try {
            final ArrayList<CartSessionValue> arrayList = cartContributor.getMain_content().getData().getCart_session_value();
            // last matching cart line of this item for the same vendor
            search:
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getVendor_id().equals(details.getVendor_id())) {
                    for (int j = arrayList.get(i).getItem_list().size() - 1; j >= 0; j--) {
                        if (arrayList.get(i).getItem_list().get(j).getItem_id().equals(details.getItem_id())) {
                            item_sku_code = arrayList.get(i).getItem_list().get(j).getItem_sku_code();
                            break search;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A missing or malformed cached cart is logged, and the user gets a toast instead of a
            // request.
            Crashlytics.logException(e);
            Toast.makeText(context,R.string.error_loading_cart,Toast.LENGTH_SHORT).show();
            return;
        }
        // If no line matched, the lookup runs with an empty SKU code; a result that does not parse
        // as an integer ends the method with the toast below.
        String selected_item_sku_code = item_sku_code;
        String quantity = isPreOrder ? cartApiCaller.getPreOrderSKUQuantity((Activity)context, selected_item_sku_code)
                : cartApiCaller.getSKUQuantity((Activity)context, selected_item_sku_code);
        int selected_sku_qty_to_add;
        try {
            selected_sku_qty_to_add = Integer.parseInt(quantity);
        } catch (Exception e) {
            Toast.makeText(context,R.string.error_loading_cart,Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, a stored count of 2 sends "add" with 1, while a stored count of 1 sends
        // "delete" with 0.
        String type = "add";
        String item_quantity = selected_sku_qty_to_add - 1 + "";
        if (Integer.valueOf(item_quantity) <= 0) {
            type = "delete";
        }
        final String finalItem_sku_code = item_sku_code;
        // mIsAdd is still false from the addItemToCart call that delegated here, so the loading
        // text is the removing message.
        showLoading();
        cartApiCaller.multiCart((Activity)context, type, "", selected_sku_qty_to_add - 1, details.getVendor_id(),
                details.getItem_id(), vendor_type_id, item_sku_code, isPreOrder, mVendorLat, mVendorLong,
                mDistanceFromVendorToUser, "",
                new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor addCartContributor, Response response) {
                        dismissLoading();
                        if (addCartContributor.getMain_content().getData().getCart_session_value() != null) {
                            String item_id = "";
                            String vendor_id = "";
                            String qty = "0";
                            try {
                                details.getItem_name();
                                item_id = details.getItem_id();
                                qty = prefqty + "";
                                vendor_id = details.getVendor_id();
                            } catch (Exception e) {

                            }
                            // prefqty was read by addItemToCart before it delegated here, so the
                            // stepper shows the item's total minus the unit removed.
                            togglePlusMinus(rVHolder, prefqty - 1);
                            updateCartNBatch(addCartContributor, item_id, vendor_id, qty, details, pos, isPreOrder, cartApiCaller, finalItem_sku_code);

                        } else {
                            showErrorMessage(addCartContributor);
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        dismissLoading();
                        ScoostyUtils.showAlert(context, context.getResources().getString(R.string.error_something_msg), "Oops!");
                    }
                });
    }

    /**
     * A positive count shows the stepper with that number and hides the add button; zero or a
     * negative count hides the stepper and shows the add button.
     */
    public void togglePlusMinus(DetailsRecyclerviewViewHolder rVHolder,
                                int qty) {
        if (qty > 0) {
            rVHolder.groupPlusMinus.setVisibility(View.VISIBLE);
            String qtyTxt = "" + qty;
            rVHolder.tVItemCount.setText(qtyTxt);
            rVHolder.groupAddToCart.setVisibility(View.GONE);

        } else {
            rVHolder.groupPlusMinus.setVisibility(View.GONE);
            rVHolder.groupAddToCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text that does not parse as an integer counts as 0, which brings back the add button.
     */
    public void togglePlusMinus(DetailsRecyclerviewViewHolder rVHolder, String qtyText) {
        int qty = 0;
        try{ qty = Integer.parseInt(qtyText);}catch(Exception e){e.printStackTrace();}
        togglePlusMinus(rVHolder, qty);
    }

    /**
     * Sends "delete_cart" with empty ids, quantity 0 and isPreOrder false to empty the server
     * cart. On success the local stores are cleared and the original item is retried as an add. On
     * failure only a toast is shown, and no loading dialog is involved.
     */
    private void clearCart(final Details details,
                           final int pos,
                           final TextView txt_badge,
                           final boolean isPreOrder,
                           final CartApiCaller cartApiCaller,
                           final DetailsRecyclerviewViewHolder rVHolder){
      cartApiCaller.multiCart((Activity)context, "delete_cart", "", 0, "", "", vendor_type_id, "", false, "", "", "", "",
              new Callback<AddCartContributor>() {

                  @Override
                  public void failure(RetrofitError retrofitError) {
                      Toast.makeText(context,R.string.tryagain_errormsg,Toast.LENGTH_LONG).show();
                  }

                  @Override
                  public void success(AddCartContributor addCartContributor, Response response) {
                      cartApiCaller.clearCart((Activity)context);
                      addItemToCart(details, pos, txt_badge, isPreOrder, cartApiCaller, rVHolder, true);
                  }
              });
    }

    /**
     * Applies an accepted cart reply. The reply goes to the host first, then an empty cart or
     * unreadable data hides the cart and clears local stores, and a zero count drops the item's
     * stored entry. Offers, totals, the minimum-order notice and analytics follow, and when
     * vendors remain the local stores are rebuilt from the reply.
     */
    private void updateCartNBatch(AddCartContributor addCartContributor,
                                  String item_id,
                                  String vendor_id,
                                  String qty,
                                  Details details,
                                  int pos,
                                  boolean isPreOrder,
                                  CartApiCaller cartApiCaller,
                                  String sku){
        VendorMenuItemAdapterListener listener = ((VendorMenuItemAdapterListener)context);
        // The host keeps this reply as the current cart, and removeSkuItem later searches it.
        listener.setCartContributor(addCartContributor);
        try {
            // A grand total of "0" items means the cart is now empty, so the cart bar is hidden
            // and local quantities are wiped instead of rebuilt.
            if (addCartContributor.getMain_content().getData().getGrand_total_items().equals("0")) {
                listener.setCartVisibility(View.GONE);
                cartApiCaller.clearCart((Activity) context);
                return;

            }

            // When the new count is zero, the stored entry for this item and SKU is removed.
            if(qty.equals("0")) {
                cartApiCaller.deleteSharedPrefrence((Activity) context, item_id,sku );
            }

        } catch (Exception e) {
            listener.setCartVisibility(View.GONE);
            cartApiCaller.clearCart((Activity) context);
            Crashlytics.logException(e);
            return;
        }

        // An offer flag of "1" opens the free-item customization screen with request code 1 when a
        // free-item list is present; otherwise a simple dialog shows the offer name and message.
        if (addCartContributor.getMain_content().getData().getOffer_added() != null && addCartContributor.getMain_content().getData().getOffer_added().equals("1")) {
            Free_items free_items = addCartContributor.getMain_content().getData().getFree_items();
            if (free_items != null && free_items.getFree_items_lists() != null) {

                Intent intent = new Intent(context, OfferItemCustomize.class);
                intent.putExtra("free_item", free_items);
                intent.putExtra("item_id_added", item_id);
                intent.putExtra("vendor_id_added", vendor_id);
                intent.putExtra("item_id_qty", qty);
                intent.putExtra("vendor_type_id", vendor_type_id);
                intent.putExtra("offer_case", free_items.getOffer_case());
                intent.putExtra("offer_id", free_items.getOffer_id());
                ((Activity)context).startActivityForResult(intent, 1);

                ((Activity)context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

            } else {
                final Dialog offerDialog = new Dialog(context);
                offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                offerDialog.setContentView(R.layout.offer_dialog);
                TextView txt_item_name = (TextView) offerDialog.findViewById(R.id.offer_item_name);
                TextView txt_offer_message = (TextView) offerDialog.findViewById(R.id.txt_offer_name);
                offerDialog.getWindow().getAttributes().windowAnimations = R.style.ChildDialogAnimation;
                txt_item_name.setText(addCartContributor.getMain_content().getData().getOffer_name());
                txt_offer_message.setText(addCartContributor.getMain_content().getData().getOffer_item_name() + " " + addCartContributor.getMain_content().getData().getMessage());
                offerDialog.show();

                TextView txt_close = (TextView) offerDialog.findViewById(R.id.txt_continue);
                txt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offerDialog.dismiss();
                    }
                });
            }
        }

        // From here the cart bar is shown with the server's item count.
        listener.setCartVisibility(View.VISIBLE);
        listener.setCartItemCount("" + addCartContributor.getMain_content().getData().getGrand_total_items());
        // An unparseable total amount stays 0, which is below any positive minimum, so the notice
        // then depends only on the flag.
        double totalAmount = 0;
        String totalAmountStr = addCartContributor.getMain_content().getData().getGrand_total_amount();

        try {
            totalAmount = Double.parseDouble(totalAmountStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The minimum-order notice appears only when the total is under the threshold and the
        // first vendor's popup flag is 1. For example, a total of 150 with a minimum of 200 and
        // flag 1 shows it.
        if (totalAmount < ScoostyUtils.getMinOrderForNonFoodCategory(context) &&
                addCartContributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_cart_popup_enable() == 1) {
            listener.setMinOrderMessageVisibility(View.VISIBLE);
        } else {
          listener.setMinOrderMessageVisibility(View.GONE);
        }
        int cartSessionValueSize = addCartContributor.getMain_content().getData().getCart_session_value().size();

        if (cartSessionValueSize != 0) {
            try {
                // Analytics errors are caught and printed so they never stop the quantity sync
                // below.
                HashMap<String,VendorDetails> vendorMap = getVendorMap();
                if(vendorMap!=null) {
                    EcommerceTracker.setVendorDetails(vendorMap.get(details.getVendor_id()));
                }
                // Without a tracker, the static list id is used with the fixed product type "Item"
                // and tab "my_favourites".
                if (mItemViewTracker != null) {
                    EcommerceTracker.pushProductAdded(context, details, mItemViewTracker.getListId(), "", pos, mItemViewTracker.getProductType(), mItemViewTracker.getListTabName(), null);
                } else {
                    EcommerceTracker.pushProductAdded(context, details, ItemViewTracker.getsListId(), "", pos, "Item", "my_favourites", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Marks that a cart exists for this module; the food hall also stores the first
            // vendor's id, which drives the discard prompt in addItemToCart on later taps.
            if (vendor_type_id.equals(Constants.Module.FOODDETAILS.getVendorTypeID())) {
                ScoostyUtils.putFoodStoreData(context, "food_store_cart_available", "1");
            }
            if (vendor_type_id.equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                ScoostyUtils.putFoodHallData(context, "food_hall_cart_available", "1");
                ScoostyUtils.putFoodHallData(context, "foodhall_vendor_id", addCartContributor.getMain_content().getData().getCart_session_value().get(0).getVendor_id());
            }

            // Local stores are wiped and rebuilt from the reply so they mirror the server exactly:
            // item-level counts come from the unique-count list, and SKU-level counts come from
            // each vendor's item list below.
            cartApiCaller.clearCart((Activity)context);

            for (int k = 0; k < addCartContributor.getMain_content().getData().getCart_items_unique_count_android().size(); k++) {
                String item_id_cart = addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getItem_id();
                String cart_qty = addCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getCount();
                if (isPreOrder) {
                    cartApiCaller.putPreOrderItemQuantity((Activity)context, item_id_cart, cart_qty);
                } else {
                    cartApiCaller.putItemQuantity((Activity)context, item_id_cart, cart_qty);
                }
            }


            // Adds up each vendor's amount. For example, "120" and "80" give
            // 200, shown as "Rs. " followed by the formatted 200.
            double total_amount = 0;
            // Each vendor entry adds its amount to the total and writes the quantity of every one
            // of its SKUs into the store that matches the pre-order flag.
            for (int j = 0; j < cartSessionValueSize; j++) {
                total_amount += Double.parseDouble(addCartContributor.getMain_content().getData().getCart_session_value().get(j).getAmount());
                for (int k = 0; k < addCartContributor.getMain_content().getData().getCart_session_value().get(j).getItem_list().size(); k++) {
                    String item_id_cart = addCartContributor.getMain_content().getData().getCart_session_value().get(j).getItem_list().get(k).getItem_sku_code();
                    String cart_qty = addCartContributor.getMain_content().getData().getCart_session_value().get(j).getItem_list().get(k).getQty();
                    if (isPreOrder) {
                        cartApiCaller.putPreOrderSKUQuantity((Activity)context, item_id_cart, cart_qty);
                    } else {
                        cartApiCaller.putSKUQuantity((Activity)context, item_id_cart, cart_qty);
                    }
                }

            }

            listener.setTotalAmount("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(total_amount)));
        }
    }

    /**
     * The same tag is used by dismissLoading, so each show is paired with the dismiss that closes
     * it through the activity's fragment manager.
     */
    void showLoading(){
        String message = mIsAdd ? context.getResources().getString(R.string.txt_adding_to_cart) : context.getResources().getString(R.string.txt_remove_from_cart);
        TransactionLoadingDialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(),
                "LOADING_TAG_3",
                message);
    }
    /**
     * Closes the loading dialog opened under the shared tag; it runs on every callback path that
     * called showLoading.
     */
    void dismissLoading(){
        TransactionLoadingDialogFragment.dismiss(((AppCompatActivity)context).getSupportFragmentManager(),
                "LOADING_TAG_3");
    }

}
