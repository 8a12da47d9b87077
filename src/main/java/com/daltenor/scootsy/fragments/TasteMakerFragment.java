/*
 * Shows the taste maker list handed over by the hosting ItemFavoriteActivity, or a default
 * animated image when that list is null or empty. onCreateView reads the vendor type and the list
 * from the activity and picks one of two adapters by vendor type. It then switches a ViewSwitcher
 * between the list and the default view. notifyTastemaker refreshes whichever adapter was created.
 */
package com.daltenor.scootsy.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.adapters.TasteMakerAdapter;
import com.daltenor.scootsy.adapters.TasteMakerMultiVendorAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class TasteMakerFragment extends Fragment {
    private ViewSwitcher switcher;
    private View linear_not_default;
    private RecyclerView recyclerView_tasteMaker;
    private TasteMakerAdapter adaptersingle;
    private TasteMakerMultiVendorAdapter adaptermulti;
    private String vendor_type_id;
    private ImageView img_tstmkr_default;
    /**
     * Preorder flag handed to the multi-vendor adapter. A value set through setPreorder before the
     * view is built is kept unless the vendor type is "100", which forces it to true.
     */
    boolean isPreorder = false;

    public boolean isPreorder() {
        return isPreorder;
    }

    public void setPreorder(boolean preorder) {
        isPreorder = preorder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tastemaker, container, false);
        linear_not_default = view.findViewById(R.id.linear_not_default);
        switcher = (ViewSwitcher) view.findViewById(R.id.ViewSwitcher);
        recyclerView_tasteMaker = (RecyclerView) view.findViewById(R.id.recyclerView_tasteMaker);
        // The host must be an ItemFavoriteActivity with a non-null vendor_type_id, or the cast or
        // the comparisons below throw.
        vendor_type_id = ((ItemFavoriteActivity) getActivity()).vendor_type_id;
        img_tstmkr_default = (ImageView) view.findViewById(R.id.img_tstmkr_default);

        if (vendor_type_id.equalsIgnoreCase("100")) {
            isPreorder = true;
        }

        // The default view's GIF is loaded every time, even when the list is shown; nofav is shown
        // instead if loading fails.
        Glide.with(getActivity())
                .asGif()
                .load(R.drawable.notstmkrs)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.notstmkrs)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.nofav))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(img_tstmkr_default);

        if (((ItemFavoriteActivity) getActivity()).passed_taste_maker_list != null && ((ItemFavoriteActivity) getActivity()).passed_taste_maker_list.size() > 0) {
            // Vendor types "1" and "2" use the single-vendor adapter and every other type the
            // multi-vendor one, which is the only adapter given the preorder flag; both receive
            // the activity's list.
            if (vendor_type_id.equals("1") || vendor_type_id.equals("2")) {
                recyclerView_tasteMaker.setLayoutManager(new LinearLayoutManager(getActivity()));
                adaptersingle = new TasteMakerAdapter(getActivity(), ((ItemFavoriteActivity) getActivity()).passed_taste_maker_list, ((ItemFavoriteActivity) getActivity()).vendor_type_id);
                recyclerView_tasteMaker.setAdapter(adaptersingle);
                showRecyclerview();
            } else {
                recyclerView_tasteMaker.setLayoutManager(new LinearLayoutManager(getActivity()));
                adaptermulti = new TasteMakerMultiVendorAdapter(getActivity(), ((ItemFavoriteActivity) getActivity()).passed_taste_maker_list, ((ItemFavoriteActivity) getActivity()).vendor_type_id);
                adaptermulti.setPreorder(isPreorder);
                recyclerView_tasteMaker.setAdapter(adaptermulti);
                showRecyclerview();
            }
        } else {

            showDefault();
        }
        return view;
    }

    /**
     * Exceptions thrown by the refresh are caught and not rethrown.
     */
    public void notifyTastemaker() {
        try {
            // only one of the two adapters is set, depending on the vendor type
            if (adaptersingle != null)
                adaptersingle.notifyDataSetChanged();
            if (adaptermulti != null)
                adaptermulti.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    /**
     * Flips the switcher only when the list is not already the shown child, so a repeated call
     * does not switch away from it.
     */
    public void showRecyclerview() {
        if (switcher.getCurrentView() != recyclerView_tasteMaker)
            switcher.showNext();
    }

    /**
     * Counterpart of showRecyclerview for the default view, moving back with showPrevious only
     * when that view is not already shown.
     */
    public void showDefault() {
        if (switcher.getCurrentView() != linear_not_default)
            switcher.showPrevious();
    }
}
