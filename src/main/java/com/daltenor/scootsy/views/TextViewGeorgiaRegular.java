/*
 * AppCompatTextView that applies the typeface from CustomTypeFace.setGeorgiaRegularTypeface; each
 * constructor calls init after super, so it replaces any typeface set from XML.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltenor.scootsy.Utils.CustomTypeFace;

public class TextViewGeorgiaRegular extends AppCompatTextView {

    public TextViewGeorgiaRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TextViewGeorgiaRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewGeorgiaRegular(Context context) {
        super(context);
        init(context);
    }

    /**
     * Public, so the typeface can be reapplied later; the context goes straight to CustomTypeFace.
     */
    public void init(Context context) {
        setTypeface(CustomTypeFace.setGeorgiaRegularTypeface(context));
    }
}
