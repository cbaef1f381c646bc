package app.shortcut;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings' shortcut button pins the subtitles shortcut, after which it is not offered again. */
@RunWith(RobolectricTestRunner.class)
public class DesktopShortcutCreatorTest {

    @Test
    public void addingPinsTheShortcutAndEndsTheOffer() {
        Context context = RuntimeEnvironment.getApplication();
        DesktopShortcutCreator creator = DesktopShortcutCreator.getInstance();
        assertFalse(creator.isShortcutPinned());

        assertTrue(creator.addDesktopShortcut(context));

        assertTrue(creator.isShortcutPinned());
        assertTrue(creator.requestShortcut(context, () -> { }));
    }
}
