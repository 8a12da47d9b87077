/*
 * An edit text drawn in the typeface that CustomTypeFace.setRomanTypeface returns, which init sets
 * from every constructor. It also has a switch that hides or restores the text-selection action
 * bar.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.daltenor.scootsy.Utils.CustomTypeFace;

public class EditTextRoman extends AppCompatEditText {

    private ClipboardHideActionModeCallback mActionModeCallback;

    public EditTextRoman(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EditTextRoman(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextRoman(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        setTypeface(CustomTypeFace.setRomanTypeface(context));
    }

    /**
     * With false, the cut/copy/paste bar no longer opens on a selection and long-click is off.
     */
    public void setIsActionModeVisible(boolean isActionModeVisible) {
        if (isActionModeVisible) {
            // Null hands selection back to the platform's default action mode.
            setCustomSelectionActionModeCallback(null);
        } else {
            // Created on the first hide and reused by later calls.
            if (mActionModeCallback == null) {
                mActionModeCallback = new ClipboardHideActionModeCallback();
            }
            setCustomSelectionActionModeCallback(mActionModeCallback);
        }
        // Long-click follows the same flag, so long presses are ignored too while the bar is
        // hidden.
        setLongClickable(isActionModeVisible);
    }
}
