package app.util;

import app.vision.log.Logger2;

/**
 * Writes a JSON message to the debug log under the caller's tag, after its header when one is
 * given.
 */
public abstract class JsonLogWriter {

    public static void write(String tag, String json, String header) {
        if (header != null && !header.isEmpty()) {
            Logger2.debug(tag, header);
        }
        Logger2.debug(tag, json);
    }
}
