/*
 * Gives each child of a notification-style cell preset layout parameters, looked up by view id in
 * NORMAL_PARAMS when getLevel() is 1 and in LARGE_PARAMS otherwise. A child whose id has no entry
 * falls back to its own parameters. onAddAuxiliaryViews adds fv_mark and fv_second_icon views
 * after the superclass's own, and onPreBuildViewTree passes every child's own and preset
 * parameters to setGravity, setMargin and setPriority in that order. Both tables are static,
 * filled once at class load and shared by all instances.
 */
package miuix.flexible.template;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import miuix.flexible.view.HyperCellLayout.CellLayoutParams;

import flexible.R;

public class NotificationTemplate extends AbstractMarkTemplate {
    private static final SparseArray<CellLayoutParams> NORMAL_PARAMS = new SparseArray<>();
    private static final SparseArray<CellLayoutParams> LARGE_PARAMS = new SparseArray<>();

    @Override
    public CellLayoutParams getLayoutParams(View targetView) {
        CellLayoutParams urlParams = getChildViewLayoutParamsSafe(targetView);
        int id = urlParams.getId();
        CellLayoutParams layoutParams = getLevel() == 1 ?
                NORMAL_PARAMS.get(id) : LARGE_PARAMS.get(id);
        return layoutParams != null ? layoutParams : urlParams;
    }

    @Override
    public void onAddAuxiliaryViews(ViewGroup flexibleView) {
        super.onAddAuxiliaryViews(flexibleView);

        // fv_mark is added before fv_second_icon, both with the extra arguments -1 and 0, and each
        // of the two ids has an entry in both tables.
        addAuxiliaryView(flexibleView, mContext, R.id.fv_mark, -1, 0);
        addAuxiliaryView(flexibleView, mContext, R.id.fv_second_icon, -1, 0);
    }

    @Override
    public void onPreBuildViewTree(ViewGroup flexibleView) {
        super.onPreBuildViewTree(flexibleView);

        // The count is read once, so the loop covers only the children present at entry. For an id
        // with no preset, both parameter variables hold the same object.
        int childCount = flexibleView.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = flexibleView.getChildAt(childIndex);
            CellLayoutParams layoutParams = getChildViewLayoutParamsSafe(child);
            CellLayoutParams presetParams = getLayoutParams(child);

            setGravity(layoutParams, presetParams);
            setMargin(layoutParams, presetParams);
            setPriority(layoutParams, presetParams);
        }
    }

    static {
        // Eight entries whose last argument runs from 0 to 7 without repeats. fv_second_icon is
        // the only entry with a nonzero second argument (1f), and fv_icon is the only one with
        // Gravity.TOP.
        NORMAL_PARAMS.put(R.id.fv_icon,
                generateLayoutParams(1, 0f, 0f, Gravity.TOP, 0).setMargins(0, 0, 16, 0));
        NORMAL_PARAMS.put(R.id.fv_mark,
                generateLayoutParams(2, 0f, 1f, Gravity.NO_GRAVITY, 1));
        NORMAL_PARAMS.put(R.id.fv_title,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        NORMAL_PARAMS.put(R.id.fv_subtitle,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 3).setMargins(8, 0, 0, 0).setMode(1));
        NORMAL_PARAMS.put(R.id.fv_second_icon,
                generateLayoutParams(3, 1f, 0f, Gravity.NO_GRAVITY, 4));
        NORMAL_PARAMS.put(R.id.fv_badge,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 5).setMargins(8, 0, 0, 0).setMode(1));
        NORMAL_PARAMS.put(R.id.fv_summary,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 6).setMargins(0, 10, 0, 0));
        NORMAL_PARAMS.put(R.id.fv_button,
                generateLayoutParams(1, 0f, 0f, Gravity.CENTER, 7).setMargins(10, 0, 0,
                        0));

        // At other levels, fv_mark and fv_icon swap their last arguments, and fv_second_icon drops
        // from (3, 1f) to (2, 0f). Summary and badge trade places (5 and 6), with badge becoming
        // NO_GRAVITY with margins (0, 4, 0, 0).
        LARGE_PARAMS.put(R.id.fv_mark,
                generateLayoutParams(2, 0f, 1f, Gravity.NO_GRAVITY, 0));
        LARGE_PARAMS.put(R.id.fv_icon,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 1).setMargins(0, 0, 16, 0));
        LARGE_PARAMS.put(R.id.fv_title,
                generateLayoutParams(3, 0f, 0f, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        LARGE_PARAMS.put(R.id.fv_subtitle,
                generateLayoutParams(2, 0f, 0f, Gravity.CENTER_VERTICAL, 3).setMargins(0, 4, 0, 0).setMode(1));
        LARGE_PARAMS.put(R.id.fv_second_icon,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 4));
        LARGE_PARAMS.put(R.id.fv_summary,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 5).setMargins(0, 10, 0, 0));
        LARGE_PARAMS.put(R.id.fv_badge,
                generateLayoutParams(2, 0f, 0f, Gravity.NO_GRAVITY, 6).setMargins(0, 4, 0, 0).setMode(1));
        LARGE_PARAMS.put(R.id.fv_button,
                generateLayoutParams(1, 0f, 0f, Gravity.CENTER, 7).setMargins(10, 0, 0, 0));
    }
}
