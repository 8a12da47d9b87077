/*
 * Lets the user add a new delivery address or edit an existing one, posts it to the backend, and
 * returns to the caller. Tapping the neighbourhood field opens a street search panel. Each text
 * change of two or more characters there sends a suggestion request, and the results fill a
 * RecyclerView through MyAdapter. Picking a row stores that street's location details as the
 * single map in arrayList, and the save button reads it at index 0 together with the typed fields.
 * For edits, the launching intent's extras prefill both the fields and that map.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.AddressContributor;
import com.daltenor.scootsy.RestContributors.StreetDetails.Data;
import com.daltenor.scootsy.RestContributors.StreetDetails.StreetSugestContributors;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.EditTextRoman;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Activity_EditAddress extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView button_save;
    private ScootsyRestClient client;
    private EditTextRoman edt_neighbourhood, edt_address, edt_type_address, edt_mobile_no, edt_flat, edt_apartment, edt_landmark;
    private LinearLayout layout_other, layout_locality;
    private String action;
    private MyAdapter adapter;
    private RecyclerView mrecyclerview;
    private LinearLayoutManager mLayoutManager;
    private String ACTION;
    private String user_profile_id;
    /**
     * Holds at most one map: the selected street with its locality, city, state and pincode. Both
     * the adapter's row click and the edit prefill clear the list before adding, so save only ever
     * reads element 0. An empty list makes save show the locality error.
     */
    public ArrayList<Map<String, String>> arrayList = new ArrayList<>();
    /**
     * Latest suggestion results. The same list object is passed to MyAdapter without copying, so
     * clearing it through the adapter also empties this field's list.
     */
    ArrayList<Data> street_array = new ArrayList<>();
    private IntentFilter filter;
    /**
     * Listens for connectivity changes, using the filter built in onCreate; it is attached only
     * between onResume and onPause.
     */
    private RevoNetworkUtility receiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. The two calls must stay balanced, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar tint is applied only on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        }
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new RevoNetworkUtility(this);
        setContentView(R.layout.activity_editaddress);
        // Must run before the listeners below are attached, because init binds every field they
        // reference.
        init();
        edt_neighbourhood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the search clears the field and drops the previous selection. Save then
                // fails with the locality error until a new row is picked.
                show_game(true);
                arrayList.clear();
            }
        });
        edt_neighbourhood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // No request is sent below two characters: "M" sends nothing, "Ma" sends a
                // request. Every later keystroke sends its own request, and whichever response
                // arrives last sets the adapter. Programmatic setText calls also fire this
                // watcher: the edit prefill and a row click each trigger one more request.
                if (edt_neighbourhood.getText().toString().length() >= 2) {

                    client
                            .getService()
                            .getSteetSugestDetails(
                                    edt_neighbourhood.getText().toString(),
                                    "YOUR_API_KEY",
                                    "android",
                                    ScoostyUtils.getOSVersion(),
                                    "",
                                    ScoostyUtils.getDeviceModal(),
                                    ScoostyUtils.getISPname(getApplicationContext()),
                                    "",
                                    ScoostyUtils.getLocationAdd(getApplicationContext()),
                                    ScoostyUtils.getUserCountry(getApplicationContext()),
                                    ScoostyUtils.getSession(getApplicationContext()),
                                    ScoostyUtils.getDeviceToken(getApplicationContext()),
                                    ScoostyUtils.getDeviceID(getApplicationContext()),
                                    new Callback<StreetSugestContributors>() {
                                        @Override
                                        public void success(StreetSugestContributors streetSugestContributors, Response response) {
                                            // The new list replaces the field. The adapter is
                                            // swapped only when the list is non-empty, so an empty
                                            // or null result leaves the previous suggestions on
                                            // screen.
                                            street_array = streetSugestContributors.getMain_content().getList().getData();
                                            if (street_array != null && street_array.size() > 0) {
                                                adapter = new MyAdapter(street_array);
                                                mrecyclerview.setAdapter(adapter);
                                            }
                                        }

                                        // A failed request leaves the current suggestion list
                                        // unchanged and shows nothing to the user.
                                        @Override
                                        public void failure(RetrofitError error) {

                                        }
                                    });


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The "action" extra picks the mode. The value "add" leaves every field blank. Any other
        // value prefills the fields and the selection map, and also sets user_profile_id. Without
        // extras, action and user_profile_id both stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("action").equals("add")) {
                action = bundle.getString("action");
            } else {
                edt_neighbourhood.setText(bundle.getString("ship_street"));
                edt_address.setText(bundle.getString("ship_address"));
                edt_type_address.setText(bundle.getString("ship_name"));
                edt_mobile_no.setText(bundle.getString("ship_mobile"));
                edt_flat.setText(bundle.getString("flat_no"));
                edt_apartment.setText(bundle.getString("apartment_name"));
                edt_landmark.setText(bundle.getString("ship_landmark"));
                action = bundle.getString("action");
                user_profile_id = bundle.getString("user_profile_id");
                Log.e("Locality", "" + bundle.getString("locality_id"));
                // Rebuilds a map with the same keys the adapter's row click writes, so save reads
                // identical keys in both modes. Here state_id and country_id are fixed literals,
                // and country_name and latlong are blank.
                arrayList.clear();
                Map<String, String> map2 = new HashMap<>();
                map2.put("street_name", bundle.getString("ship_street"));
                map2.put("street_id", bundle.getString("street_id"));
                map2.put("locality_id", bundle.getString("locality_id"));
                map2.put("locality_name", bundle.getString("ship_area"));
                map2.put("city_name", bundle.getString("city_name"));
                map2.put("state_id", "11");
                map2.put("state_name", bundle.getString("ship_state"));
                map2.put("country_id", "1");
                map2.put("country_name", "");
                map2.put("pincode", bundle.getString("pincode"));
                map2.put("latlong", "");
                arrayList.add(map2);
            }

        }
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save proceeds only if a selection exists and seven field checks pass, including
                // a mobile number of at least ten characters. If any check fails, the else-if
                // chain below reports one problem.
                if (arrayList.size() != 0 && !ScoostyUtils.isEmpty(edt_type_address) && !ScoostyUtils.isEmpty(edt_neighbourhood) && !ScoostyUtils.isEmpty(edt_mobile_no) && edt_mobile_no.getText().length() >= 10 && !ScoostyUtils.isEmpty(edt_flat) && !ScoostyUtils.isEmpty(edt_apartment) && !ScoostyUtils.isEmpty(edt_landmark)) {
                    // The progress dialog is shown before the request and hidden on each callback
                    // path before finishing or alerting.
                    ProgressDialogFragment.show(getSupportFragmentManager(), R.string.saving_address);
                    // Arguments are positional and must follow the service method's parameter
                    // order exactly. Every location value comes from the selection map, not from
                    // the text fields.
                    client.getService().getUserAddress(action, user_profile_id, ScoostyUtils.getUserID(Activity_EditAddress.this),
                            "1",
                            "asdf",
                            edt_type_address.getText().toString(), "", edt_flat.getText().toString(),
                            edt_apartment.getText().toString(),
                            arrayList.get(0).get("city_name"),
                            arrayList.get(0).get("state_name"),
                            arrayList.get(0).get("country_name"),
                            arrayList.get(0).get("pincode"),
                            arrayList.get(0).get("locality_name"), edt_landmark.getText().toString(), edt_mobile_no.getText().toString(), "", "0",
                            arrayList.get(0).get("locality_id"),
                            arrayList.get(0).get("street_id"),
                            arrayList.get(0).get("street_name"), ScoostyUtils.getDeviceToken(getApplicationContext()), ScoostyUtils.getDeviceID(getApplicationContext()),
                            "android", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), new Callback<AddressContributor>() {
                                @Override
                                public void success(AddressContributor addressContributor, Response response) {
                                    // Success is decided by the code string in the response body,
                                    // compared ignoring case. An HTTP success with any code other
                                    // than "200" goes to the else branch.
                                    if (addressContributor.getResponse().getCode().equalsIgnoreCase("200")) {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("MESSAGE", "refresh_address");
                                        // Sends result code 2 with MESSAGE "refresh_address".
                                        // onBackPressed sends the same result, so the caller
                                        // receives it whether the user saved or backed out.
                                        setResult(2, resultIntent);
                                        ProgressDialogFragment.hide(getSupportFragmentManager());
                                        finish();
                                    } else {
                                        // A non-200 reply shows the server's own message and keeps
                                        // the activity open so the user can correct the input.
                                        final String message = addressContributor.getResponse().getMessage();
                                        ProgressDialogFragment.hide(getSupportFragmentManager());
                                        AlertDialogFragment.show(getSupportFragmentManager(), message, getString(R.string.blank_string));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On a transport or parsing failure, the user gets a generic
                                    // retry message and focus moves to the mobile field.
                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.tryagain_errormsg), getString(R.string.blank_string));
                                    edt_mobile_no.requestFocus();
                                }
                            });
                } else if (arrayList.size() <= 0) {
                    // The chain checks in this order: selection, neighbourhood, flat, apartment,
                    // landmark, mobile empty, mobile short, address type. Together these cover
                    // every condition of the first test, so a refused save always shows exactly
                    // one alert and focuses that field.
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_locality_error_msg), getString(R.string.blank_string));
                    edt_neighbourhood.requestFocus();
                } else if (ScoostyUtils.isEmpty(edt_neighbourhood)) {
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_locality_error_msg), getString(R.string.blank_string));
                    edt_neighbourhood.requestFocus();
                } else if (ScoostyUtils.isEmpty(edt_flat)) {
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_flat_error_msg), getString(R.string.blank_string));
                    edt_flat.requestFocus();
                } else if (ScoostyUtils.isEmpty(edt_apartment)) {
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_appart_error_msg), getString(R.string.blank_string));
                    edt_apartment.requestFocus();
                } else if (ScoostyUtils.isEmpty(edt_landmark)) {
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_lankdmark_error_msg), getString(R.string.blank_string));
                    edt_landmark.requestFocus();
                } else if (ScoostyUtils.isEmpty(edt_mobile_no)) {
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_mobile_error_msg), getString(R.string.blank_string));
                    edt_mobile_no.requestFocus();
                } else if (edt_mobile_no.getText().length() < 10) {
                    // Reached for a non-empty number under ten characters, for example "98765"
                    // with length 5, and shows the same message as an empty number.
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_mobile_error_msg), getString(R.string.blank_string));
                    edt_mobile_no.requestFocus();
                } else if (ScoostyUtils.isEmpty(edt_type_address)) {
                    AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.address_typeAddress_error_msg), getString(R.string.blank_string));
                    edt_type_address.requestFocus();
                }

            }
        });
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before the getSupportActionBar calls
        // below, or those calls return null.
        setSupportActionBar(toolbar);
        client = ScootsyRestClient.getInstance();
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The save button lives inside the toolbar layout, so it is looked up through the toolbar
        // view.
        button_save = (TextView) toolbar.findViewById(R.id.btn_addAddress);
        layout_other = (LinearLayout) findViewById(R.id.layout_other);
        layout_locality = (LinearLayout) findViewById(R.id.layout_locality);
        edt_neighbourhood = (EditTextRoman) findViewById(R.id.edt_neighbourhood);
        edt_apartment = (EditTextRoman) findViewById(R.id.edt_apartment);
        edt_landmark = (EditTextRoman) findViewById(R.id.edt_landmark);
        // TYPE_NULL stops the neighbourhood field from opening a keyboard. show_game(true)
        // switches it to text input for searching, and show_game(false) or a row click switches it
        // back.
        edt_neighbourhood.setInputType(InputType.TYPE_NULL);
        edt_address = (EditTextRoman) findViewById(R.id.edt_address);
        edt_type_address = (EditTextRoman) findViewById(R.id.edt_type_address);
        edt_mobile_no = (EditTextRoman) findViewById(R.id.edt_mobile_no);
        edt_flat = (EditTextRoman) findViewById(R.id.edt_flat);

        // The keyboard stays hidden when the screen opens, so the first tap on the neighbourhood
        // field opens the search panel rather than typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mrecyclerview = (RecyclerView) findViewById(R.id.recyclerView_street_details);
        mLayoutManager = new LinearLayoutManager(Activity_EditAddress.this);
        mrecyclerview.setLayoutManager(mLayoutManager);

        disableEtActionMode();

    }

    /**
     * Sets the same flag on all seven EditTextRoman fields through that view's own setter.
     */
    private void disableEtActionMode() {
        edt_neighbourhood.setIsActionModeVisible(false);
        edt_address.setIsActionModeVisible(false);
        edt_apartment.setIsActionModeVisible(false);
        edt_flat.setIsActionModeVisible(false);
        edt_landmark.setIsActionModeVisible(false);
        edt_mobile_no.setIsActionModeVisible(false);
        edt_type_address.setIsActionModeVisible(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result to ScoostyUtils together with the literal false.
        ScoostyUtils.callRequestPermission(Activity_EditAddress.this, requestCode, permissions, grantResults, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow finishes without setting a result, unlike the back key, which
            // returns result code 2.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With true, opens the search panel: enables typing, shows the suggestion area, attaches an
     * empty adapter and clears the text. With false, it closes the panel and shows layout_other.
     * Only the false branch touches layout_other.
     */
    void show_game(Boolean b) {
        if (b) {
            edt_neighbourhood.setInputType(InputType.TYPE_CLASS_TEXT);
            layout_locality.setVisibility(View.VISIBLE);
            // A fresh list object is used, so the field and the new adapter share one list again.
            street_array = new ArrayList<>();
            adapter = new MyAdapter(street_array);
            mrecyclerview.setAdapter(adapter);
            // Clearing the text fires the watcher with length 0, which sends no request.
            edt_neighbourhood.setText("");
        } else {
            edt_neighbourhood.setInputType(InputType.TYPE_NULL);
            layout_locality.setVisibility(View.GONE);
            layout_other.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // When the search panel is open, back closes only the panel. A second back leaves the
        // screen.
        if (layout_locality.getVisibility() == View.VISIBLE) {
            show_game(false);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("MESSAGE", "refresh_address");
            setResult(2, resultIntent);
            finish();
        }
    }


    /**
     * Shows each suggestion's locality and street name. The list given to the constructor is kept
     * by reference, so it is the same object as the activity's street_array at creation time.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        ArrayList<Data> street_array = new ArrayList<>();

        public MyAdapter(ArrayList<Data> street_array2) {
            street_array = street_array2;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View View;

            public ViewHolder(View v) {
                super(v);
                View = v;
            }
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_street_detail, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Both TextViews are looked up on every bind rather than cached in the ViewHolder.
            TextView Txt_locality_name = (TextView) holder.View.findViewById(R.id.txt_locality_name);
            TextView Txt_street_name = (TextView) holder.View.findViewById(R.id.txt_street_name);

            Txt_locality_name.setText(street_array.get(position).getLocality_name());
            Txt_street_name.setText(street_array.get(position).getStreet_name());

            // The listener captures the position passed at bind time and reads street_array at
            // that index when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting the text fires the activity's TextWatcher, so a street name of two
                    // or more characters sends one more suggestion request.
                    edt_neighbourhood.setText(street_array.get(position).getStreet_name());
                    //treat as user selected
                    layout_locality.setVisibility(View.GONE);
                    edt_neighbourhood.setInputType(InputType.TYPE_NULL);
                    // Clearing before adding keeps arrayList at exactly one map, replacing any
                    // earlier selection or edit prefill.
                    arrayList.clear();
                    Map<String, String> map = new HashMap<>();
                    map.put("street_name", street_array.get(position).getStreet_name());
                    map.put("street_id", street_array.get(position).getStreet_id());
                    map.put("locality_id", street_array.get(position).getLocality_id());
                    map.put("locality_name", street_array.get(position).getLocality_name());
                    map.put("city_name", street_array.get(position).getCity_name());
                    map.put("state_id", street_array.get(position).getState_id());
                    map.put("state_name", street_array.get(position).getState_name());
                    map.put("country_id", street_array.get(position).getCountry_id());
                    map.put("country_name", street_array.get(position).getCountry_name());
                    map.put("pincode", street_array.get(position).getPincode());
                    map.put("latlong", street_array.get(position).getLatlong());
                    arrayList.add(map);
                    // Empties the shared list, which the activity's street_array also refers to
                    // unless a later response has replaced that field.
                    street_array.clear();
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it drops to zero once a row has been picked.
            return street_array.size();
        }
    }
}
