package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by the Application for CONNECTIVITY_ACTION. Tells the one listener that the resumed
 * activity set whether the device is now connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onConnectivityChanged(isConnected(context));
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
