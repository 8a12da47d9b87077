/*
 * Shows the user's shipping addresses and lets the user add, edit or delete one. getAddress sends
 * a "getlist" request through ScootsyRestClient, puts the returned list into addresslist and the
 * adapter, and switches vs_main between its progress child and its main layout. Add and edit
 * clicks open either AddressPinACtivity or Activity_EditAddress with request code 2, and
 * add_edit_type from the last response decides which one opens. onActivityResult reloads the list
 * whatever the result. A delete click sends a "delete" request for that row's id and reloads the
 * list when the reply code is "200".
 */
package com.daltenor.scootsy.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.AddressContributor;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.Activity_EditAddress;
import com.daltenor.scootsy.activities.AddressPinACtivity;
import com.daltenor.scootsy.analytics.MyAddressesAnalytics;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.PagerSlidingTabStrip;
import com.daltenor.scootsy.views.TextViewRoman;
import com.daltenor.scootsy.views.WishListRecyclerView;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressFragment extends Fragment {
    MyAdapter adapter;
    FragmentManager fm;
    private int mAddressCount;
    private MyAddressesAnalytics mMyAddressAnalytics;
    private boolean mIsFromOncreate;
    private ScootsyRestClient client;
    private WishListRecyclerView mrecyclerview;
    private LinearLayoutManager mLayoutManager;
    /**
     * The adapter holds this same list object, so clearing it in getAddress also empties the rows
     * the adapter shows. After a response, the field and the adapter are both pointed at the new
     * list together, so this stays true.
     */
    ArrayList<Result> addresslist = new ArrayList<>();
    private ViewSwitcher vs_main;
    private Animation fade_in, fade_out;

    private TextView add_button;
    private PagerSlidingTabStrip tabs;
    /**
     * Chooses the add/edit screen. "0" opens the pin screen, and any other value opens the form
     * screen. It stays "0" until a response supplies add_edit_type.
     */
    String add_edit_type = "0";

    private LinearLayout empty_text;
    /**
     * The add_text view, which shows the server's message when a list response carries a code
     * other than "200".
     */
    TextView textViewErrorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        fm = getActivity().getSupportFragmentManager();
        client = ScootsyRestClient.getInstance();
        empty_text = (LinearLayout) view.findViewById(R.id.empty_text);
        mrecyclerview = (WishListRecyclerView) view.findViewById(R.id.recyclerview_address);
        add_button = (TextView) view.findViewById(R.id.add_button);
        textViewErrorMessage = (TextView) view.findViewById(R.id.add_text);
        mMyAddressAnalytics = MyAddressesAnalytics.getMyAddressesAnalytics();

        // vs_main has a progress child (progressContainer) and a content child (main_layout). Code
        // compares getNextView() ids before calling showNext, so repeated loads never flip it to
        // the wrong child.
        vs_main = (ViewSwitcher) view.findViewById(R.id.vs_main);
        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);
        vs_main.setInAnimation(fade_in);
        vs_main.setOutAnimation(fade_out);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        // The adapter gets the addresslist object itself, not a copy, so later changes to that
        // list show up after notifyDataSetChanged.
        adapter = new MyAdapter(addresslist);
        mrecyclerview.setAdapter(adapter);

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyAddressAnalytics.addAddress();
                // The same branch runs for the toolbar location button. "0" opens the pin screen
                // with ispinaddress true, and any other value opens the form with ispinaddress
                // false.
                if (add_edit_type.equals("0")) {

                    Intent intent = new Intent(getActivity(), AddressPinACtivity.class);
                    intent.putExtra("action", "add");
                    intent.putExtra("ispinaddress", true);
                    // Request code 2 is used for every add and edit launch. onActivityResult
                    // ignores the code and reloads the list on every return.
                    startActivityForResult(intent, 2);
                } else {

                    Intent intent = new Intent(getActivity(), Activity_EditAddress.class);
                    intent.putExtra("action", "add");
                    intent.putExtra("ispinaddress", false);

                    startActivityForResult(intent, 2);
                }
            }
        });
        mIsFromOncreate = true;

        return view;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitleandbutton("My Address");

        // If the progress child is next, this shows it so the spinner covers the list while the
        // first load runs.
        if (vs_main.getNextView().getId() == R.id.progressContainer) {
            vs_main.showNext();
        }
        // Each new view starts a fresh load. The showloader flag is not read inside getAddress.
        getAddress(true);
        ((MainActivity) getActivity()).getLocButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicates add_button's click behaviour for the toolbar button that MainActivity
                // owns. getAddress disables this button while a request is in flight.
                mMyAddressAnalytics.addAddress();
                if (add_edit_type.equals("0")) {

                    Intent intent = new Intent(getActivity(), AddressPinACtivity.class);
                    intent.putExtra("action", "add");
                    intent.putExtra("ispinaddress", true);
                    startActivityForResult(intent, 2);
                } else {

                    Intent intent = new Intent(getActivity(), Activity_EditAddress.class);
                    intent.putExtra("action", "add");
                    intent.putExtra("ispinaddress", false);

                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Clears the list the adapter currently holds before the request, notifies the adapter, and
     * disables the toolbar add button. The callbacks notify the adapter again, and both callbacks
     * re-enable the button.
     */
    private void getAddress(boolean showloader) {
        // Both callbacks hide this dialog, and so does the delete error path. A successful delete
        // calls getAddress again, which shows the dialog again until the reload answers.
        ProgressDialogFragment.show(getActivity().getSupportFragmentManager());
        addresslist.clear();
        adapter.notifyDataSetChanged();
        ((MainActivity) getActivity()).getLocButton().setEnabled(false);
        // Arguments are positional. "getlist" goes first, the id slot is empty, "shipping" goes in
        // the fourth place and "home" comes last, with device and location details in between. The
        // delete call uses the same order.
        client.getService().getUserAddressV3("getlist", "",
                ScoostyUtils.getUserID(getActivity()), "shipping", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", ScoostyUtils.getDeviceToken(getActivity()), ScoostyUtils.getDeviceID(getActivity()), "android",
                ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), "", "",
                ScoostyUtils.getLatitude(getActivity()), ScoostyUtils.getLongitude(getActivity()),
                "", "", "", "", "", "", "", "", "", "home", new Callback<AddressContributor>() {
                    @Override
                    public void success(AddressContributor addressContributor, Response response) {
                        // The reply can arrive after the fragment has left its activity. Returning
                        // here avoids touching views and the activity in that state.
                        if (getActivity() == null) {
                            return;
                        }
                        // The add button is shown by default and hidden again with INVISIBLE,
                        // which keeps its space, only when a non-null reply has a code other than
                        // "200".
                        add_button.setVisibility(View.VISIBLE);
                        if (addressContributor != null) {
                            if (!addressContributor.getResponse().getCode().equalsIgnoreCase("200")) {
                                String errormassage = addressContributor.getResponse().getMessage();
                                textViewErrorMessage.setText(errormassage);
                                add_button.setVisibility(View.INVISIBLE);
                            }
                        }
                        try {
                            ((MainActivity) getActivity()).getLocButton().setEnabled(true);
                            // This is read before the list, so the next add or edit click already
                            // uses the server's choice of screen.
                            add_edit_type = addressContributor.getMain_content().getData().getAdd_edit_type();
                            int addresscount = addressContributor.getMain_content().getData().getResult().size();
                            // The field is replaced by the response's list, and the adapter is
                            // pointed at the same object on the next line. For example, a reply
                            // with 3 results leaves both holding those 3 results and sets
                            // mAddressCount to 3.
                            addresslist = addressContributor.getMain_content().getData().getResult();
                            adapter.address_array_adapter = addresslist;
                            mAddressCount = addresslist.size();
                            // number_of_addresses is the count just stored, so a reply with 0
                            // addresses logs 0.
                            Properties properties = new Properties();
                            properties.putValue("number_of_addresses", mAddressCount);
                            AnalyticsEventsLogger.pushScreen(getActivity(), "my addresses", properties, "", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The empty view is attached only after a reply, in both callbacks.
                        mrecyclerview.setEmptyView(empty_text);
                        adapter.notifyDataSetChanged();
                        ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                        // If the content child is next, this switches from the progress child to
                        // the list.
                        if (vs_main.getNextView().getId() == R.id.main_layout) {
                            vs_main.showNext();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or parse failure the list stays empty, because getAddress
                        // cleared it, and the toolbar button is re-enabled.
                        if (getActivity() == null) {
                            return;
                        }
                        ((MainActivity) getActivity()).getLocButton().setEnabled(true);
                        mrecyclerview.setEmptyView(empty_text);
                        adapter.notifyDataSetChanged();
                        ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                        if (vs_main.getNextView().getId() == R.id.main_layout) {
                            vs_main.showNext();
                        }
                    }
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from the add or edit screens triggers a reload, including a cancelled one.
        getAddress(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records "my addresses" as the previous screen whenever this fragment pauses.
        ScoostyUtils.setPreviousScreen(getActivity(), "my addresses");
    }


    /**
     * This is an inner class, so binding reads the fragment's add_edit_type, client and analytics,
     * and the click handlers start activities for the fragment's result.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        ArrayList<Result> address_array_adapter = new ArrayList<>();

        public MyAdapter(ArrayList<Result> addresslist1) {
            // It keeps the caller's list reference. getAddress later replaces it by assigning
            // address_array_adapter directly.
            address_array_adapter = addresslist1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            TextViewRoman ship_name = (TextViewRoman) holder.View.findViewById(R.id.txt_ship_name);
            // The row views are looked up through the holder on every bind, not cached in the
            // holder.
            TextView ship_address = (TextView) holder.View.findViewById(R.id.txt_ship_address);
            TextView ship_mobile_no = (TextView) holder.View.findViewById(R.id.ship_mobile_no);
            ImageView add_ic = (ImageView) holder.View.findViewById(R.id.img_add);
            ImageView delete_ic = (ImageView) holder.View.findViewById(R.id.img_ic_delete);

            ship_name.setText(address_array_adapter.get(position).getShip_name());
            // The parts are joined with fixed separators. For example, address "12 Main", street
            // "Park St", city "Pune", state "MH" and pincode "411001" give "12 Main,Park St, Pune
            // , MH-411001".
            ship_address.setText(

                            address_array_adapter.get(position).getShip_address()
                                    + "," + address_array_adapter.get(position).getShip_street()
                                    + ", " + address_array_adapter.get(position).getShip_city()
                                    + " , " + address_array_adapter.get(position).getShip_state()
                                    + "-" + address_array_adapter.get(position).getShip_pincode()
            );
            // The number is shown with a fixed "+91 " prefix.
            ship_mobile_no.setText("+91 " + address_array_adapter.get(position).getShip_mobile_no());
            // position is captured when the row is bound, and the click looks up the list entry at
            // that index.
            delete_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyAddressAnalytics.deleteAddress();
                    ProgressDialogFragment.show(getActivity().getSupportFragmentManager());
                    // This is the same positional call as the list request, with "delete", the
                    // row's id and its saved latitude/longitude in the slots that the list request
                    // leaves empty.
                    client.getService().getUserAddressV3("delete",
                            address_array_adapter.get(position).getId(),
                            ScoostyUtils.getUserID(getActivity()),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ScoostyUtils.getDeviceToken(getActivity()), //deviceToken
                            ScoostyUtils.getDeviceID(getActivity()), //deviceID
                            "android",
                            ScoostyUtils.getOSVersion(),
                            ScoostyUtils.getDeviceModal(),
                            address_array_adapter.get(position).getLatitude(),
                            address_array_adapter.get(position).getLongitude(),
                            ScoostyUtils.getLatitude(getActivity()),
                            ScoostyUtils.getLongitude(getActivity()),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "home",
                            new Callback<AddressContributor>() {
                                @Override
                                public void success(AddressContributor addressContributor, Response response) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // On "200" the dialog is left up, because getAddress shows it
                                    // again and its callbacks hide it once the refreshed list
                                    // arrives.
                                    if (addressContributor.getResponse().getCode().equalsIgnoreCase("200")) {
                                        getAddress(false);
                                    } else {
                                        // On any other code, the dialog is closed and the server's
                                        // message is shown in a long toast. The list is left as it
                                        // was.
                                        String errormassage = addressContributor.getResponse().getMessage();
                                        ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                                        Toast.makeText(getActivity(), errormassage, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // A failed request closes the dialog and shows the generic
                                    // try-again string. The list is not reloaded.
                                    ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                                    Toast.makeText(getActivity(), getString(R.string.tryagain_errormsg), Toast.LENGTH_LONG).show();
                                }

                            });
                }
            });
            add_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyAddressAnalytics.editAddress();
                    // The pin screen receives the whole Result as "selectedaddress". The form
                    // screen receives each field as a separate extra.
                    if (add_edit_type.equals("0")) {

                        Intent intent = new Intent(getActivity(), AddressPinACtivity.class);
                        intent.putExtra("action", "update");
                        intent.putExtra("selectedaddress", address_array_adapter.get(position));
                        startActivityForResult(intent, 2);
                    } else {

                        Intent intent = new Intent(getActivity(), Activity_EditAddress.class);
                        intent.putExtra("action", "update");
                        intent.putExtra("ispinaddress", false);

                        intent.putExtra("ship_street", address_array_adapter.get(position).getShip_street());
                        intent.putExtra("ship_address", address_array_adapter.get(position).getShip_address());
                        intent.putExtra("ship_name", address_array_adapter.get(position).getShip_name());
                        intent.putExtra("ship_mobile", address_array_adapter.get(position).getShip_mobile_no());
                        // The row's id is sent under the "user_profile_id" key.
                        intent.putExtra("user_profile_id", address_array_adapter.get(position).getId());
                        intent.putExtra("street_id", address_array_adapter.get(position).getStreet_id());
                        intent.putExtra("locality_id", address_array_adapter.get(position).getLocality_id());
                        intent.putExtra("city_name", address_array_adapter.get(position).getShip_city());
                        intent.putExtra("ship_state", address_array_adapter.get(position).getShip_state());
                        intent.putExtra("country_name", address_array_adapter.get(position).getShip_country());
                        intent.putExtra("pincode", address_array_adapter.get(position).getShip_pincode());
                        intent.putExtra("ship_area", address_array_adapter.get(position).getShip_area());
                        intent.putExtra("ship_landmark", address_array_adapter.get(position).getShip_landmark());
                        intent.putExtra("flat_no", address_array_adapter.get(position).getFlat_no());
                        intent.putExtra("apartment_name", address_array_adapter.get(position).getApartment_name());

                        startActivityForResult(intent, 2);
                    }
                }
            });
        }


        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_address, parent, false);
            // The row layout is inflated without attaching it, and RecyclerView attaches it
            // itself.
            ViewHolder vh = new ViewHolder(v);

            return vh;
        }

        @Override
        public int getItemCount() {
            // The count follows whichever list address_array_adapter currently points to.
            return address_array_adapter.size();
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the inflated row view. Its name is the same as the View type.
             */
            public View View;

            public ViewHolder(View v) {
                super(v);
                View = v;

            }
        }
    }
}
