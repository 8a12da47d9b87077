/*
 * Shows the form for adding or editing a delivery address inside AddressPinACtivity and passes its
 * results to the host through UpdateAddress. When the view is created, the fragment finds its five
 * input fields and takes the save button from the host's toolbar. It then asks the host to fill
 * the form, which the host can do through setAddressDetails. A tap on save runs the field rules in
 * order and, if all pass, gives the field text to the host and asks it to save. A tap on the
 * location line's edit icon swaps in MapAddressPinFragment at the host's current or stored
 * coordinates.
 */
package com.daltenor.scootsy.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.AddressPinACtivity;
import com.daltenor.scootsy.analytics.AddAddressFormAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.validations.AddressTypeValidationRules;
import com.daltenor.scootsy.validations.ApartmentValidationRules;
import com.daltenor.scootsy.validations.FlatValidationRules;
import com.daltenor.scootsy.validations.LandmarkValidationRules;
import com.daltenor.scootsy.validations.PhoneValidationRules;
import com.daltenor.scootsy.validations.ValidationRules;
import com.daltenor.scootsy.views.EditTextRoman;

import java.util.ArrayList;

public class AddressAddEditFragment extends Fragment implements View.OnClickListener, TextWatcher {

    String action;
    EditTextRoman flatEditText, appartmentEditText, landmarkEditText, phoneEditText, typeofaddressEditText;
    TextView textViewSave, locationTextView;
    /**
     * Host activity, set in onAttachToContext and cleared in onDetach; setData, the save click and
     * the location edit all call it, so they work only while attached.
     */
    UpdateAddress updateAddressListener;
    Result addressResult;
    private ScootsyRestClient client;
    private AddAddressFormAnalytics mAddAddressFormAnalytics;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Putting both strings in the argument bundle lets them survive re-creation of the fragment by
     * the framework.
     */
    public static AddressAddEditFragment newInstance(String param1, String param2) {
        AddressAddEditFragment fragment = new AddressAddEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AddressAddEditFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        client = ScootsyRestClient.getInstance();
        // The activity is available here because onAttach runs before onCreate.
        mAddAddressFormAnalytics = new AddAddressFormAnalytics(getActivity());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // textViewSave stays null until onViewCreated finds it in the host toolbar, so a hint that
        // arrives earlier changes nothing; onViewCreated and onResume show the button then.
        if (isVisibleToUser && textViewSave != null)
            textViewSave.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the five rules in form order and stops at the first validate that returns a message,
     * showing it in an alert, so the user sees one error at a time. The result is true only when
     * the loop ran to the end: if the phone rule, the fourth, fails, index stays 3, which is not
     * 5, and false is returned.
     */
    private boolean isValid() {
        ArrayList<ValidationRules> rules = new ArrayList<ValidationRules>();
        rules.add(new FlatValidationRules(flatEditText));
        rules.add(new ApartmentValidationRules(appartmentEditText));
        rules.add(new LandmarkValidationRules(landmarkEditText));
        rules.add(new PhoneValidationRules(phoneEditText));
        rules.add(new AddressTypeValidationRules(typeofaddressEditText));

        int index = 0;
        for (index = 0; index < rules.size(); index++) {
            String errorMessage = null;
            errorMessage = rules.get(index).validate();
            if (errorMessage != null) {
                ScoostyUtils.showAlert(getActivity(), errorMessage, "");
                break;
            }
        }
        return index == rules.size();
    }

    /**
     * Anchors the snackbar to locationTextView, so it may only be called after onViewCreated.
     */
    void showValiditySnackbar(String message) {
        Snackbar.make(locationTextView, "Please enter the" + message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_address_add_edit, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        locationTextView = (TextView) view.findViewById(R.id.location_textview);
        flatEditText = (EditTextRoman) view.findViewById(R.id.edt_flat);
        appartmentEditText = (EditTextRoman) view.findViewById(R.id.edt_apartment);
        landmarkEditText = (EditTextRoman) view.findViewById(R.id.edt_landmark);
        phoneEditText = (EditTextRoman) view.findViewById(R.id.edt_mobile_no);
        typeofaddressEditText = (EditTextRoman) view.findViewById(R.id.edt_type_address);

        disableEtActionMode();
        setEtTextChangeListener();

        // The cast ties this fragment to AddressPinACtivity; the save button lives in that
        // activity's toolbar, not in this layout, and the my-location button is hidden while the
        // form shows.
        AddressPinACtivity addressPinACtivity = (AddressPinACtivity) getActivity();
        textViewSave = (TextView) addressPinACtivity.getToolbar().findViewById(R.id.btn_addAddress);
        textViewSave.setVisibility(View.VISIBLE);
        addressPinACtivity.img__mylocation.setVisibility(View.GONE);

        // The host fills the form from here, so the fields above must already be found; the
        // listener is set because attach runs before view creation.
        setData();
        // The edit icon becomes the right compound drawable, index 2 of getCompoundDrawables,
        // whose width the touch check below reads.
        locationTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ScoostyUtils.getVectorDrawable(R.drawable.icon_editpic, getActivity()), null);
        locationTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only a touch on the right-hand edit icon opens the map pin screen
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Counts a press only in the rightmost strip as wide as the icon: for a 600 px
                    // view and a 48 px icon, x must be at least 552. Returning true consumes that
                    // touch; other touches return false and get normal handling.
                    if (event.getX() >= (locationTextView.getWidth() - locationTextView.getCompoundDrawables()[2].getBounds().width())) {
                        mAddAddressFormAnalytics.editLocationClick();

                        FragmentTransaction addressPinFragmentTransaction = getFragmentManager().beginTransaction();
                        Bundle pinData = new Bundle();
                        // Prefers the coordinates the host holds for this address and falls back
                        // to the stored location when the host returns null.
                        String lat = updateAddressListener.getAddressLatitude() == null ? ScoostyUtils.getLatitude(getActivity()) : updateAddressListener.getAddressLatitude();
                        String log = updateAddressListener.getAddressLongitude() == null ? ScoostyUtils.getLongitude(getActivity()) : updateAddressListener.getAddressLongitude();
                        pinData.putString("address_lat", lat);
                        pinData.putString("address_long", log);
                        MapAddressPinFragment mapAddressPinFragment = new MapAddressPinFragment();
                        mapAddressPinFragment.setArguments(pinData);
                        // Replaces the form in address_container and records the change on the
                        // back stack, so Back returns to the form.
                        addressPinFragmentTransaction.replace(R.id.address_container, mapAddressPinFragment, "edit");
                        addressPinFragmentTransaction.addToBackStack("");
                        addressPinFragmentTransaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });
        textViewSave.setOnClickListener(this);
    }

