/*
 * Shows the favourites held by the hosting ItemFavoriteActivity, picking an adapter and a layout
 * from the activity's vendor type id, and toggles a ViewSwitcher between the list and an
 * empty-state view. onCreateView copies the vendor type, coordinates and distance from the
 * activity, loads an animated image into the empty-state view and builds the first adapter.
 * myNotify is meant for later refreshes and relies on the fields that onCreateView set. The three
 * view fields are static so the static show methods can reach them, and each onCreateView call
 * overwrites them.
 */
package com.daltenor.scootsy.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.adapters.FavMultiVendorAdapter;
import com.daltenor.scootsy.adapters.FavSingleVendorAdapter;
import com.daltenor.scootsy.adapters.FoodSingleRecycleViewAdapter;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.views.CustomRecyclerVIew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class FavItemFragment extends Fragment {

    /**
     * Static and reassigned in every onCreateView, so the show methods act on the most recently
     * created view.
     */
    private static CustomRecyclerVIew recyclerView;
    private static View linear_not_default;
    private static ViewSwitcher switcher;
    /**
     * At most one of these two adapters is built for a given vendor type, lazily, once the
     * activity's list is non-empty.
     */
    private     FavSingleVendorAdapter restNsweetsAdapter;
    private     FavMultiVendorAdapter multiVenderAdapter;
    private     FoodSingleRecycleViewAdapter mAdapter;

    /**
     * Copied from the host activity in onCreateView and forwarded to each adapter; myNotify reads
     * them, so onCreateView must run first.
     */
    private     String vendor_type_id,mVendorLat,mVendorLong,mDistanceFromVendorToUser;
    private ImageView img_tstmkr_default;
    /**
     * onCreateView sets this to true for type "100" but never back to false, so a value set
     * earlier through setPreorder persists for other types.
     */
    boolean isPreorder = false;
    private CartApiCaller mRouter;

    public boolean isPreorder() {
        return isPreorder;
    }

    /**
     * Only reaches the grid adapter when that adapter is built, because the flag is passed to it
     * once at construction.
     */
    public void setPreorder(boolean preorder) {
        isPreorder = preorder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fav_item_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
            // The host must be an ItemFavoriteActivity or this cast throws; a null vendor_type_id
            // would throw at the equalsIgnoreCase check below.
            vendor_type_id = ((ItemFavoriteActivity)getActivity()).vendor_type_id;
            mVendorLat=((ItemFavoriteActivity)getActivity()).mVendorLat;
            mVendorLong=((ItemFavoriteActivity)getActivity()).mVendorLong;
            mDistanceFromVendorToUser=((ItemFavoriteActivity)getActivity()).mDistanceFromVendorToUser;

        // Single-column default; the grid branch replaces it with a two-column staggered manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        switcher = view.findViewById(R.id.ViewSwitcher);
        linear_not_default=  view.findViewById(R.id.linear_not_default);

        img_tstmkr_default=view.findViewById(R.id.img_tstmkr_default);

            if (vendor_type_id.equalsIgnoreCase("100")) {
                isPreorder=true;
            }

            mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);

            // The GIF animates in the empty-state image, the placeholder shows while it loads and
            // the error drawable shows on failure; DiskCacheStrategy.DATA caches the source bytes
            // on disk.
            Glide.with(getActivity())
                    .asGif()
                    .load(R.drawable.tstmkranim)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.nofavs)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(R.drawable.nofav))
            .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img_tstmkr_default);

            // vendor types "1" and "2" use a single-vendor list, the others a two-column grid
            switch (vendor_type_id) {

                case "1":
                case "2":

                    // Both null and empty lists fall to the empty view, so an adapter only exists
                    // when there was something to show.
                    if(((ItemFavoriteActivity)getActivity()).passed_arraylist != null && ((ItemFavoriteActivity)getActivity()).passed_arraylist.size()>0){
                        restNsweetsAdapter = new FavSingleVendorAdapter(getActivity(), vendor_type_id,((ItemFavoriteActivity)getActivity()).passed_arraylist,mVendorLat,mVendorLong,mDistanceFromVendorToUser);
                        recyclerView.setAdapter(restNsweetsAdapter);
                        showRecyclerview();
                    }else{
                        showDefault();
                    }
                    break;
                case "3":
                case "4":
                case "5":
                case "9":
                case "8":
                case "10":
                case "6":
                case "14":
                case "21":
                case "100":

                    if(((ItemFavoriteActivity)getActivity()).passed_arraylist != null && ((ItemFavoriteActivity)getActivity()).passed_arraylist.size()>0) {
                        multiVenderAdapter = new FavMultiVendorAdapter(getActivity(),((ItemFavoriteActivity)getActivity()).passed_arraylist, vendor_type_id,mVendorLat,mVendorLong,mDistanceFromVendorToUser);
                        multiVenderAdapter.setPreorder(isPreorder);
                        // With 2 spans and VERTICAL orientation, items fill two columns and the
                        // list scrolls down, for example 5 items give rows of 2, 2 and 1.
                        StaggeredGridLayoutManager staggeredGridLayoutManager =
                                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(staggeredGridLayoutManager);

                        recyclerView.setAdapter(multiVenderAdapter);

                        showRecyclerview();
                    }else{
                        showDefault();
                    }
                    break;

                // Any type not listed, for example "7", gets no adapter and only shows the empty
                // view.
                default:

                    showDefault();
                    break;


            }

        return view;

    }



    /**
     * Unlike onCreateView, this method reuses an existing adapter and does not check the list for
     * null first.
     */
    public void myNotify(){

        // Any exception is swallowed, e.g. a null list.
        try {
            switch (vendor_type_id) {

                case "1":
                case "2":

                    // Builds the adapter if none exists yet, notifies it and switches between the
                    // list and the empty view.
                    if(((ItemFavoriteActivity)getActivity()).passed_arraylist.size()>0){
                      if (restNsweetsAdapter == null) {
                          restNsweetsAdapter = new FavSingleVendorAdapter(getActivity(), vendor_type_id,((ItemFavoriteActivity)getActivity()).passed_arraylist,mVendorLat,mVendorLong,mDistanceFromVendorToUser);
                          recyclerView.setAdapter(restNsweetsAdapter);
                      }
                      restNsweetsAdapter.notifyDataSetChanged();
                      showRecyclerview();
                    }else{
                        showDefault();
                    }
                    break;
                case "3":
                case "4":
                case "5":
                case "9":
                case "8":
                case "10":
                case "6":
                case "14":
                case "21":
                case "100":

                    // If the list was empty at creation, onCreateView left the linear manager in
                    // place, so the grid manager is installed here together with the first
                    // adapter.
                    if(((ItemFavoriteActivity)getActivity()).passed_arraylist.size()>0) {

                        if (multiVenderAdapter == null) {
                            multiVenderAdapter = new FavMultiVendorAdapter(getActivity(),((ItemFavoriteActivity)getActivity()).passed_arraylist, vendor_type_id,mVendorLat,mVendorLong,mDistanceFromVendorToUser);
                            multiVenderAdapter.setPreorder(isPreorder);
                            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            recyclerView.setAdapter(multiVenderAdapter);
                        }
                        // Rebinds every visible row from the adapter's data, because no finer
                        // change notice is sent.
                        multiVenderAdapter.notifyDataSetChanged();
                        showRecyclerview();
                    }else{
                        showDefault();
                    }
                    break;

                default:

                    showDefault();
                    break;


            }
        }
        catch (Exception e){

        }

    }

    /**
     * The check makes repeated calls harmless; without it, a second showNext would move off the
     * list.
     */
    public static void showRecyclerview() {

        if(switcher.getCurrentView() != recyclerView)
        {
            switcher.showNext();
        }
    }

    /**
     * Mirrors showRecyclerview using showPrevious, so it does nothing when the empty view is
     * already current.
     */
    public static void showDefault() {

        if(switcher.getCurrentView() != linear_not_default)
        {
            switcher.showPrevious();
        }
    }
}
