/*
 * Lets the user choose a delivery address by panning a map under a fixed scooter pin,
 * reverse-geocoding the map centre after every camera move and passing the result to the host
 * activity. onViewCreated reads optional start coordinates from the arguments and attaches a
 * SupportMapFragment. onMapReady then adds the centred pin and moves the camera, which fires
 * onCameraChange; that stores the new centre and starts GetRouteAddressAsyncTask. The task fills
 * addressHashMap and the address text, and it enables the confirm button only when the response
 * contains a postal code. Confirming may first ask for a yes/no answer when the pin is farther
 * than a threshold from the stored location; it then calls showEditAddress, which hands the
 * coordinates, text and component map to OnFragmentInteractionListener. The my-location button and
 * the LocationActivity result both recentre the camera, which runs the lookup again.
 */
package com.daltenor.scootsy.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.LocationHelper;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.AddressPinACtivity;
import com.daltenor.scootsy.activities.LocationActivity;
import com.daltenor.scootsy.analytics.AddAddressMapAnalytics;
import com.daltenor.scootsy.fragments.dialogs.DynamicAlertDialogFragment;
import com.daltenor.scootsy.interfaces.LocationInterface;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MapAddressPinFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MapAddressPinFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapAddressPinFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, View.OnClickListener, LocationInterface, DynamicAlertDialogFragment.OnDialogButtonsClickListener {
    /**
     * Keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Assigned in onMapReady and null until the map has loaded; onActivityResult and
     * locationConsumer move the camera through it.
     */
    private GoogleMap googleMap;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private CardView card_view;
    TextView addresTextView,delieveryConfirmTextView,textView_Location;
    RelativeLayout relativeLayoutContainer;
    private ProgressBar progressBar_address;
    /**
     * Current pin coordinates. The initial values are the centre used when the arguments give no
     * parseable coordinates. Every camera change overwrites them, and doInBackground reads them to
     * build the request.
     */
    double address_lat =18.935606, address_long = 72.827204;
    /**
     * Read from the "action" argument in onViewCreated and defaults to "add".
     */
    String action = "add";
    /**
     * Request code for LocationActivity, matched in onActivityResult.
     */
    private final int REQUESTCODE_LOCATION = 10;
    TextView textViewSave;
    /**
     * Turns on the distance check made when confirming; onCreate sets it true only when the stored
     * flag text equals "1", ignoring case.
     */
    private boolean mPinAddressMovedFlag;
    /**
     * Largest distance, in the metres that Location.distanceBetween reports, at which confirming
     * proceeds without asking; it falls back to 100 when reading the stored value throws.
     */
    private float mCrowFlyThreshold;
    /**
     * Straight-line distance from the stored latitude and longitude to the pin, refreshed in
     * onCameraChange only while the flag is on. Otherwise it stays 0, so the warning dialog can
     * appear only for a negative threshold.
     */
    private float mCrowFlyDistance;
    private AddAddressMapAnalytics mAddAddressMapAnalytics;

    /**
     * Reverse-geocoding request template; doInBackground fills the two %s slots with latitude and
     * longitude text.
     */
    private final String ROUTE_ADDRESS_URL = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
            +"%s,%s"+
            "&key=YOUR_API_KEY&type=route";
    public MapAddressPinFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MapAddressPinFragment.
     */
    public static MapAddressPinFragment newInstance(String param1, String param2) {
        MapAddressPinFragment fragment = new MapAddressPinFragment();
        // The arguments go in a Bundle so they survive the framework recreating the fragment
        // through the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both settings arrive as strings. parseFloat throws on null or non-numeric text, and the
        // catch then sets a threshold of 100. If the flag line throws first, the flag stays false
        // and the distance check is off.
        try {
            mPinAddressMovedFlag = ScoostyUtils.getPinAddressMovedFlag(getActivity()).equalsIgnoreCase("1") ? true : false;
            mCrowFlyThreshold = Float.parseFloat(ScoostyUtils.getPinAddressMovedThreshold(getActivity()));
        }catch(Exception ex){
            ex.printStackTrace();
            mCrowFlyThreshold = 100;
        }
        mAddAddressMapAnalytics = new AddAddressMapAnalytics(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map_address_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        addresTextView = view.findViewById(R.id.address_textview);
        relativeLayoutContainer = view.findViewById(R.id.mapcontainer);
        delieveryConfirmTextView = view.findViewById(R.id.confirm_textview);
        textView_Location = view.findViewById(R.id.location_textview);
        card_view = view.findViewById(R.id.card_view);
        delieveryConfirmTextView.setOnClickListener(this);
        // Confirm starts hidden; onPreExecute shows it, disabled, when the first lookup begins.
        delieveryConfirmTextView.setVisibility(View.GONE);
        textView_Location.setOnClickListener(this);
        // The casts to AddressPinACtivity throw unless the host is that activity. Its toolbar
        // holds the save button, which stays hidden until showEditAddress.
        textViewSave = ((AddressPinACtivity)getActivity()).getToolbar().findViewById(R.id.btn_addAddress);
        textViewSave.setVisibility(View.GONE);
        progressBar_address = view.findViewById(R.id.progressBar_address);
        textView_Location.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_location_pin_grey,getActivity()), null, null, null);
        ((AddressPinACtivity)getActivity()).img__mylocation.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        // When coordinates are missing or unparseable, the default centre is kept. Double.valueOf
        // on a null string throws NullPointerException, which the general catch logs.
        if(bundle!=null){
            action = bundle.getString("action","add");
            try {
                address_lat = Double.valueOf(bundle.getString("address_lat"));
                address_long = Double.valueOf(bundle.getString("address_long"));
            }catch (NumberFormatException ex){
                ex.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        // A map fragment already registered for the container is reused, for example after
        // recreation, so a second one is not stacked. Otherwise a new one is added. Either way,
        // onMapReady arrives asynchronously once the map loads.
        FragmentManager fragmentManager = getFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.mapcontainer);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.mapcontainer, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
        ((AddressPinACtivity)getActivity()).img__mylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddAddressMapAnalytics.detectLocationClick();
                // Without fine-location permission the tap only requests it, so the user has to
                // tap again after granting. With permission, a LocationHelper is created when the
                // GPS or network provider is on, and it reports back through locationConsumer;
                // with both off, the settings prompt appears.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, ScoostyUtils.MY_PERMISSIONS_REQUEST_CODE);
                } else {
                    LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if( locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ){
                        new LocationHelper(getActivity(),MapAddressPinFragment.this);
                    }else{
                        showGPSDisabledAlertToUser();
                    }
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog offering to open the system location settings. Request code
     * 500 is not matched in onActivityResult, so coming back from settings does not itself
     * recentre the map.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                dialog.dismiss();
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // resolveActivity returns null when no screen handles the settings
                                // action, and a Snackbar then reports the error instead of
                                // starting a missing activity.
                                if (callGPSSettingIntent.resolveActivity(getActivity().getPackageManager()) != null) //---make sure that the app can call this intent.---
                                    startActivityForResult(callGPSSettingIntent,500);
                                else{
                                    Snackbar.make(textView_Location,R.string.error_msg_gps_not_found,Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onViewCreated has looked up textViewSave, hence the null
        // check.
        if(isVisibleToUser){
            if(textViewSave != null)
                textViewSave.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides save each time the screen returns, so only showEditAddress can show it again; the
        // screen name is also logged for analytics.
        textViewSave.setVisibility(View.GONE);
        AnalyticsEventsLogger.pushScreen(getActivity(),"add address map", null, "","");
    }
    @Override
    public void onPause(){
        super.onPause();
        // Records this screen as the previous one for whatever screen logs next.
        ScoostyUtils.setPreviousScreen(getActivity(), "add address map");
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads lead to onAttachToContext; the Activity overload does so only
        // below API 23.
        super.onAttach(context);
        onAttachToContext(context);
    }

    /*
     * Deprecated on API 23
     * Use onAttachToContext instead
     */
    @TargetApi(23)
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /*
     * Called when the Fragment is attached to its parent Activity.
     *
     * @param context The parent Context, cast to an Activity.
     */
    protected void onAttachToContext(Context context) {
        // Throws at once when the host does not implement the listener, because showEditAddress
        // calls mListener without a check.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        mListener = null;
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The pin is a plain ImageView centred over the map rather than a map marker, so it stays
        // put while the map pans and the camera target is always the point under it.
        ImageView imageView = new ImageView(getActivity());
        final ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.icon_map_scooter);
        // Keeps the address card above the map view.
        card_view.bringToFront();
        relativeLayoutContainer.addView(imageView);
        // The listener is registered before moveCamera, so the initial move also fires
        // onCameraChange and starts the first lookup (zoom 15).
        this.googleMap.setOnCameraChangeListener(this);

        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address_lat,address_long), 15.0f));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs after every camera move. Each call restarts the lookup, so fast panning cancels
        // earlier requests. With the flag on, the distance in metres from the stored
        // latitude/longitude strings to the new centre goes into results[0]; a parse failure keeps
        // the previous distance.
        address_lat = cameraPosition.target.latitude;
        address_long = cameraPosition.target.longitude;
        getAddress();
        try{
            if (mPinAddressMovedFlag) {
                float[] results = new float[1];
                Location.distanceBetween(Double.parseDouble(ScoostyUtils.getLatitude(getActivity())),
                        Double.parseDouble(ScoostyUtils.getLongitude(getActivity())), address_lat, address_long, results);
                mCrowFlyDistance = results[0];
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.confirm_textview){
            mAddAddressMapAnalytics.confirmLocationClick();
            // Example: with a threshold of 100 and a pin dragged 250 m away, the dialog asks
            // first, and YES reaches showEditAddress through onPositiveButtonClck. If showing the
            // dialog throws, the code goes straight to showEditAddress.
            if ( mCrowFlyDistance > mCrowFlyThreshold){
                try {
                    DynamicAlertDialogFragment.showDialog(getActivity().getSupportFragmentManager(), "pin_fragment",
                            "Alert", ScoostyUtils.getPinAddressMovedMsg(getActivity()), "YES", "NO", this);
                }catch(Exception ex){
                    ex.printStackTrace();
                    showEditAddress();
                }
            }else {
                showEditAddress();
            }
        }
        else if(view.getId() == R.id.location_textview){
            mAddAddressMapAnalytics.enterLocationClick();
            // Opens LocationActivity with the "addeditaddress" flag; onActivityResult handles the
            // chosen coordinates.
            Intent intent = new Intent(getActivity(),LocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("addeditaddress", true);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUESTCODE_LOCATION);
        }

    }

    private void showEditAddress() {
        // Shows the toolbar save button and hands the pin, the displayed text and the component
        // map to the host. addressHashMap is reset to null when each lookup starts and is rebuilt
        // only from an OK response.
        textViewSave.setVisibility(View.VISIBLE);
        mListener.setAddressDetails(address_lat, address_long, addresTextView.getText().toString(), addressHashMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful LocationActivity result with data is used. animateCamera fires
        // onCameraChange, which looks up the new point. Missing extras make Double.valueOf throw
        // NullPointerException, as does a googleMap that is still null; that branch reruns the
        // lookup for the current coordinates.
        if(requestCode == REQUESTCODE_LOCATION && resultCode == Activity.RESULT_OK && data != null){
            try {
                address_lat = Double.valueOf(data.getStringExtra("address_latitude"));
                address_long = Double.valueOf(data.getStringExtra("address_longitude"));
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address_lat, address_long), 15.0f));
            }catch (NumberFormatException ex){
                ex.printStackTrace();
            }catch (NullPointerException ex){
                ex.printStackTrace();
                getAddress();
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }
    /**
     * Holds the latest lookup so that a newer camera move, or onDestroyView, can cancel it.
     */
    GetRouteAddressAsyncTask getRouteAddressAsyncTask;
    void getAddress(){

        // A lookup still pending or running is cancelled first; both branches then start a fresh
        // task and show the spinner. cancel(true) interrupts the worker and makes AsyncTask skip
        // onPostExecute for the old task, so only the newest result reaches the views. The ""
        // parameter is ignored, because doInBackground reads the coordinate fields when it runs.
        if (getRouteAddressAsyncTask != null && getRouteAddressAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            getRouteAddressAsyncTask.cancel(true);
            getRouteAddressAsyncTask = new GetRouteAddressAsyncTask();
            getRouteAddressAsyncTask.execute("");
            progressBar_address.setVisibility(View.VISIBLE);
        } else {
            getRouteAddressAsyncTask = new GetRouteAddressAsyncTask();
            getRouteAddressAsyncTask.execute("");
            progressBar_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops an unfinished lookup so onPostExecute does not update views that are being torn
        // down.
        if (getRouteAddressAsyncTask != null && getRouteAddressAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            getRouteAddressAsyncTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void locationConsumer(Location location, int errorCode) {
        // A null location paired with code 5648 is ignored. Otherwise, a null location with a code
        // other than SUCCESS shows the Play services error dialog (request code 9000, cancel does
        // nothing). A non-null location recentres the camera, and that move triggers a new lookup.
        // A null location with SUCCESS does nothing.
        if(location != null || errorCode != 5648){
            if (location == null&&errorCode!=ConnectionResult.SUCCESS){
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                Dialog dialog = googleApiAvailability.getErrorDialog(getActivity(), errorCode, 9000,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                dialog.show();

            } else if (location!=null){
                address_lat = location.getLatitude();
                address_long = location.getLongitude();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address_lat, address_long), 15.0f));
            }
        }
    }

    @Override
    public void onPositiveButtonClck() {
        // The YES answer in the distance warning dialog continues the confirm flow.
        showEditAddress();
    }

    /**
     * Non-static inner task that reads the pin fields and writes the fragment's views and
     * addressHashMap; instances are started only through getAddress.
     */
    class GetRouteAddressAsyncTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request. Showing confirm disabled and clearing the
            // component map means confirming cannot send data from an earlier point while the
            // lookup is in flight.
            super.onPreExecute();
            postal_codelongName = "";
            routelongName = "";
            delieveryConfirmTextView.setVisibility(View.VISIBLE);
            delieveryConfirmTextView.setEnabled(false);
            addressHashMap = null;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // Coordinates are always formatted with a dot as decimal separator
            String str_female = String.format(ROUTE_ADDRESS_URL,
                    String.format(Locale.US, "%.6f",address_lat),String.format(Locale.US, "%.6f",address_long));
            // Example: a latitude of 12.3 becomes "12.300000" because of the six-decimal format.
            URL url = null;
            try {
                url = new URL(str_female);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    InputStream in = urlConnection.getInputStream();
                    Scanner scanner = new Scanner(in);
                    try {
                        // "\\A" matches only at the start of input, so next() returns the whole
                        // body as one token. An empty body throws NoSuchElementException, which
                        // the Throwable catch absorbs, and the method returns null.
                        String stringReceived = scanner.useDelimiter("\\A").next();
                        return new JSONObject(stringReceived);
                    } finally {
                        // The scanner is closed and the connection released on both success and
                        // failure, the scanner first.
                        scanner.close();
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable t) {
            }
            // Every failure path ends here; onPostExecute treats null as not found.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Only the first geocoding result is used. A component listed under several of the
            // known types is stored under each, and a later component with the same type
            // overwrites an earlier one.
            progressBar_address.setVisibility(View.GONE);
            try {
                if (result != null && result.getString("status").equalsIgnoreCase("OK")) {
                    JSONObject jsonobject = result.getJSONArray("results").getJSONObject(0);
                    JSONArray array = jsonobject.getJSONArray("address_components");
                    addressHashMap = new HashMap<>();
                    boolean zipCodeFoundFlag = false;
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject tobject = array.getJSONObject(index);
                        JSONArray jsonArray = tobject.getJSONArray("types");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String names = jsonArray.getString(i);
                            if (names.equalsIgnoreCase("route")) {
                                addressHashMap.put("route",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("postal_code")) {
                                addressHashMap.put("postal_code",tobject.getString("long_name"));
                                zipCodeFoundFlag = true;
                            }
                            else if (names.equalsIgnoreCase("country")) {
                                addressHashMap.put("country",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("administrative_area_level_1")) {
                                addressHashMap.put("administrative_area_level_1",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("administrative_area_level_2")) {
                                addressHashMap.put("administrative_area_level_2",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("locality")) {
                                addressHashMap.put("locality",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("sublocality_level_1")) {
                                addressHashMap.put("sublocality_level_1",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("sublocality_level_2")) {
                                addressHashMap.put("sublocality_level_2",tobject.getString("long_name"));
                            } else if (names.equalsIgnoreCase("sublocality_level_3")) {
                                addressHashMap.put("sublocality_level_3",tobject.getString("long_name"));
                            }
                        }
                    }

                    String formatted_address = jsonobject.getString("formatted_address");
                    // An address is accepted only when a postal_code component was seen and
                    // formatted_address is non-empty. The displayed text is rebuilt from the
                    // components, and formatted_address is only stored in the map. Otherwise the
                    // map stays filled, but the not-found text shows and confirm stays disabled.
                    if(zipCodeFoundFlag && formatted_address!= null && formatted_address.length() > 0){
                        addressHashMap.put("formatted_address", formatted_address);
                        addresTextView.setText(getAddressByHashmap());
                        delieveryConfirmTextView.setEnabled(true);
                    }
                    else{
                        addresTextView.setText(R.string.location_not_found_error);
                        delieveryConfirmTextView.setEnabled(false);
                    }
                } else {
                    // A null result or a status other than OK leaves addressHashMap null and
                    // confirm disabled.
                    addresTextView.setText(R.string.location_not_found_error);
                    delieveryConfirmTextView.setEnabled(false);
                }
            } catch (JSONException e) {
                // An empty results array or a missing key (status, long_name, types) ends here,
                // and the map may be left partly filled.
                e.printStackTrace();
                routelongName = "";
                postal_codelongName = "";
                addresTextView.setText(R.string.location_not_found_error);
                delieveryConfirmTextView.setEnabled(false);
            }

        }

        /**
         * Joins all lines with no separator; an IOException returns whatever was read before it.
         */
        private String readStream(InputStream is) {
            StringBuilder sb = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        }
    }

    /**
     * Null between the start of a lookup and an OK response; otherwise it maps component type
     * names to their long_name.
     */
    HashMap<String,String> addressHashMap;
    private String getAddressByHashmap(){
        // Appends the present components in a fixed order (route, sublocality levels 1 to 3,
        // postal code, locality), each followed by a comma. Example: route "Main St", postal_code
        // "12345" and locality "Springfield" give "Main St,12345,Springfield".
        String address = "";
        if(addressHashMap != null){
            if(addressHashMap.containsKey("route")){
                address = address.concat(addressHashMap.get("route")+",");
            }
            if(addressHashMap.containsKey("sublocality_level_1")){
                address = address.concat(addressHashMap.get("sublocality_level_1")+",");
            }
            if(addressHashMap.containsKey("sublocality_level_2")){
                address = address.concat(addressHashMap.get("sublocality_level_2")+",");
            }
            if(addressHashMap.containsKey("sublocality_level_3")){
                address = address.concat(addressHashMap.get("sublocality_level_3")+",");
            }
            if(addressHashMap.containsKey("postal_code")){
                address = address.concat(addressHashMap.get("postal_code")+",");
            }
            if(addressHashMap.containsKey("locality")){
                address = address.concat(addressHashMap.get("locality")+",");
            }
            // Drops the trailing comma. This is called only once a postal code is present, so at
            // least one comma exists; on an empty map lastIndexOf would return -1.
            address = address.substring(0,address.lastIndexOf(","));
        }
        return address;
    }

    /**
     * Both are reset to empty when each lookup starts and on a parse error.
     */
    String routelongName = "";
    String postal_codelongName = "";
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the pin coordinates, the text shown in the address view, and the component map
         * from the last lookup (null if that lookup has not succeeded).
         */
        void setAddressDetails(Double address_lat,Double address_long,String address, HashMap<String, String> addressHashMap);
    }
}
