package simultaneous.interpretation;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {

    private static void sendCallState(Context context, String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** A call taken marks the call state (the interpretation pauses); ringing alone changes nothing. */
    @Test
    public void callBroadcastsSetTheCallState() {
        Context context = RuntimeEnvironment.getApplication();
        PhoneCallReceiver receiver = new PhoneCallReceiver(context);
        assertEquals(false, receiver.getCallStateFlow().getValue());
        sendCallState(context, TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(false, receiver.getCallStateFlow().getValue());
        sendCallState(context, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(true, receiver.getCallStateFlow().getValue());
        sendCallState(context, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(false, receiver.getCallStateFlow().getValue());
        receiver.stop();
    }
}
