/*
 * Loads one vendor's store front for the module picked from the fragment's vendor type, keeps the
 * sub category and item lists that the fragment's adapter reads, and can open the details screen
 * for a preselected sub category. fetchData must run first. It stores the fragment, vendor id,
 * vendor type and tab name, then fetchPOD shows the progress view, picks the endpoint by module
 * and passes one callback to it. On success the callback replaces the lists and vendor fields,
 * updates the views and may call callSOSDetailsActivity. The getters read arrayList, which stays
 * empty until a response arrives.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.content.Intent;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.CategoryData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.SOSContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.foodstore_strategy_pattern.BasePODApiCaller;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.google.android.gms.appindexing.AppIndex;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the store front for one vendor and holds the results the fragment's adapter reads.
 */
public class SOSApiCaller extends BasePODApiCaller {

    /**
     * Sub categories behind the adapter rows. Each response replaces this list rather than
     * clearing it, and the success path turns a null list into an empty one.
     */
    public ArrayList<CategoryData> arrayList = new ArrayList<>();
    ArrayList<ItemData> listArray = new ArrayList<>();
    /**
     * Static, so every instance shares it. Here it is only read, as an extra for the details
     * screen.
     */
    public static ArrayList<Details> fav_items_list = new ArrayList<Details>();
    private String order_min_time = "";
    private ArrayList<OpeningTime> openingTime = new ArrayList<OpeningTime>();
    /**
     * Parsed from the response's record count. If parsing throws, it keeps its previous value.
     */
    private int totalRecords = 0;
    private String maincontentVendorID = "";
    private int order_min_value = 0;
    private String vendorType;
    private String vendorIds;
    private String tabName;
    private int vendorId;
    private SOSFragment fragment;
    private ScootsyRestClient client;
    private Constants.Module moduleSelected;
    private String msg;
    /**
     * Index in arrayList of the sub category to open directly, or -1 when none matched.
     */
    private int pos;
    private ArrayList<Teaste_Maker_list> taste_maker_list = new ArrayList<>();
    private String mVendorName = "";
    private String banner_url;

    @Override
    public void fetchData(int vendorId, SOSFragment fragment) {
        this.fragment = fragment;
        this.vendorId = vendorId;
        this.vendorType = fragment.vendorType;

        this.tabName = fragment.tabNAme;
        client = ScootsyRestClient.getInstance();
        // The module decides both the endpoint fetchPOD calls and the channel name that
        // callSOSDetailsActivity records.
        moduleSelected = ScoostyUtils.getModule(vendorType);
        fetchPOD();
    }

    /**
     * Unpacks the common parameter map into the service's positional arguments. A key missing from
     * the map is passed as null.
     */
    private void fetchKids(HashMap<String, String> p, Callback<SOSContributor> cb) {
        client.getService().getKids(p.get("user_id"), p.get("lat"), p.get("lng"), p.get("device_type"), p.get("device_os_version"), p.get("device_screen_size"),
                p.get("device_model_name"), p.get("isp"), p.get("internet_speed"), p.get("device_location"), p.get("device_country"), p.get("session_id"), p.get("device_token"), p.get("device_id"), cb);
    }

    private void fetchSOS(HashMap<String, String> p, Callback<SOSContributor> cb) {
        client.getService().getSOS(p.get("user_id"), p.get("lat"), p.get("lng"), p.get("device_type"), p.get("device_os_version"), p.get("device_screen_size"),
                p.get("device_model_name"), p.get("isp"), p.get("internet_speed"), p.get("device_location"), p.get("device_country"), p.get("session_id"), p.get("device_token"), p.get("device_id"), cb);
    }

