/*
 * Reads the global device_posture setting, but only on devices that DeviceUtils reports as
 * sub-display devices; other devices return 0 without a lookup, and a missing setting logs the
 * exception message under the FoldHelper tag and also yields 0.
 */
package app.device;

import android.provider.Settings;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import app.util.DeviceUtils;

import app.vision.log.Logger;

public abstract class FoldStateHelper {

    // Returns 0 when the device does not fold or the setting is missing.
    public static int getDevicePosture() {
        int state = 0;
        if (!DeviceUtils.isSubDisplayDevice()) {
            return state;
        }
        try {
            state = Settings.Global.getInt(AiVisionApplication.getAppContext().getContentResolver(), "device_posture");
        } catch (Settings.SettingNotFoundException e) {
            Logger.error("FoldHelper", "getDevicePosture: " + e.getMessage());
        }
        return state;
    }
}
