// Stand-in for the vendor UI library's (miuix) state style (see Folme): setTo gives the views the
// end values at once.
package miuix.animation;

import android.view.View;

import miuix.animation.property.ViewProperty;

public class IStateStyle {

    private final View[] views;

    IStateStyle(View[] views) {
        this.views = views;
    }

    /** Takes pairs of a property and its value. */
    public IStateStyle setTo(Object... propertyAndValues) {
        for (int i = 0; i + 1 < propertyAndValues.length; i += 2) {
            if (propertyAndValues[i] instanceof ViewProperty && propertyAndValues[i + 1] instanceof Number) {
                float value = ((Number) propertyAndValues[i + 1]).floatValue();
                for (View view : views) {
                    if (view != null) {
                        ((ViewProperty) propertyAndValues[i]).setValue(view, value);
                    }
                }
            }
        }
        return this;
    }
}
