package simultaneous.interpretation;

import static org.junit.Assert.assertEquals;


import app.view.styleable.AppContextHolder;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsrErrorHandlerTest {

    @Before
    public void setUp() {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication(), "cn", "", "1", 1, false);
    }

    /** Network and service errors stop recognition (the session pauses); other codes only warn. */
    @Test
    public void networkAndServiceErrorsStopRecognitionOthersDoNot() {
        AsrErrorHandler handler = new AsrErrorHandler();
        AtomicInteger stops = new AtomicInteger();
        handler.reportError(40010007, "network", stops::incrementAndGet);
        handler.reportError(50010004, "service", stops::incrementAndGet);
        handler.reportError(12345, "other", stops::incrementAndGet);
        ShadowLooper.idleMainLooper();
        assertEquals(2, stops.get());
    }
}
