/*
 * Shows the alert dialog that follows a failed payment and passes the user's choice back to the
 * host through OnButtonClickListener. Callers use showDialog, which builds the fragment with
 * newInstance so the COD flag travels in the arguments. onAttach takes the host activity as the
 * listener, and onCreateDialog reads the flag to pick the message and the positive button. Each
 * way out of the dialog, either button or a back-press cancel, ends in a listener call, and only
 * the COD button reaches onCODClick.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.daltenor.scootsy.R;

public class TransactionFailureDialogFragment extends DialogFragment {
    private static String ARG_IS_COD_AVAILABLE = "isCodAvailable";
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * Stores the flag in the arguments bundle rather than a field, because the framework recreates
     * fragments through the no-argument constructor and only restores the arguments.
     */
    public static TransactionFailureDialogFragment newInstance(boolean isCodAvailable) {
        TransactionFailureDialogFragment fragment = new TransactionFailureDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_COD_AVAILABLE, isCodAvailable);
        fragment.setArguments(bundle);
        return fragment;
    }
    public TransactionFailureDialogFragment() {
        // Required no argument constructor.
    }

    /**
     * The host activity must implement OnButtonClickListener, or attaching fails with
     * ClassCastException. A listener set earlier through setOnButtonClickListener is replaced here
     * by the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnButtonClickListener) {
            mOnButtonClickListener = (OnButtonClickListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement TransactionFailureDialogFragment.OnButtonClickListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Defaults to offering COD when the fragment has no arguments, for example when it is
        // built directly instead of through newInstance.
        boolean isCodAvailable = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isCodAvailable = arguments.getBoolean(ARG_IS_COD_AVAILABLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_transaction_fail);
        if (isCodAvailable) {
            builder.setMessage(R.string.err_msg_transaction_retry_with_cod);
            builder.setPositiveButton(R.string.title_cod, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onCODClick();
                    }
                }
            });

        } else {
            builder.setMessage(R.string.err_msg_transaction_retry);
            builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onRetryClick();
                    }
                }
            });
        }

        // The retry button is added in both branches. With COD the dialog offers COD and retry;
        // without it, both buttons end in onRetryClick.
        builder.setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onRetryClick();
                }
            }
        });

        AlertDialog dialog = builder.create();
        // Touches outside are ignored, so a back press, handled in onCancel, is the only way to
        // close the dialog without a button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showDialog(FragmentManager fm, String tag, boolean isCodAvailable) {
        // The tag lookup keeps repeated failure reports from stacking several dialogs.
        // commitAllowingStateLoss lets the call go through after the activity has saved its state,
        // where a plain commit would throw.
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().add(TransactionFailureDialogFragment.newInstance(isCodAvailable), tag)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * A back press is handled the same way as tapping retry.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onRetryClick();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onRetryClick();
        void onCODClick();
    }
}
