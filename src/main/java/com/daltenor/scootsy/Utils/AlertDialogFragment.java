/*
 * Shows a titled message dialog with an OK button, using static helpers that add it to a
 * FragmentManager or dismiss it by fragment tag. newInstance packs the message and title into the
 * arguments Bundle, and onCreateDialog reads them back to build the AlertDialog. A single static
 * listener is shared by all instances. It is told when OK is tapped and is cleared when any
 * instance is destroyed.
 */
package com.daltenor.scootsy.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class AlertDialogFragment extends DialogFragment {
    private static final String TAG = "AlertDialogFragment";

    public interface OnAlertDialogFragmentDismissListener {
        public void onDismiss();
    }

    /**
     * Because this field is static, one listener serves all instances and must be set again after
     * any instance's onDestroy clears it.
     */
    private static  OnAlertDialogFragmentDismissListener mListener;

    public static void setOnAlertDialogFragmentDismissListener(
            OnAlertDialogFragmentDismissListener listener) {
        mListener = listener;
    }

    public static void removeOnAlertDialogFragmentDismissListener() {
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    public static void show(FragmentManager fm) {
        show(fm,"Please try again!","Scootsy");
    }

    public static void show(FragmentManager fm, String msg, String title) {
        Log.e("Inside AlertShow","true");
        // A new dialog is added only when none is registered under TAG, so repeated calls while
        // one is showing are ignored. commitAllowingStateLoss lets the add proceed even after the
        // activity has saved its state.
        if(fm.findFragmentByTag(TAG) == null) {
            fm.beginTransaction()
                    .add(AlertDialogFragment.newInstance(msg, title), TAG)
                    .commitAllowingStateLoss();
        }
    }

    public static void hide(FragmentManager fm) {
        // The fragment under TAG must be a DialogFragment or the cast throws; a null result means
        // there is nothing to hide.
        DialogFragment df = (DialogFragment) fm.findFragmentByTag(TAG);
        Log.e("Insdie Alert hide","HIDECCCC");
        if(df != null) {
            df.dismissAllowingStateLoss();
        }
    }






    public static void show(FragmentManager fm, String msg, String title, String TagName) {
        Log.e("Inside AlertShow","true");
        // Same check, keyed on the caller's tag, so dialogs with different tags can be shown at
        // the same time.
        if(fm.findFragmentByTag(TagName) == null) {
            fm.beginTransaction()
                    .add(AlertDialogFragment.newInstance(msg, title), TagName)
                    .commitAllowingStateLoss();
        }
    }

    public static void hide(FragmentManager fm, String TagName) {
        DialogFragment df = (DialogFragment) fm.findFragmentByTag(TagName);
        Log.e("Insdie Alert hide","HIDECCCC");
        if(df != null) {
            df.dismissAllowingStateLoss();
        }
    }

    public static AlertDialogFragment newInstance(String msg, String title) {
        // The message and title go in the arguments Bundle so they come back when the system
        // recreates the fragment.
        Bundle b = new Bundle();
        b.putString("msg", msg);
        b.putString("title",title);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        AlertDialog dialog = alertDialogBuilder.create();
         dialog.setMessage(getArguments().getString("msg"));
         dialog.setTitle(getArguments().getString("title"));
         dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The listener fires only from this OK tap, not when the dialog is closed
                        // by the back key or by hide.
                        if(mListener != null) {
                            mListener.onDismiss();
                        }
                    }
                });
        return dialog;
    }
}
