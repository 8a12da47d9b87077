/*
 * Blocking dialog that shows a title, a message, an image and a labeled button that opens a link
 * in another app, with no simple way to close it. newInstance stores five strings in the
 * arguments, and initArguments reads them back, putting fallback values in place of any that are
 * missing. The window has no title, wraps its content and has a transparent background. Touching
 * outside does not cancel it, and the back key finishes the whole host activity. Tapping the
 * button notifies the host if it implements the listener, then starts a view intent for the link
 * while the dialog stays open.
 */
package com.daltenor.scootsy.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.bumptech.glide.Glide;

public class SwiggyBlockerDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "SwiggyBlockerDialog";

    private static final String ARG_TITLE = "title";

    private static final String ARG_MESSAGE = "message";

    private static final String ARG_IMG_URL = "img_url";

    /**
     * Argument keys for the button label and the link, read back in initArguments.
     */
    private static final String LABEL_TITLE = "label_title";

    private static final String LABEL_LINK = "link";

    protected String mTitle = "";

    protected String mMessage = "";

    private String mImgUrl;

    private String mLabelTitle;

    private String mLink;

    int style = STYLE_NORMAL;
    int theme = R.style.Theme_AppCompat_Dialog;

    private OnDialogButtonsClickListener onDialogButtonsClickListener;

    /**
     * The strings go into the arguments bundle so they are available again after the fragment is
     * recreated.
     */
    public static Fragment newInstance(final String title, final String message,
                                       final String imgUrl, final String labelTitle,
                                       final String strLink) {
        final Fragment dialogFragment = new SwiggyBlockerDialog();

        final Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_IMG_URL, imgUrl);
        args.putString(LABEL_TITLE, labelTitle);
        args.putString(LABEL_LINK, strLink);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Clicks are reported only to a host context that implements the interface. Otherwise the
        // button still opens the link.
        if (context instanceof OnDialogButtonsClickListener) {
            onDialogButtonsClickListener = (OnDialogButtonsClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog != null) {
            // The title feature has to be removed before the dialog's content view is set, and
            // DialogFragment sets it after onCreateDialog returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart, which shows the dialog, so the wrap-content size and
            // transparent background replace the window defaults.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // transparent dialog background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override public void onResume() {
        super.onResume();

        //Handle back button press to close activity
        final Dialog dilaog = getDialog();
        if (dilaog != null) {
            // The listener is reinstalled on every resume. Returning true consumes the back key so
            // the dialog is not cancelled, while false lets other keys through. Back finishes the
            // host activity rather than closing only the dialog.
            dilaog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override public boolean onKey(final DialogInterface dialog, final int keyCode,
                        final KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        final FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            fragmentActivity.finish();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable
    final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_blocker_swiggy, container, false);

        initArguments();

        final TextView tVTitle = (TextView) v.findViewById(R.id.tVSwiggyTitle);
        final TextView tVMessage = (TextView) v.findViewById(R.id.tVSwiggyMessage);
        final ImageView iVRainCloud = (ImageView) v.findViewById(R.id.iVBike);
        final TextView tVSwiggyOpenApp = (TextView) v.findViewById(R.id.tVSwiggyApp);
        // The clickable area is this layout, not the label text, and onClick checks for its id.
        final RelativeLayout rLOpenSwiggyApp = (RelativeLayout) v.findViewById(R.id.rectangle_6);

        tVTitle.setText(mTitle);
        tVMessage.setText(mMessage);
        tVSwiggyOpenApp.setText(mLabelTitle);
        try {
            Glide.with(getActivity()).load(Uri.parse(mImgUrl)).into(iVRainCloud);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rLOpenSwiggyApp.setOnClickListener(this);

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Touching outside does not close the dialog either, so it stays until the host
            // activity finishes.
            dialog.setCanceledOnTouchOutside(false);
        }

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
     * Show blocker dialog unless one with the same tag is already added.
     */
    public static void showDialog(final FragmentManager manager, final String tag,
            final String title, final String message, final String imgUrl, final String labelTitle,
            final String strLink) {
        Log.i(TAG, "Showing dialog");

        // Adds the dialog only when no fragment holds the tag, so repeated calls show one copy.
        if (manager.findFragmentByTag(tag) == null) {
            final Fragment dialogFragment = SwiggyBlockerDialog
                    .newInstance(title,
                            message, imgUrl, labelTitle, strLink);
            manager.beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
        }
    }

    @Override public void onClick(final View v) {
        final int vId = v.getId();
        if (vId == R.id.rectangle_6) {
            // The listener hears about the click before the intent starts. The dialog is not
            // dismissed, so it is still shown when the user comes back.
            if (onDialogButtonsClickListener != null) {
                onDialogButtonsClickListener.onDialogButtonsClick(vId);
            }

            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
            startActivity(browserIntent);
        }
    }

    /**
     * Handles initializing arguments passed with fragment.
     */
    protected void initArguments() {
        final Bundle bundle = getArguments();
        // Each missing value gets a fallback: title and message from string resources, and the
        // image URL, label and link from constants. With no bundle at all, no fallbacks are
        // applied and the image URL, label and link stay null.
        if (bundle != null) {
            mTitle = bundle.getString(ARG_TITLE);
            mMessage = bundle.getString(ARG_MESSAGE);
            mImgUrl = bundle.getString(ARG_IMG_URL);
            mLabelTitle = bundle.getString(LABEL_TITLE);
            mLink = bundle.getString(LABEL_LINK);

            if (mTitle == null) {
                mTitle = getString(R.string.a_new_home_);
            }

            if (mMessage == null) {
                mMessage = getString(R.string.scootsy_is_);
            }

            if (mImgUrl == null) {
                mImgUrl = "https://assets.example/appicons/notification_icon.jpg";
            }

            if (mLabelTitle == null) {
                mLabelTitle = "OPEN SWIGGY APP";
            }

            if (mLink == null) {
                mLink = "http://swiggy.com/";
            }
        }
    }

    /**
     * Host callback whose argument is the id of the clicked layout.
     */
    public interface OnDialogButtonsClickListener {
        public void onDialogButtonsClick(int resId);
    }

}
