/*
 * Pages through restaurant offers in a ViewPager, each page showing the offer name followed by a
 * colon and then its brief. Tapping any page opens a title-less dialog that lists every offer
 * through OfferListAdapter and logs a "discount details" screen view. When that dialog is
 * dismissed, the optional OnDialogDismissListener is called. Each page is a plain view that serves
 * as its own key and is added to and removed from the container directly; the adapter saves no
 * state.
 */
package com.daltenor.scootsy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.ItemData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Offer_lists;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;

import java.util.ArrayList;

public class OfferBannerAdapter extends PagerAdapter {
    /**
     * Handed to each dialog's OfferListAdapter, so pager and dialog read the same list; getCount
     * reads its size.
     */
    public ArrayList<Offer_lists> offer_lists = new ArrayList<>();
    private final OnDialogDismissListener mOnDialogDismissListener;
    FragmentManager fragmentManager;
    private Context context;
    private ArrayList<ItemData> imageIdList;
    private int size;

    public OfferBannerAdapter(Context context, FragmentManager fragmentManager, ArrayList<Offer_lists> offer_lists, OnDialogDismissListener onDialogDismissListener) {
        this.context = context;
        this.size = 3;

        this.fragmentManager = fragmentManager;
        this.offer_lists = offer_lists;
        this.mOnDialogDismissListener = onDialogDismissListener;
    }


    @Override
    public int getCount() {
        return offer_lists.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.offer_banner_row, container, false);

        TextView txt_offer_name = (TextView) view.findViewById(R.id.txt_offer_name);
        TextView txt_brief = (TextView) view.findViewById(R.id.txt_brief);
        txt_offer_name.setText(offer_lists.get(position).getOffer_name() + ":");
        txt_brief.setText(offer_lists.get(position).getBrief());
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so nothing from an earlier dialog is reused.
                final Dialog d = new Dialog(context);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_offer_list);
                RecyclerView recyclerView = (RecyclerView) d.findViewById(R.id.recylcer_offers);
                ImageView imageView = (ImageView) d.findViewById(R.id.img_close);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The dialog lists all offers, not only the tapped page's offer.
                OfferListAdapter offerListAdapter = new OfferListAdapter(offer_lists);
                recyclerView.setAdapter(offerListAdapter);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                d.show();
                AnalyticsEventsLogger.pushScreen(context, "discount details", AnalyticsEventsLogger.getCachedVendorDetails(), "", "");
                // The dismiss listener is attached after show, which still covers this dialog
                // because dismissal happens later, from the close icon or a back press.
                d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The listener may be null, in which case dismissal triggers no callback.
                        if (mOnDialogDismissListener != null) {
                            mOnDialogDismissListener.onDialogDismiss();
                        }
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem added, so it can be removed directly.
        container.removeView((View) object);
    }

    private int getPosition(int position) {
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    /**
     * Restore does nothing and save returns null, so page state is not kept; pages are rebuilt
     * from offer_lists.
     */
    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Called when the offer-list dialog is dismissed, whether by the close icon or another
     * dismissal.
     */
    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }
}
