// Stand-in for the vendor platform's notes contract: the address of the notes app's content
// provider. Inserting there works only where that app is installed.
package miui.provider;

import android.net.Uri;

public final class Notes {

    public static final String AUTHORITY = "notes";

    public static final class Note {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/note");
    }
}
