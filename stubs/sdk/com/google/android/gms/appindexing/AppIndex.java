// Stand-in for the app indexing SDK's AppIndex entry point; nothing is indexed remotely.
package com.google.android.gms.appindexing;

public final class AppIndex {
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