    private void setEtTextChangeListener() {
        flatEditText.addTextChangedListener(this);
        appartmentEditText.addTextChangedListener(this);
        landmarkEditText.addTextChangedListener(this);
        phoneEditText.addTextChangedListener(this);
        typeofaddressEditText.addTextChangedListener(this);
    }

    private void disableEtActionMode() {
        flatEditText.setIsActionModeVisible(false);
        appartmentEditText.setIsActionModeVisible(false);
        landmarkEditText.setIsActionModeVisible(false);
        phoneEditText.setIsActionModeVisible(false);
        typeofaddressEditText.setIsActionModeVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the save button again on every resume, and logs the screen under the same name
        // that onPause records as the previous screen.
        textViewSave.setVisibility(View.VISIBLE);
        AnalyticsEventsLogger.pushScreen(getActivity(), "add address form", null, "", "");

    }

    @Override
    public void onPause() {
        super.onPause();
        ScoostyUtils.setPreviousScreen(getActivity(), "add address form");
    }

    private void setData() {
        updateAddressListener.updateAddress();
    }

    /**
     * Writes an empty string for each null field so text from an earlier address does not remain;
     * the street goes to the location line and the ship name to the address type field.
     */
    public void setAddressDetails(final Result result) {
        locationTextView.setText(result.getShip_street() == null ? "" : result.getShip_street());
        typeofaddressEditText.setText(result.getShip_name() == null ? "" : result.getShip_name());
        phoneEditText.setText(result.getShip_mobile_no() == null ? "" : result.getShip_mobile_no());
        flatEditText.setText(result.getFlat_no() == null ? "" : result.getFlat_no());
        appartmentEditText.setText(result.getApartment_name() == null ? "" : result.getApartment_name());
        landmarkEditText.setText(result.getShip_landmark() == null ? "" : result.getShip_landmark());
    }

    void saveAddressV3() {

    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /*
 * Deprecated on API 23
 * Use onAttachToContext instead
 */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 this is the path that binds the host; from 23 on, binding goes through
        // onAttach(Context).
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /**
     * A host that lacks UpdateAddress stops the fragment with a RuntimeException at attach time
     * rather than later on a null call.
     */
    protected void onAttachToContext(Context context) {
        if (context instanceof UpdateAddress) {
            updateAddressListener = (UpdateAddress) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference releases the host, so listener calls are valid only between
        // attach and detach.
        updateAddressListener = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_addAddress) {
            // Logs the click before validating, so failed attempts are counted as well.
            mAddAddressFormAnalytics.saveAddressClick();
            if (isValid()) {
                // The host gets the raw text of all five fields first and is then asked to save,
                // so saveAddress can rely on setBaseAddressinfo having run.
                updateAddressListener.setBaseAddressinfo(flatEditText.getText().toString(), appartmentEditText.getText().toString(), landmarkEditText.getText().toString(), phoneEditText.getText().toString(), typeofaddressEditText.getText().toString());
                updateAddressListener.saveAddress();

            }
        } else if (view.getId() == R.id.location_textview) {
            // Same navigation as the edit-icon touch: opens the map pin screen at the host's
            // coordinates or the stored location.
            FragmentTransaction addressPinFragmentTransaction = getFragmentManager().beginTransaction();
            Bundle pinData = new Bundle();
            String lat = updateAddressListener.getAddressLatitude() == null ? ScoostyUtils.getLatitude(getActivity()) : updateAddressListener.getAddressLatitude();
            String log = updateAddressListener.getAddressLongitude() == null ? ScoostyUtils.getLongitude(getActivity()) : updateAddressListener.getAddressLongitude();
            pinData.putString("address_lat", lat);
            pinData.putString("address_long", log);
            MapAddressPinFragment mapAddressPinFragment = new MapAddressPinFragment();
            mapAddressPinFragment.setArguments(pinData);
            addressPinFragmentTransaction.replace(R.id.address_container, mapAddressPinFragment, "edit");
            addressPinFragmentTransaction.addToBackStack("");
            addressPinFragmentTransaction.commit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Contract the host activity fulfils: updateAddress is called when the form view is created,
     * setBaseAddressinfo then saveAddress on a valid save. The coordinate getters may return null,
     * which sends the map screen to the stored location.
     */
    public interface UpdateAddress {
        void updateAddress();

        void setBaseAddressinfo(String flat, String apartment, String landmark, String mobile, String type);

        void saveAddress();

        String getAddressLatitude();

        String getAddressLongitude();
    }


}
