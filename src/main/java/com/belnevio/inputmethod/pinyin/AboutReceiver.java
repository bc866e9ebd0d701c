/*
 * Receives a broadcast and starts an activity with the very same intent, unchanged.
 */
package com.belnevio.inputmethod.pinyin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AboutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
