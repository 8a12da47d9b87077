/*
 * AppCompatTextView that applies the typeface from CustomTypeFace.setHeavyTypeface; each
 * constructor calls init after super, so it replaces any typeface set from XML.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltenor.scootsy.Utils.CustomTypeFace;

public class TextViewHeavy extends AppCompatTextView {

    public TextViewHeavy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TextViewHeavy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewHeavy(Context context) {
        super(context);
        init(context);
    }

    /**
     * Public, so the typeface can be reapplied later; the context goes straight to CustomTypeFace.
     */
    public void init(Context context) {
        setTypeface(CustomTypeFace.setHeavyTypeface(context));
    }
}
