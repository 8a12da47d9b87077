/*
 * TextView whose typeface is loaded from the font file AvenirNextLTPro-HeavyCnIt.otf in the app's
 * assets, by init at the end of every constructor.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewHeavyCondensed extends TextView {

    public TextViewHeavyCondensed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TextViewHeavyCondensed(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewHeavyCondensed(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Reads assets through getContext() rather than the context argument, and builds a new
        // Typeface on every call.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "AvenirNextLTPro-HeavyCnIt.otf"));
    }
}
