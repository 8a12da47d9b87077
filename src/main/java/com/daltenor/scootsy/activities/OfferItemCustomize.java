/*
 * Lets the user choose the free items that come with an offer, then adds the offer to the cart on
 * the server. onCreate reads the offer and the cart item from the launching intent and lists the
 * offer's free items. The free-item count decides whether the rows act as radio buttons (exactly
 * one allowed) or as capped checkboxes. The adapter's click handlers write the choice into shared
 * activity fields: selected_radio_position for one item, or selected_count and
 * chk_selected_item_id for several. The continue button turns that choice into an id string, and
 * sendOfferData posts it, closing the screen once the call returns either way.
 */
package com.daltenor.scootsy.activities;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Free_items;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfferItemCustomize extends AppCompatActivity {

    private RecyclerView recycler_offer_customize;
    private int no_of_free_items = 0;
    private TextView txt_offer_name, btn_continue;
    private RelativeLayout icon_close_black;
    /**
     * Index of the chosen row in single-item mode. It starts at 0, so the first row is preselected
     * and continue can submit without any tap.
     */
    private int selected_radio_position = 0;
    private boolean single_item;
    private ArrayList<Details> free_item_list;
    private Free_items free_item;
    /**
     * Count of ticked checkboxes in multi-item mode. It stays equal to the size of
     * chk_selected_item_id, since every increment adds one id and every decrement removes one.
     */
    int selected_count = 0;
    /**
     * Item ids of ticked rows in the order they were ticked, which is also the order they are
     * joined in the request.
     */
    ArrayList<String> chk_selected_item_id = new ArrayList<>();
    private ScootsyRestClient client;
    private ProgressBar progressBar_customize;
    private String offer_case, offer_id, item_id, vendor_type_id, item_qty, vendor_id;
    /**
     * Value sent as the chosen free item ids: a single id in single-item mode, or a list such as
     * "12,15" in multi-item mode.
     */
    private String offer_item_ids = "";
    private String mVendorLat;
    private String mVendorLong;
    private String mDistanceFromVendorToUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_item_customise);
        init();

        // Required extra. The free-item list and the count below are read from it without a null
        // check.
        free_item = getIntent().getParcelableExtra("free_item");
        item_id = getIntent().getStringExtra("item_id_added");
        vendor_id = getIntent().getStringExtra("vendor_id_added");
        item_qty = getIntent().getStringExtra("item_id_qty");

        offer_case = getIntent().getStringExtra("offer_case");
        offer_id = getIntent().getStringExtra("offer_id");
        vendor_type_id = getIntent().getStringExtra("vendor_type_id");
        mVendorLat = getIntent().getStringExtra("latitude");
        mVendorLong = getIntent().getStringExtra("longitude");
        mDistanceFromVendorToUser = getIntent().getStringExtra("distance_from_vendor_to_user");

        // A missing or empty vendor type falls back to "1" before it is sent in the request.
        if (vendor_type_id == null || vendor_type_id.equals("")) {
            vendor_type_id = "1";
        }
        free_item_list = new ArrayList<>();
        free_item_list = free_item.getFree_items_lists();

        recycler_offer_customize = (RecyclerView) findViewById(R.id.recycler_offer_customize);
        recycler_offer_customize.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_offer_customize.setAdapter(new MyInnerAdapter());

        // The count arrives as a string, so a non-numeric value makes parseInt throw. Rows are
        // bound during layout after onCreate returns, so the adapter sees this value rather than
        // the initial 0.
        no_of_free_items = Integer.parseInt(free_item.getNo_of_free_items());

        txt_offer_name = (TextView) findViewById(R.id.txt_offer_name);
        txt_offer_name.setText(free_item.getOffer_name());

        btn_continue = (TextView) findViewById(R.id.btn_continue);
        progressBar_customize = (ProgressBar) findViewById(R.id.progressBar_customize);

        client = ScootsyRestClient.getInstance();

        // Exactly one free item selects radio mode. Any other count, including 0, makes the
        // continue button and row taps use the checkbox path.
        if (no_of_free_items == 1) {
            single_item = true;
        } else {
            single_item = false;
        }

        // setFinishOnTouchOutside exists from API 11. With it turned off, a touch outside the
        // window does not close the screen, so leaving goes through continue or the close dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A visible progress bar marks a request in flight, so repeated taps don't send
                // the offer twice. selected_radio_position is never negative here, since it starts
                // at 0 and is only set to a row position.
                if (selected_radio_position >= 0 && progressBar_customize.getVisibility() != View.VISIBLE) {

                    if (single_item) {
                        progressBar_customize.setVisibility(View.VISIBLE);
                        // Radio mode sends the id of the single row the user chose.
                        offer_item_ids = free_item_list.get(selected_radio_position).getItem_id();
                        sendOfferData();
                    } else {
                        // In checkbox mode at least one row must be ticked. Otherwise a toast
                        // shows and nothing is sent.
                        if (selected_count > 0) {

                            progressBar_customize.setVisibility(View.VISIBLE);
                            String ids = "";
                            for (String getid : chk_selected_item_id) {
                                ids = ids + getid + ",";
                            }
                            // Drops the trailing comma left by the loop: for ids 12 and 15 the
                            // loop builds "12,15," and this gives "12,15". Because selected_count
                            // is above 0, the string is never empty, so the cut index is never
                            // negative.
                            String offer_ids = ids.substring(0, ids.length() - 1);

                            offer_item_ids = offer_ids;

                            sendOfferData();

                        } else {
                            Toast.makeText(getApplicationContext(), "Please select items following", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        });

    }

    /**
     * Sends the add-to-cart call with the cart item, quantity, vendor type, chosen free ids, offer
     * case and id. It also sends device, session and location values read through ScoostyUtils.
     * The empty strings fill parameters this screen does not use.
     */
    private void sendOfferData() {
        client.getService().addCartOffer(
                "add", ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), vendor_id,
                item_id, item_qty, vendor_type_id, "", "", "", "", "",
                offer_item_ids, offer_case, offer_id, "android", ScoostyUtils.getOSVersion(), ""
                , ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "", "", ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()),
                mDistanceFromVendorToUser, mVendorLat, mVendorLong, ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()),
                ScoostyUtils.getUserAddressId(getApplicationContext()),
                new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor contributor, Response response) {
                        // The progress bar is hidden before finishing on both paths. The screen
                        // closes whether or not the cart call succeeded, with a toast shown only
                        // on failure.
                        progressBar_customize.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(getApplicationContext(), "Some thing gone wrong!", Toast.LENGTH_SHORT).show();
                        progressBar_customize.setVisibility(View.GONE);
                        finish();
                    }
                });

    }

    /**
     * Wires the close button to a yes/no confirmation dialog. It only needs the content view, so
     * it runs right after setContentView.
     */
    private void init() {
        icon_close_black = (RelativeLayout) findViewById(R.id.btn_close_activity);
        icon_close_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog d = new Dialog(OfferItemCustomize.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_favorate_offers);
                d.show();

                // The yes and no views are looked up after show(), from the dialog's own content
                // layout.
                TextView txt_yes = (TextView) d.findViewById(R.id.txt_yes);
                TextView txt_no = (TextView) d.findViewById(R.id.txt_no);


                txt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        // Yes closes the screen with the slide-down exit animation and sends
                        // nothing to the cart. No only dismisses the dialog and keeps the current
                        // selection.
                        OfferItemCustomize.this.finish();
                        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                    }
                });

                txt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();

                    }
                });

            }
        });


    }

    /**
     * Binds each free item to a row with a veg indicator, name, description and either a radio
     * button or a checkbox. All selection state lives in the activity fields rather than the rows,
     * so recycled rows are restored from it on every bind.
     */
    public class MyInnerAdapter extends RecyclerView.Adapter<MyInnerAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offer_customize, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // A null classification id throws in the string switch; the catch shows the neutral
            // icon.
            try {
                switch (free_item_list.get(position).getClassification_id()) {
                    case "1":
                        holder.img_round.setImageResource(R.drawable.bullet_dot_veg);
                        break;

                    case "2":
                        holder.img_round.setImageResource(R.drawable.bullet_dot_nveg);
                        break;

                    default:
                        holder.img_round.setImageResource(R.drawable.bullet_dot_nuetral);
                        break;
                }
            } catch (Exception e) {
                holder.img_round.setImageResource(R.drawable.bullet_dot_nuetral);

            }

            holder.chk_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.chk_item.isChecked()) {
                        // Caps ticks at the free-item count. With 2 allowed and 2 already ticked,
                        // a third tick is undone and a toast names the limit.
                        if (selected_count < no_of_free_items) {
                            selected_count++;
                            chk_selected_item_id.add(free_item_list.get(position).getItem_id());

                        } else {
                            holder.chk_item.setChecked(false);
                            Toast.makeText(getApplicationContext(), "Maximum " + no_of_free_items + " can be selected ", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // Unticking removes that row's id from the list by index and lowers the
                        // count, keeping the two in step.
                        int index = chk_selected_item_id.indexOf(free_item_list.get(position).getItem_id());
                        chk_selected_item_id.remove(index);
                        selected_count--;
                    }
                }
            });

            holder.txt_sub_item_name.setText(free_item_list.get(position).getItem_name());
            // Restores the tick for recycled rows from the id list. setChecked does not fire the
            // click listener, so this never changes the count.
            holder.chk_item.setChecked(chk_selected_item_id.contains(free_item_list.get(position).getItem_id()));

            // Description text is set when it is non-empty and cleared otherwise.
            if (free_item_list.get(position).getDescription() != null && !free_item_list.get(position).getDescription().equals("")) {
                holder.txt_description.setText(free_item_list.get(position).getDescription());
            } else {
                holder.txt_description.setText("");
            }

            // Counts of 0 or 1 show the radio button, and larger counts show the checkbox. Only
            // the matching control is made visible here.
            if (no_of_free_items == 0 || no_of_free_items <= 1) {
                holder.radio_item.setVisibility(View.VISIBLE);

            } else {
                holder.chk_item.setVisibility(View.VISIBLE);

            }

            // Only the row at selected_radio_position shows as checked.
            if (selected_radio_position == position) {
                holder.radio_item.setChecked(true);
            } else {
                holder.radio_item.setChecked(false);
            }


            holder.radio_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfferItemCustomize.this.selected_radio_position = position;
                    // Rebinds every row so the previously chosen radio turns unchecked. The radio
                    // buttons sit in separate rows, not in one RadioGroup, so nothing else clears
                    // them.
                    notifyDataSetChanged();
                }
            });

            // Tapping anywhere on the row acts like tapping its control. performClick toggles a
            // checkbox before its listener runs, so the listener sees the new state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (single_item) {
                        holder.radio_item.performClick();
                    } else {
                        holder.chk_item.performClick();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // One row per free item in the list read from the intent.
            return free_item_list.size();
        }

        /**
         * Holds the looked-up views of one row, so binding doesn't search the layout each time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txt_sub_item_name;
            TextView txt_price;
            CheckBox chk_item;
            RadioButton radio_item;
            LinearLayout layout_is_plus_minus;
            private final ImageView img_minus;
            private final TextView txt_qty;
            private final TextView txt_description;
            ImageView img_add;
            private final ImageView img_round;
            public View View;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_sub_item_name = (TextView) itemView.findViewById(R.id.txt_itemname);
                txt_price = (TextView) itemView.findViewById(R.id.txt_price);
                chk_item = (CheckBox) itemView.findViewById(R.id.chk_item);
                radio_item = (RadioButton) itemView.findViewById(R.id.radio_item);
                layout_is_plus_minus = (LinearLayout) itemView.findViewById(R.id.layout_is_plus_minus);
                img_minus = (ImageView) itemView.findViewById(R.id.txt_minus_customize);
                txt_qty = (TextView) itemView.findViewById(R.id.txt_qty_customize);
                txt_description = (TextView) itemView.findViewById(R.id.txt_description);
                img_add = (ImageView) itemView.findViewById(R.id.txt_add_customize);
                img_round = (ImageView) itemView.findViewById(R.id.img_round);

            }
        }
    }
}
