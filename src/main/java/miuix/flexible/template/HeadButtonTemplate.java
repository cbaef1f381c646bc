/*
 * Gives each child of a header-style cell preset layout parameters, looked up by its view id in
 * one of two static tables: NORMAL_PARAMS when getLevel() is 1 and LARGE_PARAMS otherwise.
 * onAddAuxiliaryViews adds an fv_mark view after the superclass's own auxiliary views.
 * onPreBuildViewTree walks the children, fetches each preset through getLayoutParams, and passes
 * the child's own parameters and the preset to setGravity, setMargin and setPriority in that
 * order.
 */
package miuix.flexible.template;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import miuix.flexible.view.HyperCellLayout.CellLayoutParams;

import flexible.R;

public class HeadButtonTemplate extends AbstractMarkTemplate {
    /**
     * Level 1 presets keyed by view id. They are filled once at class load and shared by all
     * instances, and get returns the stored object, so changing a returned entry affects every
     * instance.
     */
    private static final SparseArray<CellLayoutParams> NORMAL_PARAMS = new SparseArray<>();
    private static final SparseArray<CellLayoutParams> LARGE_PARAMS = new SparseArray<>();

    @Override
    public CellLayoutParams getLayoutParams(View targetView) {
        // The child's own parameters supply the lookup id and are also the fallback: an id with no
        // entry, such as fv_badge here, gets them back unchanged.
        CellLayoutParams urlParams = getChildViewLayoutParamsSafe(targetView);
        int id = urlParams.getId();
        CellLayoutParams layoutParams = getLevel() == 1 ?
                NORMAL_PARAMS.get(id) : LARGE_PARAMS.get(id);
        return layoutParams != null ? layoutParams : urlParams;
    }

    @Override
    public void onAddAuxiliaryViews(ViewGroup flexibleView) {
        super.onAddAuxiliaryViews(flexibleView);

        addAuxiliaryView(flexibleView, mContext, R.id.fv_mark);
    }

    @Override
    public void onPreBuildViewTree(ViewGroup flexibleView) {
        super.onPreBuildViewTree(flexibleView);

        int childCount = flexibleView.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = flexibleView.getChildAt(childIndex);
            CellLayoutParams layoutParams = getChildViewLayoutParamsSafe(child);
            CellLayoutParams presetParams = getLayoutParams(child);

            // When no preset exists, presetParams and layoutParams are the same object, so each
            // setter receives that object twice.
            setGravity(layoutParams, presetParams);
            setMargin(layoutParams, presetParams);
            setPriority(layoutParams, presetParams);
        }
    }

    static {
        NORMAL_PARAMS.put(R.id.fv_icon,
                generateLayoutParams(1, 0f, 0f, Gravity.CENTER_VERTICAL, 0).setMargins(0, 0, 16, 0));
        NORMAL_PARAMS.put(R.id.fv_mark,
                generateLayoutParams(2, 0f, 1f, Gravity.CENTER_VERTICAL, 1));
        NORMAL_PARAMS.put(R.id.fv_title,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        NORMAL_PARAMS.put(R.id.fv_subtitle,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 3).setMargins(8, 0, 0, 0).setMode(1));
        NORMAL_PARAMS.put(R.id.fv_summary,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 4).setMargins(0, 10, 0, 0));
        NORMAL_PARAMS.put(R.id.fv_action_icon,
                generateLayoutParams(1, 0f, 0f, Gravity.END | Gravity.CENTER_VERTICAL, 5).setMargins(10, 0, 0, 0));
        NORMAL_PARAMS.put(R.id.fv_button,
                generateLayoutParams(1, 0f, 0f, Gravity.END | Gravity.CENTER_VERTICAL, 6).setMargins(10, 0, 0, 0));

        // Compared with NORMAL_PARAMS, fv_mark and fv_icon swap their last arguments (0 and 1
        // instead of 1 and 0), and fv_icon's first argument rises from 1 to 3. fv_subtitle and
        // fv_action_icon switch to NO_GRAVITY, with margins (0, 4, 0, 0) and (0, 10, 0, 0).
        LARGE_PARAMS.put(R.id.fv_mark,
                generateLayoutParams(2, 0f, 1f, Gravity.CENTER_VERTICAL, 0));
        LARGE_PARAMS.put(R.id.fv_icon,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 1).setMargins(0, 0, 16, 0));
        LARGE_PARAMS.put(R.id.fv_title,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        LARGE_PARAMS.put(R.id.fv_subtitle,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 3).setMargins(0, 4, 0, 0).setMode(1));
        LARGE_PARAMS.put(R.id.fv_summary,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 4).setMargins(0, 10, 0, 0));
        LARGE_PARAMS.put(R.id.fv_action_icon,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 5).setMargins(0, 10, 0, 0));
        LARGE_PARAMS.put(R.id.fv_button,
                generateLayoutParams(1, 0f, 0f, Gravity.END | Gravity.CENTER_VERTICAL, 6).setMargins(10, 0, 0, 0));
    }
}
