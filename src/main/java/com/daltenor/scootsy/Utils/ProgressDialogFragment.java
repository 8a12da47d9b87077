package com.daltenor.scootsy.Utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.daltenor.scootsy.R;

/**
 * A spinner with a message, shown while a request runs. Show and hide must use the same
 * FragmentManager; at most one is shown per manager.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String TAG = "ProgressDialogFragment";
    private static final String ARG_MESSAGE_ID = "message_id";

    public static void show(FragmentManager fm) {
        show(fm, R.string.dlg_loading);
    }

    public static void show(FragmentManager fm, @StringRes int messageId) {
        if (fm.findFragmentByTag(TAG) == null) {
            Bundle args = new Bundle();
            args.putInt(ARG_MESSAGE_ID, messageId);
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(args);
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                // Runs the add now, so a hide right after this show finds the spinner.
                fm.executePendingTransactions();
            } catch (IllegalStateException e) {
                // Shown from inside a running transaction (a fragment's onViewCreated): the add runs with it.
            }
        }
    }

    public static void hide(FragmentManager fm) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(getArguments().getInt(ARG_MESSAGE_ID)));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
