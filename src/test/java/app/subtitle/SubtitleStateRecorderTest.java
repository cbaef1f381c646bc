package app.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The subtitle helper translates only while subtitles show in the window or full screen. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleStateRecorderTest {
    private final List<DisplayState> heard = new ArrayList<>();
    private final SubtitleStateRecorder.StateListener listener = heard::add;

    @After
    public void tearDown() {
        SubtitleStateRecorder.getInstance().removeListener(listener);
        SubtitleStateRecorder.getInstance().updateState(DisplayState.DISMISS);
    }

    @Test
    public void listenersHearRealChangesAndBackgroundIsNotInUse() {
        SubtitleStateRecorder recorder = SubtitleStateRecorder.getInstance();
        recorder.addListener(listener);

        recorder.updateState(DisplayState.FLOATING_WINDOW);
        recorder.updateState(DisplayState.FLOATING_WINDOW);
        assertTrue(recorder.isFullScreenOrFloating());

        recorder.updateState(DisplayState.FULL_SCREEN_BACKGROUND);
        assertTrue(recorder.isFullScreen());
        assertFalse(recorder.isFullScreenOrFloating());

        assertEquals(List.of(DisplayState.FLOATING_WINDOW, DisplayState.FULL_SCREEN_BACKGROUND), heard);
    }
}
