// Stand-in for the vendor UI library's (miuix) hover style (see Folme): it keeps its settings;
// pointer hover has no effect on the view.
package miuix.animation;

public class IHoverStyle {

    public enum HoverEffect {
        NORMAL, FLOATED, FLOATED_WRAPPED
    }

    private float feedbackRadius;
    private HoverEffect effect = HoverEffect.NORMAL;

    public IHoverStyle setFeedbackRadius(float radius) {
        this.feedbackRadius = radius;
        return this;
    }

    public IHoverStyle setEffect(HoverEffect effect) {
        this.effect = effect;
        return this;
    }

    public void handleHoverOf(android.view.View view) {
    }
}
