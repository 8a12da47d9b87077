/*
 * Collects a delivery address, either by pinning it on a map ("add") or by editing an address
 * passed in, and posts it to the server. All steps read and write one shared Result. In add mode a
 * map fragment opens at the stored device location. When it reports a pick through
 * setAddressDetails, the geocoded parts are copied into the Result and updateAddress swaps in the
 * add/edit form. saveAddress sends whatever the Result holds at that moment, so form fields must
 * go in through setBaseAddressinfo first. A server code of "200" closes the activity, and any
 * other outcome shows a retry alert.
 */
package com.daltenor.scootsy.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.AddressContributor;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.RevoNetworkUtility;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.AddressAddEditFragment;
import com.daltenor.scootsy.fragments.MapAddressPinFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressPinACtivity extends AppCompatActivity implements MapAddressPinFragment.OnFragmentInteractionListener, AddressAddEditFragment.UpdateAddress {

    Toolbar toolbar;
    public ImageView img__mylocation;

    FrameLayout containerFrameLayout;
    /**
     * Read from the "action" extra in onCreate. "add" (any case) picks the map flow and any other
     * value, including "" when the extra is absent, picks the edit flow. It is also sent as the
     * first argument of both save calls.
     */
    String action = "add";
    /**
     * Changed only through the setters below. The save calls in this class take coordinates from
     * the Result and the stored device location, not from these fields.
     */
    double latitude = 18.935606;
    double longitude = 72.827204;
    ScootsyRestClient scootsyRestClient;
    /**
     * The one address record that every callback here fills in and both save calls read. It is
     * built fresh in add mode, or taken from the "selectedaddress" extra in edit mode.
     */
    Result addressAddUpdateResult;
    /**
     * Connectivity-change filter and receiver, registered in onResume and unregistered in onPause
     * so each registration is undone once.
     */
    private IntentFilter filter;
    private RevoNetworkUtility receiver;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_pin_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        img__mylocation = (ImageView)toolbar.findViewById(R.id.img__mylocation) ;
        textViewSave = (TextView) toolbar.findViewById(R.id.btn_addAddress);
        containerFrameLayout =(FrameLayout)findViewById(R.id.address_container);

        Bundle bundle = getIntent().getExtras();
        action = bundle.getString("action","");
        // Kept so saveAddressV3 knows whether to hand back RESULT_OK on success.
        mFromLocationActivity = bundle.getBoolean("fromLocationActivity",false);
        scootsyRestClient = ScootsyRestClient.getInstance();
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new RevoNetworkUtility(this);
        if (action.equalsIgnoreCase("add")) {
            addressAddUpdateResult = new Result();
            // Marking the new record as pinned sends saveAddress down the V3 path.
            addressAddUpdateResult.setIsPinAddress(1);
            MapAddressPinFragment fragment = new MapAddressPinFragment();
            Bundle b = new Bundle();
            // Seeds the map with the stored device location strings.
            b.putString("address_lat",ScoostyUtils.getLatitude(this));
            b.putString("address_long",ScoostyUtils.getLongitude(this));
            fragment.setArguments(b);

            addFragment(fragment, TAG_MAP_PIN_ADDRESS_FRAGMENT, true);
            img__mylocation.setVisibility(View.VISIBLE);
        }else {
            // In edit mode the passed record's own pin value decides between V2 and V3, until
            // setAddressDetails forces it to 1.
            addressAddUpdateResult = (Result) bundle.getParcelable("selectedaddress");
            addFragment(new AddressAddEditFragment(), TAG_ADD_EDIT_ADDRESS_FRAGMENT, true);
            img__mylocation.setVisibility(View.GONE);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver,filter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    private void addFragment(Fragment fragment, String tag, Boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is how updateAddress later finds the form again.
        fragmentTransaction.add(R.id.address_container, fragment, tag);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops one back-stack entry if there is any, and otherwise lets the activity close as
        // usual.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void updateAddress() {
        try {
            AddressAddEditFragment addressAddEditFragment = (AddressAddEditFragment) getSupportFragmentManager().findFragmentByTag(TAG_ADD_EDIT_ADDRESS_FRAGMENT);
            if (addressAddEditFragment != null) {
                addressAddEditFragment.setAddressDetails(addressAddUpdateResult);
            } else {
                AddressAddEditFragment newAddressAddEditFragment = new AddressAddEditFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.address_container, newAddressAddEditFragment, TAG_ADD_EDIT_ADDRESS_FRAGMENT);
                fragmentTransaction.commit();
            }
            textViewSave.setVisibility(View.VISIBLE);
        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAddressLatitude() {
        // In add mode this is only set once setAddressDetails has run. In edit mode it comes from
        // the passed record.
        return addressAddUpdateResult.getLatitude();
    }

    @Override
    public String getAddressLongitude() {
        return addressAddUpdateResult.getLongitude();
    }

    @Override
    public void setBaseAddressinfo(String shipFlatNo, String shipBuilding, String landmark, String mobileno, String address_type) {
        addressAddUpdateResult.setFlat_no(shipFlatNo);
        addressAddUpdateResult.setApartment_name(shipBuilding);
        addressAddUpdateResult.setShip_landmark(landmark);
        // The same number fills both the phone and the mobile field.
        addressAddUpdateResult.setShip_phone_no(mobileno);
        addressAddUpdateResult.setShip_mobile_no(mobileno);
        addressAddUpdateResult.setAddress_type(address_type);
    }

    @Override
    public void saveAddress() {
        if(addressAddUpdateResult.getIsPinAddress()==1){
            saveAddressV3();
        }else {
            saveAddressV2();
        }

    }

    @Override
    public void setAddressDetails(Double latitude, Double longitude, String streetName, HashMap<String, String> addressComponents) {
        // The Doubles go through String.valueOf, so 18.93 becomes "18.93" and a null Double
        // becomes "null". Keys missing from the map give null fields.
        try {
            addressAddUpdateResult.setIsPinAddress(1);
            addressAddUpdateResult.setLatitude(String.valueOf(latitude));
            addressAddUpdateResult.setLongitude(String.valueOf(longitude));
            addressAddUpdateResult.setFormatted_address(addressComponents.get("formatted_address"));
            addressAddUpdateResult.setShip_street(streetName);
            addressAddUpdateResult.setShip_city(addressComponents.get("locality"));
            addressAddUpdateResult.setAdministrative_area_level_1(addressComponents.get("administrative_area_level_1"));
            addressAddUpdateResult.setAdministrative_area_level_2(addressComponents.get("administrative_area_level_2"));
            addressAddUpdateResult.setShip_country(addressComponents.get("country"));
            addressAddUpdateResult.setShip_pincode(addressComponents.get("postal_code"));
            addressAddUpdateResult.setSublocality_level_1(addressComponents.get("sublocality_level_1"));
            addressAddUpdateResult.setSublocality_level_2(addressComponents.get("sublocality_level_2"));
            addressAddUpdateResult.setSublocality_level_3(addressComponents.get("sublocality_level_3"));
            addressAddUpdateResult.setRoute(addressComponents.get("route"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Drops a back-stack entry, if any, before updateAddress looks for the form.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
        updateAddress();
    }

    /**
     * Tags that addFragment and updateAddress share to find each fragment.
     */
    private final String TAG_MAP_PIN_ADDRESS_FRAGMENT = "map";
    private final String TAG_ADD_EDIT_ADDRESS_FRAGMENT = "editaddress";
    private boolean mFromLocationActivity;

    void saveAddressV2(){
        // The progress dialog shown here is hidden on every reply path below.
        ProgressDialogFragment.show(getSupportFragmentManager(), R.string.saving_address);
        // The city is sent in two parameter positions, and the stored state fills the state slot.
        scootsyRestClient.getService().getUserAddress(action,
                addressAddUpdateResult.getId(), ScoostyUtils.getUserID(AddressPinACtivity.this), "1",
                "asdf",
                addressAddUpdateResult.getAddress_type(),
                ScoostyUtils.getFirstName(AddressPinACtivity.this),
                addressAddUpdateResult.getFlat_no(), addressAddUpdateResult.getApartment_name(),
                addressAddUpdateResult.getShip_city(), addressAddUpdateResult.getShip_state(), addressAddUpdateResult.getShip_country(),
                addressAddUpdateResult.getShip_pincode(),
                addressAddUpdateResult.getShip_city(),
                addressAddUpdateResult.getShip_landmark(),
                addressAddUpdateResult.getShip_mobile_no(), "", "0",
                addressAddUpdateResult.getLocality_id(),
                addressAddUpdateResult.getStreet_id(),
                addressAddUpdateResult.getShip_street(),
                ScoostyUtils.getDeviceToken(getApplicationContext()),
                ScoostyUtils.getDeviceID(getApplicationContext()), "android",
                ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), new Callback<AddressContributor>() {
                    @Override
                    public void success(AddressContributor addressContributor, Response response) {

                        // The code is compared as a string. Any value other than "200" keeps the
                        // screen open so the user can retry.
                        if (!addressContributor.getResponse().getCode().equalsIgnoreCase("200")) {
                            addressContributor.getResponse().getMessage();
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.tryagain_errormsg), "");
                        } else {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            // Closes without setting a result, unlike the V3 path.
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.tryagain_errormsg), "");
                    }
                });
    }
    void saveAddressV3(){
        ProgressDialogFragment.show(getSupportFragmentManager(), R.string.saving_address);
        // Adds the pinned coordinates, the stored device location, the formatted address and the
        // geocoded parts to the V2 fields. administrative_area_level_1 fills the state slot, and
        // the postal code is sent twice.
        scootsyRestClient.getService().getUserAddressV3(  action,
                addressAddUpdateResult.getId(), ScoostyUtils.getUserID(AddressPinACtivity.this), "1", "asdf",
                addressAddUpdateResult.getAddress_type(), ScoostyUtils.getFirstName(AddressPinACtivity.this), addressAddUpdateResult.getFlat_no(), addressAddUpdateResult.getApartment_name(),
                addressAddUpdateResult.getShip_city(),
                addressAddUpdateResult.getAdministrative_area_level_1(),
                addressAddUpdateResult.getShip_country(),
                addressAddUpdateResult.getShip_pincode(),
                addressAddUpdateResult.getShip_city(),
                addressAddUpdateResult.getShip_landmark(),
                addressAddUpdateResult.getShip_mobile_no(), "", "0", addressAddUpdateResult.getLocality_id(),
                addressAddUpdateResult.getStreet_id(),
                addressAddUpdateResult.getShip_street(),
                ScoostyUtils.getDeviceToken(getApplicationContext()),
                ScoostyUtils.getDeviceID(getApplicationContext()), "android",
                ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(),
                addressAddUpdateResult.getLatitude(),
                addressAddUpdateResult.getLongitude(),
                ScoostyUtils.getLatitude(AddressPinACtivity.this),
                ScoostyUtils.getLongitude(AddressPinACtivity.this),
                addressAddUpdateResult.getFormatted_address(),
                addressAddUpdateResult.getAdministrative_area_level_2(),
                addressAddUpdateResult.getAdministrative_area_level_1(),
                addressAddUpdateResult.getShip_pincode(),
                addressAddUpdateResult.getSublocality_level_3(),
                addressAddUpdateResult.getSublocality_level_2(),
                addressAddUpdateResult.getSublocality_level_1(),
                addressAddUpdateResult.getRoute(),
                addressAddUpdateResult.getNeighborhood(),
                "home",
                new Callback<AddressContributor>() {
                    @Override
                    public void success(AddressContributor addressContributor, Response response) {
                        if (!addressContributor.getResponse().getCode().equalsIgnoreCase("200")) {
                            addressContributor.getResponse().getMessage();
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.tryagain_errormsg), "");
                        } else {
                            ProgressDialogFragment.hide(getSupportFragmentManager());
                            // RESULT_OK goes back only when the caller set "fromLocationActivity"
                            // to true. Otherwise the activity closes with no explicit result.
                            if(mFromLocationActivity){
                                Intent i=new Intent();
                                setResult(Activity.RESULT_OK, i);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                        AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.tryagain_errormsg), "");
                    }
                });

    }
    /**
     * Save button in the toolbar, looked up in onCreate and made visible once the form is shown.
     */
    TextView textViewSave;
}
