/*
 * Loads the category list for one vendor type and drives the SOSFragment that shows it. fetchData
 * switches to the progress view and requests categories. On a response it sets the message text,
 * replaces the category list with the last non-null display-category list found, records a banner
 * image and switches to the main layout. If a vendor id or tab name was given and matches a
 * category, it opens SOSDetailsActivity for that category right away. The adapter-facing methods
 * read from the category list with position 0 kept for a header, and initHeaderView fills that
 * header's banner pager through a separate banner request.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.HomeBannerContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.Data;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.DisplayCategoryMain;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.FoodStoreCategoriesContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.VendorTypeDetail;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.adapters.BannerPagerAdapter;
import com.daltenor.scootsy.analytics.VendorListingAnalytics;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.ApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.HeaderViewHolder;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.FoodStoreCategoryHeaderViewHolder;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodStoreCategoryApiCaller implements ApiCaller {

    /**
     * Request code used when callSOSDetailsActivity starts the details screen for a result.
     */
    public static final int REQUEST_CODE_FOODSTORE_VENDOR_DETAILS = 1;

    /**
     * Starts empty and is replaced, not appended to, on each successful fetch. Every
     * adapter-facing method indexes into it.
     */
    private ArrayList<DisplayCategoryMain> categoryArrayList;
    private String mVendorName;

    /**
     * Taken from the first vendor type detail of the last data entry. It stays null until a
     * response supplies it.
     */
    private String banner_url;
    private final VendorListingAnalytics mVendorListingAnalytics;
    private final String mVendorTypeId;


    public FoodStoreCategoryApiCaller(String vendorTypeId, SOSFragment sosFragment){
        categoryArrayList=new ArrayList<>();
        mVendorName="";
        mVendorTypeId=vendorTypeId;
        // The fragment must already be attached, because its activity is needed here to build the
        // analytics helper.
        mVendorListingAnalytics=new VendorListingAnalytics(sosFragment.getActivity());
    }


    /**
     * Set by fetchData and used by callSOSDetailsActivity, so fetchData has to run before a
     * category can be opened.
     */
    private SOSFragment fragment;
    /**
     * Index of the category to open automatically, where -1 means none.
     */
    private int pos;

    @Override
    public void fetchData(final int mVendorId, final SOSFragment foodStore){
        this.fragment=foodStore;
        final ScootsyRestClient scootsyRestClient=ScootsyRestClient.getInstance();


        try {
            // Advances the switcher to the progress view only when that view is next. A failure
            // here is logged to Crashlytics and does not stop the request.
            if(fragment.vs_main.getNextView().getId()==R.id.progressContainer)
                fragment.vs_main.showNext();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        scootsyRestClient.getService().getFoodStoreCategories(
                ScoostyUtils.getUserID(foodStore.getActivity()),
                ScoostyUtils.getLatitude(foodStore.getActivity()),
                ScoostyUtils.getLongitude(foodStore.getActivity()),
                mVendorTypeId, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getLocationAdd(foodStore.getActivity()),
                ScoostyUtils.getUserCountry(foodStore.getActivity()), ScoostyUtils.getSession(foodStore.getActivity()),
                ScoostyUtils.getDeviceToken(foodStore.getActivity()),
                ScoostyUtils.getDeviceID(foodStore.getActivity()),
                ScoostyUtils.getPhone(foodStore.getActivity()), new Callback<FoodStoreCategoriesContributor>() {
                    @Override
                    public void success(FoodStoreCategoriesContributor categoriesContributor, Response response) {
                        try {
                            // Reset on each response so that a match from an earlier fetch cannot
                            // reopen a category.
                            pos = -1;
                            String error = categoriesContributor.getResponse().getMessage();

                            // A "400" code shows the response message and reveals the location
                            // text. Any other code shows the error message text and hides the
                            // location text. Exceptions, such as a missing response object, are
                            // swallowed.
                            if (categoriesContributor.getResponse().getCode().equals("400")) {
                                foodStore.txt_msg.setText(error);
                                foodStore.txt_location.setVisibility(View.VISIBLE);

                            } else {
                                foodStore.txt_msg.setText(categoriesContributor.getErrror_message().getMessage());
                                foodStore.txt_location.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                        try {

                            // Emptying the banner list makes the next initHeaderView call request
                            // banners again, because it only loads when the list is empty.
                            foodStore.mTopBannerList.clear();


                            List<Data> data = categoriesContributor.getMain_content().getData();
                            // The last entry with a non-null list wins. If entries 0 and 2 both
                            // have one, entry 2's list is kept. If none has one, the previous list
                            // stays.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getDisplay_category_main() != null) {
                                    ArrayList<DisplayCategoryMain> tempList = data.get(i).getDisplay_category_main();
                                    categoryArrayList = tempList;

                                }
                            }


                            // The adapter is refreshed before the banner lookup, so the categories
                            // still appear if that lookup throws.
                            if (categoryArrayList != null) {
                                foodStore.mAdapter.notifyDataSetChanged();
                            }

                            // Throws when data is empty or has no vendor type details. The
                            // exception is caught and banner_url keeps its old value.
                            VendorTypeDetail vendorTypeDetail = data.get(data.size() - 1).getVendorTypeDetails().get(0);
                            banner_url = vendorTypeDetail.getImage();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (mVendorId != -1 || foodStore.tabNAme.length() > 0) {
                                for (int i = 0; i < categoryArrayList.size(); i++) {
                                    // A category matches by numeric id or by case-insensitive
                                    // name. A tab name of "vendordetails" matches index 0 at once.
                                    // A non-numeric id makes parseInt throw, which ends the search
                                    // with pos still -1.
                                    if (mVendorId == Integer.parseInt(categoryArrayList.get(i).getDisplayCatId()) || foodStore.tabNAme.equalsIgnoreCase(categoryArrayList.get(i).getName()) || foodStore.tabNAme.equalsIgnoreCase("vendordetails")) {
                                        pos = i;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Leaves the progress view for the main layout, but only if the main
                        // layout is next.
                        if (foodStore.vs_main.getNextView().getId() == R.id.main_layout)
                            foodStore.vs_main.showNext();

                       
                        // An empty list hides the recycler and shows card_view in its place.
                        if (categoryArrayList.size() == 0) {
                            foodStore.recyclerView.setVisibility(View.INVISIBLE);
                            foodStore.card_view.setVisibility(View.VISIBLE);
                        } else {
                            foodStore.recyclerView.setVisibility(View.VISIBLE);
                            foodStore.card_view.setVisibility(View.INVISIBLE);
                        }

                        // pos only changes inside the guarded search, so this opens details only
                        // for a requested vendor id or tab name that actually matched.
                        if ((mVendorId != -1 && pos != -1) || (foodStore.tabNAme.length() > 0
                                && pos != -1)) {
                            callSOSDetailsActivity(pos);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();

                        // On failure a generic error text is shown with the location text hidden,
                        // and the empty-state card replaces the recycler.
                        foodStore.txt_location.setVisibility(View.GONE);
                        foodStore.txt_msg.setText(R.string.error_something_msg);
                        if (foodStore.vs_main.getNextView().getId() == R.id.main_layout)
                            foodStore.vs_main.showNext();
                        foodStore.recyclerView.setVisibility(View.INVISIBLE);
                        foodStore.card_view.setVisibility(View.VISIBLE);

                    }
                });

    }


    @Override
    public void callSOSDetailsActivity(int position) {

        // The tap is recorded in analytics before the details screen opens.
        mVendorListingAnalytics.subCategoryIconClick(categoryArrayList.get(position).getDisplayCatId(),categoryArrayList.get(position).getName(), mVendorTypeId);

        Intent intent = new Intent(fragment.getActivity(), SOSDetailsActivity.class);
        intent.putExtra("position", position);
        // The whole list and the chosen position are passed so the details screen can show that
        // category. total_record is 0 and vendor_id is empty.
        intent.putParcelableArrayListExtra("categoryArrayList", categoryArrayList);
        intent.putExtra("total_record", 0);
        intent.putExtra("vendor_type_id", mVendorTypeId);
        intent.putExtra("vendor_id", "");
        fragment.startActivityForResult(intent, REQUEST_CODE_FOODSTORE_VENDOR_DETAILS);

    }

    @Override
    public String getImage(int pos) {
        return categoryArrayList.get(pos).getImage();
    }

    @Override
    public String getCategoryName(int pos) {
        return categoryArrayList.get(pos).getName();
    }

    @Override
    public String getBannerUrl() {
        return banner_url;
    }

    @Override
    public int getCategoriesCount() {
        // One extra slot for the header at position 0, so 5 categories give 6 adapter items.
        return categoryArrayList.size() +1;
    }

    @Override
    public int getDataCount() {
        // The category count without the header slot.
        return categoryArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, Context context) {
        View header_dynamic_banner = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.foodstore_dynamic_banner_view, parent, false);


        // Wraps the inflated banner layout, giving initHeaderView its pager and indicator.
        FoodStoreCategoryHeaderViewHolder foodStoreCategoryHeaderViewHolder = new FoodStoreCategoryHeaderViewHolder(header_dynamic_banner);

        return foodStoreCategoryHeaderViewHolder;
    }

    @Override
    public void initHeaderView(final SOSFragment fragment, HeaderViewHolder viewHolder) {
        // Banners are requested only when the list is null or empty. Otherwise the header is left
        // as it is.
        if (fragment.mTopBannerList != null && fragment.mTopBannerList.size() > 0) {
        } else {
            final FoodStoreCategoryHeaderViewHolder   finalViewHolder = (FoodStoreCategoryHeaderViewHolder) viewHolder;

            // Starts auto-scrolling every 4000 ms, wrapping around from the last page to the
            // first.
            finalViewHolder.banner_viewpager.startAutoScroll(4000);
            finalViewHolder.banner_viewpager.setInterval(4000);
            finalViewHolder.banner_viewpager.setCycle(true);
            finalViewHolder.banner_viewpager.setBorderAnimation(true);

            final ScootsyRestClient scootsyRestClient = ScootsyRestClient.getInstance();
            final Activity context = fragment.getActivity();
            scootsyRestClient.getService().gethomepagebanner(ScoostyUtils.getCommonParams(context),
                    mVendorTypeId, new Callback<HomeBannerContributor>() {
                        @Override
                        public void success(HomeBannerContributor homeBannerContributor, Response response) {
                            try {
                                // Size the banner to half its width once it has been laid out
                                finalViewHolder.banner_viewpager.getViewTreeObserver().addOnGlobalLayoutListener
                                        (new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                // For example, a measured width of 1080 px gives a
                                                // height of 540 px.
                                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                float displayWidth = finalViewHolder.banner_viewpager.getWidth();
                                                float displayHeight = displayWidth / 2;
                                                param.width = (int) displayWidth;
                                                param.height = (int) displayHeight;
                                                finalViewHolder.banner_viewpager.setLayoutParams(param);
                                                // The listener removes itself after the first layout
                                                // pass so the size is set once. Older APIs use the
                                                // older method name.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                    finalViewHolder.banner_viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                } else {
                                                    finalViewHolder.banner_viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                            }
                                        });

                                // The banner list is replaced with the response items rather than
                                // appended to.
                                fragment.mTopBannerList.clear();
                                fragment.mTopBannerList.addAll(homeBannerContributor.getMain_content().getItem().getData());

                                // A new adapter is built on each success, and the indicator is
                                // then bound to the pager showing it.
                                BannerPagerAdapter imgAdapter = new BannerPagerAdapter(
                                        context,
                                        fragment.mTopBannerList, fragment.getFragmentManager(),finalViewHolder.banner_viewpager,
                                        ""
                                );
                                finalViewHolder.banner_viewpager.setAdapter(imgAdapter);
                                finalViewHolder.pagerIndicator.setViewPager(finalViewHolder.banner_viewpager);

                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failure is only logged. The banner list stays empty, so a later
                            // initHeaderView call tries again.
                            Log.e("Error", "Error in banner");
                        }
                    });


        }
    }

    @Override
    public int getCategoryTextColor() {

        // Returns a color resource id, not a resolved color value.
        return R.color.sos_category_text_color;
    }

    @Override
    public void getFooterData(SOSFragment.MyAdapter.VHFooter footer) {

    }

    @Override
    public String getFooterHeading() {
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type (0), and every other position is a category (1).
        if(position==0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public boolean isFullSpan(int position) {
        // Only the header spans the full width of the grid.
        return (position == 0) ? true : false;
    }
}
