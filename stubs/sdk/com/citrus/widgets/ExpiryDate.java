// Stand-in for the Citrus payments SDK's card expiry field: an EditText read as MM/YY (the SDK itself is not served here).
package com.citrus.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public class ExpiryDate extends EditText {

    public ExpiryDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpiryDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpiryDate(Context context) {
        super(context);
    }

    // Null unless the text holds a month from 01 to 12 before the slash.
    public Month getMonth() {
        String[] parts = getText().toString().trim().split("/");
        if (parts.length != 2 || !parts[0].trim().matches("0?[1-9]|1[0-2]")) {
            return null;
        }
        return new Month(parts[0].trim());
    }

    // Null unless the text holds a two or four digit year after the slash.
    public Year getYear() {
        String[] parts = getText().toString().trim().split("/");
        if (parts.length != 2 || !parts[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        return new Year(parts[1].trim());
    }
}
