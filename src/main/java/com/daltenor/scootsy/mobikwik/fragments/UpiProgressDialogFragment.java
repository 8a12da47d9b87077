/*
 * Loading dialog shown while a UPI payment status is checked, kept to one per tag: show adds a new
 * instance only when none is registered under the tag, and dismiss removes whatever is. The
 * listener given at creation receives onDialogCancel on cancel and onDialogDismiss on dismissal,
 * and the reference is then cleared so the dismiss handler runs only once. Both operations commit
 * allowing state loss, so they can be called from network callbacks after the activity has saved
 * its state.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.daltenor.scootsy.R;

public class UpiProgressDialogFragment extends DialogFragment {

    private static final String TAG = "UpiProgressDialogFragment";
    private static final String ARG_MESSAGE_ID = "message_id";
    /**
     * Kept only in memory and not in the arguments; a fragment recreated from saved state has no
     * listener, and the null checks skip the calls.
     */
    private OnDialogCancelListener mOnDialogCancelListener;

    /**
     * Shows the progress dialog
     * @param fm Fragment manager
     */
    public static void show(FragmentManager fm, String tag,
                            OnDialogCancelListener onDialogCancelListener) {
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction()
                    .add(newInstance(R.string.dlg_loading, onDialogCancelListener), tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses the progress dialog
     * @param fm Fragment manager
     */
    public static void dismiss(FragmentManager fm, String tag) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    public static UpiProgressDialogFragment newInstance(@StringRes int messageId, OnDialogCancelListener onDialogCancelListener) {

        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        UpiProgressDialogFragment fragment = new UpiProgressDialogFragment();
        fragment.setArguments(args);
        fragment.setOnDialogCancelListener(onDialogCancelListener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transaction_loading, container, false);
        Dialog dialog = getDialog();

        // Back can cancel the dialog, but touching outside it does not.
        if(dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            final Window window = dialog.getWindow();
            // Applied in onStart because the window exists by then; it stretches the dialog to
            // full width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if(mOnDialogCancelListener != null) {
            mOnDialogCancelListener.onDialogCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if(mOnDialogCancelListener != null) {
            mOnDialogCancelListener.onDialogDismiss();
            // Cleared after use so a second dismiss event cannot run the result handling again.
            mOnDialogCancelListener = null;
        }
    }

    void setOnDialogCancelListener(OnDialogCancelListener onDialogCancelListener) {
        mOnDialogCancelListener = onDialogCancelListener;
    }

    public interface OnDialogCancelListener {

        void onDialogCancel();

        void onDialogDismiss();
    }

}
