/*
 * Loads the food hall's categories and header banners into an SOSFragment and opens a detail
 * screen for a chosen category. fetchData must run first: it stores the fragment and flips its
 * view switcher to the progress view. It then requests the categories, fills categoryArrayList and
 * the fragment's vendor fields, and may open a category picked by id or tab name. The fragment's
 * adapter reads the list back through the count, image and name getters. initHeaderView fetches
 * the banners only while the fragment's top-banner list is empty, and fetchData empties that list
 * on every successful response.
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
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.Category;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.Data;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.FoodStoreCategoriesContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.FoodDetailsActivity;
import com.daltenor.scootsy.activities.RestDetailsActivity;
import com.daltenor.scootsy.adapters.BannerPagerAdapter;
import com.daltenor.scootsy.analytics.BannerViewTracker;
import com.daltenor.scootsy.foodstore_strategy_pattern.BasePODApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.HeaderViewHolder;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.FoodStoreCategoryHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodHallCategoryApiCaller extends BasePODApiCaller {
    /**
     * Holds the app image of the first vendor-type detail in the last data entry. It stays null
     * until a response supplies one.
     */
    private String banner_url;
    private final String mVendorTypeId = Constants.Module.FOODHALL.getVendorTypeID();
    /**
     * Replaced by reference, not copied, with the category list of the last data entry that has
     * one. It is never set to null, so the size checks below are safe.
     */
    private ArrayList<Category> categoryArrayList = new ArrayList<>();
    private String mVendorName = "";
    private SOSFragment fragment;
    private String tabName;
    /**
     * Holds the index of the category to open automatically, or -1 when none matched.
     * initHeaderView also uses it as the key for the banner tracker.
     */
    private int pos;

    /**
     * test is a category id to open right away, or -1 for none.
     */
    @Override
    public void fetchData(final int test, final SOSFragment soSfragment) {
        this.fragment = soSfragment;
        tabName = fragment.tabNAme;
        // Flips only when the next child is the progress container, so a repeated call doesn't
        // toggle away from a progress view already shown.
        if (fragment.vs_main.getNextView().getId() == R.id.progressContainer) {
            fragment.vs_main.showNext();
        }
        ScootsyRestClient.getInstance().getService().getFoodHallCategories(mVendorTypeId, ScoostyUtils.getCommonParams(fragment.getActivity()), new Callback<FoodStoreCategoriesContributor>() {
            @Override
            public void success(FoodStoreCategoriesContributor foodStoreCategoriesContributor, Response response) {
                try {
                    // Reset on every response so that a match from an earlier load is never
                    // reused.
                    pos = -1;
                    String message = foodStoreCategoriesContributor.getResponse().getMessage();
                    // A "400" code shows the response message with the location text. Any other
                    // code shows the error object's message and hides the location text. Failures
                    // here are caught so that the category data below still loads.
                    if (foodStoreCategoriesContributor.getResponse().getCode().equals("400")) {
                        fragment.txt_msg.setText(message);
                        fragment.txt_location.setVisibility(View.VISIBLE);
                    } else {
                        fragment.txt_msg.setText(foodStoreCategoriesContributor.getErrror_message().getMessage());
                        fragment.txt_location.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Clearing mTopBannerList makes the next initHeaderView call fetch the banners
                    // again.
                    fragment.mBannerList.clear();
                    fragment.mTopBannerList.clear();
                    categoryArrayList.clear();
                    fragment.mViewTrackerHashMap.clear();
                    List<Data> dataList = foodStoreCategoriesContributor.getMain_content().getData();
                    // If several entries carry categories, the last one wins.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getCategory() != null) {
                            categoryArrayList = dataList.get(i).getCategory();
                        }
                    }
                    if (categoryArrayList != null) {
                        fragment.mAdapter.notifyDataSetChanged();
                    }
                    // Vendor details come from the last data entry. If dataList is empty, get(-1)
                    // throws, the exception is caught, and banner_url and the vendor fields keep
                    // their earlier values.
                    banner_url = foodStoreCategoriesContributor.getMain_content().getData().get(dataList.size() - 1).getVendorTypeDetails().get(0).getAppImage();
                    fragment.vendorId = foodStoreCategoriesContributor.getMain_content().getData().get(dataList.size() - 1).getVendorTypeDetails().get(0).getId();
                    fragment.vendorIds = foodStoreCategoriesContributor.getMain_content().getData().get(dataList.size() - 1).getVendorTypeDetails().get(0).getId();
                    mVendorName = foodStoreCategoriesContributor.getMain_content().getData().get(dataList.size() - 1).getVendorTypeDetails().get(0).getName();
                    fragment.mVendorName= mVendorName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (categoryArrayList != null && categoryArrayList.size() > 0) {
                        // Searches only when an id or a tab name was given. A tab name of
                        // "vendordetails" matches on the first pass, so pos becomes 0. A
                        // non-numeric category id makes parseInt throw, which ends the search and
                        // keeps any earlier match.
                        if (test != -1 || tabName.length() > 0) {
                            for (int i = 0; i < categoryArrayList.size(); i++) {
                                if (test == Integer.parseInt(categoryArrayList.get(i).getId()) || tabName.equalsIgnoreCase(categoryArrayList.get(i).getName()) || tabName.equalsIgnoreCase("vendordetails")) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                // Flips back to the main layout only when it is next, mirroring the progress check
                // above.
                if (fragment.vs_main.getNextView().getId() == R.id.main_layout) {
                    fragment.vs_main.showNext();
                }
                // An empty list hides the recycler and shows card_view instead.
                if (categoryArrayList.size() == 0) {
                    fragment.recyclerView.setVisibility(View.INVISIBLE);
                    fragment.card_view.setVisibility(View.VISIBLE);
                } else {
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.card_view.setVisibility(View.INVISIBLE);
                }
                // Opens the matched category only when a search was asked for and it found
                // something.
                if ((test != -1 && pos != -1) || (fragment.tabNAme.length() > 0 && pos != -1)) {
                    callSOSDetailsActivity(pos);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Shows the generic error text and the empty-state card, and switches away from
                // the progress view.
                retrofitError.printStackTrace();
                fragment.txt_location.setVisibility(View.GONE);
                fragment.txt_msg.setText(R.string.error_something_msg);
                if (fragment.vs_main.getNextView().getId() == R.id.main_layout) {
                    fragment.vs_main.showNext();
                }
                fragment.recyclerView.setVisibility(View.INVISIBLE);
                fragment.card_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the analytics click first, then builds the intent. Deeplink "1" opens the category's
     * own vendor: restaurant and sweets-and-bakes types go to RestDetailsActivity, and every other
     * type goes to FoodDetailsActivity. Any other value opens FoodDetailsActivity for the food
     * hall vendor, filtered to this category. Any exception, such as a bad position, a null
     * fragment or a null vendor type, is caught and printed, and nothing opens.
     */
    @Override
    public void callSOSDetailsActivity(int position) {
        try {
            Intent intent;

            fragment.mFoodHallStoreFrontAnalytics.subCategoryIconClick(categoryArrayList.get(position).getId(), categoryArrayList.get(position).getName(), fragment.vendorId);
            if (categoryArrayList.get(position).getDeeplink() != null && categoryArrayList.get(position).getDeeplink().equals("1")) {
                String vendorTypeGlobal = categoryArrayList.get(position).getVendor_type_id();
                if (vendorTypeGlobal.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID()) || vendorTypeGlobal.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID())) {
                    intent = new Intent(fragment.getActivity(), RestDetailsActivity.class);
                } else {
                    intent = new Intent(fragment.getActivity(), FoodDetailsActivity.class);
                }
                intent.putExtra("vendor_id", categoryArrayList.get(position).getVendor_id());
                intent.putExtra("vendor_type_id", vendorTypeGlobal);
            } else {
                intent = new Intent(fragment.getActivity(), FoodDetailsActivity.class);
                intent.putExtra("vendor_id", fragment.vendorId);
                intent.putExtra("vendor_type_id", mVendorTypeId);
                intent.putExtra("category_id", categoryArrayList.get(position).getId());
                intent.putExtra("CATEGORY_NAME", categoryArrayList.get(position).getName());
            }
            // Both branches pass the vendor name from the last categories response.
            intent.putExtra("vendor_name", mVendorName);
            fragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, Context context) {
        // Inflates from the parent's context; the context argument is not read.
        View foodstore_view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.foodstore_dynamic_banner_view, parent, false);
        FoodStoreCategoryHeaderViewHolder vh = new FoodStoreCategoryHeaderViewHolder(foodstore_view);
        return vh;
    }

    /**
     * Returns at once if top banners are already loaded, so each categories load triggers at most
     * one banner request. The pager auto-scrolls every 4000 ms and wraps around at the end.
     */
    @Override
    public void initHeaderView(final SOSFragment fragment, final HeaderViewHolder holder) {
        if (fragment.mTopBannerList != null && fragment.mTopBannerList.size() > 0) {
            return;
        }
        final Activity activity = fragment.getActivity();
        final FoodStoreCategoryHeaderViewHolder headerHolder = (FoodStoreCategoryHeaderViewHolder) holder;
        headerHolder.banner_viewpager.startAutoScroll(4000);
        headerHolder.banner_viewpager.setInterval(4000L);
        headerHolder.banner_viewpager.setCycle(true);
        headerHolder.banner_viewpager.setBorderAnimation(true);
        ScootsyRestClient.getInstance().getService().gethomepagebanner(ScoostyUtils.getCommonParams(activity), mVendorTypeId, new Callback<HomeBannerContributor>() {
            @Override
            public void success(HomeBannerContributor hbc, Response response) {
                try {
                    // Size the banner pager to a height of half its width

                    headerHolder.banner_viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            int width = headerHolder.banner_viewpager.getWidth();
                            // Integer division runs before the float conversion, so the result
                            // rounds down. A width of 1080 gives 540, and 1081 also gives 540.
                            float height = width / 2;
                            layoutParams.width = width;
                            layoutParams.height = (int) height;
                            headerHolder.banner_viewpager.setLayoutParams(layoutParams);
                            // The listener removes itself after the first layout pass, so the
                            // height is set only once. APIs below Jelly Bean only have the older
                            // method name.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                headerHolder.banner_viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                headerHolder.banner_viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                    // top is how many of the returned banners belong in the header. If top exceeds
                    // the list size, subList throws and the exception is caught, leaving the
                    // header empty.
                    int top = hbc.getMain_content().getItem().getTop();
                    fragment.mTopBannerList.clear();
                    fragment.mTopBannerList.addAll(hbc.getMain_content().getItem().getData().subList(0, top));
                    BannerPagerAdapter adapter = new BannerPagerAdapter(activity, fragment.mTopBannerList, fragment.getFragmentManager(), headerHolder.banner_viewpager, "");
                    BannerViewTracker bannerTracker = new BannerViewTracker(activity, fragment.mScreenName, (((FoodStoreCategoryHeaderViewHolder) holder).banner_viewpager), fragment.mScrollBounds);
                    // The tracker is stored under pos, the index from the latest fetchData.
                    fragment.mViewTrackerHashMap.put(pos, bannerTracker);
                    bannerTracker.initBannerViewTracker(fragment.mTopBannerList);
                    bannerTracker.addOnPageChangeListener();
                    headerHolder.banner_viewpager.setAdapter(adapter);
                    headerHolder.pagerIndicator.setViewPager(headerHolder.banner_viewpager);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed banner request is only logged, and the header keeps whatever it showed
                // before.
                Log.e("Error", "Error in banner");
            }
        });
    }

    @Override
    public String getImage(int position) {
        return categoryArrayList.get(position).getImage();
    }

    @Override
    public String getCategoryName(int position) {
        return categoryArrayList.get(position).getName();
    }


    @Override
    public String getBannerUrl() {
        return banner_url;
    }

    /**
     * Returns two more positions than there are categories: 5 categories give 7. getDataCount
     * returns the plain category count.
     */
    @Override
    public int getCategoriesCount() {
        return categoryArrayList.size()+2;
    }

    @Override
    public int getDataCount() {
        return categoryArrayList.size();
    }

    @Override
    public SOSFragment getFragmentInstance() {
        return fragment;
    }

    @Override
    public Constants.Module getModuleSelected() {
        return Constants.Module.FOODHALL;
    }

    @Override
    public int getCategoryTextColor(){return R.color.foodhall_category_text_color;}

    @Override
    public String getFooterHeading(){return "- More from Foodhall -";}

}
