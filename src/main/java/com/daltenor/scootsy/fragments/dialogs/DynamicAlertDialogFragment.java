/*
 * Shows a two-button alert whose title, message and button labels come from the fragment
 * arguments. showDialog adds an instance under a tag only if none exists yet, but it always stores
 * the given listener in a static field shared by every instance. A later call therefore replaces
 * the callback of a dialog that is already showing. The positive button calls that listener and
 * then dismisses; the negative button only dismisses. Destroying any instance clears the shared
 * listener.
 */
package com.daltenor.scootsy.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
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

public class DynamicAlertDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "DynamicAlertDialogFrag";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    /**
     * Static, so it belongs to the class rather than to one dialog and is visible to every
     * instance.
     */
    private static OnDialogButtonsClickListener mOnDialogButtonsClickListener;
    private String mTitle;
    private String mMessage;
    private String mNegative;
    private String mPositive;

    public static Fragment newInstance(String title, String message, String positive, String negative) {
        Fragment fragment = new DynamicAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the listener for every instance, not just this one.
        mOnDialogButtonsClickListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_long_distance_alert, container, false);
        // Fills the text fields from the arguments before they are bound below; with no bundle
        // they stay null.
        initArguments();

        TextView tVTitle = (TextView) view.findViewById(R.id.tVTitle);
        TextView tVDescription = (TextView) view.findViewById(R.id.tVDescription);
        TextView tVNegative = (TextView) view.findViewById(R.id.tVNegative);
        View divider = view.findViewById(R.id.divider_horizontal);
        TextView tVPositive = (TextView) view.findViewById(R.id.tVGotIt);

        tVTitle.setText(mTitle);
        tVDescription.setText(mMessage);
        tVNegative.setText(mNegative);
        tVPositive.setText(mPositive);

        // The negative button and its divider are made visible in code rather than left to the
        // layout's defaults.
        tVNegative.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        tVPositive.setOnClickListener(this);
        tVNegative.setOnClickListener(this);

        Dialog dialog = getDialog();
        // The null check covers the fragment being used without a dialog.
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(false);
        }
        return view;
    }

    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(ARG_TITLE);
            mMessage = bundle.getString(ARG_MESSAGE);
            mPositive = bundle.getString(ARG_POSITIVE);
            mNegative = bundle.getString(ARG_NEGATIVE);
        }
    }

    public static void showDialog(FragmentManager fragmentManager, String tag, String title, String message, String positive, String negative, OnDialogButtonsClickListener onDialogButtonsClickListener) {
        Log.i(TAG, "Showing dialog");
        Fragment alertDialogFragment = fragmentManager.findFragmentByTag(tag);
        if (alertDialogFragment == null) {
            // commitAllowingStateLoss runs the add later on the main thread, so findFragmentByTag
            // only sees the fragment once that transaction has executed.
            fragmentManager.beginTransaction().add(DynamicAlertDialogFragment.newInstance(title, message, positive, negative), tag).commitAllowingStateLoss();
        }
        // Assigned outside the if, so the listener is replaced even when a dialog with this tag is
        // already present.
        DynamicAlertDialogFragment.mOnDialogButtonsClickListener = onDialogButtonsClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tVGotIt:
                // The listener may be null if showDialog was passed null or onDestroy has cleared
                // it.
                if (mOnDialogButtonsClickListener != null) {
                    mOnDialogButtonsClickListener.onPositiveButtonClck();
                }
                dismissAllowingStateLoss();
                break;

            case R.id.tVNegative:
                // The negative button dismisses without notifying anyone.
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface OnDialogButtonsClickListener {
        public void onPositiveButtonClck();
    }

}
