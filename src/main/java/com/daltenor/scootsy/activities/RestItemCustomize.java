/*
 * Lets the user choose options for each customisation group of one menu item and then adds the
 * item with those options to the cart through the REST client. onCreate reads the item and vendor
 * extras, fetches the groups with comboItems and binds them to the outer list (MyAdapter); tapping
 * a row opens a dialog (customizeAdvance) whose MyInnerAdapter shows that group's sub-items as
 * radio buttons, checkboxes or plus/minus steppers. Choices live as strings in ScoostyUtils'
 * item-customize store, keyed by group id plus a suffix (none, _qty, _price, _subItemName); the
 * dialog edits the matching _temp keys, and only its confirm button copies them back to the live
 * keys. Each group's price is kept in outerCustomizePriceArray, and showCart sums that array into
 * GrandAmountSend. sendData checks compulsory groups against the live keys, builds the JSON
 * payload and posts it with the total.
 */
package com.daltenor.scootsy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.daltenor.scootsy.RestContributors.customize_data.CustomizeContributor;
import com.daltenor.scootsy.RestContributors.customize_data.Data;
import com.daltenor.scootsy.RestContributors.customize_data.Sub_Item;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.ItemDetail;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.CustomiseItemAnalytics;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.SelectCustomizationAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Outer and inner adapters share this activity's fields (custom_data, outerCustomizePriceArray,
 * selected_count), so only one dialog's adapter should be editing them at a time.
 */
public class RestItemCustomize extends AppCompatActivity {
    /**
     * Outer list with one row per customisation group; its adapter is set only after the combo
     * items response arrives.
     */
    private RecyclerView recyclerview;
    /**
     * Tracks add and dismiss on the outer screen; mSelectCustomiseItemAnalytics does the same for
     * the per-group dialog.
     */
    private CustomiseItemAnalytics mCustomiseItemAnalytics;
    private SelectCustomizationAnalytics mSelectCustomiseItemAnalytics;

    private LinearLayoutManager mLayoutManager;
    private ScootsyRestClient client;
    private RelativeLayout btn_close_activity;
    TextView btn_continue;
    private TextView btn_continue2;
    /**
     * The dialog total view is assigned only when a dialog is opened, which is why showCart
     * null-checks it.
     */
    private TextView txt_custom_grand_amt, txt_dialog_custom_grand_amt;
    private MyAdapter mAdapter;
    private RecyclerView recyclerview2;
    /**
     * Replaced by a new instance every time a group dialog opens, so its selection lists start
     * empty for each dialog.
     */
    private MyInnerAdapter mAdapter2;

    /**
     * Starts empty, so the outer list shows no rows until the server's group list replaces this
     * reference.
     */
    ArrayList<Data> custom_data = new ArrayList<>();
    ArrayList<String> sub_heading = new ArrayList<>();
    ArrayList<ArrayList<String>> external_selected_array = new ArrayList<>();

    private String vendor_type_id;
    private String vendor_id;
    private String gloabal_itemName;
    String quantity;
    /**
     * Base price that every total starts from; it is the item price only when
     * carry_forward_charges is "1", otherwise 0.
     */
    private int price;
    private String item_id;
    private String carry_forward_charges;
    private Toolbar toolbar;

    private ProgressBar progressBar_customize;
    private int dataCount;
    /**
     * One price string per group, indexed by the group's row position; null or "" means the group
     * adds nothing to the total.
     */
    String[] outerCustomizePriceArray;
    ArrayList<String> price_array = new ArrayList<>();

    ArrayList<String> is_default_list = new ArrayList<>();
    /**
     * Count of sub-items chosen in the dialog that is open; in plus/minus groups it is the sum of
     * quantities rather than of distinct sub-items. It is checked against the group's minimum on
     * confirm and its maximum on each add.
     */
    int selected_count = 0;

    private String mVendorName;
    private String mListId;
    private String mVendorLat;
    private String mVendorLong;
    private String mDistanceFromVendorToUser;
    private String mVendorZone;
    private String mVendorHub;
    private String mListTabName;
    /**
     * List position of the item, passed on to the product-added event after a successful add.
     */
    private int mPosition;

    private TextView txt_item_name;


