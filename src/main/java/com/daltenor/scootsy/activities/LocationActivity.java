/*
 * Lists the user's saved addresses followed by street-search matches in one list, and turns a
 * tapped row into a delivery location. Typing three or more characters sends getLocation; a reply
 * replaces searchResults, and showRows rebuilds the rows the adapter shows, with saved addresses
 * first. A tap is routed by its position to chooseSavedAddress or chooseLocation, which store the
 * choice through saveLocation (unless the screen serves the map pin) and then finish. Adding a new
 * address hands off to AddressPinACtivity, and this screen closes once that returns OK.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.RestContributors.LocationContributor.LocationContributor;
import com.daltenor.scootsy.RestContributors.LocationContributor.LocationLisData;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Picks the delivery area from the saved addresses of the "result" extra or from a street search
 * (getLocation). For MainActivity (request 100) the choice is written to the default preferences
 * read by MainActivity.onResume and RESULT_OK is returned; with "addeditaddress" (request 10 of
 * the map pin) only "address_latitude" and "address_longitude" are returned.
 */
public class LocationActivity extends AppCompatActivity {
    /**
     * Request code for the add-address screen, matched in onActivityResult.
     */
    private static final int REQUEST_ADD_ADDRESS = 2;

    /**
     * True when opened with "addeditaddress". Saved addresses are then not listed, the add-address
     * row is hidden, and a chosen search result is returned as coordinates instead of being saved.
     */
    private boolean mForAddressPin;
    /**
     * Saved addresses fill the first rows of the list. The list is replaced by the "result" extra
     * only when that extra is present and the screen is not in pin mode.
     */
    private ArrayList<Result> savedAddresses = new ArrayList<>();
    private final ArrayList<LocationLisData> searchResults = new ArrayList<>();
    /**
     * Backing list of the adapter. showRows changes it in place and then notifies, so the adapter
     * must keep this same instance.
     */
    private final ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText edt_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        setContentView(R.layout.activity_location);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_location);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mForAddressPin = getIntent().getBooleanExtra("addeditaddress", false);
        ArrayList<Result> passed = getIntent().getParcelableArrayListExtra("result");
        if (passed != null && !mForAddressPin) savedAddresses = passed;

        View txt_add_address = findViewById(R.id.txt_add_address);
        // The add-address row shows only outside pin mode and only for a logged-in user.
        txt_add_address.setVisibility(!mForAddressPin && ScoostyUtils.getLoggedIn(this) ? View.VISIBLE : View.GONE);
        txt_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LocationActivity.this, AddressPinACtivity.class);
                i.putExtra("action", "add");
                i.putExtra("fromLocationActivity", true);
                startActivityForResult(i, REQUEST_ADD_ADDRESS);
            }
        });

        ListView list = (ListView) findViewById(R.id.list_locations);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both lists share one range of row positions. With 2 saved addresses and 3 search
                // results, position 1 is saved address 1 and position 3 is searchResults index 1.
                if (position < savedAddresses.size())
                    chooseSavedAddress(savedAddresses.get(position));
                else
                    chooseLocation(searchResults.get(position - savedAddresses.size()));
            }
        });
        // Lists the saved addresses before any search has run.
        showRows();

        edt_search = (EditText) findViewById(R.id.edt_location_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Queries of fewer than three trimmed characters send nothing, and the rows from
                // the last search stay shown.
                if (s.toString().trim().length() >= 3)
                    search(s.toString().trim());
            }
        });
    }

    private void search(final String query) {
        ScootsyRestClient.getInstance().getService().getLocation(query,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), new Callback<LocationContributor>() {
                    @Override
                    public void success(LocationContributor contributor, Response response) {
                        // Replies can arrive out of order. A reply whose query no longer matches
                        // the current trimmed text is dropped, so older results can't overwrite
                        // newer ones.
                        if (!query.equals(edt_search.getText().toString().trim())) return;
                        searchResults.clear();
                        // If the content, item or data level is missing, the search part of the
                        // list is left empty instead of failing.
                        if (contributor.getMain_content() != null && contributor.getMain_content().getItem() != null
                                && contributor.getMain_content().getItem().getData() != null)
                            searchResults.addAll(contributor.getMain_content().getItem().getData());
                        showRows();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed search is only logged, and the current rows stay unchanged.
                        error.printStackTrace();
                    }
                });
    }

    private void showRows() {
        rows.clear();
        for (Result address : savedAddresses)
            rows.add(address.getShip_name() + " - " + getAddressText(address));
        for (LocationLisData location : searchResults)
            rows.add(String.valueOf(location.getDisplay_name() != null ? location.getDisplay_name() : location.getLocation_name()));
        adapter.notifyDataSetChanged();
    }

    private static String getAddressText(Result address) {
        // Joins the address parts with commas and puts the pincode after a dash. For example,
        // address "12", street "MG Road", city "Pune", state "MH" and pincode "411001" give "12,MG
        // Road,Pune,MH-411001".
        return address.getShip_address() + "," + address.getShip_street() + "," + address.getShip_city() + ","
                + address.getShip_state() + "-" + address.getShip_pincode();
    }

    private void chooseSavedAddress(Result address) {
        SharedPreferences.Editor editor = saveLocation(address.getLatitude(), address.getLongitude(), getAddressText(address));
        // Stores the chosen address's id and its full JSON alongside the coordinates;
        // chooseLocation removes both again when a searched place is picked.
        editor.putString("USER_ADDRESS_ID", address.getId());
        editor.putString("user_address_object", new Gson().toJson(address));
        editor.apply();
        // The caller gets RESULT_OK with no data, so the choice reaches it only through the
        // preferences.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * "latlong" holds "latitude,longitude".
     */
    private void chooseLocation(LocationLisData location) {
        // For "12.97, 77.59" this yields "12.97" and "77.59" after trimming.
        String[] latLong = location.getLatLong() != null ? location.getLatLong().split(",") : new String[0];
        // Without two parts the tap is ignored and the screen stays open.
        if (latLong.length < 2) return;
        String lat = latLong[0].trim(), lng = latLong[1].trim();
        if (mForAddressPin) {
            Intent data = new Intent();
            data.putExtra("address_latitude", lat);
            data.putExtra("address_longitude", lng);
            // Pin mode writes no preferences; the caller reads the two coordinate strings from the
            // result intent.
            setResult(RESULT_OK, data);
        } else {
            String text = location.getDisplay_name() != null ? location.getDisplay_name()
                    : location.getLocation_name() != null ? location.getLocation_name() : "";
            SharedPreferences.Editor editor = saveLocation(lat, lng, text);
            // A searched place has no saved address, so ids left by an earlier chooseSavedAddress
            // are cleared.
            editor.remove("USER_ADDRESS_ID");
            editor.remove("user_address_object");
            editor.apply();
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Same keys and short form as MainActivity.saveLocation.
     */
    private SharedPreferences.Editor saveLocation(String lat, String lng, String address) {
        // Returns the editor without applying it, so callers can add or remove keys and then apply
        // once.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("LOCATION_LAT", lat);
        editor.putString("LOCATION_LNG", lng);
        // LOCATION_TXT is cleared on every choice.
        editor.putString("LOCATION_TXT", "");
        // Keeps at most 20 characters and always appends "...". "Andheri" becomes "Andheri...",
        // and a 30-character address is cut to its first 20 characters plus "...".
        editor.putString("LOCATION_ADD", address.substring(0, Math.min(address.length(), 20)) + "...");
        editor.putString("LOCATION_ADD_FULL", address);
        return editor;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a new address is saved on the add screen, this screen also ends with RESULT_OK and
        // no data. Any other result leaves the list open.
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
