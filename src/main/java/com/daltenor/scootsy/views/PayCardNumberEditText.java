/*
 * Card-number field built on the library CardNumberEditText widget; every constructor calls
 * hideActionMode, and suggestions are reported as disabled.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.citrus.widgets.CardNumberEditText;

public class PayCardNumberEditText extends CardNumberEditText {

    private ClipboardHideActionModeCallback mActionModeCallback;
    private static final String TAG = "PayCardNumberEditText";

    public PayCardNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideActionMode();
    }

    public PayCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideActionMode();
    }

    public PayCardNumberEditText(Context context) {
        super(context);
        hideActionMode();
    }

    /**
     * Creates the ClipboardHideActionModeCallback once and reuses it on later calls, installs it
     * as the selection action-mode callback and turns off long-click.
     */
    public void hideActionMode() {
        if (mActionModeCallback == null) {
            mActionModeCallback = new ClipboardHideActionModeCallback();
        }
        setCustomSelectionActionModeCallback(mActionModeCallback);
        setLongClickable(false);
    }

    /**
     * TextView checks this to decide whether to show suggestions; false turns them off, and every
     * check writes an info log line.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        Log.i(TAG, "isSuggestionsEnabled() called");
        return false;
    }
}
