package appindexing;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Play-services client that the app hands to App Indexing, which can't be had
 * here (see the AppIndex stand-in). It never connects: connect and disconnect do nothing, it
 * reports itself as not connected, and it has no APIs.
 */
public class AppIndexingClient extends GoogleApiClient {

    @Override
    public boolean hasConnectedApi(Api<?> api) {
        return false;
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        return new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
    }

    @Override
    public void connect() {
    }

    @Override
    public ConnectionResult blockingConnect() {
        // Returns API_UNAVAILABLE at once from any thread, unlike Play services, where
        // blockingConnect waits for a result and throws if called on the main thread.
        return new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void reconnect() {
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        throw new UnsupportedOperationException("App Indexing stand-in has no account");
    }

    @Override
    public void stopAutoManage(FragmentActivity activity) {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    /**
     * Drops the callbacks, so isConnectionCallbacksRegistered stays false, unlike Play services,
     * which keeps them.
     */
    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        return false;
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return false;
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
