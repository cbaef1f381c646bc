package app.floatwindow;

import enums.a_2;
import enums.b_2;

/**
 * values() lists these three in declaration order.
 */
enum ActiveList {
    SOURCE_VIEW,
    DEST_VIEW,
    IDLE_VIEW;
    /**
     * This is computed once from values() when the enum initializes.
     */
    private static final a_2 entries = b_2.a(values());

}
