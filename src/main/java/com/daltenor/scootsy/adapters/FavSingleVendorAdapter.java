/*
 * Shows a vendor's favourite items as rows, each with a title, price, description and an add or
 * plus/minus counter, and lets the user remove a favourite by long-pressing or change its cart
 * quantity. A tap flows through addItemToCart, which either routes customizable items to the
 * customize screen or the previous-customization dialog, or sends an addCart request and updates
 * the counter before the reply arrives. Replies go to updateMyRestAdapter, which refreshes the
 * host activity's cart bar, badge, totals and the stored per-item quantities that rows read when
 * they bind. The context must be an ItemFavoriteActivity, because it is cast to one throughout.
 * The fields mDetails, mQuantity, mPosition and mRvHolder hold the last addItemToCart arguments,
 * so dialog callbacks and startCustomizeScreen depend on that method having run first.
 */
package com.daltenor.scootsy.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Free_items;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.activities.OfferItemCustomize;
import com.daltenor.scootsy.activities.RestItemCustomize;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.fragments.FavItemFragment;
import com.daltenor.scootsy.fragments.dialogs.DynamicAlertDialogFragment;
import com.daltenor.scootsy.fragments.dialogs.PreviousCustomizationDialog;
import com.daltenor.scootsy.mobikwik.fragments.TransactionLoadingDialogFragment;
import com.daltenor.scootsy.pojo.CustomizeItem;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.BaseRecyclerViewHolder;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavSingleVendorAdapter extends RecyclerView.Adapter<FavSingleVendorAdapter.VHExpandItem> implements DynamicAlertDialogFragment.OnDialogButtonsClickListener, PreviousCustomizationDialog.OnButtonClickListener {

    /**
     * After the constructor runs this holds the caller's own list rather than a copy, so removals
     * after a favourite is deleted also change the caller's list.
     */
    ArrayList<Details> fav_detail=new ArrayList<>();
    Context context;
    TextView txt_fav;
    private String vendor_type_id;
    private final ScootsyRestClient client;
    /**
     * The next four fields hold the arguments of the latest addItemToCart call, so that
     * startCustomizeScreen and onRepeatClick can pick them up later from dialog callbacks.
     */
    private Details mDetails;
    private String mQuantity;
    private int mPosition;
    private BaseRecyclerViewHolder mRvHolder;
    Vibrator vibe;
    /**
     * Loaded from stored data when a customizable item that was added before is added again; the
     * previous-customization dialog reads it, and a repeat add sends its combo data.
     */
    private CustomizeItem mLastAddedCustomizeItem;

    /**
     * Vendor coordinates and distance are only passed through, to the addCart request and to the
     * intents for the customize and offer screens.
     */
    private final String mVendorLat, mVendorLong, mDistanceFromVendorToUser;

    public  FavSingleVendorAdapter(Context context, String vendor_type_id, ArrayList<Details> fav_detail, String vendorLat, String vendorLong, String distanceFromVendorToUser) {
        this.context = context;
        this.fav_detail.clear();
        this.fav_detail = fav_detail;
        this.vendor_type_id = vendor_type_id;
        client=ScootsyRestClient.getInstance();
        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        mVendorLat = vendorLat;
        mVendorLong = vendorLong;
        mDistanceFromVendorToUser = distanceFromVendorToUser;

    }

    /**
     * Rebinds every row so that the counters re-read the quantities just stored by
     * updateMyRestAdapter.
     */
    public void notifymyAdapter(){
        notifyDataSetChanged();
    }

    @Override
    public VHExpandItem onCreateViewHolder(ViewGroup parent, int i) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate( R.layout.fav_row_menu_items,parent,false);
        VHExpandItem order_row_holder=new VHExpandItem(rowView);
        return order_row_holder;
    }

    @Override
    public void onBindViewHolder(final VHExpandItem holder, final int pos) {
        // The row's item is captured as final so the long-press, add and minus listeners all act
        // on the item bound at this position.
        final Details details=fav_detail.get(pos);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A 50 ms vibration confirms the long press before the remove-favourite dialog
                // opens.
                vibe.vibrate(50);
                final Dialog dialog = new Dialog(context);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_favorate);

                dialog.show();
                TextView yes = (TextView) dialog.findViewById(R.id.txt_yes);
                TextView no = (TextView) dialog.findViewById(R.id.txt_no);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the remove-favourite request for this item and vendor, with
                        // device, location and session details. The dialog is dismissed at once
                        // after the request is queued and does not wait for the reply.
                        client.getService().itemFavorate(ScoostyUtils.getUserID(context),"2","remove",details.getItem_id(),details.getVendor_id(),
                                ScoostyUtils.getOSVersion(),"", ScoostyUtils.getDeviceModal(),
                                ScoostyUtils.getISPname(context), ScoostyUtils.getISPname(context),
                                ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context),
                                ScoostyUtils.getSession(context), ScoostyUtils.getDeviceToken(context),
                                ScoostyUtils.getDeviceID(context), new Callback<FavoriteContributor>() {
                                    @Override
                                    public void success(FavoriteContributor favoriteContributor, Response response) {
                                        // The local list changes only when the nested response
                                        // code is "200"; any other code leaves the row in place.
                                        if(favoriteContributor.getMain_content().getData().getCode().equals("200")){
                                            // getSelectedPostion returns 0 when no row matches, so
                                            // the id check is required: with rows [A, B] and a
                                            // reply for C, index 0 holds A, the ids differ, and
                                            // nothing is removed.
                                            int index = getSelectedPostion(details.getItem_id());
                                            if(index < fav_detail.size() && details.getItem_id().equals(fav_detail.get(index).getItem_id())) {
                                                fav_detail.remove(index);
                                            }
                                        }
                                        // Runs even when the server did not confirm, so an already
                                        // empty list still triggers the default view.
                                        if(fav_detail.size()<=0) {
                                            FavItemFragment.showDefault();
                                        }

                                        notifyDataSetChanged();
                                    }
                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A failed request is only logged; the row stays and the
                                        // user sees no message.
                                        Log.e("Error", "" + error.getMessage());

                                    }
                                });
                        dialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        // Classification "1" gets the green heart, "2" the plain heart icon, and any other value
        // the grey heart.
        if(details.getClassification_id().equals("1")){
            holder.img_round.setImageResource(R.drawable.green_heart);
        }else if(details.getClassification_id().equals("2")){
            holder.img_round.setImageResource(R.drawable.icon_heart);
        }else {
            holder.img_round.setImageResource(R.drawable.icon_grey_heart);
        }
        // The title joins the name with the non-empty options and size using " - ". For example,
        // name "Pizza", options "Cheese" and size "Large" give "Pizza - Cheese - Large", and an
        // empty size gives "Pizza - Cheese".
        if (details.getOptions().equals("")){
            if (details.getSize().equals("")){
                holder.text1.setText(details.getItem_name());
            }else {
                holder.text1.setText(details.getItem_name()+" - "+details.getSize());
            }
        }else {
            if (details.getSize().equals("")){
                holder.text1.setText(details.getItem_name() + " - " + details.getOptions());
            }else {
                holder.text1.setText(details.getItem_name() + " - " + details.getOptions()+ " - " + details.getSize());
            }
        }
        // Prefixes the price with the rupee sign.
        holder.price.setText("\u20b9 " + details.getPrice());
        // The stored cart quantity is read once at bind time; the add and minus handlers capture
        // it, and later rebinds after each cart update refresh it.
        final String quantity = ScoostyUtils.getItemQuantitySingle(context, details.getItem_id());
        // A missing combo flag is treated as not customisable.
        try{
            setCustomizeText("1".equals(details.getIs_combo_available()), holder.tVCustomise);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
        // A quantity that is missing or not numeric counts as 0, so the row shows the add button
        // instead of the counter.
        togglePlusMinus(holder, quantity);
        String desc = details.getDescription();

        // A description that is null or made only of whitespace hides the text view instead of
        // leaving an empty gap.
        if (desc != null && desc.trim().length() > 0 && !desc.equals("")) {
            holder.txt_description.setVisibility(View.VISIBLE);
            holder.txt_description.setText(desc);
        }else {
            holder.txt_description.setVisibility(View.GONE);
        }
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToCart(details, quantity, pos, holder, true, false);
            }
        });
        holder.iVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus icon reuses the add button's handler, so both take the same add path.
                holder.btn_add.performClick();
            }
        });
        holder.iVMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus icon goes through the same method with isAdd false, which either
                // decrements or, for customized items, looks up the matching cart line.
                addItemToCart(details, quantity, pos, holder, false, false);
            }
        });

    }

    /**
     * Stores its arguments in the shared fields, then checks that the cart belongs to this vendor
     * or is empty. If another vendor owns the cart, it asks whether to discard it. Customizable
     * items are sent to the customize flow, except for removals and repeats. Otherwise it works
     * out the quantity to send, updates the counter right away, and calls addCart, undoing the
     * counter change if the call fails or returns code 400.
     */
    void addItemToCart(final Details details, final String quantity, final int position, final BaseRecyclerViewHolder rVHolder, final boolean isAdd, final boolean isRepeat) {
        mDetails = details;
        mQuantity = quantity;
        mPosition = position;
        mRvHolder = rVHolder;




        // Reads the stored id of the vendor whose items are in the cart; a stored value spelled
        // "null" (any case) counts as no vendor yet.
        final String singleVendorData = ScoostyUtils
                .getSingleVendorData(context,
                        "single_vendor_id");


        if (singleVendorData.equalsIgnoreCase("null") || singleVendorData.equalsIgnoreCase(details.getVendor_id())) {
            // A new add of a combo item makes no request. With no stored customization it opens
            // the customize screen. If a last-added customization can be loaded, it shows the
            // repeat-or-choose dialog, which later calls onRepeatClick or onChooseClick.
            if(details.getIs_combo_available().equals("1") && isAdd && !isRepeat){
                String customizeSkuJSONSingle = ScoostyUtils.getCustomizeSkuJSONSingle(context, details.getVendor_id(), details.getItem_id());
                if(TextUtils.isEmpty(customizeSkuJSONSingle)){
                    startCustomizeScreen();
                }else{
                    mLastAddedCustomizeItem =
                            ScoostyUtils.getLastAddedSkuSingle(context, details.getVendor_id(), details.getItem_id());
                    if(mLastAddedCustomizeItem != null){
                        PreviousCustomizationDialog.showDialog(((AppCompatActivity)context).getSupportFragmentManager(), "PreviousCustomize", this);
                    }else{
                        startCustomizeScreen();
                    }
                }
                return;
            }
            String operation = "";
            String customize_operation = "";
            String customizeData = "";
            String customizeSku = "";
            String customizePrice = "";
            boolean isCustomize = false;
            int quan = 0;
            if (details.getIs_combo_available().equals("1")) {
                if(!isAdd){
                    // remove a customized item
                    try {
                        // Removing a customized item uses the cart reply that the activity stored
                        // last, because the row alone does not know which customized line to
                        // decrease.
                        ArrayList<CartSessionValue> cart_session_value = ((ItemFavoriteActivity) context).mAddCartContributor.getMain_content().getData()
                                .getCart_session_value();
                        for (int i = 0, size = cart_session_value.size(); i < size; i++) {
                            if(cart_session_value.get(i).getVendor_id().equals(details.getVendor_id())){

                                int count = 0;
                                int index = 0;
                                // The scan runs from the end backwards, so index ends on the
                                // lowest matching position. count gives how many cart lines for
                                // this vendor hold the item.
                                for (int j = cart_session_value.get(i).getItem_list().size() - 1; j >= 0; j--) {
                                    if(cart_session_value.get(i).getItem_list().get(j).getItem_id().equals(details.getItem_id())){
                                        count++;
                                        index = j;
                                    }
                                }
                                // With more than one customized line the adapter cannot tell which
                                // one to decrease, so the dialog sends the user to the cart; its
                                // positive button comes back through onPositiveButtonClck.
                                if(count > 1){
                                    DynamicAlertDialogFragment.showDialog(
                                            ((AppCompatActivity)context).getSupportFragmentManager(),
                                            "remove_customize", context.getString(R.string.txt_remove_item),
                                            context.getString(R.string.txt_remove_item_descreption),
                                            context.getString(R.string.txt_goto_cart),
                                            context.getString(R.string.cancel), this);
                                    return;
                                }else if(count == 1){
                                    isCustomize = true;
                                    customizeSku = cart_session_value.get(i).getItem_list().get(index).getItem_combo_data();
                                    customizeData = cart_session_value.get(i).getItem_list().get(index).getItem_is_combo();
                                    customizePrice = cart_session_value.get(i).getItem_list().get(index).getPrice();
                                    // A single matching line is resent with one unit less. For
                                    // example, qty "3" gives quan 2, and qty "1" gives 0, which
                                    // turns the request into a delete.
                                    quan = Integer.parseInt(cart_session_value.get(i).getItem_list().get(index).getQty()) - 1;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, such as no stored cart reply, shows an error and stops
                        // before the loading dialog or the counter change.
                        Crashlytics.logException(e);
                        Toast.makeText(context, R.string.error_loading_cart, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    //repeat last added customize item
                    isCustomize = isRepeat;
                    // Plain adds of combo items already returned above, so reaching this branch
                    // with an add means a repeat. It sends the last SKU with quantity 1 and
                    // customize operation "add".
                    if(isRepeat) {
                        if(mLastAddedCustomizeItem != null){
                            customizeSku = mLastAddedCustomizeItem.getItem_combo_data();
                        }
                        if (!TextUtils.isEmpty(customizeSku)) {
                            customizePrice = mLastAddedCustomizeItem.getPrice();
                            customize_operation = "add";
                            customizeData = "1";
                            quan = 1;
                        }else{
                            isCustomize = false;
                            // With no saved SKU to repeat, it falls back to a fresh customization
                            // rather than sending an empty one.
                            startCustomizeScreen();
                            return;
                        }
                    }
                }
            }

            String loadingMessage = isAdd ? context.getResources().getString(R.string.txt_adding_to_cart) : context.getResources().getString(R.string.txt_remove_from_cart);

            // The loading dialog's tag must match the one both callbacks use to dismiss it.
            TransactionLoadingDialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), "LOADING_TAG_3", loadingMessage);
            try{
                // prefqty is a field shared by all rows and callbacks, so an unparsable stored
                // quantity resets it to 0, and overlapping requests share the same counter.
                prefqty = Integer.parseInt(ScoostyUtils.getItemQuantitySingle(context, details.getItem_id()));
            }catch (Exception e){
                prefqty = 0;
            }
            // The count before the change is kept so that the rollback can tell whether a removal
            // really decremented.
            final int prevQty = prefqty;
            if (isAdd) {
                prefqty++;
            } else {
                // A removal at 0 leaves the count at 0 instead of going negative.
                if(prefqty > 0)
                    prefqty--;
            }
            // The counter shows the new count before the server replies; the callbacks revert it
            // on failure.
            togglePlusMinus(rVHolder, prefqty);
            // Plain items send the new total, so 2 then minus sends 1. Combo items keep the
            // per-line quantity worked out above.
            if(!details.getIs_combo_available().equals("1")){
                quan = prefqty;
            }
            String method = "add";
            // Any quantity of 0 or less turns the request into a delete.
            if(quan <= 0){
                method = "delete";
            }

            // A final copy is needed so the callback can read the customization flag.
            final boolean finalIsCustomize = isCustomize;
            client.getService().addCart(method, "", ScoostyUtils.getUserID(context),
                    ScoostyUtils.getDeviceID(context), details.getVendor_id(),
                    details.getItem_id(), quan +"", vendor_type_id, customize_operation, customizeSku, customizePrice,
                    customizeData, "", "android", ScoostyUtils.getOSVersion(), "",
                    ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context), "", "",
                    ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context),
                    ScoostyUtils.getDeviceToken(context),
                    mDistanceFromVendorToUser, mVendorLat, mVendorLong,
                    ScoostyUtils.getLatitude(context),
                    ScoostyUtils.getLongitude(context),
                    ScoostyUtils.getUserAddressId(context), "", "",  new Callback<AddCartContributor>() {
                        @Override
                        public void success(AddCartContributor mAddCartContributor, Response response) {
                            TransactionLoadingDialogFragment.dismiss(((AppCompatActivity)context).getSupportFragmentManager(), "LOADING_TAG_3");

                            // Code "400" at the top level or in the nested data means the cart
                            // change was refused. The counter is then reversed: an add loses one,
                            // and a removal gains one back only if it had actually decremented
                            // from a positive count.
                            if(mAddCartContributor.getResponse().getCode().equals("400") ||
                                    (mAddCartContributor.getMain_content() != null &&
                                            mAddCartContributor.getMain_content().getData() != null &&
                                            mAddCartContributor.getMain_content().getData().getCode() != null &&
                                            mAddCartContributor.getMain_content().getData().getCode().equals("400"))){
                                if (isAdd) {
                                    prefqty--;
                                } else if (prevQty > 0) {
                                    prefqty++;
                                }
                                togglePlusMinus(rVHolder, prefqty);
                                String errorString;
                                try{
                                    // The nested data message is preferred; if the nested data is
                                    // missing, the top-level response message is shown instead.
                                    errorString = mAddCartContributor.getMain_content().getData().getMessage();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    errorString = mAddCartContributor.getResponse().getMessage();
                                }
                                Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Defaults stay in place if reading from the item fails; qun reports
                            // the count after this change.
                            String item_id = "";
                            String item_name = "";
                            String qun = "0";
                            String vend = "";
                            try {
                                item_id = details.getItem_id();
                                item_name = details.getItem_name();
                                qun = "" + prefqty;
                                vend = details.getVendor_id();
                            } catch (Exception e){
                                // remaining values keep their defaults
                            }
                            // Passes an empty variant key, so any deletion of stored quantity
                            // happens under the plain item id.
                            updateMyRestAdapter(mAddCartContributor, item_name, details.getPrice(), item_id, vend, qun, details.getVendor_name(), details, position, "", finalIsCustomize, isAdd);

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            TransactionLoadingDialogFragment.dismiss(((AppCompatActivity)context).getSupportFragmentManager(), "LOADING_TAG_3");
                            if (isAdd) {
                                prefqty--;
                            } else if (prevQty > 0) {
                                prefqty++;
                            }
                            togglePlusMinus(rVHolder, prefqty);
                            Toast.makeText(context, R.string.error_something_msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The cart holds another vendor's items. Confirming clears it on the server and then
            // retries this same add or remove.
            new AlertDialog.Builder(context)
                    .setTitle("Discard Cart?")

                    .setMessage("Discard items in your cart?")

                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            clearCart(details, quantity, position, rVHolder, isAdd);
                        }

                    })

                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }

                    })

                    .show();
        }
    }
    /**
     * Shared optimistic count used by addItemToCart and its callbacks; see the notes there.
     */
    int prefqty = 0;
    /**
     * Stores the reply on the activity, where later customized removals read it. With a non-empty
     * cart, it handles offers, tracking, the cart bar, badge, total and per-item quantities.
     * Otherwise it hides the bar and clears the local cart and vendor data. Both paths end by
     * rebinding the rows, except when deleting the stored quantity fails.
     */
    private void updateMyRestAdapter(AddCartContributor mAddCartContributor, String item_name, String item_price, String item_id, String vendor_id, String quantity
            , String vendor_name, Details details, int pos, String variantKey, boolean isCustomize, boolean isAdd) {
        ((ItemFavoriteActivity) context).mAddCartContributor = mAddCartContributor;
        // The cart counts as non-empty only if the session list has entries and the grand total
        // item count is not "0".
        if(mAddCartContributor.getMain_content().getData().getCart_session_value() != null && mAddCartContributor.getMain_content().getData().getCart_session_value().size()>0
                && !mAddCartContributor.getMain_content().getData().getGrand_total_items().equals("0")){
            try {
                // A count of 0 removes this item's stored quantity, since the server's
                // unique-count list below may no longer mention it. A failure here clears all
                // local cart data and stops.
                if(quantity.equals("0")){
                    ScoostyUtils.deleteSharedPrefrience(context, item_id, "SINGLE_CART", variantKey);
                }
            }catch (Exception e){
                ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.GONE);
                ScoostyUtils.clearCartSingle(context);
                ScoostyUtils.clearSingleVendorData(context);
                Crashlytics.logException(e);
                return;
            }
            // When an offer was added, a reply with a free-item list opens the offer screen for
            // result; otherwise a simple dialog shows the offer text.
            if(mAddCartContributor.getMain_content().getData().getOffer_added() != null && mAddCartContributor.getMain_content().getData().getOffer_added().equals("1")){

                Free_items free_item = mAddCartContributor.getMain_content().getData().getFree_items();
                if(free_item != null  && free_item.getFree_items_lists() != null) {

                    Intent intent = new Intent(context, OfferItemCustomize.class);
                    intent.putExtra("free_item", free_item);
                    intent.putExtra("item_id_added", item_id);
                    intent.putExtra("vendor_id_added", vendor_id);
                    intent.putExtra("item_id_qty", quantity);
                    intent.putExtra("vendor_type_id", vendor_type_id);
                    intent.putExtra("offer_case", free_item.getOffer_case());
                    intent.putExtra("offer_id", free_item.getOffer_id());
                    intent.putExtra("latitude", mVendorLat);
                    intent.putExtra("longitude", mVendorLong);
                    intent.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
                    ((ItemFavoriteActivity) context).startActivityForResult(intent, 1);
                    ((ItemFavoriteActivity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                } else {

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.offer_dialog);

                    TextView offer_item_name = (TextView) dialog.findViewById(R.id.offer_item_name);
                    TextView offer_name = (TextView) dialog.findViewById(R.id.txt_offer_name);

                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    // The window animation is set through the window attributes before the dialog
                    // is shown.
                    wmlp.windowAnimations = R.style.ChildDialogAnimation;

                    offer_item_name.setText(mAddCartContributor.getMain_content().getData().getOffer_name());
                    offer_name.setText(mAddCartContributor.getMain_content().getData().getOffer_item_name() + " " + mAddCartContributor.getMain_content().getData().getMessage());


                    dialog.show();
                    TextView txt_continue = (TextView) dialog.findViewById(R.id.txt_continue);
                    txt_continue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                }
            }
            //Cart Tracking
            try{
                // Tracking failures are only printed, so they never block the cart update.
                EcommerceTracker.pushProductAdded(context,details, ItemViewTracker.getsListId(),"", mPosition, "Item", "my_favourites", null);
            }catch (Exception e){
                e.printStackTrace();
            }
            ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.VISIBLE);
            // The server's grand total is compared with the food-category minimum order. For
            // example, 150.0 against 200 shows the minimum-order message, but only if the first
            // cart entry has its popup flag set to 1.
            double grandAmount = Double.parseDouble(mAddCartContributor.getMain_content().getData().getGrand_total_amount());
            int minPrice = ScoostyUtils.getMinOrderForFoodCategory(context);
            if(grandAmount < minPrice){
                if(mAddCartContributor.getMain_content().getData().getCart_session_value().get(0).getIs_min_cart_popup_enable()==1) {
                    ((ItemFavoriteActivity)context). txt_btnContinue.setText(R.string.view_cart);
                    ((ItemFavoriteActivity)context).txt_min_order_msg.setVisibility(View.VISIBLE);
                    ((ItemFavoriteActivity)context).txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForFoodCategory(context)));
                }
                else {
                    ((ItemFavoriteActivity)context). txt_btnContinue.setText(R.string.view_cart);
                    ((ItemFavoriteActivity)context).txt_min_order_msg.setVisibility(View.GONE);
                }
            }else{
                ((ItemFavoriteActivity)context). txt_btnContinue.setText(R.string.view_cart);
                ((ItemFavoriteActivity)context).txt_min_order_msg.setVisibility(View.GONE);
            }

            // The badge is animated and then set to the server's total item count.
            ScoostyUtils.setAnimation(context, ((ItemFavoriteActivity) context).txt_badge);
            ((ItemFavoriteActivity) context).txt_badge.setText(mAddCartContributor.getMain_content().getData().getGrand_total_items());
            // The shown total adds up the amounts of all vendor entries; for example, amounts
            // "120.5" and "80" show 200.5 after "Rs. ".
            double total = 0;
            for (int i = 0, size = mAddCartContributor.getMain_content().getData().getCart_session_value().size(); i < size; i++) {
                total += Double.parseDouble(mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
            }
            ((ItemFavoriteActivity) context).txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(total)));


            // Stores each item's count from the server, which is what onBindViewHolder reads when
            // it rebinds.
            for (int i = 0; i < mAddCartContributor.getMain_content().getData().getCart_items_unique_count_android().size(); i++) {
                ScoostyUtils.putItemQuantitySingle(context, mAddCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getItem_id(), mAddCartContributor.getMain_content().getData().getCart_items_unique_count_android().get(i).getCount());
            }

            // Saving the customized cart lines lets the next plain add of this item offer a repeat
            // instead of always opening the customize screen.
            if(isCustomize){
                ScoostyUtils.putCustomizeSkuJSONSingle(context, vendor_id, item_id, mAddCartContributor.getMain_content().getData().getCart_session_value(),isAdd);
            }
        }else{
            ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.GONE);
            ScoostyUtils.clearCartSingle(context);
            ScoostyUtils.clearSingleVendorData(context);

        }
        notifymyAdapter();

    }

    /**
     * Sends "delete_cart" with no vendor or item. On success it clears the local cart and vendor
     * data, then reruns addItemToCart with the original arguments and isRepeat false. On failure
     * only a message is shown and nothing local is cleared.
     */
    private void clearCart(final Details details, final String quantity, final int position, final BaseRecyclerViewHolder rVHolder, final boolean isAdd) {
        client.getService().addCart("delete_cart", "", ScoostyUtils.getUserID(context),
                ScoostyUtils.getDeviceID(context), "", "", "", vendor_type_id, "", "", "", "", "",
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context),
                "", ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getSession(context), ScoostyUtils.getDeviceToken(context), "", "", "",
                ScoostyUtils.getLatitude(context),
                ScoostyUtils.getLongitude(context),
                ScoostyUtils.getUserAddressId(context), "", "", new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor mAddCartContributor, Response response) {
                        ScoostyUtils.clearCartSingle(context);
                        ScoostyUtils.clearSingleVendorData(context);
                        addItemToCart(details, quantity, position, rVHolder, isAdd, false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(context, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads mDetails and mQuantity, so it shows whichever item addItemToCart handled last. The
     * screen is opened for result with request code 1.
     */
    private void startCustomizeScreen() {
        Intent intent = new Intent(context, RestItemCustomize.class);
        intent.putExtra("vendor_type_id", vendor_type_id);
        intent.putExtra("item_id", mDetails.getItem_id());
        intent.putExtra("item_name", mDetails.getItem_name());
        intent.putExtra("vendor_id", mDetails.getVendor_id());
        intent.putExtra("carry_forward_charges", mDetails.getCarry_forward_charges());
        intent.putExtra("price", mDetails.getPrice());
        intent.putExtra("quantity", mQuantity);
        intent.putExtra("vendor_name", mDetails.getVendor_name());

        intent.putExtra("latitude", mVendorLat);
        intent.putExtra("longitude", mVendorLong);
        intent.putExtra("distance_from_vendor_to_user", mDistanceFromVendorToUser);
        intent.putExtra("vendor_hub", mDetails.getVendor_hub());
        intent.putExtra("vendor_zone", mDetails.getVendor_zone());

        ((ItemFavoriteActivity) context).startActivityForResult(intent, 1);

        ((ItemFavoriteActivity)context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Returns the first row whose id matches, or 0 when none does, so callers must check the id at
     * the returned index.
     */
    private int getSelectedPostion(String id){
        for (int i=0;i<fav_detail.size();i++){
            if(fav_detail.get(i).getItem_id() != null && fav_detail.get(i).getItem_id().equals(id)){
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return fav_detail.size();
    }

    /**
     * Besides the fields below, it relies on the counter, count text and add-button groups
     * inherited from BaseRecyclerViewHolder, which togglePlusMinus switches.
     */
    class VHExpandItem extends BaseRecyclerViewHolder {

        private final TextView text1;
        private final TextView price;
        public TextView txt_description;
        private final ImageView img_round;
        public final TextView tVCustomise;
        public View View;
        public VHExpandItem(View view) {
            super(view);
            View = view;
            text1 = (TextView) view.findViewById(R.id.text_menuItem);
            price = (TextView) view.findViewById(R.id.text_price);
            txt_description = (TextView)view.findViewById(R.id.txt_description);
            img_round=(ImageView)view.findViewById(R.id.img_round);
            tVCustomise = (TextView)view.findViewById(R.id.tVCustomise);
        }
    }

    /**
     * Shows the "customizable" label only for items whose combo flag is "1".
     */
    void setCustomizeText(boolean visible, TextView tVCustomise){
        if(visible){
            tVCustomise.setVisibility(View.VISIBLE);
            tVCustomise.setText(R.string.txt_customizable);
        }else{
            tVCustomise.setVisibility(View.GONE);
        }
    }
    /**
     * A positive count shows the plus/minus group with the number and hides the add button; 0 or
     * less does the opposite. For example, 3 shows "3".
     */
    public void togglePlusMinus(BaseRecyclerViewHolder rvHolder, int quantity) {
        if (quantity > 0) {
            rvHolder.groupPlusMinus.setVisibility(View.VISIBLE);
            rvHolder.tVItemCount.setText(quantity + "");
            rvHolder.groupAddToCart.setVisibility(View.GONE);
        } else {
            rvHolder.groupPlusMinus.setVisibility(View.GONE);
            rvHolder.groupAddToCart.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Integer.parseInt throws on null or non-numeric text, which is caught as 0, so such rows show
     * the add button.
     */
    public void togglePlusMinus(BaseRecyclerViewHolder rvHolder, String quantity) {
        int qty;
        try{
            qty = Integer.parseInt(quantity);
        }catch (Exception e){
            e.printStackTrace();
            qty = 0;
        }
        togglePlusMinus(rvHolder, qty);
    }

    /**
     * The positive button of the "remove_customize" dialog clicks the activity's cart bar, sending
     * the user to the cart to pick which customized line to remove.
     */
    @Override
    public void onPositiveButtonClck() {
        ((ItemFavoriteActivity)context).layout_cart.performClick();
    }

    @Override
    public void onChooseClick() {
        // "Choose" in the previous-customization dialog starts a fresh customization for the item
        // stored in mDetails.
        startCustomizeScreen();
    }

    @Override
    public void onRepeatClick() {
        // "Repeat" re-enters addItemToCart with isRepeat true, which skips the customize routing
        // and sends the last added SKU with quantity 1.
        addItemToCart(mDetails, mQuantity, mPosition, mRvHolder, true, true);
    }

    @Override
    public CustomizeItem getLastAddedCustomizeItem() {
        // Lets the previous-customization dialog show the customization loaded when the add was
        // tapped.
        return mLastAddedCustomizeItem;
    }
}
