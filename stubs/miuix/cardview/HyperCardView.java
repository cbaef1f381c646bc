// Stand-in for the vendor UI library's (miuix) HyperCardView: AndroidX's CardView, whose shadow
// radius becomes the card's elevation; the shadow's vertical offset (setShadowDy) is kept but
// Android draws elevation shadows itself.
package miuix.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class HyperCardView extends CardView {

    private float shadowDy;

    public HyperCardView(Context context) {
        super(context);
    }

    public HyperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowRadius(float radius) {
        setCardElevation(radius);
    }

    public void setShadowDy(float dy) {
        shadowDy = dy;
    }
}
