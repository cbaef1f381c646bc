// Stand-in for the vendor UI library's (miuix) animatable view properties (see miuix.animation.Folme).
package miuix.animation.property;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewProperty {

    public static final ViewProperty HEIGHT = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = (int) value;
                view.setLayoutParams(params);
            } else {
                view.setBottom(view.getTop() + (int) value);
            }
        }
    };

    public abstract void setValue(View view, float value);
}
