/*
 * Holds one intent and its context and, when run, sends that intent through the local broadcast
 * manager, so the send can be queued as a Runnable.
 */
package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class BroadcastIntentJob implements Runnable {
    final Context context;
    final Intent intent;

    BroadcastIntentJob(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
