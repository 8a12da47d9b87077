/*
 * Creates each page as an ImageView on demand and loads the banner image with Glide over a grey
 * placeholder. Taps are handed, with the page index and screen name, to a BannerDeepLinkHadler
 * built once in the constructor. Pages are added to and removed from the container directly, and
 * the view itself serves as the page key.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.ItemData;
import com.daltenor.scootsy.views.AutoScrollViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Pager of top banners, one page per ItemData showing its image. A tap is passed to a
 * BannerDeepLinkHadler that works on the same list.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<ItemData> imageIdList;
    private final BannerDeepLinkHadler mBannerDeepLinkHadler;
    private final String mScreenName;

    public BannerPagerAdapter(Activity activity, ArrayList<ItemData> imageIdList, FragmentManager fragmentManager,
                              AutoScrollViewPager viewPager, String screenName) {
        this.activity = activity;
        this.imageIdList = imageIdList;
        // Built from the same list reference as imageIdList, so the index passed on a tap points
        // at the same entry the page shows.
        this.mBannerDeepLinkHadler = new BannerDeepLinkHadler(activity, imageIdList);
        this.mScreenName = screenName;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Any exception while parsing the address or starting the load is printed; the page is
        // still added and clickable, just without an image.
        try {
            Glide.with(activity)
                    .load(Uri.parse(imageIdList.get(position).getImage()))
                    .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(activity, R.color.express_tab_gray))))
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured when the page was made, so each page
                // reports its own index.
                mBannerDeepLinkHadler.handleDeepLinkBanner(position, mScreenName);
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view returned by instantiateItem, which is why it can be cast back to
        // View here.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read on each call; after the list changes, the pager only notices once
        // notifyDataSetChanged is called on this adapter.
        return imageIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
