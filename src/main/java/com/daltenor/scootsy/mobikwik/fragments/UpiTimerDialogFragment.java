/*
 * Full-screen five-minute countdown that shows minutes, seconds and a progress bar, and forwards
 * each tick and the finish to OnTimerFinishListener. The toolbar arrow and the back key do not
 * close it; they reveal a confirmation panel, where "No" hides the panel and "Yes" calls onCancel
 * and dismisses. Every dismissal, whether by the timer, the confirmation or the static dismiss,
 * reaches onDialogDismiss. The timer starts when the dialog is built and is cancelled in
 * onDestroy.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;

public class UpiTimerDialogFragment extends DialogFragment implements View.OnClickListener{

    private CountDownTimer mTimer;
    private RelativeLayout mRlAlert;
    private TextView mTvNo;
    private TextView mTvYes;

    private static final String TAG = "UpiTimerDialogFrag";
    /**
     * Set only through getInstance and not saved, so a fragment recreated by the system has none;
     * every call checks for null.
     */
    private UpiTimerDialogFragment.OnTimerFinishListener mOnTimerFinishListener;


    public interface OnTimerFinishListener
    {
        void onTick(long remainingSec);
        void onFinish();
        void onDialogDismiss();
        void onCancel();
    }

    public UpiTimerDialogFragment() {
    }

    public static UpiTimerDialogFragment getInstance(UpiTimerDialogFragment.OnTimerFinishListener onETAUpdateListener) {
        UpiTimerDialogFragment fragment = new UpiTimerDialogFragment();
        fragment.mOnTimerFinishListener = onETAUpdateListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Light_Fullscreen);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_upi_timer, null);
        Toolbar vToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        vToolbar.setNavigationIcon(R.drawable.back_arrow);
        vToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is assigned below, before any click can happen; the arrow shows the
                // confirmation panel instead of closing.
                mRlAlert.setVisibility(View.VISIBLE);
            }
        });

        mRlAlert = (RelativeLayout) view.findViewById(R.id.rLAlert);
        mTvNo = (TextView) view.findViewById(R.id.tVNo);
        mTvYes = (TextView) view.findViewById(R.id.tVYEs);
        mTvNo.setOnClickListener(this);
        mTvYes.setOnClickListener(this);
        final TextView tVMinutes = (TextView)view.findViewById(R.id.tVMinutes);
        final TextView tVSeconds = (TextView)view.findViewById(R.id.tVSeconds);
        final ProgressBar progressTimer = (ProgressBar) view.findViewById(R.id.progressTimer);

        // 5 * 60 * 1000 = 300000 ms in total, with a tick every 1000 ms.
        mTimer = new CountDownTimer(5 * 60 * 1000, 1000) {


            public void onTick(long millisUntilFinished) {

                // Example: 125000 ms left gives 125 s, shown as "02" and "05"; the secondary
                // progress counts elapsed seconds, 300 - 125 = 175.
                long tempSec = millisUntilFinished / 1000;
                final long mins = tempSec / 60;
              final  long secs = tempSec % 60;
                tVMinutes.setText(String.format("%02d", mins));
                tVSeconds.setText(String.format("%02d", secs));

                progressTimer.setSecondaryProgress((int) (300 - tempSec));
                if (mOnTimerFinishListener != null) {
                    mOnTimerFinishListener.onTick(tempSec);
                }
            }

            public void onFinish() {
                Log.i(TAG, "onFinish() called");
                if (mOnTimerFinishListener != null) {
                    mOnTimerFinishListener.onFinish();
                }
                // Called after onFinish, so the listener gets onFinish and then onDialogDismiss.
                dismissAllowingStateLoss();
            }
        };
        mTimer.start();

        // Back press is overridden so the dialog can only close through the timer, the
        // confirmation or a dismiss call.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Ask for confirmation instead of closing
                mRlAlert.setVisibility(View.VISIBLE);
            }
        };
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i(TAG, "onDismiss() called");
        if (mOnTimerFinishListener != null) {
            mOnTimerFinishListener.onDialogDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        Log.i(TAG, "onCancel() called");
    }

    public static void showDialog(FragmentManager fragmentManager, String tag, UpiTimerDialogFragment.OnTimerFinishListener
            onTimerFinishListener) {
        Log.i(TAG, "Showing dialog");

        // Does nothing when a dialog is already under the tag, so repeated calls do not stack
        // timers.
        if(fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(getInstance(onTimerFinishListener), tag)
                    .commitAllowingStateLoss();

        }
    }

    public static void dismiss(FragmentManager fragmentManager, String tag) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if(fragment != null) {
            Log.e("Inside hide","HIDECCCC");
            fragment.dismissAllowingStateLoss();
        }else{
            Log.e("Inside hide"," fragment = null");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating views or the listener after the fragment is destroyed.
        mTimer.cancel();
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.tVNo:
                mRlAlert.setVisibility(View.GONE);
                break;
            case R.id.tVYEs:

                if (mOnTimerFinishListener != null) {
                    // The listener gets onCancel before the dismissal triggers its
                    // onDialogDismiss.
                    mOnTimerFinishListener.onCancel();
                }
                dismissAllowingStateLoss();
                break;
        }
    }



}
