// Stand-in for the vendor UI library's (miuix) Folme handle on some views (see Folme).
package miuix.animation;

import android.view.View;

public class IFolme {

    private final View[] views;

    IFolme(View[] views) {
        this.views = views;
    }

    public ITouchStyle touch() {
        return new ITouchStyle();
    }

    public IHoverStyle hover() {
        return new IHoverStyle();
    }

    public IStateStyle state() {
        return new IStateStyle(views);
    }

    /** Ends running animations: none run in this stand-in. */
    public void clean() {
    }
}
