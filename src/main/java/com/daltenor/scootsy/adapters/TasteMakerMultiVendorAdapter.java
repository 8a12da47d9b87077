/*
 * Binds a RecyclerView of taste-maker cards and turns taps on their item rows into cart updates.
 * Each card shows a circular portrait, a name, a description and a vertical stack of item rows
 * that is built during binding. An item's add button reads the locally stored count for that item.
 * Single-size items send a raised total straight to the multiCart service, and other items open a
 * size dialog whose rows each send a count for their own SKU. A successful call whose response
 * carries a cart session list updates the hosting ItemFavoriteActivity's cart bar, writes the
 * returned per-SKU and per-item counts through ScoostyUtils, and calls notifyDataSetChanged so
 * badges are redrawn from those stored values. The context must be an ItemFavoriteActivity,
 * because the callbacks and image taps cast it to that type.
 */
package com.daltenor.scootsy.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartItemCount;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.QuantityList;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One card per Teaste_Maker_list entry. The item rows inside a card are not adapter positions;
 * they are views added to layout_holder during onBindViewHolder.
 */
public class TasteMakerMultiVendorAdapter extends RecyclerView.Adapter<TasteMakerMultiVendorAdapter.VHExpandItem> {

    /**
     * Used for inflation, Glide loads and ScoostyUtils storage calls, and cast to
     * ItemFavoriteActivity in the callbacks and the image tap.
     */
    Context context;
    /**
     * Provides getService().multiCart for every add-to-cart request this adapter makes.
     */
    private final ScootsyRestClient client;
    TextView txt_fav;
    /**
     * Backing list. The constructor replaces it with the argument, or with a new empty list when
     * the argument is null.
     */
    ArrayList<Teaste_Maker_list> passed_taste_maker_list = new ArrayList<>();
    Vibrator vibe;
    /**
     * Passed unchanged as the vendor type argument of every multiCart call and as the
     * "vendor_type_id" extra for the item detail screen.
     */
    private String vendor_type_id;
    /**
     * Holds the row most recently inflated by the bind loop; each pass overwrites it before adding
     * it to its wrapper.
     */
    private RelativeLayout view;
    /**
     * Sent as "1" or "0" in every multiCart call. It is read when a tap happens, so changing it
     * affects later taps without a rebind.
     */
    private boolean isPreorder = false;
    int position;
    /**
     * Shared by all rows. Each add-button tap overwrites it with the tapped item's stored count,
     * and the size-dialog success callbacks read it later to set the badge.
     */
    private int prefqty;

    public boolean isPreorder() {
        return isPreorder;
    }

    /**
     * Only stores the flag and does not rebind, because the value is read only inside click
     * handlers.
     */
    public void setPreorder(boolean preorder) {
        isPreorder = preorder;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes to that list
     * appear after the next notify call.
     */
    public TasteMakerMultiVendorAdapter(Context context, ArrayList<Teaste_Maker_list> passed_taste_maker_list, String vendor_type_id) {
        this.context = context;
        this.client = ScootsyRestClient.getInstance();
        this.passed_taste_maker_list = passed_taste_maker_list;
        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.vendor_type_id = vendor_type_id;

        // Turning null into an empty list lets getItemCount and onBindViewHolder run without null
        // checks; the adapter then shows no cards.
        if (this.passed_taste_maker_list == null)
            this.passed_taste_maker_list = new ArrayList<>();
    }

    @Override
    public VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView adds the card itself while the
        // parent's layout params still apply to the row root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tastemaker, parent, false);
        return new VHExpandItem(view);

    }

