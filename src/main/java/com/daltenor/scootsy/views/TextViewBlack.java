/*
 * TextView that applies the typeface from CustomTypeFace.setBlackTypeface; each constructor calls
 * init after super, so it replaces any typeface set from XML.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltenor.scootsy.Utils.CustomTypeFace;

public class TextViewBlack extends TextView {

    public TextViewBlack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TextViewBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewBlack(Context context) {
        super(context);
        init(context);
    }

    /**
     * Public, so the typeface can be reapplied; the context goes straight to CustomTypeFace.
     */
    public void init(Context context) {
        setTypeface(CustomTypeFace.setBlackTypeface(context));
    }
}
