/*
 * Mark template without preset tables: getLayoutParams returns each child's own cell layout
 * parameters unchanged.
 */
package miuix.flexible.template;

import android.view.View;

import miuix.flexible.view.HyperCellLayout.CellLayoutParams;

public class SimpleMarkTemplate extends AbstractMarkTemplate {
    @Override
    public CellLayoutParams getLayoutParams(View targetView) {
        return getChildViewLayoutParamsSafe(targetView);
    }
}
