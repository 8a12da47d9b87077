/*
 * Pages through book banners, inflating one image layout per page and loading that banner's image
 * URL into it with Glide. The page count is fixed from the list size when the adapter is built.
 * Each page's view is its own key: instantiateItem returns it, isViewFromObject compares by
 * identity and destroyItem removes it. Saving and restoring state do nothing.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.BookContributor.Banner;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Map;

public class BookImagePagerAdapter extends PagerAdapter {

    private  int size;
    private Context context;

    private ArrayList<Map<String,String>> imageIdList;
    FragmentManager fragmentManager;
    ArrayList<Banner> banner=new ArrayList<>();

    public BookImagePagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<Banner> bookHomeBannerArrayList) {
        this.context=context;
       // Captured once, so items added to the list later do not change getCount.
       this.size=bookHomeBannerArrayList.size();
       this.fragmentManager=fragmentManager;
       this.banner=bookHomeBannerArrayList;
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Not attached on inflation; it is added to the container by hand below so that the same
        // view can be returned as the page key.
        View view = inflater.inflate(R.layout.book_image_layout_view,
                container, false);
        ImageView image = (ImageView) view.findViewById(R.id.session_photo);

        try{

            // A failure while parsing or loading is only printed, and the page is still added
            // without an image.
            Glide.with(context).load(Uri.parse(banner.get(position).getImg())).into(image);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        container.addView(view);
        return view;
    }

    private int getPosition(int pos) {
        return pos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);

    }



    @Override
    public int getCount() {

        return size;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
