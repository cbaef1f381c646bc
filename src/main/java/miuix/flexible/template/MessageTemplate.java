/*
 * Chooses between two conversation layouts by level and, once layout mapping finishes, sets a
 * start margin on the title view.
 */
package miuix.flexible.template;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import flexible.R;

public class MessageTemplate extends AbstractAreaMappingTemplate {
    @Override
    public int getTemplateResId() {
        return getLevel() == 1 ? R.layout.fv_template_conversation_a :
                R.layout.fv_template_conversation_b;
    }

    @Override
    public void onFinishInflate(ViewGroup flexibleView) {
        super.onFinishInflate(flexibleView);
    }

    @Override
    public void onFinishLayoutMapping(ViewGroup flexibleView) {
        super.onFinishLayoutMapping(flexibleView);

        View content = flexibleView.findViewById(R.id.fv_title);
        // Requires an fv_title view with ConstraintLayout parameters, or the lookup or cast fails.
        // The value 20 is applied as raw pixels, editing the parameters object in place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        layoutParams.setMarginStart(20);
    }
}
