/*
 * Builds the path of prologue.pcm inside a Prologue folder in app-private storage.
 */
package app.util;

import android.content.Context;

public abstract class PrologueFiles {

    public static String getPrologueFilePath(Context context) {
        return context.getFilesDir() + "/" + "Prologue/" + "prologue.pcm";
    }

}
