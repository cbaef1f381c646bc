/*
 * An enum of three constants whose entries list is cached from values().
 */
package app.floatwindow;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ActiveList {
    SOURCE_VIEW,
    DEST_VIEW,
    IDLE_VIEW;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
