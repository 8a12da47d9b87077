/*
 * Bottom sheet that lists the options of the last customized item and lets the user repeat it or
 * choose a new customization. The host passes its listener to showDialog, which stores it in a
 * static field shared by every instance. onCreateView pulls the last item from that listener to
 * build the summary, and the two buttons dismiss the sheet before calling back. onDestroy clears
 * the field, so callbacks reach only the host set by the latest showDialog call, and only while
 * the sheet is alive.
 */
package com.daltenor.scootsy.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.pojo.CustomizeItem;

public class PreviousCustomizationDialog
        extends BottomSheetDialogFragment {

    private static final String TAG = "PreviousCustDialogFrag";

    /**
     * Static, so it is not kept in the fragment's arguments or saved state. Every use is
     * null-checked because onDestroy clears it.
     */
    private static OnButtonClickListener mOnDialogButtonsClickListener;

    /**
     * Implemented by the host, which supplies the item to summarize and reacts to the repeat and
     * choose buttons.
     */
    public interface OnButtonClickListener{
        public CustomizeItem getLastAddedCustomizeItem();
        public void onRepeatClick();
        public void onChooseClick();
    }

    public static PreviousCustomizationDialog newInstance() {
        final PreviousCustomizationDialog previousCustomizationDialog = new PreviousCustomizationDialog();
        return previousCustomizationDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable
    final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_previous_customize, container, false);

        final TextView tVChoose=(TextView) v.findViewById(R.id.tVChoose);
        final TextView tVRepeat=(TextView) v.findViewById(R.id.tVRepeat);
        final TextView tVPreCustomizeValue=(TextView) v.findViewById(R.id.tVPreCustomizeValue);

        if(mOnDialogButtonsClickListener != null) {
            CustomizeItem customizeItem=mOnDialogButtonsClickListener.getLastAddedCustomizeItem();
            // With no listener or no last item, the summary view keeps whatever text the layout
            // gives it.
            if(customizeItem!=null) {
                final int lenth = customizeItem.getItem_combo_arr_data_android().size();

                SpannableStringBuilder finalSsb = new SpannableStringBuilder("");

                // Each combo entry becomes one line: the name in the heavy font, a space, then the
                // value in the regular font. For entries Size/Large and Crust/Thin the text is
                // "Size Large", a line break, then "Crust Thin".
                for (int i = 0; i < lenth; i++) {

                    //name in bold
                    SpannableStringBuilder builderName = ScoostyUtils
                        .getCustomFontSpannable(getActivity(),
                            customizeItem.getItem_combo_arr_data_android()
                                    .get(i).getName(),
                            CustomTypeFace.CustomFont.HEAVY);
                    SpannableStringBuilder builderValue = ScoostyUtils
                            .getCustomFontSpannable(getActivity(),
                                    customizeItem
                                            .getItem_combo_arr_data_android().get(i).getValue(),
                                    CustomTypeFace.CustomFont.ROMAN);
                    // The line break is added after every entry but the last, so the text has no
                    // trailing blank line. append changes builderValue itself before it is added
                    // to builderName.
                    builderName.append(" ").append(builderValue.append((i == (lenth - 1)) ? "" : "\n"));
                    finalSsb.append(builderName);
                }
                tVPreCustomizeValue.setText(finalSsb);
            }
        }

        tVChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // dismissAllowingStateLoss also works after the host has saved its state, and the
                // sheet starts closing before the host is called.
                dismissAllowingStateLoss();

                if (mOnDialogButtonsClickListener != null) {
                    mOnDialogButtonsClickListener.onChooseClick();
                }
            }
        });

        tVRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismissAllowingStateLoss();
                if (mOnDialogButtonsClickListener != null) {
                    mOnDialogButtonsClickListener.onRepeatClick();
                }
            }
        });

        //Dialog should close when pressed outside its boundaries.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        return v;
    }

    @Override public void onDismiss(final DialogInterface d) {
        super.onDismiss(d);
    }

    @Override public void onCancel(final DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        Log.i(TAG, "onCancel() called");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the shared listener so the static field no longer references the host once the
        // sheet is gone.
        mOnDialogButtonsClickListener = null;
    }


    /**
     * Show dialog for previous customization
     * 3rd argument is the listener for the dialog buttons
     */
    public static void showDialog(final FragmentManager manager, final String tag,
            final OnButtonClickListener onDialogButtonsClickListener) {
        Log.i(TAG, "Showing dialog");

        if (manager.findFragmentByTag(tag) == null) {
            final DialogFragment dialogFragment = PreviousCustomizationDialog.newInstance();
            manager.beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
        }

        // Set after the commit is scheduled but before the sheet's onCreateView runs, because the
        // transaction executes later. It is also set when a sheet with this tag already exists,
        // which replaces that sheet's listener.
        mOnDialogButtonsClickListener = onDialogButtonsClickListener;
    }
}
