// Stand-in for the vendor UI library's (miuix) activity base: an AndroidX AppCompatActivity with
// the vendor's action bar (see ActionBar) and no floating-window mode.
package miuix.appcompat.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    private ActionBar appCompatActionBar;

    public ActionBar getAppCompatActionBar() {
        if (appCompatActionBar == null) {
            appCompatActionBar = new ActionBar(this);
        }
        return appCompatActionBar;
    }

    /** Whether the activity shows as a floating window: never, in this stand-in. */
    public boolean isInFloatingWindowMode() {
        return false;
    }
}
