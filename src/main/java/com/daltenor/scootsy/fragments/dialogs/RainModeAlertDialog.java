/*
 * Alert dialog showing a title, a message and an image loaded from a URL, with a single OK button.
 * showDialog builds it through newInstance, which packs the three values into the arguments bundle
 * so they survive fragment recreation. onCreateView reads them back through initArguments and
 * binds the views. On OK the dialog dismisses itself and, when the host context implements
 * OnDialogButtonsClickListener, passes the clicked view id to it.
 */
package com.daltenor.scootsy.fragments.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.bumptech.glide.Glide;

public class RainModeAlertDialog extends BaseDialogFragmnet implements View.OnClickListener {

    private static final String TAG = "RainModeAlertDialog";

    /**
     * Bundle keys shared by newInstance and initArguments, so both must use the same constants.
     */
    private static final String ARG_TITLE = "title";

    private static final String ARG_MESSAGE = "message";

    private static final String ARG_IMG_URL = "img_url";

    /**
     * Starts empty but is overwritten from the bundle, which gives null for a missing key.
     */
    protected String mTitle = "";

    protected String mMessage = "";

    private String mImgUrl;

    int style = STYLE_NORMAL;
    int theme = R.style.Theme_AppCompat_Dialog;

    private OnDialogButtonsClickListener onDialogButtonsClickListener;

    public static Fragment newInstance(final String title, final String message,
                                       final String imgUrl) {
        final Fragment dialogFragment = new RainModeAlertDialog();

        final Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_IMG_URL, imgUrl);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The listener comes only from the attaching context. If that context does not implement
        // the interface, OK just dismisses.
        if (context instanceof OnDialogButtonsClickListener) {
            onDialogButtonsClickListener = (OnDialogButtonsClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable
    final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rain_mode, container, false);

        // Has to run before the fields are bound to the views below.
        initArguments();

        final TextView tVTitle = (TextView) v.findViewById(R.id.tVRainModeDialogTitle);
        final TextView tVMessage = (TextView) v.findViewById(R.id.tVRainModeDialogMessage);
        final ImageView iVRainCloud = (ImageView) v.findViewById(R.id.iVRainModeDialogClouds);
        final TextView tVOK = (TextView) v.findViewById(R.id.tVRainModeDialogOk);

        tVTitle.setText(mTitle);
        tVMessage.setText(mMessage);
        // Failures while loading the image, such as a null URL making Uri.parse throw, are printed
        // and leave the image empty without closing the dialog.
        try {
            Glide.with(getActivity()).load(Uri.parse(mImgUrl)).into(iVRainCloud);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tVOK.setOnClickListener(this);

        return v;
    }

    @Override public void onDismiss(final DialogInterface d) {
        super.onDismiss(d);
        Log.i(TAG, "onDismiss() called");
    }

    @Override public void onCancel(final DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        Log.i(TAG, "onCancel() called");
    }

    /**
     * Show rain mode alert dialog unless one with the same tag is already added.
     */
    public static void showDialog(final FragmentManager manager,
                                  final String tag,
                                  final String title,
                                  final String message,
                                  final String imgUrl) {
        Log.i(TAG, "Showing dialog");

        // Adds the dialog only when the tag is free, so repeated calls with the same tag show a
        // single dialog.
        if (manager.findFragmentByTag(tag) == null) {
            final Fragment dialogFragment = RainModeAlertDialog.newInstance(title,
                    message,  imgUrl);
            manager.beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
        }
    }

    @Override public void onClick(final View v) {
        final int vId = v.getId();
        if (vId == R.id.tVRainModeDialogOk) {
            // Dismisses before notifying, and the listener receives the OK view's id.
            dismissAllowingStateLoss();

            if (onDialogButtonsClickListener != null) {
                onDialogButtonsClickListener.onDialogButtonsClick(vId);
            }
        }
    }

    /**
     * Handles initializing arguments passed with fragment.
     */
    protected void initArguments() {
        final Bundle bundle = getArguments();
        // Without arguments, title and message stay empty and the image URL stays null.
        if (bundle != null) {
            mTitle = bundle.getString(ARG_TITLE);
            mMessage = bundle.getString(ARG_MESSAGE);
            mImgUrl = bundle.getString(ARG_IMG_URL);
        }
    }

    /**
     * Host callback whose argument is the id of the clicked view.
     */
    public interface OnDialogButtonsClickListener {
        public void onDialogButtonsClick(int resId);
    }


}
