/*
 * Broadcast receiver that checks the active network on each broadcast it gets. When no network is
 * connected it shows a long toast asking the user to check the connection; a connected network
 * gets no message.
 */
package com.daltenor.scootsy.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.daltenor.scootsy.R;

/**
 * Registered by a screen while it is shown; tells the user when the connection is lost.
 */
public class RevoNetworkUtility extends BroadcastReceiver {

    private final Context mContext;

    public RevoNetworkUtility(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // The toast uses the screen's context given at construction, not the context the
            // broadcast passes in.
            Toast.makeText(mContext, R.string.plschekinternet, Toast.LENGTH_LONG).show();
        }
    }
}