    /**
     * Unlike the kids and SOS calls, this one also sends the stored vendorType after the
     * coordinates.
     */
    public void fetchElectronics(HashMap<String, String> p, Callback<SOSContributor> cb) {
        client.getService().getElectronics(p.get("user_id"), p.get("lat"), p.get("lng"), vendorType, p.get("device_type"), p.get("device_os_version"), p.get("device_screen_size"),
                p.get("device_model_name"), p.get("isp"), p.get("internet_speed"), p.get("device_location"), p.get("device_country"), p.get("session_id"), p.get("device_token"), p.get("device_id"), cb);
    }

    private void fetchPOD() {
        // The progress view is switched in only when it is next, so a repeated fetch does not flip
        // the switcher away from it.
        if (fragment.vs_main.getNextView().getId() == R.id.progressContainer) {
            fragment.vs_main.showNext();
        }
        HashMap<String, String> params = ScoostyUtils.getCommonParams(fragment.getActivity());
        Callback<SOSContributor> callback = new Callback<SOSContributor>() {
                    @Override
                    public void success(SOSContributor dashboardContributor, Response response) {
                        // Resets the lists, banners and pos before anything else, so data from an
                        // earlier load never mixes with this one.
                        try {
                            listArray = new ArrayList<>();
                            arrayList = new ArrayList<>();
                            fragment.mBannerList.clear();
                            fragment.mViewTrackerHashMap.clear();
                            pos = -1;
                            String message = dashboardContributor.getResponse().getMessage();
                            fragment.txt_msg.setText(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reads the banner, vendor ids and taste makers in a separate try, so a
                        // missing main content block does not stop the list parsing below.
                        try {
                            banner_url = dashboardContributor.getMain_content().getItem().getBanner();
                            vendorIds = dashboardContributor.getMain_content().getItem().getVendor_ids();
                            taste_maker_list = dashboardContributor.getMain_content().getItem().getTeastemaker_list();
                            fragment.vendorIds = vendorIds;
                            // Integer.valueOf throws on a non-numeric count, so the vendor values
                            // are read before it.
                            maincontentVendorID = dashboardContributor.getMain_content().getVendor().getVendor_id();
                            mVendorName = dashboardContributor.getMain_content().getVendor().getVendor_name();
                            totalRecords = Integer.valueOf(dashboardContributor.getMain_content().getItem().getTotalrecords());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Either list may come back null. The null case is handled after the
                            // catch.
                            listArray = dashboardContributor.getMain_content().getItem().getData();
                            arrayList = dashboardContributor.getMain_content().getItem().getSub_category_array();
                            // Find the sub category to open directly, by id or by tab name
                            if (arrayList != null && arrayList.size() > 0 && (vendorId != -1 || tabName.length() > 0)) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    // Matches on id, on tab name, or on a tab named
                                    // "vendordetails", which matches the first row. Example:
                                    // vendorId 12 with sub category ids "5" and "12" gives pos 1.
                                    // An id that is not numeric makes parseInt throw, and the
                                    // catch then empties the list.
                                    if (vendorId == Integer.parseInt(arrayList.get(i).getSubcategory_id()) || tabName.equalsIgnoreCase(arrayList.get(i).getName()) || tabName.equalsIgnoreCase("vendordetails")) {
                                        pos = i;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parsing failure drops the whole sub category list, so the empty
                            // card shows instead of a partial list.
                            arrayList = new ArrayList<>();
                            pos = -1;
                        }
                        // A null list is replaced with an empty one, so the size checks below and
                        // the adapter getters do not throw.
                        if (arrayList != null) {
                            fragment.mAdapter.notifyDataSetChanged();
                        } else {
                            arrayList = new ArrayList<>();
                        }

                        if (arrayList.size() == 0) {
                            fragment.recyclerView.setVisibility(View.INVISIBLE);
                            fragment.card_view.setVisibility(View.VISIBLE);
                        } else {
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                            fragment.card_view.setVisibility(View.INVISIBLE);
                        }
                        // Switches back from progress to the main layout. The id check keeps this
                        // from cycling past it.
                        if (fragment.vs_main.getNextView().getId() == R.id.main_layout) {
                            fragment.vs_main.showNext();
                        }
                        // Opens the details screen directly only when a preselected id or tab name
                        // found a row.
                        if ((vendorId != -1 && pos != -1) || (tabName.length() > 0 && pos != -1)) {
                            callSOSDetailsActivity(pos);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Shows the main layout again and an error message. The lists keep
                        // whatever the last load left in them.
                        error.printStackTrace();
                        if (fragment.vs_main.getNextView().getId() == R.id.main_layout) {
                            fragment.vs_main.showNext();
                        }
                        fragment.showFetchErrorMessage();
                    }
                };
        if (moduleSelected == Constants.Module.KIDS) {
            fetchKids(params, callback);
        } else if (moduleSelected == Constants.Module.SOS) {
            fetchSOS(params, callback);
        } else if (moduleSelected == Constants.Module.ELECTRONICS) {
            fetchElectronics(params, callback);
        } else {
            // Any module other than the three named ones falls back to POD and is stored as POD,
            // so the channel name later is "pod".
            moduleSelected = Constants.Module.POD;
            client.getService().getPOD(params, callback);
        }
    }

    @Override
    public void callSOSDetailsActivity(int position) {
        try {
            String channelName;
            GoogleLytics application = (GoogleLytics) fragment.getActivity().getApplication();
            if (moduleSelected.equals(Constants.Module.KIDS)) {
                channelName = "toys";
            } else if (moduleSelected.equals(Constants.Module.ELECTRONICS)) {
                channelName = "electronics";
            } else if (moduleSelected.equals(Constants.Module.POD)) {
                channelName = "pod";
            } else {
                channelName = "sos";
            }
            AppIndex.AppIndexApi.start(application.getmClient(), ScoostyUtils.getAction((arrayList.get(position).getName()), channelName + "/" + arrayList.get(position).getSubcategory_id(), ""));
            Intent intent = new Intent(fragment.getActivity(), SOSDetailsActivity.class);
            intent.putExtra("position", position);
            intent.putParcelableArrayListExtra("listArray", listArray);
            intent.putParcelableArrayListExtra("arrayList", arrayList);
            intent.putExtra("total_record", totalRecords);
            intent.putExtra("order_min_time", order_min_time);
            intent.putExtra("order_min_value", order_min_value);
            intent.putExtra("vendor_type_id", vendorType);
            intent.putExtra("main_vendor_type_id", maincontentVendorID);
            intent.putExtra("fav_items_list", fav_items_list);
            intent.putExtra("vendor_id", vendorIds);
            intent.putParcelableArrayListExtra("openingTime", openingTime);
            intent.putExtra("taste_maker_list", taste_maker_list);
            intent.putExtra("vendor_name", mVendorName);
            // The analytics click is logged before the activity starts, so it is recorded even if
            // the start throws.
            fragment.mSoloStoreFrontAnalytics.subCategoryIconClick(arrayList.get(position).getSubcategory_id(), arrayList.get(position).getName());
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getImage(int position) {
        // The position must be inside arrayList, or get throws.
        return arrayList.get(position).getImage();
    }

    @Override
    public String getCategoryName(int position) {
        return arrayList.get(position).getName();
    }

    @Override
    public String getBannerUrl() {
        // Null until a response with main content sets it.
        return banner_url;
    }

    @Override
    public int getCategoriesCount() {
        // Two positions more than the sub categories. For example, 5 sub categories give 7.
        return arrayList.size() + 2;
    }

    @Override
    public int getDataCount() {
        return arrayList.size();
    }

    @Override
    public SOSFragment getFragmentInstance() {
        return fragment;
    }

    @Override
    public Constants.Module getModuleSelected() {
        return moduleSelected;
    }

    @Override
    public int getCategoryTextColor() {
        return R.color.sos_category_text_color;
    }

    @Override
    public String getFooterHeading() {
        return "- Recommended -";
    }
}
