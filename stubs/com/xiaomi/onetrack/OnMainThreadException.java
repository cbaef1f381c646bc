// Stand-in for the vendor's tracking SDK (OneTrack, see OneTrack): thrown when a call that must
// not block the main thread is made on it.
package com.xiaomi.onetrack;

public class OnMainThreadException extends Exception {

    public OnMainThreadException(String message) {
        super(message);
    }
}
