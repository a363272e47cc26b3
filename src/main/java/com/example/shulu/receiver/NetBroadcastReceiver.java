/*
 * Turns connectivity-change broadcasts into NetMessageEvent posts on the default EventBus, each
 * carrying the network type that NetworkUtils reads at that moment. register and unregister both
 * act on one lazily created shared receiver, so unregister removes exactly the receiver that
 * register added.
 */
package com.example.shulu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.example.shulu.eventbus.NetMessageEvent;
import com.example.shulu.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Registers the shared instance for CONNECTIVITY_ACTION only, and it stays registered until
     * unregister is called with a Context.
     */
    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException if this receiver is not currently
     * registered, so calls must pair with register.
     */
    public static void unregister(Context context) {
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action check skips any other intent that reaches this receiver, and only
        // connectivity changes post an event.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            int networkType = NetworkUtils.getNetworkType(context);
            EventBus.getDefault().post(new NetMessageEvent(networkType));
        }
    }

    // Single shared receiver instance, created on first use
    private static class InstanceHolder {

        /**
         * Java class initialisation creates this instance once, even if several threads first
         * touch InstanceHolder at the same moment.
         */
        private static final NetBroadcastReceiver INSTANCE = new NetBroadcastReceiver();
    }
}
