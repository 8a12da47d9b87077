/*
 * Pre-order confirmation dialog that shows a delivery date and time and records analytics for its
 * screen and buttons. newInstance packs the vendor and timing strings into arguments and picks the
 * cart subclass when its last flag is 1; showDialog always passes 0. Confirm dismisses the dialog
 * and notifies the host activity, but only if that activity implements the listener interface.
 * Cancel, by the button or through onCancel, finishes the host activity.
 */
package com.daltenor.scootsy.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.PreOrderAnalytics;
import com.segment.analytics.Properties;

public class PreOrderDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_DATE = "date";
    private static final String ARG_TIME = "time";
    private static final String ARG_VENDOR_ID = "mVendorId";
    private static final String ARG_VENDOR_NAME = "vendor_name";
    private static final String ARG_LANDING_FROM = "landing_from";
    private static final String ARG_VENDOR_TYPE_ID = "vendor_type_id";
    private static final String TAG = "PreOrderDialogFrag";
    private OnDialogButtonsClickListener onDialogButtonsClickListener;
    private PreOrderAnalytics mPreOrderAnalytics;
    String mVendorId = "";
    String mVendorName = "";
    String mLandingFrom = "";
    String mVendorTypeId = "";
    /**
     * Applied through setStyle in onCreate.
     */
    int style = DialogFragment.STYLE_NORMAL, theme = R.style.Theme_Transparent_Dialog;


    public static Fragment newInstance(String date, String time, String vendorId, String landing_from, String vendor_type_id, String vendorName, int fragmentForCart) {
        Fragment fragment;
        // Only the value 1 selects the cart subclass; any other value gives the base dialog.
        if (fragmentForCart == 1){
            fragment = new PreOrderDialogFragmentForCart();
        }else{
            fragment = new PreOrderDialogFragment();
        }
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        args.putString(ARG_TIME, time);
        args.putString(ARG_VENDOR_ID, vendorId);
        args.putString(ARG_VENDOR_NAME, vendorName);
        args.putString(ARG_LANDING_FROM, landing_from);
        args.putString(ARG_VENDOR_TYPE_ID, vendor_type_id);
        fragment.setArguments(args);
        return fragment;
    }

    protected String mDate = "";
    protected String mTime = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is taken from the host context only when it implements the interface;
        // otherwise confirm just dismisses.
        if (context instanceof OnDialogButtonsClickListener) {
            onDialogButtonsClickListener = (OnDialogButtonsClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is called in onCreate and
        // not later.
        setStyle(style, theme);
        mPreOrderAnalytics = new PreOrderAnalytics(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pre_order, container, false);
        // Replaces the "" defaults with the argument values before the layout is filled in.
        initArguments();
        TextView tVCancel = (TextView) view.findViewById(R.id.tVCancel);
        TextView tVConfirm = (TextView) view.findViewById(R.id.tVConfirm);
        TextView subTitleTextView = (TextView) view.findViewById(R.id.tVSubTitle);
        TextView subTitleHeavyTextView = (TextView) view.findViewById(R.id.tVSubTitleHeavy);
        TextView subTitle2TextView = (TextView) view.findViewById(R.id.tVSubTitle2);
        TextView timeTextView = (TextView) view.findViewById(R.id.tVTime);
        tVConfirm.setText("Pre-Order");

        tVConfirm.setOnClickListener(this);
        tVCancel.setOnClickListener(this);
        String timeText;
        // There are three cases. If neither date D nor time T is set, the generic subtitles are
        // shown. If both are set, the time line reads "D, T". If only one is set, that value is
        // shown alone, with "for delivery" after a date or "for delivery between" before a time.
        if (mDate.equalsIgnoreCase("") && mTime.equalsIgnoreCase("")) {
            subTitleHeavyTextView.setVisibility(View.VISIBLE);
            subTitle2TextView.setVisibility(View.VISIBLE);
            subTitleTextView.setVisibility(View.GONE);
            timeTextView.setVisibility(View.GONE);
        } else {
            if(!mDate.equalsIgnoreCase("") && !mTime.equalsIgnoreCase("")) {
                timeText = mDate + ", " + mTime;
            } else {
                timeText = mDate + mTime;
                if(!mDate.equals("")) {
                    subTitleTextView.setText("for delivery");
                } else {
                    subTitleTextView.setText("for delivery between");
                }
            }
            subTitleTextView.setVisibility(View.VISIBLE);
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(timeText);
            subTitleHeavyTextView.setVisibility(View.GONE);
            subTitle2TextView.setVisibility(View.GONE);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        Properties eventProps = new Properties();
        // Reads back the text actually displayed, so the event records what the user saw.
        eventProps.putValue("vendor_pre_order_start_time", timeTextView.getText().toString());
        // Cached vendor details, when present, are merged into the same event properties.
        if(AnalyticsEventsLogger.getCachedVendorDetails() != null)
            eventProps.putAll(AnalyticsEventsLogger.getCachedVendorDetails());
        AnalyticsEventsLogger.pushScreen(getActivity(), "pre order", eventProps, "", "");
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from a button or from a cancel, and marks "pre order"
        // as the previous screen.
        ScoostyUtils.setPreviousScreen(GoogleLytics.getContext(), "pre order");
        Log.i(TAG, "onDismiss() called");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Since outside touches are disabled, this runs on a back press or an explicit cancel, and
        // it closes the host activity.
        super.onCancel(dialog);
        Log.i(TAG, "onCancel() called");
        if(getActivity() != null)
        getActivity().finish();
    }


    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDate = bundle.getString(ARG_DATE);
            mTime = bundle.getString(ARG_TIME);
            mVendorId = bundle.getString(ARG_VENDOR_ID);
            mVendorName = bundle.getString(ARG_VENDOR_NAME);
            mLandingFrom = bundle.getString(ARG_LANDING_FROM);
            mVendorTypeId = bundle.getString(ARG_VENDOR_TYPE_ID);
        }
    }

    public static void showDialog(FragmentManager fragmentManager, String tag, String date, String time, String id, String landing_from, String vendor_type_id, String vendorName) {
        Log.i(TAG, "Showing dialog");
        Fragment alertDialogFragment = fragmentManager.findFragmentByTag(tag);
        if (alertDialogFragment == null) {
            fragmentManager.beginTransaction().add(PreOrderDialogFragment.newInstance(date, time, id, landing_from, vendor_type_id, vendorName, 0), tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tVConfirm:
                // The cart subclass logs its own confirm event without the vendor and time fields.
                if (this instanceof PreOrderDialogFragmentForCart){
                    mPreOrderAnalytics.clickCartPreOrderConfirm();
                }else{
                mPreOrderAnalytics.clickPreOrder(mTime, mVendorTypeId, mVendorId);
                }
                // The dialog is dismissed before the listener runs; the listener receives the
                // confirm view's id.
                pushEventsAndDismissDialog();
                if (onDialogButtonsClickListener != null) {
                    onDialogButtonsClickListener.onDialogButtonsClick(v.getId());
                }
                break;
            case R.id.tVCancel:
                if (!(this instanceof PreOrderDialogFragmentForCart)) {
                    mPreOrderAnalytics.clickCancel(mTime, mVendorTypeId, mVendorId);
                }
                pushEventsAndDismissDialog();
                // Dismissing does not go through onCancel, so the cancel button finishes the
                // activity itself.
                getActivity().finish();
                break;
        }
    }

    protected void OnConfirmClick() {

    }

    /**
     * Single place where both buttons dismiss, allowing state loss so it also works after the host
     * has saved state.
     */
    void pushEventsAndDismissDialog() {
        dismissAllowingStateLoss();
    }

    public interface OnDialogButtonsClickListener {
        public void onDialogButtonsClick(int id);
    }
}
