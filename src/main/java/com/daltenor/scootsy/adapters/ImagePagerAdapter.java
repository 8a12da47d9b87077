/*
 * Builds each page as a fit-centred ImageView loaded by Glide, over a light-grey placeholder, from
 * the map's "thumbnail" entry. A tap puts the whole list into a Bundle under "Url" and opens
 * ItemImagePagerFragment with show() on the given FragmentManager. The tapped position is not
 * passed along. Pages go straight into the container and are keyed by their own view.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.fragments.ItemImagePagerFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pager of an item's images, one page per map with its "thumbnail" address. A tap opens the
 * full-screen ItemImagePagerFragment over the same list.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Map<String, String>> imageIdList;
    private final FragmentManager fragmentManager;

    public ImagePagerAdapter(Context context, ArrayList<Map<String, String>> imageIdList, FragmentManager fragmentManager) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            // A map without "thumbnail" hands null to Uri.parse; that or any other failure while
            // starting the load is caught and printed, leaving the page blank but clickable.
            Glide.with(context)
                    .load(Uri.parse(imageIdList.get(position).get("thumbnail")))
                    .apply(new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.light_gray))))
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemImagePagerFragment fragment = new ItemImagePagerFragment();
                Bundle bundle = new Bundle();
                // The same list reference goes into the Bundle, so every tap passes all images
                // regardless of which page was tapped.
                bundle.putSerializable("Url", imageIdList);
                fragment.setArguments(bundle);
                // The tag string lets the fragment manager look this dialog up later.
                fragment.show(fragmentManager, "ItemImagePagerFragment");
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Follows the list size at each call; a changed list needs notifyDataSetChanged.
        return imageIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
