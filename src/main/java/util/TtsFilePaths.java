package util;

import android.content.Context;

import java.io.File;

/**
 * Where speech audio files are kept: the sample speech stays, played speech files are deleted.
 */
public final class TtsFilePaths {
    private TtsFilePaths() {
    }

    public static String getSampleFilePath(Context context) {
        return new File(new File(context.getFilesDir(), "tts"), "sample.pcm").getPath();
    }
}
