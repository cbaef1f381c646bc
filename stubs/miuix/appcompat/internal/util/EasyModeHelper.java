// Stand-in for the vendor UI library's (miuix) easy-mode helper. The vendor's easy mode (a
// system-wide large-text mode) does not exist on Android, so text keeps its size.
package miuix.appcompat.internal.util;

import android.widget.TextView;

public class EasyModeHelper {

    public static void updateTextViewSize(TextView textView) {
    }
}
