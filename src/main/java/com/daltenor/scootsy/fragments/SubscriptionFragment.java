/*
 * Loads one vendor type's subscription products from the server and shows them in a two-column
 * grid; tapping a cell opens that item's detail screen. onCreateView reads the vendor type
 * argument and wires the grid to the shared items list, then onActivityCreated calls fetchData.
 * Both callbacks end in showItems, which hides the spinner, shows the empty message when the list
 * is empty and redraws the grid. The items list is the adapter's only data and is refilled in
 * place on each reply.
 */
package com.daltenor.scootsy.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.RestDetailsContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Storefront of the subscription module (argument "vendor_type_id"): the products that
 * getSubscriptionDetails lists, each opening ItemDetailActivity.
 */
public class SubscriptionFragment extends Fragment {
    /**
     * The flat list the adapter reads directly. Being final, the adapter and the callbacks always
     * share this one instance, which is cleared and refilled rather than replaced.
     */
    private final ArrayList<Details> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private String vendorTypeId;
    private View progressBar, txt_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        // Missing arguments or a missing key both give an empty string, which is still sent as the
        // vendor type and passed on to the detail screen.
        vendorTypeId = getArguments() != null ? getArguments().getString("vendor_type_id", "") : "";
        progressBar = rootView.findViewById(R.id.progressBar);
        txt_msg = rootView.findViewById(R.id.txt_msg);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithlocation();
        fetchData();
    }

    /**
     * Shows the spinner and requests the products. It must run after onCreateView, since it uses
     * progressBar and vendorTypeId. Most parameters are device and session details from
     * ScoostyUtils; the empty strings are sent as they are.
     */
    private void fetchData() {
        progressBar.setVisibility(View.VISIBLE);
        ScootsyRestClient.getInstance().getService().getSubscriptionDetails(ScoostyUtils.getUserID(getActivity()),
                "", vendorTypeId, "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getActivity()), "", ScoostyUtils.getLocationAdd(getActivity()),
                ScoostyUtils.getUserCountry(getActivity()), ScoostyUtils.getSession(getActivity()),
                ScoostyUtils.getDeviceToken(getActivity()), ScoostyUtils.getDeviceID(getActivity()), "YOUR_API_KEY",
                new Callback<RestDetailsContributor>() {
                    @Override
                    public void success(RestDetailsContributor contributor, Response response) {
                        // A reply for a fragment that has already been removed is ignored, so
                        // neither the views nor the list change.
                        if (!isAdded()) return;
                        // Clearing first makes a reply replace the earlier results instead of
                        // adding to them.
                        items.clear();
                        // Any level of the nested reply may be null. A missing level leaves the
                        // list empty, and showItems then shows the message.
                        if (contributor.getMain_content() != null && contributor.getMain_content().getItem() != null
                                && contributor.getMain_content().getItem().getData() != null) {
                            for (ItemData group : contributor.getMain_content().getItem().getData()) {
                                if (group.getDetails() == null) continue;
                                // The list is flattened one level. A Details with a non-empty
                                // inner list contributes its children and not itself; one without
                                // children is shown as it is. Example: entry A with children A1
                                // and A2, then entry B with none, gives A1, A2, B.
                                for (Details details : group.getDetails()) {
                                    if (details.getDetails() != null && details.getDetails().size() > 0)
                                        items.addAll(details.getDetails());
                                    else
                                        items.add(details);
                                }
                            }
                        }
                        showItems();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the list is not cleared. Earlier results stay, or on the
                        // first load the list is empty and the message appears.
                        if (isAdded()) showItems();
                    }
                });
    }

    private void showItems() {
        progressBar.setVisibility(View.GONE);
        // The message follows the list, so it shows both for an empty reply and for a failed first
        // load.
        txt_msg.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell uses row_book_grp; its name and author fields carry the item's name and
            // price.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_book_grp, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final Details item = items.get(position);
            // Falls back to getName when item_name is null.
            holder.txt_name.setText(item.getItem_name() != null ? item.getItem_name() : item.getName());
            holder.txt_price.setText(getString(R.string.symbol_rupees) + " " + item.getPrice());
            // Holders are recycled. When there is no image, clearing the pending Glide load and
            // the drawable keeps a previous row's picture from appearing in this cell.
            if (item.getApp_image() != null)
                Glide.with(SubscriptionFragment.this).load(Uri.parse(item.getApp_image())).into(holder.image);
            else {
                Glide.with(SubscriptionFragment.this).clear(holder.image);
                holder.image.setImageDrawable(null);
            }
            // The listener is rebuilt on every bind, so it captures this row's item and not the
            // one the holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                    intent.putExtra("vendor_id", item.getVendor_id());
                    intent.putExtra("item_id", item.getItem_id());
                    // The fragment's vendor type goes along with the vendor and item ids.
                    intent.putExtra("vendor_type_id", vendorTypeId);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the cell's three views, looked up once per holder instead of on every bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView txt_name, txt_price;

        ItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imageView_book);
            txt_name = (TextView) view.findViewById(R.id.txt_book_name);
            txt_price = (TextView) view.findViewById(R.id.txt_bk_author_name);
        }
    }
}
