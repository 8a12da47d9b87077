/*
 * Shows the order-success dialog with an animated image and two actions, track order and continue
 * shopping. Both actions dismiss the dialog, notify an optional host listener, start MainActivity
 * and finish the current activity. A back press also starts MainActivity, and while the fragment
 * is still attached, each dismissal records order success as the previous screen. showDialog adds
 * the fragment by tag, so repeated calls show one copy.
 */
package com.daltenor.scootsy.mobikwik.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.dialogs.BaseDialogFragmnet;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

public class TransactionSuccessDialogFragment extends BaseDialogFragmnet {
    private static final String TAG = "TranSuccessDialogFrag";
    private OnButtonClickListener onDialogButtonsClickListener;
    int style = DialogFragment.STYLE_NORMAL, theme = R.style.Theme_Transparent_Dialog;

    public static TransactionSuccessDialogFragment newInstance() {
        return new TransactionSuccessDialogFragment();
    }

    public TransactionSuccessDialogFragment() {
        // Required no argument constructor.
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the failure dialog, the listener is optional here; a host that does not implement
        // it gets no callbacks and attaching still succeeds.
        if (context instanceof OnButtonClickListener) {
            this.onDialogButtonsClickListener = (OnButtonClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_thankyou, container, false);
        TextView txttrackOrder = (TextView) view.findViewById(R.id.txt_track);
        TextView txtcontinueShopping = (TextView) view.findViewById(R.id.txt_continue);

        ImageView imageView = (ImageView) view.findViewById(R.id.iVSuccess);

        // A failure to load the GIF is reported to Crashlytics instead of breaking view creation,
        // so the buttons are still wired below.
        try {
            Glide.with(getActivity()).asGif().load(R.drawable.order_success).into(imageView);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }



        txttrackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();

                // Only the track action sets this flag; continue shopping leaves it as it was.
                ScoostyUtils.putisFromCart(getActivity(),true);

                if (onDialogButtonsClickListener != null) {
                    onDialogButtonsClickListener.onTrackClick();
                }


                // MainActivity is started and then the current activity is finished, so it is
                // removed from the back stack.
                Intent intent=new Intent(getActivity(),MainActivity.class);

                startActivity(intent);
                getActivity().finish();
            }

        });

        txtcontinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismissAllowingStateLoss();
                if (onDialogButtonsClickListener != null) {
                    onDialogButtonsClickListener.onContinueClick();
                }
                Intent intent=new Intent(getActivity(),MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches are ignored, so only the two buttons or a back press close the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i(TAG, "onDismiss() called");

        // Checked for null because the dismissal can run after the fragment is detached, when
        // getActivity returns null.
        if (getActivity()!=null) {
            ScoostyUtils.setPreviousScreen(getActivity(), "order success");
        }

    }

    /**
     * Runs on a back press. The dialog then also dismisses, so onDismiss records the previous
     * screen on this path as well.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.i(TAG, "onCancel() called");

        Intent intent=new Intent(getActivity(),MainActivity.class);
        startActivity(intent);

        if (getActivity()!=null) {
            getActivity().finish();
        }

    }

    public static void showDialog(FragmentManager fm, String tag) {
        Log.i(TAG, "Showing dialog");
        // The tag check prevents duplicate dialogs, and commitAllowingStateLoss allows showing the
        // dialog after the activity has saved its state.
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().add(TransactionSuccessDialogFragment.newInstance(), tag)
                    .commitAllowingStateLoss();
        }
    }

    public interface OnButtonClickListener {
        void onTrackClick();
        void onContinueClick();
    }
}
