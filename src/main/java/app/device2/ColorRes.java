/*
 * Holds one integer resource identifier, set once in a static initializer, for other code to read.
 */
package app.device2;

public abstract class ColorRes {
    public static final int resourceId;

    static{ 
        resourceId = 2131101882;
    }
}
