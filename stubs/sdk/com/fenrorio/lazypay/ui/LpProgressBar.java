// Stand-in for the LazyPay pay-later SDK's LpProgressBar, a plain progress dialog (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LpProgressBar extends ProgressDialog {
    public LpProgressBar(Context context) {
        super(context);
    }
}