    /**
     * Fills the card header, then clears and rebuilds the item stack from getList(). Every
     * listener captures pos and the row index and looks the item up again in
     * passed_taste_maker_list when tapped, so the list must still hold the same entries at those
     * indexes at tap time.
     */
    @Override
    public void onBindViewHolder(VHExpandItem holder, final int pos) {
        // Loads the portrait as a centre-cropped Bitmap into a custom target so the bitmap can be
        // wrapped before it is shown.
        Glide.with(this.context)
                .asBitmap()
                .load(passed_taste_maker_list.get(pos).getTastemaker().getImage())
                .apply(new RequestOptions().centerCrop())
                .into(new BitmapImageViewTarget(holder.img_chef) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // A RoundedBitmapDrawable with setCircular(true) clips the square crop to
                        // a circle. Setting the drawable here replaces the plain bitmap that
                        // BitmapImageViewTarget would otherwise set.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.img_chef.setImageDrawable(circularBitmapDrawable);
                    }
                });

        holder.txt_chef_description.setText(passed_taste_maker_list.get(pos).getTastemaker().getDescription());
        holder.txt_chefName.setText(passed_taste_maker_list.get(pos).getTastemaker().getName());

        // A recycled holder still contains the item rows of the card it showed before. Without
        // this call, rows from the old and new taste makers would pile up in the same card.
        holder.layout_holder.removeAllViews();

        // One pass per item: inflate a row, fill it, wire its add and image listeners, then append
        // it inside its own vertical LinearLayout.
        for (int i = 0; i < passed_taste_maker_list.get(pos).getList().size(); i++) {

            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            // The wrapper takes full width and wraps its height, and the 5 px bottom padding
            // separates stacked rows.
            ll.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ll.setPadding(0, 0, 0, 5);

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row root's XML layout params are not applied;
            // the wrapper ll supplies the sizing instead.
            view = (RelativeLayout) vi.inflate(R.layout.tastemaker_row_adapter, null);

            final TextView nameTextView = (TextView) view.findViewById(R.id.txt_main);
            final TextView priceTextView = (TextView) view.findViewById(R.id.txt_price);
            final TextView txt_badge = (TextView) view.findViewById(R.id.txt_badge);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_main);
            TextView txt_offers = (TextView) view.findViewById(R.id.txt_offers);

            ImageView btn_add = (ImageView) view.findViewById(R.id.btn_add);

            String imagePath = passed_taste_maker_list.get(pos).getList().get(i).getApp_image();
            nameTextView.setText(passed_taste_maker_list.get(pos).getList().get(i).getItem_name());
            // The price passes through ScoostyUtils.getINRCurrency and gets the prefix "Rs ".
            priceTextView.setText("Rs " + ScoostyUtils.getINRCurrency(passed_taste_maker_list.get(pos).getList().get(i).getPrice()));


            // Any exception from parsing or loading the image path is swallowed, which leaves the
            // inflated image in place instead of failing the whole bind.
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(imagePath))
                        .into(imageView);
            } catch (Exception e) {
            }
            // Only the exact string "1" shows the offer line; any other value hides it.
            if (passed_taste_maker_list.get(pos).getList().get(i).getIs_discount().equals("1")) {
                txt_offers.setVisibility(View.VISIBLE);
                String old_price = "Rs. " + passed_taste_maker_list.get(pos).getList().get(i).getOld_price();
                // The strikethrough covers only the old price. For example, old price "250" gives
                // "Rs. 250" of length 7, so the span runs from 0 to 7. SPAN_EXCLUSIVE_EXCLUSIVE
                // stops the span from growing over the discount value appended after a space.
                SpannableStringBuilder spannableOldPrice = new SpannableStringBuilder(old_price);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableOldPrice.setSpan(strikethroughSpan, 0, old_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                old_price = " " + passed_taste_maker_list.get(pos).getList().get(i).getDiscount_value();
                spannableOldPrice.append(old_price);
                txt_offers.setText(spannableOldPrice);
            } else {
                txt_offers.setVisibility(View.GONE);
            }
            // The per-item count stored from earlier cart responses. An empty string means nothing
            // is stored, and the badge below hides in that case.
            final String quantity = ScoostyUtils.getItemQuantity(context, passed_taste_maker_list.get(pos).getList().get(i).getItem_id());

            // The first size entry's SKU decides availability. A missing or empty quantity list
            // makes the lookup throw, which leaves the SKU empty and disables the button.
            String order_sku = "";
            try {
                order_sku = passed_taste_maker_list.get(pos).getList().get(i).getQuantity_list().get(0).getItem_sku_code();

            } catch (Exception e) {

            }

            if ("".equals(order_sku)) {
                btn_add.setEnabled(false);
                btn_add.setImageResource(R.drawable.button_outofstock);
            } else {
                btn_add.setEnabled(true);
                btn_add.setImageResource(R.drawable.button_add_white);
            }

            // Runs after the SKU check and overrides it whenever the first entry's quantity can be
            // read: "0" or "" disables the button, and any other value enables it. If the read
            // throws, the SKU-based state stays.
            try {
                String quntity_language = passed_taste_maker_list.get(pos).getList().get(i).getQuantity_list().get(0).getQuantity();
                if (!quntity_language.equals("0") && !quntity_language.equals("")) {
                    btn_add.setImageResource(R.drawable.button_add_white);
                    btn_add.setEnabled(true);

                } else {

                    btn_add.setImageResource(R.drawable.button_outofstock);
                    btn_add.setEnabled(false);
                }
            } catch (Exception e) {

            }


            // Both branches set the text, so a hidden badge holds an empty string.
            if (!quantity.equals("")) {
                txt_badge.setVisibility(View.VISIBLE);
                txt_badge.setText(quantity);
            } else {
                txt_badge.setVisibility(View.GONE);
                txt_badge.setText(quantity);
            }

            // finalI freezes the loop index for the listeners, because the changing loop variable
            // cannot be captured.
            final int finalI = i;
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the stored count again at tap time rather than using the value shown
                    // at bind, so the latest stored number is used. A blank or non-numeric value
                    // counts as 0.
                    try {
                        prefqty = Integer.parseInt(ScoostyUtils.getItemQuantity(context, passed_taste_maker_list.get(pos).getList().get(finalI).getItem_id()));
                    } catch (Exception e) {
                        prefqty = 0;
                    }
                    // Items whose first size contains "NOSIZE" are added directly; any other item
                    // opens the size chooser. get(0) needs at least one size entry, and the button
                    // is only enabled at bind when that first entry could be read.
                    if (passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().get(0).getSize().contains("NOSIZE")) {

                        // The count is raised and shown before the request is sent. sentQty keeps
                        // this value for the failure handler, because another tap may overwrite
                        // prefqty before the response arrives. For example, stored "2" makes
                        // prefqty 3, the badge shows 3, and "3" is sent.
                        prefqty++;
                        final int sentQty = prefqty;
                        txt_badge.setVisibility(View.VISIBLE);
                        txt_badge.setText(prefqty + "");
                        ScoostyUtils.setAnimation(context, txt_badge);

                        // The quantity argument is the item's new total, not an increment.
                        // Arguments are positional, so their order must match the service method.
                        // Latitude, longitude and address id are read with the FacebookSdk
                        // application context, not the adapter context.
                        client.getService().multiCart(
                                "add",
                                "",
                                ScoostyUtils.getUserID(context),
                                ScoostyUtils.getDeviceID(context),
                                passed_taste_maker_list.get(pos).getList().get(finalI).getVendor_id(),
                                passed_taste_maker_list.get(pos).getList().get(finalI).getItem_id(),
                                prefqty + "",
                                vendor_type_id,
                                "",
                                passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().get(0).getItem_sku_code(),
                                "android",
                                ScoostyUtils.getOSVersion(),
                                "",
                                ScoostyUtils.getDeviceModal(),
                                ScoostyUtils.getISPname(context),
                                "",
                                ScoostyUtils.getLocationAdd(context),
                                ScoostyUtils.getUserCountry(context),
                                ScoostyUtils.getSession(context),
                                ScoostyUtils.getDeviceToken(context),
                                isPreorder ? "1" : "0",
                                "",
                                "",
                                "",
                                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()),
                                "",
                                "",
                                new Callback<AddCartContributor>() {
                                    // Acts only when the response carries a cart_session_value
                                    // list; otherwise the badge keeps the value set before the
                                    // call.
                                    @Override
                                    public void success(AddCartContributor addCardListContributor, Response response) {

                                        // Requires the context to be an ItemFavoriteActivity. Its
                                        // cart bar is shown and its badge is set to the grand
                                        // total item count from the response.
                                        if (addCardListContributor.getMain_content().getData().getCart_session_value() != null) {
                                            ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.VISIBLE);

                                            ScoostyUtils.setAnimation(context, ((ItemFavoriteActivity) context).txt_badge);
                                            ((ItemFavoriteActivity) context).txt_badge.setText(addCardListContributor.getMain_content()
                                                    .getData().getGrand_total_items());

                                            ScoostyUtils.setAnimation(context, txt_badge);

                                            // If the session list is empty, stored counts stay
                                            // unchanged and no rebind happens.
                                            int session_size = addCardListContributor.getMain_content().getData().getCart_session_value().size();
                                            if (session_size != 0) {
                                                double total_price = 0;
                                                // The grand total is the sum of the session amounts,
                                                // rounded to a whole number for display. For example,
                                                // amounts "120" and "80" display as 200.
                                                for (int i = 0; i < session_size; i++) {
                                                    String t_price = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getAmount();
                                                    total_price += Double.parseDouble(t_price);
                                                    // Each session's items write their SKU quantities to
                                                    // local storage, and the size dialog reads these
                                                    // later to work out the next count for each size.
                                                    for (int m = 0; m < addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().size(); m++) {
                                                        String prevsku = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(m).getItem_sku_code();
                                                        String prevqty = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(m).getQty();
                                                        ScoostyUtils.putSKUQuantity(context, prevsku, prevqty);
                                                    }
                                                }

                                                ((ItemFavoriteActivity) context).txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(Math.round(total_price))));

                                                // The per-item counts replace the values that
                                                // getItemQuantity returns, so the next rebind draws
                                                // each badge from the server's numbers instead of
                                                // the value shown before the request.
                                                for (int k = 0; k < addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().size(); k++) {
                                                    String item_id = addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getItem_id();
                                                    String quantity = addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getCount();

                                                    ScoostyUtils.putItemQuantity(context, item_id, quantity);
                                                }

                                                // Rebinds every card, which rebuilds all item rows
                                                // and their listeners.
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Puts the badge back to the count before this tap; for
                                        // example, sentQty 3 shows 2. The stored count never
                                        // changed, so the next tap starts from it again.
                                        txt_badge.setText((sentQty - 1) + "");
                                        ScoostyUtils.showAlert(context, "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                                    }
                                });

                    } else {
                        // Multi-size path: a cancelable dialog with no title and one row per size
                        // entry. Nothing is sent until a row is tapped.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_size_parent_layout);
                        dialog.setCancelable(true);

                        LinearLayout ll1 = (LinearLayout) dialog.findViewById(R.id.ll1);

                        // The number of sizes is read once, when the dialog is built.
                        int quantity_list_size = passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().size();

                        for (int g = 0; g < quantity_list_size; g++) {

                            LinearLayout linearLayout = new LinearLayout(context);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Each size row is inflated with no parent and wrapped in its own
                            // horizontal LinearLayout before it is added to ll1.
                            RelativeLayout rowView = (RelativeLayout) vi.inflate(R.layout.dialog_size_layout, null);

                            TextView title = (TextView) rowView.findViewById(R.id.title);
                            title.setText(passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().get(g).getSize());

                            // finalG freezes the size index so each row's listener looks up its
                            // own SKU.
                            final int finalG = g;
                            rowView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Both the success and failure callbacks of the request that
                                    // follows hide this progress dialog.
                                    final ProgressDialog progressDialog = ScoostyUtils.showLoading(context, "Adding to cart...");

                                    // The per-size count comes from the SKU store filled by
                                    // earlier responses. A lookup exception leaves it empty, which
                                    // is treated as not yet in the cart.
                                    String sku_code = passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().get(finalG).getItem_sku_code();
                                    String prev_quantity = "";
                                    try {
                                        prev_quantity = ScoostyUtils.getSKUQuantity(context, sku_code);
                                    } catch (Exception e) {

                                    }

                                    // An empty stored count sends a quantity of "1" for this SKU;
                                    // otherwise the stored number plus one is sent.
                                    if (prev_quantity.equals("")) {

                                        client.getService().multiCart(
                                                "add",
                                                "",
                                                ScoostyUtils.getUserID(context),
                                                ScoostyUtils.getDeviceID(context),
                                                passed_taste_maker_list.get(pos).getList().get(finalI).getVendor_id(),
                                                passed_taste_maker_list.get(pos).getList().get(finalI).getItem_id(),
                                                "1",
                                                vendor_type_id,
                                                "",
                                                passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().get(finalG).getItem_sku_code(),
                                                "android",
                                                ScoostyUtils.getOSVersion(),
                                                "",
                                                ScoostyUtils.getDeviceModal(),
                                                ScoostyUtils.getISPname(context),
                                                "",
                                                ScoostyUtils.getLocationAdd(context),
                                                ScoostyUtils.getUserCountry(context),
                                                ScoostyUtils.getSession(context),
                                                ScoostyUtils.getDeviceToken(context),
                                                isPreorder ? "1" : "0",
                                                "",
                                                "",
                                                "",
                                                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                                                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                                                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()),
                                                "",
                                                "",
                                                new Callback<AddCartContributor>() {
                                                    // Shows prefqty + 1, where prefqty is the item-level
                                                    // count read when the add button was tapped. The
                                                    // notifyDataSetChanged further down replaces this
                                                    // with the stored count when the response carries a
                                                    // non-empty session list.
                                                    @Override
                                                    public void success(AddCartContributor addCardListContributor, Response response) {
                                                        txt_badge.setVisibility(View.VISIBLE);
                                                        txt_badge.setText((prefqty + 1) + "");
                                                        ScoostyUtils.hideLoading(progressDialog);
                                                        ScoostyUtils.setAnimation(context, txt_badge);
                                                        // Dismissing on success means choosing another size
                                                        // needs a new tap on the add button.
                                                        dialog.dismiss();
                                                        // The cart-bar and stored-count refresh below
                                                        // follows the same rules as the single-size path,
                                                        // including how session amounts are summed.
                                                        if (addCardListContributor.getMain_content().getData().getCart_session_value() != null) {

                                                            ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.VISIBLE);

                                                            ScoostyUtils.setAnimation(context, ((ItemFavoriteActivity) context).txt_badge);
                                                            ((ItemFavoriteActivity) context).txt_badge.setText(addCardListContributor.getMain_content()
                                                                    .getData().getGrand_total_items());

                                                            ScoostyUtils.setAnimation(context, txt_badge);

                                                            int session_size = addCardListContributor.getMain_content().getData().getCart_session_value().size();
                                                            if (session_size != 0) {
                                                                double total_price = 0;
                                                                for (int i = 0; i < session_size; i++) {
                                                                    String t_price = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getAmount();
                                                                    total_price += Double.parseDouble(t_price);
                                                                    for (int m = 0; m < addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().size(); m++) {
                                                                        String prevsku = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(m).getItem_sku_code();
                                                                        String prevqty = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(m).getQty();
                                                                        ScoostyUtils.putSKUQuantity(context, prevsku, prevqty);
                                                                    }
                                                                }

                                                                ((ItemFavoriteActivity) context).txt_cart_grand_total_amount.setText("Rs " + ScoostyUtils.getINRCurrency(String.valueOf(Math.round(total_price))));

                                                                for (int k = 0; k < addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().size(); k++) {
                                                                    String item_id = addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getItem_id();
                                                                    String quantity = addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getCount();

                                                                    ScoostyUtils.putItemQuantity(context, item_id, quantity);
                                                                }

                                                                notifyDataSetChanged();
                                                            }
                                                        }
                                                    }

                                                    // The badge was not raised before this request, so
                                                    // there is nothing to roll back; the loading and
                                                    // size dialogs close and the alert is shown.
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        ScoostyUtils.hideLoading(progressDialog);
                                                        dialog.dismiss();

                                                        ScoostyUtils.showAlert(context, "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                                                    }
                                                });
                                    } else {
                                        // For example, stored "2" for this SKU gives
                                        // update_quantity 3, and "3" is sent as the new total for
                                        // that size.
                                        int update_quantity = Integer.parseInt(prev_quantity);
                                        update_quantity++;


                                        // The same call as the first-add branch except for the
                                        // quantity argument.
                                        client.getService().multiCart(
                                                "add",
                                                "",
                                                ScoostyUtils.getUserID(context),
                                                ScoostyUtils.getDeviceID(context),
                                                passed_taste_maker_list.get(pos).getList().get(finalI).getVendor_id(),
                                                passed_taste_maker_list.get(pos).getList().get(finalI).getItem_id(),
                                                update_quantity + "",
                                                vendor_type_id,
                                                "",
                                                passed_taste_maker_list.get(pos).getList().get(finalI).getQuantity_list().get(finalG).getItem_sku_code(),
                                                "android",
                                                ScoostyUtils.getOSVersion(),
                                                "",
                                                ScoostyUtils.getDeviceModal(),
                                                ScoostyUtils.getISPname(context),
                                                "",
                                                ScoostyUtils.getLocationAdd(context),
                                                ScoostyUtils.getUserCountry(context),
                                                ScoostyUtils.getSession(context),
                                                ScoostyUtils.getDeviceToken(context),
                                                isPreorder ? "1" : "0",
                                                "",
                                                "",
                                                "",
                                                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                                                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                                                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()),
                                                "",
                                                "",
                                                new Callback<AddCartContributor>() {
                                                    // Handles the response the same way as the first-add
                                                    // success callback above.
                                                    @Override
                                                    public void success(AddCartContributor addCardListContributor, Response response) {

                                                        txt_badge.setVisibility(View.VISIBLE);
                                                        txt_badge.setText((prefqty + 1) + "");
                                                        ScoostyUtils.hideLoading(progressDialog);
                                                        ScoostyUtils.setAnimation(context, txt_badge);
                                                        dialog.dismiss();

                                                        if (addCardListContributor.getMain_content().getData().getCart_session_value() != null) {

                                                            ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.VISIBLE);

                                                            ScoostyUtils.setAnimation(context, ((ItemFavoriteActivity) context).txt_badge);
                                                            ((ItemFavoriteActivity) context).txt_badge.setText(addCardListContributor.getMain_content()
                                                                    .getData().getGrand_total_items());

                                                            ScoostyUtils.setAnimation(context, txt_badge);

                                                            int session_size = addCardListContributor.getMain_content().getData().getCart_session_value().size();
                                                            if (session_size != 0) {
                                                                double total_price = 0;
                                                                for (int i = 0; i < session_size; i++) {
                                                                    String t_price = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getAmount();
                                                                    total_price += Double.parseDouble(t_price);
                                                                    for (int m = 0; m < addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().size(); m++) {
                                                                        String prevsku = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(m).getItem_sku_code();
                                                                        String prevqty = addCardListContributor.getMain_content().getData().getCart_session_value().get(i).getItem_list().get(m).getQty();
                                                                        ScoostyUtils.putSKUQuantity(context, prevsku, prevqty);
                                                                    }
                                                                }

                                                                ((ItemFavoriteActivity) context).txt_cart_grand_total_amount.setText("Rs " + ScoostyUtils.getINRCurrency(String.valueOf(Math.round(total_price))));

                                                                for (int k = 0; k < addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().size(); k++) {
                                                                    String item_id = addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getItem_id();
                                                                    String quantity = addCardListContributor.getMain_content().getData().getCart_items_unique_count_android().get(k).getCount();

                                                                    ScoostyUtils.putItemQuantity(context, item_id, quantity);
                                                                }

                                                                notifyDataSetChanged();
                                                            }
                                                        }
                                                    }

                                                    // Closes both dialogs and shows the out-of-stock
                                                    // alert; stored counts are not touched.
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        ScoostyUtils.hideLoading(progressDialog);
                                                        dialog.dismiss();

                                                        ScoostyUtils.showAlert(context, "We seem to be out of stock! We'll get this back on the shelf soon", "Oops!");
                                                    }
                                                });
                                    }
                                }
                            });

                            // Each size row goes into its wrapper, and the wrapper goes into the
                            // dialog's list, keeping the order of the quantity list.
                            linearLayout.addView(rowView);
                            ll1.addView(linearLayout);
                        }
                        // Shown only after every size row has been added.
                        dialog.show();
                    }

                }
            });

            // Tapping the item image opens ItemDetailActivity for this row's vendor and item.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent itemDetailIntent = new Intent(context, ItemDetailActivity.class);
                    itemDetailIntent.putExtra("vendor_id", passed_taste_maker_list.get(pos).getList().get(finalI).getVendor_id());
                    itemDetailIntent.putExtra("item_id", passed_taste_maker_list.get(pos).getList().get(finalI).getItem_id());
                    itemDetailIntent.putExtra("", passed_taste_maker_list.get(pos).getList().get(finalI).getItem_id());
                    itemDetailIntent.putExtra("vendor_type_id", vendor_type_id);
                    // The cast needs an ItemFavoriteActivity context. The detail screen is started
                    // for result with request code 2, so its result reaches that activity's
                    // onActivityResult.
                    ItemFavoriteActivity homeActivity = (ItemFavoriteActivity) context;
                    // Passes the favourites list held statically on ItemFavoriteActivity, so the
                    // detail screen receives the current list at tap time.
                    itemDetailIntent.putExtra("fav_items_list", ItemFavoriteActivity.passed_arraylist);
                    ((ItemFavoriteActivity) context).startActivityForResult(itemDetailIntent, 2);
                }
            });

            // Rows are appended in list order, so the stack matches the order of getList().
            ll.addView(view);
            holder.layout_holder.addView(ll);
        }

    }

    /**
     * Counts taste makers only; their items are rows inside each card and are not counted here.
     */
    @Override
    public int getItemCount() {
        return passed_taste_maker_list.size();
    }

    /**
     * Caches the card's header views and layout_holder, the container that onBindViewHolder
     * empties and refills on every bind.
     */
    class VHExpandItem extends RecyclerView.ViewHolder {

        /**
         * The root view passed to the constructor, the same view as itemView.
         */
        public View View;
        private final ImageView img_chef;
        private final TextView txt_chefName;
        private final TextView txt_chef_description;
        /**
         * Receives one wrapper per item each time the card is bound.
         */
        public final LinearLayout layout_holder;

        /**
         * Looks up the header views and the item container once per holder, so binds don't call
         * findViewById again for them.
         */
        public VHExpandItem(View view) {
            super(view);
            View = view;
            img_chef = (ImageView) View.findViewById(R.id.img_chef);
            txt_chefName = (TextView) View.findViewById(R.id.txt_chefName);
            txt_chef_description = (TextView) View.findViewById(R.id.txt_chef_description);

            layout_holder = (LinearLayout) View.findViewById(R.id.layout_holder);
        }
    }
}
