package app.util;

import app.vision.log.Logger;

/**
 * Writes a JSON message to the debug log under the caller's tag, after its header when one is
 * given.
 */
public abstract class JsonLogWriter {

    public static void write(String tag, String json, String header) {
        if (header != null && !header.isEmpty()) {
            Logger.debug(tag, header);
        }
        Logger.debug(tag, json);
    }
}
