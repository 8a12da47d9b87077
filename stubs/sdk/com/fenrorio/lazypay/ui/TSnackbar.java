// Stand-in for the LazyPay pay-later SDK's TSnackbar, handing on to the design library's Snackbar (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.ui;

import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenrorio.lazypay.R;

public class TSnackbar {
    private final Snackbar snackbar;

    private TSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static TSnackbar make(View view, String text, int duration) {
        return new TSnackbar(Snackbar.make(view, text, duration));
    }

    public TSnackbar setActionTextColor(int color) {
        snackbar.setActionTextColor(color);
        return this;
    }

    // Puts the drawable left of the text, sizeDp square.
    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        Drawable drawable = ContextCompat.getDrawable(snackbar.getContext(), drawableRes);
        if (drawable != null) {
            int px = dpToPx(sizeDp);
            drawable = drawable.mutate();
            drawable.setBounds(0, 0, px, px);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        return this;
    }

    public TSnackbar setIconPadding(int paddingDp) {
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setCompoundDrawablePadding(dpToPx(paddingDp));
        return this;
    }

    public View getView() {
        return snackbar.getView();
    }

    public void show() {
        snackbar.show();
    }

    private int dpToPx(float dp) {
        return (int) (dp * snackbar.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
