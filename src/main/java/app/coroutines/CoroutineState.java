package app.coroutines;

import enums.a_2;
import enums.b_2;

public enum CoroutineState {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED;

    /**
     * This is computed once from values() when the enum initializes.
     */
    private static final a_2 entries = b_2.a(values());
}
