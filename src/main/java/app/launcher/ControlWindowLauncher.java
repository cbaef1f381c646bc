/*
 * Opens the control window settings activity and records in a "fromType" extra whether it was
 * opened from the floating window; the other route also records a display-state change first.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity;

import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;

public abstract class ControlWindowLauncher {
    public static void openControlWindowSetting(Context context, Boolean isFromFloating) {
        Intent controlWindowSetting = new Intent(context, ControlWindowSettingActivity.class);
        // isFromFloating is a boxed Boolean, so unboxing it here throws a NullPointerException on
        // null.
        if(isFromFloating) {
            controlWindowSetting.putExtra("fromType", 1);
        } else {
            SubtitleStateRecorder.getInstance().updateState(DisplayState.FULL_SCREEN_TO_SETTING);
            controlWindowSetting.putExtra("fromType", 2);

        }
        // NEW_TASK is needed when context is not an activity, such as the application context, or
        // startActivity throws.
        controlWindowSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(controlWindowSetting);
    }
}
