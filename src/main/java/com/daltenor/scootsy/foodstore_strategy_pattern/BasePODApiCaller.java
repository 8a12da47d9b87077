/*
 * Shared list behaviour for store screens shown in an SOSFragment. It builds a banner header,
 * fills a footer carousel from the home-page banner API, and assigns view types and full-width
 * spans. Subclasses supply the fragment and the selected module through the two abstract methods,
 * which the callbacks here use to reach the fragment's adapter and banner list and to choose the
 * vendor type sent to the server. The list is laid out as a header at position 0, category rows in
 * between, and the banner footer last. getBannerUrl and getCategoriesCount are not implemented
 * here, so concrete subclasses provide them.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.HomeBannerContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.adapters.CornersBannerAdapter;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.ApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.HeaderViewHolder;
import com.daltenor.scootsy.fragments.SOSFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BasePODApiCaller implements ApiCaller {
    private static final String TAG = "BasePODApiCaller";

    /**
     * Inflates the banner header layout without attaching it to parent, because RecyclerView
     * attaches the holder itself.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, Context context) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sos_banner_view, parent, false);
        SOSHeaderViewHolder sosHeaderViewHolder = new SOSHeaderViewHolder(v);
        return sosHeaderViewHolder;
    }

    @Override
    public void initHeaderView(SOSFragment fragment, HeaderViewHolder holder) {
        // Any exception, including a ClassCastException when holder is not an SOSHeaderViewHolder,
        // is swallowed and leaves the header blank; until the image loads, the light-grey
        // placeholder shows.
        try {
        Glide.with(fragment.getActivity()).load(getBannerUrl())
                .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(fragment.getActivity(), R.color.LightGrey))))
                .into((((SOSHeaderViewHolder) holder).img_main));
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void getFooterData(final SOSFragment.MyAdapter.VHFooter vhFooter) {
        // The footer's RecyclerView must already have a CornersBannerAdapter. It is refreshed
        // after mBannerList changes, so the adapter reads from that shared list.
        final CornersBannerAdapter cornersBannerAdapter = (CornersBannerAdapter) vhFooter.rVChild.getAdapter();
        // Shows the loading view and hides the carousel and heading while the request runs; both
        // callbacks restore them.
        vhFooter.cLBottomBannerLoading.setVisibility(View.VISIBLE);
        vhFooter.rVChild.setVisibility(View.GONE);
        vhFooter.tVBannerHeader.setVisibility(View.GONE);
        ScootsyRestClient.getInstance()
                .getService()
                .gethomepagebanner(ScoostyUtils.getCommonParams(getFragmentInstance().getActivity()), getModuleSelected().getVendorTypeID(), new Callback<HomeBannerContributor>() {
                    @Override
                    public void success(HomeBannerContributor contributors, Response response) {
                        vhFooter.cLBottomBannerLoading.setVisibility(View.GONE);
                        vhFooter.rVChild.setVisibility(View.VISIBLE);
                        vhFooter.tVBannerHeader.setVisibility(View.VISIBLE);
                        try {
                            // Any null in this response chain throws into the catch below, leaving
                            // mBannerList untouched if it happens before the clear, or empty if it
                            // happens after.
                            String message = contributors.getResponse().getMessage();
                            vhFooter.tVEmpty.setText(message);
                            getFragmentInstance().mBannerList.clear();
                            // For the food hall module the first top items are skipped: with 10
                            // items and top 3, subList(3, 10) keeps items 3 to 9. A top larger
                            // than the size throws and is caught.
                            if (getModuleSelected().getVendorTypeID().equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                                int top = contributors.getMain_content().getItem().getTop();
                                int length = contributors.getMain_content().getItem().getData().size();
                                getFragmentInstance().mBannerList.addAll(contributors.getMain_content().getItem().getData().subList(top, length));
                            } else {
                                getFragmentInstance().mBannerList.addAll(contributors.getMain_content().getItem().getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so the carousel reflects whatever
                        // mBannerList now holds.
                        cornersBannerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the list is not cleared, so any earlier banners stay visible.
                        vhFooter.cLBottomBannerLoading.setVisibility(View.GONE);
                        vhFooter.rVChild.setVisibility(View.VISIBLE);
                        vhFooter.tVBannerHeader.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean isFullSpan(int position) {

        // The header and footer span all columns; with 12 adapter items, positions 0 and 11 are
        // full width. This uses the adapter's count while getItemViewType uses getCategoriesCount,
        // and the two must agree for the footer to be both full width and of type 2.
        if (position == 0 || position == getFragmentInstance().mAdapter.getItemCount() - 1)
            return true;
        else
            return false;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header, 2 the footer banner and 1 a category row. With getCategoriesCount() of
        // 5, position 4 is the footer and positions 1 to 3 are rows. With a count of 1, position 0
        // stays the header because this check comes first.
        if (position == 0) { // 1st position header
            return 0;
        } else if (position == getCategoriesCount() - 1) {// last position banner
            return 2;
        } else {
            return 1; // all others list items
        }
    }

    /**
     * Holds the header banner image and its frame; the image is resized once after the first
     * layout.
     */
    class SOSHeaderViewHolder extends RecyclerView.ViewHolder implements HeaderViewHolder {
        public View View;
        private final ImageView img_main;
        private final FrameLayout card_view;

        public SOSHeaderViewHolder(View view) {
            super(view);
            View = view;
            img_main = (ImageView) view.findViewById(R.id.sos_banner);
            card_view = (FrameLayout) view.findViewById(R.id.card_view);
            try {
                // Waits for the first layout so the real width is known, then sets the height to
                // half of it. Width 1080 gives 540, and because the division is integer, 1081 also
                // gives 540.
                img_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        int width = img_main.getWidth();
                        float height = width / 2;
                        lp.width = width;
                        lp.height = (int) height;
                        img_main.setLayoutParams(lp);
                        // The listener removes itself so the resize happens only once; APIs older
                        // than Jelly Bean offer only the older removal method.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            img_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            img_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        Log.i(TAG, "header width = " + width);
                        Log.i(TAG, "header height = " + height);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Supplies the fragment whose adapter and mBannerList the methods above read and write; it
     * must not be null when they run.
     */
    public abstract SOSFragment getFragmentInstance();

    /**
     * Supplies the module whose vendor type ID is sent with the banner request and compared with
     * FOODHALL.
     */
    public abstract Constants.Module getModuleSelected();


}
