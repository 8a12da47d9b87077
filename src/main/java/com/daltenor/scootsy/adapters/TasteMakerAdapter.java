/*
 * Renders a list of tastemakers, each row showing a round-cropped photo, a name, a description and
 * a vertical stack of that tastemaker's menu items built in code. Each item shows a classification
 * dot, a name built from item name, options and size, a price, an optional description and a
 * quantity badge read from locally stored cart quantities. Tapping an item's add button does one
 * of two things. For combo items it opens RestItemCustomize. Otherwise it raises the quantity,
 * shows it at once and sends an add-to-cart request, and on success it stores the server's
 * quantities, updates the hosting ItemFavoriteActivity's cart bar and rebinds the list. The
 * context is cast to Activity and to ItemFavoriteActivity, so it must be one for those paths.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.activities.RestItemCustomize;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TasteMakerAdapter extends RecyclerView.Adapter<TasteMakerAdapter.VHExpandItem> {


    Vibrator vibe;
    /**
     * Holds one tastemaker per row, each with an optional list of menu items; the constructor
     * swaps a null list for an empty one so getItemCount returns 0 instead of throwing.
     */
    ArrayList<Teaste_Maker_list> passed_taste_maker_list = new ArrayList<>();
    Context context;
    private final ScootsyRestClient client;
    int position;
    /**
     * Reassigned to each freshly inflated item row inside the bind loop and added to its wrapper
     * in the same iteration.
     */
    private RelativeLayout view;
    private String vendor_type_id;
    /**
     * Shared by every add button; each click re-reads it from local storage before incrementing,
     * so a stale value from another item's click is never used.
     */
    private int prefqty;
    TextView txt_fav;

    /**
     * Takes the shared REST client singleton and the vendor type id that is forwarded with every
     * cart request and customization launch.
     */
    public TasteMakerAdapter(Context context, ArrayList<Teaste_Maker_list> passed_taste_maker_list, String vendor_type_id) {

        this.context = context;
        this.client = ScootsyRestClient.getInstance();
        this.passed_taste_maker_list = passed_taste_maker_list;
        this.vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.vendor_type_id = vendor_type_id;
        if (this.passed_taste_maker_list == null) {
            this.passed_taste_maker_list = new ArrayList<Teaste_Maker_list>();
        }
    }

    @Override
    public VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tastemaker, parent, false);
        return new VHExpandItem(v);
    }


    @Override
    public void onBindViewHolder(VHExpandItem holder, final int position) {

        // Loads the photo as a bitmap with center crop. setResource then wraps it in a
        // RoundedBitmapDrawable with setCircular(true), so the chef image appears round instead of
        // square.
        Glide.with(context).asBitmap()
                .load(passed_taste_maker_list.get(position).getTastemaker().getImage())
                .apply(new RequestOptions().centerCrop())
                .into(new BitmapImageViewTarget(holder.img_chef) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.img_chef.setImageDrawable(circularBitmapDrawable);
                    }
                });

        holder.txt_chef_description.setText(passed_taste_maker_list.get(position).getTastemaker().getDescription());
        holder.txt_chefName.setText(passed_taste_maker_list.get(position).getTastemaker().getName());

        // Holders are recycled, so item rows appended for a previously bound tastemaker must be
        // cleared; otherwise they would stack under the new one.
        holder.layout_holder.removeAllViews();
        // With no item list, the row keeps only the photo, name and description.
        if (passed_taste_maker_list.get(position).getList() == null)
            return;

        for (int i = 0; i < passed_taste_maker_list.get(position).getList().size(); i++) {

            // The click listener needs an effectively final copy of the loop index to look up the
            // tapped item later.
            final int finalI = i;

            // Each item gets its own full-width vertical wrapper whose 5px bottom padding spaces
            // consecutive items.
            LinearLayout View = new LinearLayout(context);
            View.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View.setLayoutParams(params);
            View.setPadding(0, 0, 0, 5);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the wrapper's layout params decide the item's width.
            view = (RelativeLayout) inflater.inflate(R.layout.fav_row_menu_items, null);

            TextView text_menuItem = (TextView) view.findViewById(R.id.text_menuItem);
            TextView text_price = (TextView) view.findViewById(R.id.text_price);
            TextView txt_badge = (TextView) view.findViewById(R.id.txt_badge);
            TextView txt_description = (TextView) view.findViewById(R.id.txt_description);
            ImageView img_round = (ImageView) view.findViewById(R.id.img_round);
            TextView txt_main = (TextView) view.findViewById(R.id.txt_main);
            ImageView btn_add = (ImageView) view.findViewById(R.id.btn_add);

            // Classification "1" shows the veg dot, "2" the non-veg dot, and any other value the
            // neutral dot.
            if (passed_taste_maker_list.get(position).getList().get(i).getClassification_id().equals("1")) {
                img_round.setImageResource(R.drawable.bullet_dot_veg);
            } else if (passed_taste_maker_list.get(position).getList().get(i).getClassification_id().equals("2")) {
                img_round.setImageResource(R.drawable.bullet_dot_nveg);
            } else {
                img_round.setImageResource(R.drawable.bullet_dot_nuetral);
            }

            // Empty parts are skipped in the title. For example, name "Paneer Tikka" with options
            // "" and size "Half" gives "Paneer Tikka - Half", and a non-empty options "Dry" gives
            // "Paneer Tikka - Dry - Half".
            if (passed_taste_maker_list.get(position).getList().get(i).getOptions().equals("")) {
                if (passed_taste_maker_list.get(position).getList().get(i).getSize().equals("")) {
                    text_menuItem.setText(passed_taste_maker_list.get(position)
                            .getList().get(i).getItem_name());
                } else {
                    text_menuItem.setText(passed_taste_maker_list.get(position)
                            .getList().get(i).getItem_name() + " - " +
                            passed_taste_maker_list.get(position)
                                    .getList().get(i).getSize());
                }

            } else {
                if (passed_taste_maker_list.get(position).getList().get(i).getSize().equals("")) {
                    text_menuItem.setText(passed_taste_maker_list.get(position)
                            .getList().get(i).getItem_name() + " - " +
                            passed_taste_maker_list.get(position)
                                    .getList().get(i).getOptions());
                } else {
                    text_menuItem.setText(passed_taste_maker_list.get(position)
                            .getList().get(i).getItem_name() + " - " +
                            passed_taste_maker_list.get(position)
                                    .getList().get(i).getOptions() + " - " + passed_taste_maker_list.get(position)
                            .getList().get(i).getSize());
                }
            }


            // Prefixes the price with the rupee sign and a space.
            text_price.setText("\u20b9 " + passed_taste_maker_list
                    .get(position).getList().get(i).getPrice());

            int qty[] = {0};
            String g;
            // The stored quantity is a string, and an empty string means the item is not in the
            // cart, which hides the badge.
            g = ScoostyUtils.getItemQuantitySingle(context,
                    passed_taste_maker_list.get(position).getList().get(i).getItem_id());
            if (!g.equals("")) {
                txt_badge.setVisibility(View.VISIBLE);
                txt_badge.setText(g);
            } else {
                txt_badge.setVisibility(View.GONE);
                txt_badge.setText(g);
            }

            String emptyDescription = passed_taste_maker_list
                    .get(position).getList().get(i).getDescription();
            // Hides the description when it is null or only whitespace, so blank descriptions take
            // no space.
            if (emptyDescription == null || (emptyDescription != null &&
                    (emptyDescription.trim().length() <= 0 || emptyDescription.equals("")))) {
                txt_description.setVisibility(View.GONE);
            } else {
                txt_description.setVisibility(View.VISIBLE);
                txt_description.setText(emptyDescription);
            }


            btn_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    try {
                        // Reads the quantity at click time rather than reusing g, because earlier
                        // adds may have changed it. An empty or unparsable value falls back to 0.
                        prefqty = Integer.parseInt(ScoostyUtils
                                .getItemQuantitySingle(context,
                                        passed_taste_maker_list.get(position)
                                                .getList().get(finalI).getItem_id()));

                    } catch (Exception e) {
                        prefqty = 0;
                    }


                    // A combo item is not added directly. The customization screen gets the item's
                    // details plus g, the quantity read when the row was bound, and is started
                    // with request code 1 so the activity receives its result.
                    if (passed_taste_maker_list.get(position)
                            .getList().get(finalI).getIs_combo_available().equals("1")) {

                        Intent intent = new Intent(context, RestItemCustomize.class);
                        intent.putExtra("vendor_type_id", vendor_type_id);
                        intent.putExtra("item_id", passed_taste_maker_list.get(position).getList().get(finalI).getItem_id());
                        intent.putExtra("item_name", passed_taste_maker_list.get(position).getList().get(finalI).getItem_name());
                        intent.putExtra("vendor_id", passed_taste_maker_list.get(position).getList().get(finalI).getVendor_id());
                        intent.putExtra("carry_forward_charges", passed_taste_maker_list.get(position).getList().get(finalI).getCarry_forward_charges());
                        intent.putExtra("price", passed_taste_maker_list
                                .get(position).getList().get(finalI).getPrice());
                        intent.putExtra("vendor_name", passed_taste_maker_list
                                .get(position).getList().get(finalI).getVendor_name());
                        intent.putExtra("quantity", g);
                        ((Activity) context).startActivityForResult(intent, 1);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                    } else {

                        // The badge is updated before the server answers. For example, a stored
                        // "2" shows "3" immediately and "3" is sent as the new absolute quantity.
                        // sentQty keeps that number for the failure handler.
                        prefqty = prefqty + 1;
                        final int sentQty = prefqty;
                        txt_badge.setVisibility(View.VISIBLE);
                        txt_badge.setText(prefqty + "");
                        ScoostyUtils.setAnimation(context, txt_badge);

                        // Sends action "add" with user, device, vendor and item ids, the new
                        // quantity, the vendor type, device details, session, push token and
                        // location; empty strings fill the fields this screen does not use.
                        client.getService().addCart("add",
                                "", ScoostyUtils
                                        .getUserID(context),
                                ScoostyUtils
                                        .getDeviceID(context),
                                passed_taste_maker_list.get(position)
                                        .getList().get(finalI).getVendor_id(),
                                passed_taste_maker_list.get(position)
                                        .getList().get(finalI).getItem_id(),
                                prefqty + "", vendor_type_id, "",
                                "", "",
                                "", "", "android",
                                ScoostyUtils.getOSVersion(), "",
                                ScoostyUtils.getDeviceModal(),
                                ScoostyUtils.getISPname(context), "",
                                "", ScoostyUtils
                                        .getUserCountry(context),
                                ScoostyUtils.getSession(context),
                                ScoostyUtils.getDeviceToken(context), "",
                                "", "",
                                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()),
                                "", "", new Callback<AddCartContributor>() {

                                    @Override
                                    public void success(AddCartContributor addCartResponse, Response response) {

                                        // The cart is updated only when the response carries at
                                        // least one cart session.
                                        if (addCartResponse.getMain_content().getData().getCart_session_value() != null
                                                && !addCartResponse.getMain_content().getData().getCart_session_value().isEmpty()) {


                                            int i = 0;

                                            // Copies every item quantity in the first session back
                                            // into local storage, so badges bound afterwards show
                                            // the server's counts.
                                            for (i = 0; i < addCartResponse.getMain_content().getData().getCart_session_value().get(0)
                                                    .getItem_list().size(); i++) {

                                                ScoostyUtils.putItemQuantitySingle(context,
                                                        addCartResponse.getMain_content().getData()
                                                                .getCart_session_value().get(0)
                                                                .getItem_list().get(i).getItem_id(),
                                                        addCartResponse.getMain_content().getData()
                                                                .getCart_session_value().get(0)
                                                                .getItem_list().get(i).getQty());

                                            }


                                            ((ItemFavoriteActivity) context).layout_cart.setVisibility(View.VISIBLE);
                                            int j = 0;


                                            // The grand total sums the amounts of all sessions.
                                            // Amounts "120" and "80" give 200.
                                            int size
                                                    = addCartResponse.getMain_content().getData().getCart_session_value().size();
                                            double grandTotal = 0;
                                            if (size != 0) {
                                                for (j = 0; j < size; j++) {
                                                    grandTotal
                                                            = grandTotal + Double
                                                            .parseDouble(addCartResponse.getMain_content().getData()
                                                                    .getCart_session_value().get(j).getAmount());


                                                }

                                            }
                                            ((ItemFavoriteActivity) context).txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(String.valueOf(grandTotal)));
                                            // Animates the activity's cart badge and sets it to
                                            // the server's total item count.
                                            ScoostyUtils.setAnimation(context, ((ItemFavoriteActivity) context).txt_badge);
                                            ((ItemFavoriteActivity) context).txt_badge.setText(addCartResponse.getMain_content().getData().getGrand_total_items());
                                            // Rebinds all rows so each badge re-reads the
                                            // quantities just stored.
                                            notifyDataSetChanged();

                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Shows one less than the sent quantity, e.g. sent 3 shows
                                        // 2. Local storage is not touched, since only the success
                                        // path writes it.
                                        txt_badge.setText((sentQty - 1) + "");
                                    }
                                });
                    }
                }
            });

            // The item row goes into its wrapper, and the wrapper into the tastemaker's item
            // container.
            View.addView(view);

            holder.layout_holder.addView(View);
        }
    }

    @Override
    public int getItemCount() {
        // One row per tastemaker; item counts do not affect this.
        return passed_taste_maker_list.size();
    }

    /**
     * Caches the header views and the container that onBindViewHolder refills with item rows on
     * every bind.
     */
    class VHExpandItem extends RecyclerView.ViewHolder {

        public final LinearLayout layout_holder;
        private final ImageView img_chef;
        public View View;
        private final TextView txt_chefName;
        private final TextView txt_chef_description;

        public VHExpandItem(View itemView) {
            super(itemView);
            View = itemView;
            img_chef = (ImageView) View.findViewById(R.id.img_chef);
            txt_chefName = (TextView) View.findViewById(R.id.txt_chefName);
            txt_chef_description = (TextView) View.findViewById(R.id.txt_chef_description);
            layout_holder = (LinearLayout) View.findViewById(R.id.layout_holder);

        }
    }
}
