/*
 * Shows the pre-order confirmation dialog for the cart. It reuses the inherited argument fields,
 * confirm handling and dismiss helper of PreOrderDialogFragment, and changes the header and the
 * analytics. onCreateView first loads the inherited mDate and mTime through initArguments, then
 * builds a two-line subtitle with the upper-cased date in orange and the time range below it. A
 * cancel click logs a cart-specific event before dismissing, and every other click goes to the
 * parent. When the dialog goes away, this screen is recorded as the previous screen.
 */
package com.daltenor.scootsy.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.PreOrderAnalytics;
import com.segment.analytics.Properties;

/**
 * Handles Pre-Order dialog.
 */

public class PreOrderDialogFragmentForCart extends PreOrderDialogFragment {

    private static final String TAG = "PreDialogFragForCart";

    //pre-order analytics
    private PreOrderAnalytics mPreOrderAnalytics;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable
    final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_pre_order, container, false);

        // Must run before mDate and mTime are read below, since it fills them from the fragment
        // arguments.
        initArguments();

        TextView tVTitle = (TextView) v.findViewById(R.id.tVTitle);
        // The cart variant hides the heavy title and shows the light title and the heavy subtitle
        // instead.
        tVTitle.setVisibility(View.GONE);

        TextView tVTitleLight = (TextView) v.findViewById(R.id.tVTitleLight);
        tVTitleLight.setVisibility(View.VISIBLE);

        TextView tVSubTitle = (TextView) v.findViewById(R.id.tVSubTitleHeavy);
        tVSubTitle.setVisibility(View.VISIBLE);

        //initialize pre-order analytics
        mPreOrderAnalytics = new PreOrderAnalytics(getActivity());

        /**
         * Time range comes as "20 - 22"; show it as "20 and 22".
         */
        try {
            // Every hyphen becomes "and", so "20 - 22" turns into "20 and 22". A null mTime throws
            // here, and the exception is only printed, leaving mTime unchanged.
            mTime = mTime.replace("-", "and");
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        //Build spannable string for subtitle
        SpannableStringBuilder ssb = new SpannableStringBuilder("");

        SpannableStringBuilder subTitle = new SpannableStringBuilder(mDate.toUpperCase());

        // The span covers only the date. Because it is exclusive at both ends, it does not spread
        // to text appended later. For a date "fri 12" the result is "FRI 12" in orange, then a
        // line break and " Between 20 and 22" in the default colour.
        subTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),
                R.color.scootsy_orange)),
                0, mDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        subTitle.append("\n Between ").append(mTime);

        ssb.append(subTitle);

        // Set Date
        tVSubTitle.setText(ssb);

        TextView tVCancel = (TextView) v.findViewById(R.id.tVCancel);

        TextView tVConfirm = (TextView) v.findViewById(R.id.tVConfirm);
        // Both buttons route to this class's onClick, which handles cancel itself and passes
        // confirm to the parent.
        tVConfirm.setOnClickListener(this);

        tVCancel.setOnClickListener(this);

        //Dialog should not close when pressed outside its boundaries.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog returns null when the fragment is not shown as a dialog, hence the check.
            dialog.setCanceledOnTouchOutside(false);
        }

        final Properties properties = new Properties();
        final String SCREEN_NAME = "cart pre order";
        AnalyticsEventsLogger.pushScreen(getActivity(), SCREEN_NAME, properties, "", "");

        return v;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        ScoostyUtils.setPreviousScreen(getActivity(), "cart pre order");
    }

    @Override public void onClick(final View v) {
        final int vId = v.getId();
        // Cancel logs its cart-specific event first. Any other id, confirm included, falls through
        // to the parent handler.
        if (vId == R.id.tVCancel) {
            mPreOrderAnalytics.clickCartPreOrderCancel();
            //dismiss dialog after pushing events
            pushEventsAndDismissDialog();
        }
        else {
            super.onClick(v);
        }
    }

    /**
     * Show dialog for pre ordering scootsies from the cart.
     */
    public static void showDialog(final FragmentManager manager, final String tag,
            final String date, final String time,
            final String selectedDateString, final String unavailableTag,
            final String preOrderId, final String currentLocation) {
        Log.i(TAG, "Showing dialog");

        // Adds the dialog only when no fragment holds the tag, so repeated calls show one dialog.
        // commitAllowingStateLoss lets the add go through even after the host has saved its state.
        if (manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction().add(PreOrderDialogFragmentForCart.newInstance(date,
                    time, selectedDateString,
                    unavailableTag,
                    preOrderId, currentLocation,
                    1), tag).commitAllowingStateLoss();
        }
    }
}
