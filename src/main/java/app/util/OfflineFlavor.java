package app.util;

import app.view.styleable.AppContextHolder;

/**
 * The offline builds, one a generation of the offline engine: flavors "offlineV1" to "offlineV6".
 */
final class OfflineFlavor {
    private OfflineFlavor() {
    }

    static boolean isOfflineV1() {
        return is(1);
    }

    static boolean isOfflineV2() {
        return is(2);
    }

    static boolean isOfflineV3() {
        return is(3);
    }

    static boolean isOfflineV4() {
        return is(4);
    }

    static boolean isOfflineV5() {
        return is(5);
    }

    static boolean isOfflineV6() {
        return is(6);
    }

    private static boolean is(int generation) {
        return ("offlineV" + generation).equals(AppContextHolder.getFlavor());
    }
}
