package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the stored intent through LocalBroadcastManager when run, so delivery stays inside this
 * app.
 */
final class BroadcastIntentRunnable implements Runnable {
    final Context context;
    final Intent intent;

    BroadcastIntentRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
