/*
 * Shows a full-width progress dialog that cannot be cancelled and carries an optional text
 * message, driven through the static show and dismiss helpers keyed by fragment tag. show adds the
 * fragment only when its tag is free, and dismiss finds it by the same tag, so callers must pass
 * matching tags.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltenor.scootsy.R;

public class TransactionLoadingDialogFragment extends DialogFragment {

    protected final static String ARG_MESSAGE_ID = "message_id";
    public static final String LOADING_TAG_1 ="LOADING_TAG_1";
    public static final String LOADING_TAG_2 ="LOADING_TAG_2";
    public static final String LOADING_TAG_PLUS_MINUS ="LOADING_TAG_3";

    public TransactionLoadingDialogFragment() {
        // Required no argument constructor.
    }

    public static TransactionLoadingDialogFragment newInstance(String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE_ID, messageId);
        TransactionLoadingDialogFragment fragment = new TransactionLoadingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transaction_loading, container, false);
        // The argument string is shown as it is; when it is null or empty, the layout's own text
        // stays.
        TextView textView = (TextView) view.findViewById(R.id.tVLoadingMessage);
        Bundle args = getArguments();
        if (args != null) {
            String messageId = args.getString(ARG_MESSAGE_ID);
            if (!TextUtils.isEmpty(messageId)) {
                textView.setText(messageId);
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            // setCancelable on the fragment also blocks the back press, so only dismiss closes the
            // dialog. Requesting no title works here because the dialog's content view is set
            // after onCreateView returns.
            setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The layout is set in onStart, after the base class has shown the dialog, so the
            // window spans the screen width instead of the default dialog width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void show(FragmentManager fmanger, String tag, String message) {
        if (fmanger.findFragmentByTag(tag) == null) {
            // Committing now runs the transaction at once, so a dismiss right after show already
            // finds the fragment by its tag.
            fmanger.beginTransaction().add(TransactionLoadingDialogFragment.newInstance(message), tag)
                    .commitNowAllowingStateLoss();
        }
    }

    public static void dismiss(FragmentManager fmanger, String tag) {
        // Whatever fragment is found under the tag is cast to DialogFragment, so the tag must not
        // be reused for another kind of fragment.
        DialogFragment fragment = (DialogFragment) fmanger.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
