package device;

/**
 * Stand-in for the vendor's check of the system's view blur: supported when this host's View has
 * the vendor's blur calls (setMiBackgroundBlurMode), which a plain Android host lacks.
 */
public final class BlurSupport {
    private BlurSupport() {
    }

    public static boolean isSupported() {
        try {
            android.view.View.class.getMethod("setMiBackgroundBlurMode", int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
