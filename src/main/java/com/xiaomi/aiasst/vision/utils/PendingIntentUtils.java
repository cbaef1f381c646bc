/*
 * Wraps the PendingIntent factory methods so that, from API 31 on, each result carries the
 * explicit mutable or immutable flag that level requires. Two more helpers compute flags for
 * callers that build their own PendingIntents.
 */
package com.xiaomi.aiasst.vision.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentUtils {
    private PendingIntentUtils() {
        super();
    }

    public static PendingIntent getBroadcastExc(Context context, int requestCode, Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getBroadcast(context, requestCode, intent, mergeFlags(flags, isMutable));
    }

    public static PendingIntent getActivitiesExc(Context context, int requestCode, Intent[] intent, int flags, boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intent, mergeFlags(flags, isMutable));
    }

    public static PendingIntent getServiceExc(Context context, int requestCode, Intent intent, int flags, boolean isMutable) {
        // Builds a foreground-service PendingIntent, not a plain service one.
        return PendingIntent.getForegroundService(context, requestCode, intent, mergeFlags(flags, isMutable));
    }

    /**
     * SDK 31 及以上追加可变或不可变标志
     */
    private static int mergeFlags(int flags, boolean isMutable) {
        // Below API 31 the flags pass through unchanged; from 31 one flag is added. For example,
        // FLAG_UPDATE_CURRENT with isMutable false becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return flags;
        }
        return flags | (isMutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE);
    }

    public static int flagsByActivityUser(int flag) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return flag;
        }
        // From API 31 the given flag is ignored, and the result is always immutable and one-shot.
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
    }

    public static int flagsByBroadcastUser(int flag) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return flag;
        }
        // From API 31 the given flag is likewise ignored, and only FLAG_IMMUTABLE is returned.
        return PendingIntent.FLAG_IMMUTABLE;
    }
}
