package u8;

import android.app.Application;

/**
 * The application base that AiVisionApplication extends; the app's own start-up runs in the
 * subclass.
 */
public class BaseApplication extends Application {
}
