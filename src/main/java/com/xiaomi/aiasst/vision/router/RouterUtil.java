/*
 * Static helpers that start activities from any Context: one opens the control window settings
 * screen, tagged with where it was opened from, and the other sends the user to the home screen.
 */
package com.xiaomi.aiasst.vision.router;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity;

import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;

public class RouterUtil {
    private static final String TAG = "RouterUtil";

    public static void goToSettings(Context context, Boolean isFromFloatWindow) {
        Intent intent = new Intent(context, ControlWindowSettingActivity.class);
        // isFromFloatWindow is a boxed Boolean that is unboxed here, so it must not be null.
        if (isFromFloatWindow) {
            intent.putExtra("fromType", 1);
        } else {
            // Only the full-screen path records the FULL_SCREEN_TO_SETTING state before launching.
            // fromType 2 marks this origin, against 1 for the float window.
            SubtitleStateRecorder.getInstance().updateState(DisplayState.FULL_SCREEN_TO_SETTING);
            intent.putExtra("fromType", 2);
        }
        // NEW_TASK is required when the context is not an Activity, for example a service or
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpToHomeScreen(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SmartLog.e(TAG, "Error jump to HomeScreen!");
        }
    }

}
