/*
 * Card expiry-date field built on the library ExpiryDate widget; every constructor calls
 * hideActionMode, and suggestions are reported as disabled.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.util.AttributeSet;

import com.citrus.widgets.ExpiryDate;

public class PayCardExpiryEditText extends ExpiryDate {

    private ClipboardHideActionModeCallback mActionModeCallback;

    public PayCardExpiryEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideActionMode();
    }

    public PayCardExpiryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideActionMode();
    }

    public PayCardExpiryEditText(Context context) {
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
     * TextView checks this to decide whether to show text suggestions; false turns them off.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }
}
