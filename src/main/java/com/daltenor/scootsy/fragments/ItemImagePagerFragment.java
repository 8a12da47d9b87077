/*
 * Shows a full-screen dialog that pages through images. The caller supplies an "Url" argument, a
 * serializable list of maps, and each page loads its map's "thumbnail" entry with Glide into a
 * zoomable TouchImageView. A CirclePageIndicator follows the pager, and a cancel button closes the
 * dialog. The window is stretched to fill the screen once the dialog exists.
 */
package com.daltenor.scootsy.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.views.CirclePageIndicator;
import com.daltenor.scootsy.views.ExtendedViewPager;
import com.daltenor.scootsy.views.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Map;

public class ItemImagePagerFragment extends DialogFragment {

    private FrameLayout btn_cancel;
    /**
     * Image entries from the arguments; getCount uses its size, so the argument must be present.
     */
    private ArrayList<Map<String, String>> url = null;
    private CirclePageIndicator titleIndicator;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_pager, container, false);
        // Unchecked cast; the caller must put an ArrayList of String maps under "Url".
        url = (ArrayList<Map<String, String>>) getArguments().getSerializable("Url");

        btn_cancel = (FrameLayout) view.findViewById(R.id.btn_cancel);

        ExtendedViewPager mViewPager = (ExtendedViewPager) view.findViewById(R.id.view_pager);


        titleIndicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicator);

        mViewPager.setAdapter(new TouchImageAdapter(url));

        titleIndicator.setViewPager(mViewPager);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs the dialog's cancel handling, then dismiss closes it.
                getDialog().cancel();
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);


        // Done here, after the dialog window exists, so the width, height, gravity and animation
        // style can be set on it.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);


    }

    class TouchImageAdapter extends PagerAdapter {
        ArrayList<Map<String, String>> url;

        TouchImageAdapter(ArrayList<Map<String, String>> url) {
            this.url = url;
        }

        @Override
        public int getCount() {
            return url.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new zoomable view is made for each page; a light gray placeholder shows until
            // Glide loads the bitmap from the entry's "thumbnail" URL.
            TouchImageView img = new TouchImageView(getActivity());
            Glide.with(getActivity())
                    .asBitmap()
                    .load(Uri.parse(url.get(position).get("thumbnail")))
                    .apply(new RequestOptions().placeholder(new ColorDrawable(getResources().getColor(R.color.light_gray))))
                    .into(img);
            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity comparison is enough.
            return view == object;
        }
    }

}