    /**
     * Reads the launch extras, shows the spinner, disables continue until groups arrive, requests
     * them, and wires the continue and close buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_item_customise);

        btn_close_activity = (RelativeLayout) findViewById(R.id.btn_close_activity);

        recyclerview = (RecyclerView) findViewById(R.id.recycler_customize);
        recyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        btn_continue2 = (TextView) findViewById(R.id.btn_continue2);
        txt_custom_grand_amt = (TextView) findViewById(R.id.txt_custom_grand_amt);
        client = ScootsyRestClient.getInstance();
        txt_item_name = (TextView) findViewById(R.id.txt_item_name);

        progressBar_customize = (ProgressBar) findViewById(R.id.progressBar_customize);

        // The extras must carry quantity and carry_forward_charges as non-null strings; both are
        // compared with equals below.
        Bundle extras = getIntent().getExtras();

        vendor_id = extras.getString("vendor_id");
        vendor_type_id = extras.getString("vendor_type_id");
        item_id = extras.getString("item_id");
        quantity = extras.getString("quantity");
        // An empty quantity extra is normalised to "0".
        if (quantity.equals("")) {
            quantity = "0";
        }
        carry_forward_charges = extras.getString("carry_forward_charges");
        gloabal_itemName = extras.getString("item_name");
        mVendorName = extras.getString("vendor_name");
        mVendorLat = extras.getString("latitude");
        mVendorLong = extras.getString("longitude");
        mVendorZone = extras.getString("vendor_zone");
        mVendorHub = extras.getString("vendor_hub");
        mDistanceFromVendorToUser = extras.getString("distance_from_vendor_to_user");
        mPosition = extras.getInt("position");
        mListId = extras.getString("list");
        mListTabName = extras.getString("listing_tab_name");
        txt_item_name.setText(gloabal_itemName);

        progressBar_customize.setVisibility(View.VISIBLE);
        // Continue stays disabled until a successful response with non-null data re-enables it;
        // failure paths leave it disabled.
        btn_continue2.setEnabled(false);

        // For example carry_forward_charges "1" with price "120" makes every total start at 120;
        // any other value starts totals at 0. The price extra must parse as an int here.
        if (carry_forward_charges.equals("1")) {
            price = Integer.parseInt(extras.getString("price"));
        } else {
            price = 0;
        }

        is_default_list.clear();
        mCustomiseItemAnalytics = new CustomiseItemAnalytics(this);
        mSelectCustomiseItemAnalytics = new SelectCustomizationAnalytics(this);

        // Requests the item's customisation groups using the item and vendor ids plus device and
        // session details from ScoostyUtils.
        client.getService().comboItems(item_id, vendor_id, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<CustomizeContributor>() {
            @Override
            public void success(CustomizeContributor customizeContributor, Response response) {
                try {
                    // A null main content or item inside the response throws and lands in the
                    // catch below, giving the same toast as a null data list.
                    if (customizeContributor.getMain_content().getItem().getData() != null) {
                        custom_data = customizeContributor.getMain_content().getItem().getData();
                        // The group list replaces custom_data before the adapter is set, so the
                        // first bind sees the new groups.
                        sub_heading.clear();
                        mAdapter = new MyAdapter();
                        progressBar_customize.setVisibility(View.GONE);
                        recyclerview.setAdapter(mAdapter);

                        // selected price of each customisation group
                        outerCustomizePriceArray = new String[custom_data.size()];

                        btn_continue2.setEnabled(true);

                        // Group count read by pushToAnalytics for the "customise item" screen, so
                        // it must be set before that call.
                        mCustomizeItemCount = custom_data.size();
                        pushToAnalytics(true, "customise item");
                    } else {
                        Toast.makeText(getApplicationContext(), "Something gone wrong!", Toast.LENGTH_SHORT).show();
                        progressBar_customize.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Something gone wrong!", Toast.LENGTH_SHORT).show();
                    progressBar_customize.setVisibility(View.GONE);
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(getApplicationContext(), "Something gone wrong!", Toast.LENGTH_SHORT).show();
                progressBar_customize.setVisibility(View.GONE);
            }
        });

        btn_continue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner is shown while loading and while sendData's request runs, so this
                // blocks a second submission; sendData hides it again when validation fails.
                if (progressBar_customize.getVisibility() == View.VISIBLE) return;
                mCustomiseItemAnalytics.addCustomisation();
                sendData();
            }
        });

        // Close calls clearCartCustomizeSingle before finishing, the same as the back and home
        // paths, then slides the screen down.
        btn_close_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomiseItemAnalytics.dismissCustomisation();
                ScoostyUtils.clearCartCustomizeSingle(getApplicationContext());
                finish();
                overridePendingTransition(R.anim.no_change, R.anim.push_down);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Records this screen as the previous screen used by the analytics code.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ScoostyUtils.setPreviousScreen(this, "customise item");
    }

    /**
     * Validates compulsory groups against the live keys (not the dialog's _temp keys), then
     * serialises every group that has a stored selection and posts it to the cart with
     * GrandAmountSend.
     */
    private void sendData() {


        progressBar_customize.setVisibility(View.VISIBLE);

        Boolean flag = true;
        for (int i = 0; i < custom_data.size(); i++) {
            // A compulsory group counts as unfilled when its live sid key is the empty string;
            // only the first missing group is reported, and hiding the spinner lets the user tap
            // continue again.
            if (custom_data.get(i).getIs_compulsory().equals("1") && ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(i).get_id()).equals("")) {
                Toast.makeText(getApplicationContext(), "Please Select " + custom_data.get(i).getEntity_name(), Toast.LENGTH_SHORT).show();
                progressBar_customize.setVisibility(View.GONE);
                flag = false;
                break;
            }
        }

