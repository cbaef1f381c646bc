package app.settings;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity;

/**
 * Opens the app's settings screen, the one the main screen's settings button opens.
 */
public final class SettingsNavigator {
    private SettingsNavigator() {
    }

    /**
     * @param newTask true when called from outside an activity task, e.g. a floating window
     */
    public static void open(Context context, boolean newTask) {
        Intent intent = new Intent(context, ControlWindowSettingActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
