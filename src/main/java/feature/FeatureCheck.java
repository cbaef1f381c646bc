package feature;

import app.view.styleable.AppContextHolder;

/**
 * Checks of the build's flavor: the Chinese build ("cn") uses the system's privacy declaration
 * and policy-update service, other builds their own consent screen.
 */
public final class FeatureCheck {
    private FeatureCheck() {
    }

    /** True for builds other than the Chinese one. */
    public static boolean isGlobal() {
        return !"cn".equals(AppContextHolder.getFlavor());
    }

    /** The privacy flow of global builds: no result awaited and no policy-update query. */
    public static boolean check() {
        return isGlobal();
    }
}