        if (flag) {

            JSONObject masterObj = new JSONObject();
            JSONArray masterArray = new JSONArray();

            // Builds {"<item_id>":[{"<group
            // id>":[{"sid","entity_name","name","quantity"},...]},...]}, one single-key object per
            // group with a stored selection.
            for (Data data : custom_data) {
                String[] arr;

                // Plus/minus groups read the _qty key, whose entries are "sid:qty"; other groups
                // read the plain comma list of sids.
                if (data.getIs_plus_minius().equals("1")) {
                    arr = ScoostyUtils.getItemCustomize(getApplicationContext(), data.get_id() + "_qty").split(",", -1);
                } else {
                    arr = ScoostyUtils.getItemCustomize(getApplicationContext(), data.get_id()).split(",", -1);
                }

                // split with limit -1 turns "" into [""], so a group with nothing stored is
                // skipped here; "12,15" gives ["12","15"].
                if (arr.length > 0 && !arr[0].equals("")) {

                    ArrayList<Sub_Item> selectedSubItemList = new ArrayList<>(arr.length);

                    // Each stored entry is matched against this group's sub-items; entries whose
                    // sid matches none of them are dropped.
                    for (String sidString : arr) {

                        for (Sub_Item subItem : data.getSub_item()) {
                            String sid = sidString;
                            String qty = "1";

                            // For "12:2", lastIndexOf(":") gives sid "12" and qty "2"; a
                            // plus/minus entry must contain a colon for these substrings to work.
                            if (data.getIs_plus_minius().equals("1")) {
                                sid = sidString.substring(0, sidString.lastIndexOf(":"));
                                qty = sidString.substring(sidString.lastIndexOf(":") + 1);
                            }

                            if (sid.equalsIgnoreCase(subItem.getSid())) {
                                // Zero or empty quantities are left out, so "15:0" adds nothing;
                                // single and multi-select entries keep the default quantity "1".
                                if (!qty.equalsIgnoreCase("0") && !qty.equalsIgnoreCase("")) {
                                    // setQty writes onto the Sub_Item held in custom_data, so the
                                    // quantity stays on that shared object.
                                    subItem.setQty(qty);
                                    selectedSubItemList.add(subItem);
                                }
                                break;
                            }
                        }
                    }

                    // Orders the chosen sub-items by priority ascending; every priority must parse
                    // as an int.
                    Collections.sort(selectedSubItemList, new Comparator<Sub_Item>() {
                        @Override
                        public int compare(Sub_Item lhs, Sub_Item rhs) {
                            return Integer.valueOf(lhs.getPriority()).compareTo(Integer.valueOf(rhs.getPriority()));
                        }
                    });

                    // A group whose entries all had zero quantity still adds an object with an
                    // empty array.
                    JSONObject subItemObject = new JSONObject();
                    JSONArray subItemJsonArray = new JSONArray();

                    for (Sub_Item subItem : selectedSubItemList) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("sid", subItem.getSid());
                            obj.put("entity_name", data.getEntity_name());
                            obj.put("name", subItem.getSub_item_name());
                            obj.put("quantity", subItem.getQty());
                            subItemJsonArray.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        subItemObject.put(data.get_id(), subItemJsonArray);
                        masterArray.put(subItemObject);

                        // Re-putting the same key with the same array each time leaves masterObj
                        // with a single item_id entry; if no group had a selection it serialises
                        // as "{}".
                        masterObj.put(item_id, masterArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            String sub_sub_item_name2 = masterObj.toString();
            System.out.println("SubItem_qty-> " + sub_sub_item_name2);
            System.out.println("Item ID " + item_id);

            // Posts the serialised JSON together with GrandAmountSend, the total as of the last
            // showCart, plus the vendor and user location values.
            client.getService().addCustomizeToCart("add", "add", ScoostyUtils.getUserID(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()), vendor_id, item_id, "1", sub_sub_item_name2 + "", GrandAmountSend, "1", vendor_type_id, "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(getApplicationContext()), "", ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()), ScoostyUtils.getSession(getApplicationContext()), mDistanceFromVendorToUser, mVendorLat, mVendorLong, ScoostyUtils.getLatitude(getApplicationContext()), ScoostyUtils.getLongitude(getApplicationContext()), ScoostyUtils.getUserAddressId(getApplicationContext()), new Callback<AddCartContributor>() {

                @Override
                public void success(AddCartContributor addToCartContributor, Response response2) {

                    // On success the spinner is hidden and clearCartCustomizeSingle is called
                    // before the tracking and storage steps run.
                    progressBar_customize.setVisibility(View.GONE);
                    ScoostyUtils.clearCartCustomizeSingle(getApplicationContext());
                    try {
                        ItemDetail itemDetail = new ItemDetail();
                        itemDetail.setItem_id(item_id);
                        itemDetail.setItem_name(gloabal_itemName);
                        itemDetail.setVendor_name(mVendorName);
                        // Reports the base price field (0 unless carry_forward_charges is "1"),
                        // not the grand total.
                        itemDetail.setPrice(price + "");
                        itemDetail.setSubcategory_name(mListTabName);
                        itemDetail.setVendor_type_id(vendor_type_id);

                        EcommerceTracker.pushProductAdded(RestItemCustomize.this, itemDetail, mListId, "", mPosition, "Item", mListTabName, null);
                        // Stores the cart session value returned by the server for this vendor and
                        // item; an exception here or in tracking is only printed and the screen
                        // still finishes.
                        ScoostyUtils.putCustomizeSkuJSONSingle(RestItemCustomize.this, vendor_id, item_id, addToCartContributor.getMain_content().getData().getCart_session_value(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    progressBar_customize.setVisibility(View.GONE);
                    Toast.makeText(RestItemCustomize.this, R.string.error_msg, Toast.LENGTH_LONG).show();
                    System.out.println("Error");
                }
            });
        }
    }

    /**
     * String form of the last total computed by showCart; "0" until showCart first runs.
     */
    String GrandAmountSend = "0";

    /**
     * Adds each group's non-empty entry to the base price and shows the result. For example price
     * 100 with entries ["20", null, "35"] gives 155, shown as "Rs. 155"; every non-empty entry
     * must parse as an int.
     */
    private void showCart() {
        int total = price;

        for (int index = 0; index < outerCustomizePriceArray.length; index++) {
            if (outerCustomizePriceArray[index] != null && !outerCustomizePriceArray[index].equals("")) {
                total += Integer.parseInt(outerCustomizePriceArray[index]);
            }
        }
        GrandAmountSend = total + "";
        txt_custom_grand_amt.setText("Rs. " + total + "");
        if(txt_dialog_custom_grand_amt != null){
            txt_dialog_custom_grand_amt.setText("Rs. " + total + "");
        }
    }


    /**
     * One row per customisation group; binding shows the group's current choice from the live keys
     * and can seed a default choice.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customise_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ImageView txt_customize = (ImageView) holder.View.findViewById(R.id.btn_customize);
            TextView txt_entity_name = (TextView) holder.View.findViewById(R.id.txt_entity_name);
            final TextView txt_sub_heading = (TextView) holder.View.findViewById(R.id.txt_sub_heading);
            final TextView txt_selected_price = (TextView) holder.View.findViewById(R.id.txt_selected_price);

            // Live sid selection for this group, "" when nothing has been chosen.
            String ss = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id());


            // Single-choice groups without quantity steppers.
            if (custom_data.get(position).getIs_multiselect().equals("0") && custom_data.get(position).getIs_plus_minius().equals("0")) {

                txt_customize.setImageResource(R.drawable.button_add);
                //for default Item
                if (ss.equals("")) {


                    // An optional group gets an explicit "" stored before defaults are considered.
                    if (custom_data.get(position).getIs_compulsory().equals("0")) {
                        ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id(), "");
                    }
                    txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
                    // The first sub-item flagged is_default "1" is written to the live sid, _price
                    // and _subItemName keys, so it counts as chosen both in the total and in
                    // sendData's compulsory check. As this runs on each bind while the key is
                    // empty, an emptied group takes its default again when its row next binds.
                    for (int i = 0; i < custom_data.get(position).getSub_item().size(); i++) {

                        if (custom_data.get(position).getSub_item().get(i).getIs_default().equals("1")) {

                            txt_sub_heading.setText(custom_data.get(position).getSub_item().get(i).getSub_item_name());
                            txt_selected_price.setVisibility(View.VISIBLE);
                            txt_selected_price.setText("Rs. " + custom_data.get(position).getSub_item().get(i).getPrice());
                            outerCustomizePriceArray[position] = custom_data.get(position).getSub_item().get(i).getPrice();
                            ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id(), custom_data.get(position).getSub_item().get(i).getSid());
                            ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_price", custom_data.get(position).getSub_item().get(i).getPrice());
                            ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName", custom_data.get(position).getSub_item().get(i).getSub_item_name());
                            txt_customize.setImageResource(R.drawable.button_change);
                            break;
                        }
                    }
                } else {
                    // Re-stores the existing selection, then finds the matching sub-item to show
                    // its name and price and record the price for showCart.
                    ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id(), ss + "");

                    if (!ss.equals("")) {
                        for (int i = 0; i < custom_data.get(position).getSub_item().size(); i++) {
                            if (ss.equals(custom_data.get(position).getSub_item().get(i).getSid())) {
                                txt_sub_heading.setText(custom_data.get(position).getSub_item().get(i).getSub_item_name());
                                txt_selected_price.setVisibility(View.VISIBLE);
                                txt_selected_price.setText("Rs. " + custom_data.get(position).getSub_item().get(i).getPrice());
                                outerCustomizePriceArray[position] = custom_data.get(position).getSub_item().get(i).getPrice();
                                break;
                            }

                        }
                    }
                    txt_customize.setImageResource(R.drawable.button_change);
                }

            } else if (custom_data.get(position).getIs_multiselect().equals("1") && custom_data.get(position).getIs_plus_minius().equals("0")) {
                txt_customize.setImageResource(R.drawable.button_add);
                txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
                String tempName = "";
                if (!ss.equals("") && ss != null) {

                    // Each stored sid is matched to its sub-item; names are joined with commas and
                    // prices summed.
                    String arr[] = ss.split(",", -1);

                    arr = ss.split(",", -1);
                    int total = 0;
                    for (int i = 0; i < arr.length; i++) {

                        for (int j = 0; j < custom_data.get(position).getSub_item().size(); j++) {

                            if (arr[i].equals(custom_data.get(position).getSub_item().get(j).getSid())) {
                                tempName = tempName + custom_data.get(position).getSub_item().get(j).getSub_item_name() + ",";

                                // The float price is added and the result narrowed back to int
                                // after each addition, so "10.5" then "20" gives 10 and then 30.
                                total += Float.parseFloat(custom_data.get(position).getSub_item().get(j).getPrice());
                            }
                        }
                    }


                    if (custom_data.get(position).getIs_plus_minius().equalsIgnoreCase("1")) {
                        String temp = "";
                        if (!ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName").equals("")) {
                            String[] arrsid2 = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_qty").split(",");

                            String tempName2 = "";
                            for (int i = 0; i < arrsid2.length; i++) {
                                String st2 = arrsid2[i];
                                String st3 = st2.substring(st2.indexOf(":") + 1);
                                String sid = st2.substring(0, st2.indexOf(":"));
                                if (!st3.equalsIgnoreCase("0")) {
                                    tempName2 += getSubitemName(position, sid) + "(" + st3 + ")" + ",";
                                }
                            }

                            try {
                                temp = tempName2.substring(0, tempName2.lastIndexOf(","));
                            } catch (Exception ex) {

                            }
                        }
                        txt_sub_heading.setText(temp);
                    } else {
                        // Drops the trailing comma, so "Cheese,Olives," is shown as
                        // "Cheese,Olives".
                        txt_sub_heading.setText(tempName.length() > 0 ? tempName.substring(0, tempName.length() - 1) : tempName);
                    }
                    txt_selected_price.setVisibility(View.VISIBLE);
                    txt_selected_price.setText("Rs. " + total);
                    // The summed price becomes this group's entry for showCart.
                    outerCustomizePriceArray[position] = total + "";
                    txt_customize.setImageResource(R.drawable.button_change);

                } else {
                    txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
                }

            } else {
                txt_customize.setImageResource(R.drawable.button_add);
                txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
            }

            // Each bind recomputes the grand total from the per-group price array.
            showCart();
            txt_entity_name.setText(custom_data.get(position).getEntity_name());

            // The row and its button both open the dialog for this group, passing the row's
            // header, price and button views so the dialog can update them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customizeAdvance(position, txt_sub_heading, txt_selected_price, txt_customize);
                }
            });

            txt_customize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customizeAdvance(position, txt_sub_heading, txt_selected_price, txt_customize);
                }
            });

        }

        @Override
        public int getItemCount() {
            return custom_data.size();
        }

        /**
         * Keeps the row's root view for the id lookups done in onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View View;

            public ViewHolder(View v) {
                super(v);
                View = v;
            }

        }
    }

    /**
     * Opens the choice dialog for one group. The four live keys are copied to _temp keys, the
     * inner adapter edits only those, and the confirm button copies them back; closing the dialog
     * any other way leaves the live keys as they were.
     */
    private void customizeAdvance(final int position, final TextView txt_sub_heading, final TextView txt_selected_price, final ImageView txt_customize) {

        final Dialog d = new Dialog(this);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.test_dialog_cart);

        d.getWindow().getAttributes().windowAnimations = R.style.ChildDialogAnimation;
        d.show();
        // Kept in a field so showCart also updates the dialog's total while it is open.
        txt_dialog_custom_grand_amt = (TextView) d.findViewById(R.id.txt_dialog_custom_grand_amt);
        recyclerview2 = (RecyclerView) d.findViewById(R.id.inner_recyclerview);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());

        recyclerview2.setLayoutManager(mLayoutManager2);

        // work on temporary copies until the selection is confirmed
        ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_temp", ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id()));
        // The quantity list is copied too, since plus/minus groups keep their choices in the _qty
        // key.
        ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_qty_temp", ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_qty"));
        ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_price_temp", ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_price"));
        ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName_temp", ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName"));

        // A fresh adapter per dialog; its constructor resets selected_count to 0 and binding
        // recounts it from the _temp keys.
        mAdapter2 = new MyInnerAdapter(getApplicationContext(), position, custom_data, custom_data.get(position).getIs_multiselect(), custom_data.get(position).getIs_plus_minius(),
                txt_sub_heading, txt_selected_price, txt_customize);
        recyclerview2.setAdapter(mAdapter2);

        TextView txt_dialoog_heading = (TextView) d.findViewById(R.id.txt_dialoog_heading);
        txt_dialoog_heading.setText(gloabal_itemName);
        RelativeLayout btn_dialog_close_activity = (RelativeLayout) d.findViewById(R.id.btn_dialog_close_activity);
        TextView txt_dialog_item_name = (TextView) d.findViewById(R.id.txt_dialog_item_name);
        TextView btn_customize_add = (TextView) d.findViewById(R.id.btn_customize_add);

        // Closing skips the copy-back, so the dismiss listener below restores the row from the
        // unchanged live keys.
        btn_dialog_close_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectCustomiseItemAnalytics.dismissCustomisation();
                d.dismiss();
            }
        });

        txt_dialog_item_name.setText("Select " + custom_data.get(position).getEntity_name());

        try {

            // Group name and option count read by pushToAnalytics for the "select customisation"
            // screen.
            mCustomizeSubItemName = custom_data.get(position).getEntity_name();
            mCustomizeSubItemCount = custom_data.get(position).getSub_item().size();
            ScoostyUtils.setPreviousScreen(this, "customise item");
            pushToAnalytics(true, "select customisation");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Confirm requires at least select_min chosen items, parsed as an int; for example a
        // minimum of "1" with a count of 0 only shows the toast and keeps the dialog open.
        btn_customize_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectCustomiseItemAnalytics.addCustomisation();

                String select_min = custom_data.get(position).getSelect_min_no_of_item();

                if (selected_count >= Integer.parseInt(select_min)) {

                    String customizeItem = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_temp");
                    String customizeItem2 = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_qty_temp");
                    String customizePrice = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_price_temp");
                    String customizeItemName = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName_temp");

                    // Commits the dialog's sid list, quantities, price and names to the live keys
                    // that sendData and the outer row read.
                    ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id(), customizeItem);
                    ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_qty", customizeItem2);
                    ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_price", customizePrice);
                    ScoostyUtils.putItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName", customizeItemName);

                    d.dismiss();

                }  else {
                    Toast.makeText(getApplicationContext(), "Please Select minimum " + select_min + " items", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Updates the total once the dialog total view has been assigned.
        showCart();

        // Runs after both confirm and close. It reloads the group's price from the live _price
        // key, overwriting the preview price the inner adapter wrote, so a cancelled dialog's
        // changes drop out of the total.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                ScoostyUtils.setPreviousScreen(RestItemCustomize.this, "select customisation");
                pushToAnalytics(true, "customise item");

                outerCustomizePriceArray[position] = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_price");

                // Empty means no choice. A positive int is shown; zero or negative hides the price
                // and resets the header. A value that fails int parsing, such as "12.5", is shown
                // as is by the catch.
                if (!outerCustomizePriceArray[position].equals("")) {
                    try {
                        if (Integer.parseInt(outerCustomizePriceArray[position]) > 0) {
                            txt_selected_price.setVisibility(View.VISIBLE);

                            txt_selected_price.setText("Rs. " + outerCustomizePriceArray[position]);

                        } else {
                            txt_selected_price.setVisibility(View.GONE);
                            txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
                        }

                    } catch (Exception ex) {
                        txt_selected_price.setVisibility(View.VISIBLE);

                        txt_selected_price.setText("Rs. " + outerCustomizePriceArray[position]);
                    }
                } else {
                    txt_selected_price.setVisibility(View.GONE);
                    txt_customize.setImageResource(R.drawable.button_add);
                    txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
                }

                // The header is rebuilt from the live keys: plus/minus groups list "Name(qty)"
                // from _qty, other groups show the stored _subItemName.
                if (!ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName").equals("")) {

                    if (custom_data.get(position).getIs_plus_minius().equalsIgnoreCase("1")) {
                        // For "12:2,15:0" the header becomes "Paneer(2)" if sid 12 is named
                        // Paneer; zero quantities are skipped, and each entry is split at its
                        // first colon.
                        String[] arrsid = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_qty").split(",");

                        String tempName = "";
                        for (int j = 0; j < arrsid.length; j++) {
                            String st = arrsid[j];
                            String st2 = st.substring(st.indexOf(":") + 1);
                            String sid = st.substring(0, st.indexOf(":"));
                            if (!st2.equalsIgnoreCase("0")) {
                                tempName += getSubitemName(position, sid) + "(" + st2 + ")" + ",";
                            }
                        }
                        String temp = "";
                        try {
                            // When every quantity was zero tempName is "", lastIndexOf returns -1,
                            // substring throws, and temp stays "".
                            temp = tempName.substring(0, tempName.lastIndexOf(","));
                        } catch (Exception ex) {

                        }
                        // Html.fromHtml renders any markup contained in sub-item names.
                        txt_sub_heading.setText(Html.fromHtml(temp));
                    } else {
                        txt_sub_heading.setText(Html.fromHtml(ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(position).get_id() + "_subItemName")));
                    }

                    txt_customize.setImageResource(R.drawable.button_change);
                } else {
                    txt_sub_heading.setText("Select " + custom_data.get(position).getEntity_name());
                    txt_customize.setImageResource(R.drawable.button_add);
                }
                showCart();
            }
        });

    }

    /**
     * Case-insensitive linear search of the group's sub-items; returns "" when no sid matches.
     */
    String getSubitemName(int position, String sid) {
        String name = "";
        for (Sub_Item subItem : custom_data.get(position).getSub_item()) {
            if (subItem.getSid().equalsIgnoreCase(sid)) {
                name = subItem.getSub_item_name();
                break;
            }
        }

        return name;
    }


    /**
     * Lists one group's sub-items in the dialog and records choices only in that group's _temp
     * keys (plus _entityName and per-sid _sub_item_name keys), previewing the price in
     * outerCustomizePriceArray and the outer row.
     */
    public class MyInnerAdapter extends RecyclerView.Adapter<MyInnerAdapter.ViewHolder> {

        /**
         * Position of the group in custom_data; the adapter position in onBindViewHolder is the
         * sub-item index inside that group.
         */
        int item_postion;
        String is_multiselect, is_plus_minus;
        /**
         * Shadows the activity's custom_data; the constructor assigns the same list reference.
         */
        ArrayList<Data> custom_data = new ArrayList<>();
        TextView txt_list_heading;
        TextView txt_list_selected_price;
        Context context;
        ImageView btn_text;
        /**
         * Parsed from select_max on each bind and used in the checkbox limit and both toast
         * messages.
         */
        private int max_subitem_count;
        /**
         * chk_selected (names), chk_selected_price and chk_selected_sid are parallel lists: the
         * same index refers to the same sub-item, so they are appended to and removed from
         * together in checkbox mode.
         */
        ArrayList<String> chk_selected = new ArrayList<>();
        ArrayList<String> chk_selected_price = new ArrayList<>();
        String[] plus_minus_quantity;
        List<String> selected_plus_minus = new ArrayList<>();
        ArrayList<String> chk_selected_sid = new ArrayList<>();
        /**
         * Sid to quantity string for plus/minus groups; as a HashMap its iteration order, and so
         * the order of the stored "sid:qty" list, is not fixed.
         */
        HashMap<String, String> sid_quantity = new HashMap<>();
        HashSet<String> hs_Plus_sletected = new HashSet<>();
        public int mSelectedItem = 0;

        public MyInnerAdapter(Context context, int pos, ArrayList<Data> custom_Data, String is_multiselect, String is_plus_minius, TextView sub_heading,
                              TextView selected_price, ImageView customize) {
            this.item_postion = pos;
            this.is_multiselect = is_multiselect;
            this.custom_data = custom_Data;
            this.txt_list_heading = sub_heading;
            this.txt_list_selected_price = selected_price;
            this.context = context;
            this.btn_text = customize;
            this.is_plus_minus = is_plus_minius;
            // Resets the shared counter for the new dialog; binding rebuilds it from the stored
            // selection.
            selected_count = 0;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_customize, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        /**
         * Restores each row's check, radio and quantity state from the _temp keys, shows the
         * control that matches the group's mode, and attaches the click handlers.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            try {
                // Classification "1" shows a green dot, "2" a red one and anything else grey; a
                // null id makes the switch throw, which the empty catch swallows along with the
                // button backgrounds below.
                switch (custom_data.get(item_postion).getSub_item().get(position).getItem_classification_id()) {
                    case "1":
                        holder.img_round.setImageResource(R.drawable.ic_green_circle);
                        break;
                    case "2":
                        holder.img_round.setImageResource(R.drawable.ic_red_circle);
                        break;
                    default:
                        holder.img_round.setImageResource(R.drawable.ic_grey_circle);
                        break;
                }

                holder.img_minus.setBackground(ScoostyUtils.getVectorDrawable(R.drawable.button_cart_remove, RestItemCustomize.this));
                holder.img_add.setBackground(ScoostyUtils.getVectorDrawable(R.drawable.button_cart_add, RestItemCustomize.this));
            } catch (Exception ex) {
            }

            try {
                // Any exception in this block silently skips the rest of this row's state
                // restoration.
                max_subitem_count = Integer.parseInt(custom_data.get(item_postion).getSelect_max_no_of_item());

                String ss = ScoostyUtils.getItemCustomize(context, custom_data.get(item_postion).get_id() + "_temp");
                Log.e("Selected Items", ss);

                // A radio is checked only when the _temp value is exactly this sid and the group
                // has no steppers; the outer row's header, price and button are updated to match.
                if (ss != null && ss.equals(custom_data.get(item_postion).getSub_item().get(position).getSid()) && custom_data.get(item_postion).getIs_plus_minius().equals("0")) {

                    holder.radio_item.setChecked(true);
                    txt_list_heading.setText(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                    txt_list_selected_price.setText("Rs. " + custom_data.get(item_postion).getSub_item().get(position).getPrice());

                    price_array.add(custom_data.get(item_postion).getSub_item().get(position).getPrice());
                    btn_text.setImageResource(R.drawable.button_change);
                } else {
                    holder.radio_item.setChecked(false);
                }

                String sidStr = custom_data.get(item_postion).getSub_item().get(position).getSid();

                String arr[] = ss.split(",", -1);

                // Checkbox restore: a sub-item is added to the parallel lists and counted only the
                // first time its name appears, so rebinding a row that scrolls back into view does
                // not count it twice.
                if (Arrays.asList(arr).contains(sidStr)) {
                    if (!chk_selected.contains(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name())) {
                        holder.chk_item.setChecked(true);
                        chk_selected.add(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                        chk_selected_price.add(custom_data.get(item_postion).getSub_item().get(position).getPrice());
                        chk_selected_sid.add(custom_data.get(item_postion).getSub_item().get(position).getSid());

                        selected_count++;
                        price_array.add(custom_data.get(item_postion).getSub_item().get(position).getPrice());
                    }
                    if (chk_selected.contains(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name())) {
                        holder.chk_item.setChecked(true);
                    }
                } else {
                    holder.chk_item.setChecked(false);
                }

                // For plus/minus groups, "12:2,15:1" in _qty_temp fills sid_quantity and sets
                // selected_count to the quantity sum, 3.
                if (Arrays.asList(arr).contains(sidStr) && custom_data.get(item_postion).getIs_plus_minius().equals("1")) {
                    String ss2 = ScoostyUtils.getItemCustomize(getApplicationContext(), custom_data.get(item_postion).get_id() + "_qty_temp");

                    String[] arr2 = ss2.split(",", -1);

                    int ee = 0;
                    for (int i = 0; i < arr2.length; i++) {
                        String st2 = arr2[i];
                        String sid = st2.substring(0, st2.lastIndexOf(":"));
                        String qty = st2.substring(st2.lastIndexOf(":") + 1);
                        sid_quantity.put(sid, qty + "");
                        ee = ee + Integer.parseInt(qty);
                    }
                    selected_count = ee;

                    // Shows the stored quantity and adds the sid and name to the lists; duplicates
                    // are removed later in showPlusMinus.
                    if (sid_quantity.containsKey(custom_data.get(item_postion).getSub_item().get(position).getSid())) {

                        chk_selected_sid.add(custom_data.get(item_postion).getSub_item().get(position).getSid());
                        holder.txt_qty.setText(sid_quantity.get(custom_data.get(item_postion).getSub_item().get(position).getSid()));

                        for (int i = 0; i < custom_data.get(item_postion).getSub_item().size(); i++) {

                            if (custom_data.get(item_postion).getSub_item().get(i).getSid().equals(custom_data.get(item_postion).getSub_item().get(position).getSid())) {
                                chk_selected.add(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                                break;
                            }
                        }
                    } else {
                        holder.txt_qty.setText("0");
                    }
                } else {
                    holder.txt_qty.setText("0");
                }
            } catch (Exception ex) {
            }

            // Tapping the checked radio clears the choice only in an optional group (is_compulsory
            // "0"); in a compulsory group the re-tap does nothing.
            holder.radio_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String tempSidString = ScoostyUtils.getItemCustomize(context,custom_data.get(item_postion).get_id() + "_temp");

                    if (tempSidString.equals(custom_data.get(item_postion).getSub_item().get(position).getSid())) {

                        if(custom_data.get(item_postion).getIs_compulsory().equals("0")){
                            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_temp", "");
                            // notifyDataSetChanged rebinds the rows, so the radio state follows
                            // the _temp value written just before it.
                            notifyDataSetChanged();
                            selected_count = 0;
                            txt_list_selected_price.setVisibility(View.VISIBLE);
                            btn_text.setImageResource(R.drawable.button_add);
                            txt_list_heading.setText("Select " + custom_data.get(item_postion).getEntity_name());
                            txt_list_selected_price.setText("");
                            // Clearing sets the group's price entry to "0" and empties the _temp
                            // price and name keys, so the total drops by that group's price.
                            outerCustomizePriceArray[item_postion]="0";
                            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_price_temp", "");
                            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_subItemName_temp", "");
                            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_entityName", "");
                            showCart();
                        }

                    } else {
                        // Selecting another sub-item writes its sid, price and name to the _temp
                        // keys and sets the count to 1, which satisfies a minimum of 1 on confirm.
                        btn_text.setImageResource(R.drawable.button_change);
                        ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_temp", custom_data.get(item_postion).getSub_item().get(position).getSid());
                        notifyDataSetChanged();
                        selected_count = 1;
                        txt_list_selected_price.setVisibility(View.VISIBLE);
                        txt_list_heading.setText(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                        txt_list_selected_price.setText("Rs. " + custom_data.get(item_postion).getSub_item().get(position).getPrice());
                        outerCustomizePriceArray[item_postion] = custom_data.get(item_postion).getSub_item().get(position).getPrice();
                        ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_price_temp", custom_data.get(item_postion).getSub_item().get(position).getPrice());
                        ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_subItemName_temp", custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                        ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_entityName", custom_data.get(item_postion).getEntity_name());
                        ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_" + custom_data.get(item_postion).getSub_item().get(position).getSid() + "_sub_item_name", custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                        showCart();
                    }


                }
            });

            // Each row shows the stepper for plus/minus groups, otherwise a radio for single
            // choice or a checkbox for multi-select; all rows of one dialog share the group's
            // mode.
            if (is_plus_minus.equals("0")) {
                if (is_multiselect.equals("0")) {
                    holder.radio_item.setVisibility(View.VISIBLE);
                } else if (is_multiselect.equals("1")) {
                    holder.chk_item.setVisibility(View.VISIBLE);
                }
            } else {
                holder.layout_is_plus_minus.setVisibility(View.VISIBLE);
            }
            String price = custom_data.get(item_postion).getSub_item().get(position).getPrice();
            // A null or "0" price shows no price text.
            if (price == null || price.equals("0")) {
                holder.txt_price.setText("");
            } else {
                holder.txt_price.setText("Rs. " + price + "");
            }

            holder.txt_sub_item_name.setText(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());

            holder.chk_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checking below the maximum appends to all three parallel lists and refreshes
                    // the preview; at the maximum the box is unchecked again. For example with a
                    // maximum of 2 and two boxes checked, a third tap only shows the toast.
                    if (holder.chk_item.isChecked()) {

                        if (selected_count < max_subitem_count) {
                            selected_count++;
                            String ss = custom_data.get(item_postion).getSub_item().get(position).getSub_item_name();
                            chk_selected.add(ss);
                            chk_selected_price.add(custom_data.get(item_postion).getSub_item().get(position).getPrice());
                            String sidStr = custom_data.get(item_postion).getSub_item().get(position).getSid();
                            chk_selected_sid.add(sidStr);
                            showChkSeleted(sidStr, item_postion, custom_data.get(item_postion).getEntity_name(), ss);
                        } else {
                            holder.chk_item.setChecked(false);
                            Toast.makeText(context, "Maximum "+max_subitem_count+" can be selected ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unchecking removes the entry at the name's index from all three lists,
                        // keeping them aligned, then refreshes the preview with an empty stored
                        // name.
                        int pos = chk_selected.indexOf(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());

                        String sidStr = custom_data.get(item_postion).getSub_item().get(position).getSid();

                        chk_selected.remove(pos);
                        chk_selected_price.remove(pos);
                        chk_selected_sid.remove(pos);
                        Log.e("Count is", chk_selected_sid.size() + "");
                        selected_count--;

                        showChkSeleted(sidStr, item_postion, custom_data.get(item_postion).getEntity_name(), "");
                    }

                }
            });

            holder.img_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed quantity is the source of the current count; at 0 the tap does
                    // nothing.
                    int count = Integer.parseInt(holder.txt_qty.getText().toString());


                    if (count != 0) {
                        chk_selected.indexOf(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());

                        if (count == 1) {
                            // A quantity of zero stays in sid_quantity as "0" and is serialised as
                            // "sid:0"; sendData and the header builders skip such entries.
                            sid_quantity.put(custom_data.get(item_postion).getSub_item().get(position).getSid(), "0");
                            --count;
                            holder.txt_qty.setText(String.valueOf(count));

                            selected_count--;
                        } else {
                            --count;
                            holder.txt_qty.setText(String.valueOf(count));
                            sid_quantity.put(custom_data.get(item_postion).getSub_item().get(position).getSid(), count + "");
                            selected_count--;
                        }

                        showPlusMinus(custom_data.get(item_postion).getEntity_name(), custom_data.get(item_postion).getSub_item().get(position).getSid(), custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                    }
                }
            });

            holder.img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int count = Integer.parseInt(holder.txt_qty.getText().toString());

                    // Adding is allowed only while the group's total quantity is below its
                    // maximum.
                    if (selected_count < Integer.parseInt(custom_data.get(item_postion).getSelect_max_no_of_item())) {
                        selected_count++;
                        ++count;
                        holder.txt_qty.setText(String.valueOf(count));
                        chk_selected.add(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                        chk_selected_sid.add(custom_data.get(item_postion).getSub_item().get(position).getSid());

                        // Each add appends the name again, so duplicates are collapsed straight
                        // away.
                        removeDuplicate();

                        chk_selected.indexOf(custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());

                        sid_quantity.put(custom_data.get(item_postion).getSub_item().get(position).getSid(), count + "");
                        showPlusMinus(custom_data.get(item_postion).getEntity_name(), custom_data.get(item_postion).getSub_item().get(position).getSid(), custom_data.get(item_postion).getSub_item().get(position).getSub_item_name());
                    } else {
                        Toast.makeText(context, "Maximum "+max_subitem_count+" can be selected ", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }

        /**
         * LinkedHashSet keeps the first occurrence of each name in its original order.
         */
        void removeDuplicate() {
            Set<String> uniqueWords = new LinkedHashSet<String>(chk_selected);
            chk_selected.clear();
            chk_selected.addAll(uniqueWords);
        }

        /**
         * Rebuilds the _temp keys after a plus or minus tap: de-duplicated names become the
         * header, de-duplicated sids the _temp list, sid_quantity the _qty_temp list, and the
         * price-times-quantity sum the preview price.
         */
        void showPlusMinus(String entityName, String nameStr, String subName) {

            Set<String> uniqueWords = new LinkedHashSet<String>(chk_selected);
            Set<String> uniqueWordsSid = new LinkedHashSet<String>(chk_selected_sid);

            chk_selected.clear();
            chk_selected_sid.clear();

            chk_selected.addAll(uniqueWords);
            chk_selected_sid.addAll(uniqueWordsSid);

            // List toString joins with ", ", so ["Paneer","Corn"] becomes "Paneer, Corn" once the
            // brackets are stripped.
            String pp = (chk_selected + "").replace("[", "");
            pp = pp.replace("]", "");

            txt_list_heading.setText(pp);
            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_subItemName_temp", pp + "");

            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_entityName", entityName);

            String ss = "";
            for (String sd : chk_selected_sid) {
                ss += sd + ",";
            }

            ss = ss.length() > 0 ? ss.substring(0, ss.length() - 1) : ss;

            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_temp", ss + "");

            String ss2 = "";

            System.out.println(sid_quantity);

            Iterator entries = sid_quantity.entrySet().iterator();
            int total = 0;

            while (entries.hasNext()) {

                Map.Entry entry = (Map.Entry) entries.next();
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                ss2 += key + ":" + value + ",";

                for (int i = 0; i < custom_data.get(item_postion).getSub_item().size(); i++) {

                    if (custom_data.get(item_postion).getSub_item().get(i).getSid().equals(key)) {
                        // Float price times int quantity, narrowed to int after each addition; for
                        // example total 0 with price "12.5" and quantity 3 gives 37.
                        total += Float.valueOf(custom_data.get(item_postion).getSub_item().get(i).getPrice()) * Integer.parseInt(value);
                    }
                }
            }

            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_" + nameStr + "_sub_item_name", subName);


            ss2 = ss2.length() > 0 ? ss2.substring(0, ss2.length() - 1) : ss2;

            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_qty_temp", ss2 + "");

            // Preview only: the dismiss listener replaces this entry with the live _price value.
            outerCustomizePriceArray[item_postion] = total + "";
            ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_price_temp", total + "");


            // With a total of 0 the header resets to "Select <name>" and the price is hidden, even
            // when zero-priced sub-items have quantities.
            if (total > 0) {
                txt_list_selected_price.setVisibility(View.VISIBLE);
                txt_list_selected_price.setText("Rs. " + total + "");
                btn_text.setImageResource(R.drawable.button_change);
            } else {
                txt_list_selected_price.setVisibility(View.GONE);
                btn_text.setImageResource(R.drawable.button_add);
                txt_list_heading.setText("Select " + custom_data.get(item_postion).getEntity_name());
            }

            showCart();

        }


        /**
         * Recomputes the checkbox preview from the parallel lists: names joined as the header,
         * prices summed as an int, sids joined into the _temp key; an empty list clears every
         * _temp key for the group.
         */
        void showChkSeleted(String sid, int pos, String entityName, String ss) {

            String item_id = custom_data.get(item_postion).get_id();

            if (chk_selected.size() > 0 && chk_selected != null) {
                // tempName starts as null, so concatenation produces "nullCheese,Olives,"; the
                // trailing comma is cut and the replace below removes the "null" prefix, giving
                // "Cheese,Olives".
                String tempName = null;
                int total_price = 0;
                for (int i = 0; i < chk_selected.size(); i++) {
                    tempName += chk_selected.get(i) + ",";
                    // In checkbox mode every price must parse as an int.
                    total_price = total_price + Integer.parseInt(chk_selected_price.get(i));
                }

                tempName = tempName.substring(0, tempName.length() - 1);
                tempName = tempName.replace("null", "");
                txt_list_heading.setText(tempName);

                ScoostyUtils.putItemCustomize(context, item_id + "_subItemName_temp", tempName + "");
                ScoostyUtils.putItemCustomize(context, item_id + "_entityName", entityName);
                txt_list_selected_price.setVisibility(View.VISIBLE);
                txt_list_selected_price.setText("Rs. " + total_price + "");

                // Preview price for showCart while the dialog is open; the dismiss listener
                // reloads it from the live key.
                outerCustomizePriceArray[item_postion] = total_price + "";

                ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_price_temp", total_price+"");

                ScoostyUtils.putItemCustomize(context, item_id + "_" + sid + "_sub_item_name", ss);
                Log.e("Get Customized Stored", ScoostyUtils.getItemCustomize(context, item_id + "_" + sid + "_sub_item_name"));

                showCart();
                // Joins the sids in list order, so "12,15" becomes the _temp value that is copied
                // to the live key on confirm.
                listString = "";
                for (String s : chk_selected_sid) {
                    listString += s + ",";
                }
                listString = listString.substring(0, listString.length() - 1);
                ScoostyUtils.putItemCustomize(context, custom_data.get(item_postion).get_id() + "_temp", listString);
                btn_text.setImageResource(R.drawable.button_change);
            } else {
                // A null entry is skipped by showCart, so the group adds nothing to the total.
                outerCustomizePriceArray[item_postion] = null;
                ScoostyUtils.putItemCustomize(context, item_id + "_price_temp", "");
                showCart();
                ScoostyUtils.putItemCustomize(context, item_id + "_entityName", "");
                ScoostyUtils.putItemCustomize(context, item_id + "_temp", "");
                ScoostyUtils.putItemCustomize(context, item_id + "_subItemName_temp", "");
                ScoostyUtils.putItemCustomize(context,item_id+"_"+sid+"_sub_item_name","");
                txt_list_selected_price.setVisibility(View.GONE);
                btn_text.setImageResource(R.drawable.button_add);
                txt_list_heading.setText("Select " + custom_data.get(item_postion).getEntity_name());
            }


        }

        /**
         * Scratch string used only by showChkSeleted to build the comma-joined sid list.
         */
        private String listString;

        @Override
        public int getItemCount() {
            // One row per sub-item of the dialog's group.
            return custom_data.get(item_postion).getSub_item().size();
        }

        /**
         * Looks up each row's views once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_sub_item_name;
            TextView txt_price, txt_qty;
            CheckBox chk_item;
            RadioButton radio_item;
            ImageView img_add, img_round;
            LinearLayout layout_is_plus_minus;
            public View View;
            ImageView img_minus;

            public ViewHolder(View itemView) {
                super(itemView);

                txt_sub_item_name = (TextView) itemView.findViewById(R.id.txt_sub_item_name);
                txt_price = (TextView) itemView.findViewById(R.id.txt_price);
                chk_item = (CheckBox) itemView.findViewById(R.id.chk_item);
                radio_item = (RadioButton) itemView.findViewById(R.id.radio_item);
                layout_is_plus_minus = (LinearLayout) itemView.findViewById(R.id.layout_is_plus_minus);
                img_minus = (ImageView) itemView.findViewById(R.id.txt_minus_customize);
                txt_qty = (TextView) itemView.findViewById(R.id.txt_qty_customize);
                img_add = (ImageView) itemView.findViewById(R.id.txt_add_customize);
                img_round = (ImageView) itemView.findViewById(R.id.img_round);
            }
        }
    }

    /**
     * The toolbar home action clears the stored customisation and finishes, without the dismiss
     * analytics or the slide-down animation used by back and close.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int i = item.getItemId();
        if(i == android.R.id.home){
            ScoostyUtils.clearCartCustomizeSingle(getApplicationContext());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Mirrors the close button; super is not called, so finishing is done here directly.
     */
    @Override
    public void onBackPressed() {
        mCustomiseItemAnalytics.dismissCustomisation();
        ScoostyUtils.clearCartCustomizeSingle(getApplicationContext());
        finish();
        overridePendingTransition(R.anim.no_change, R.anim.push_down);
    }
    /**
     * Values read by pushToAnalytics; the group count is set when the groups load, the name and
     * option count when a dialog opens.
     */
    private int mCustomizeItemCount;
    private String mCustomizeSubItemName;
    private int mCustomizeSubItemCount;

    /**
     * Does nothing when flag is false. Otherwise it builds vendor properties, adds the group count
     * for "customise item" or the group name and option count for "select customisation", and
     * pushes the screen; any exception is only printed.
     */
    public void pushToAnalytics(boolean flag, String screenName) {

        if (flag) {
            try {
                Properties properties = new Properties();
                AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
                properties.putValue("vertical", vendorCategory.getVertical())
                        .putValue("category", vendorCategory.getCategory())
                        .putValue("vendor_type_name", vendorCategory.getVendor_type_name())
                        .putValue("vendor_name", mVendorName)
                        .putValue("vendor_id", vendor_id)
                        .putValue("vendor_item_name", gloabal_itemName)
                        .putValue("vendor_hub", mVendorHub)
                        .putValue("vendor_zone", mVendorZone)
                        .putValue("vendor_type_id", vendor_type_id);
                switch (screenName) {
                    case "customise item":
                        properties.putValue("vendor_item_customisation_count", mCustomizeItemCount);
                        break;
                    case "select customisation":
                        properties.putValue("vendor_item_customisation_name", mCustomizeSubItemName);
                        properties.putValue("vendor_item_customisation_options_count", mCustomizeSubItemCount);
                        break;
                    default:
                        break;
                }

                AnalyticsEventsLogger.pushScreen(this, screenName, properties, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
