/*
 * Returns the platform OutcomeReceiver class as a Class object.
 */
package app.util;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverUtil {
    public static Class getOutcomeReceiverClass() {
        return OutcomeReceiver.class;
    }
}
