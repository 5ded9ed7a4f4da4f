package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the stored intent through LocalBroadcastManager when run, keeping delivery within this
 * app.
 */
final class BroadcastIntentTask implements Runnable {
    final Context context;
    final Intent intent;

    BroadcastIntentTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
