/*
 * Stores the UNITE AM and Axess server addresses from a broadcast's extras in shared preferences.
 * The action is not checked, and a missing extra is stored as null.
 */
package com.ralvenex.collaboration.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

public class ServersBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String uniteAmServer = intent.getStringExtra("unite_am_server");
        String axessServer = intent.getStringExtra("axess_server");

        CommonSharedPreferencesManager.getInstance(context).setAxessServer(axessServer);
        CommonSharedPreferencesManager.getInstance(context).setUniteAmServer(uniteAmServer);
    }
}
