/*
 * A broadcast receiver that only writes a debug log line when a broadcast reaches it; it reads
 * nothing from the intent and starts no work.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.ai.capability.log.SmartLog;

public class CloudServerReceiver extends BroadcastReceiver {
    private static final String TAG = "AiVision_CloudServerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SmartLog.d(TAG, "receive telephone secret code");
    }
}
