package com.mivolix.kalyanbazar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivolix.kalyanbazar.Utility.NetworkCheck;

/**
 * Receives connectivity changes and tells the screen registered as the listener whether the
 * device is now connected.
 */
public class BroadcastListener extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(NetworkCheck.isConnected(context));
        }
    }
}
