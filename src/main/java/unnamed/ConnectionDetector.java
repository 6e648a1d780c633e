/*
 * Keeps one lazily created instance and reports whether the active network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active network connection.
 */
public class ConnectionDetector {
    private static ConnectionDetector instance;
    private Context context;

    public static ConnectionDetector getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionDetector();
        }
        // Every call replaces the context with the application context, which lives as long as the
        // process, so the static instance never holds an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // When there is no active network the manager returns null, which counts as not connected.
        return network != null && network.isConnected();
    }
}
