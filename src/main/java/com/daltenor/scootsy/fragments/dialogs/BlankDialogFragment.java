package com.daltenor.scootsy.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.R;

/**
 * This class to show/dismiss loading dialog(common loading icon) programmatically based on fragment-shown state
 */

public class BlankDialogFragment extends DialogFragment {

    /**
     * Each tag names a separate loading dialog. show and dismiss have to be called with the same
     * tag.
     */
    public static final String LOADING_TAG_1 = "LOADING_TAG_1";
    public static final String LOADING_TAG_2 = "LOADING_TAG_2";
    public static final String LOADING_TAG_PLUS_MINUS = "LOADING_TAG_3";

    protected static final String ARG_MESSAGE_ID = "message_id";

    public BlankDialogFragment() {

    }

    public static BlankDialogFragment newInstance(String mes) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_ID, mes);

        BlankDialogFragment fragment = new BlankDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_loading_blank, container, false);
        return view;
    }

    @Override
    public void onStart() {

        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {

            // The full-screen layout is applied in onStart, after super.onStart() has shown the
            // dialog window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside tap closes it, so only dismiss(manager, tag)
            // does.
            setCancelable(false);
        }
    }

    /**
     * Static method to show loading dialog
     */
    public static void show(FragmentManager manager, String tag, String mes) {

        // If a dialog with this tag already exists, nothing is added and its message is left as it
        // was.
        Fragment alertDialogFragment = manager.findFragmentByTag(tag);

        if (alertDialogFragment == null) {

            Fragment dialogFragment = newInstance(mes);
            // commitNowAllowingStateLoss lets this run after the host has saved state, at the cost of
            // the add possibly being lost on restore. The add completes at once, so a following
            // show with the same tag finds it.
            manager.beginTransaction().add(dialogFragment, tag).commitNowAllowingStateLoss();
        }
    }

    public static void dismiss(FragmentManager manager, String tag) {

        // The tag must refer to a DialogFragment, otherwise this cast fails.
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(tag);

        if (null != dialogFragment) {

            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
