/*
 * Holds one shared string constant for use across the app.
 */
package com.xiaomi.aiasst.vision.utils;

public class Globals {

    public static final String PREF_ROM_VERSION_CHANGED_TIME = "rom_version_changed_time";

}
