/*
 * Maps each child of a HyperCellLayout to fixed cell layout parameters chosen by its slot and by
 * the template's level. Slot constants from BlurLayoutBase key two static tables, one read at
 * level 1 and one at any other level. getLayoutParams looks up the index stored in the child's own
 * params and falls back to those params on a miss. onPreBuildViewTree applies the result to every
 * child through setGravity, setMargin and setPriority. onAddAuxiliaryViews adds a MARK view after
 * the superclass's auxiliary views.
 */
package miuix.flexible.template;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import miuix.flexible.view.HyperCellLayout;

import layout.BlurLayoutBase;

public class StandardTemplate extends AbstractMarkTemplate {

    /**
     * Static, so every instance shares one CellLayoutParams per slot, and getLayoutParams returns
     * those shared objects directly.
     */
    private static final SparseArray<HyperCellLayout.CellLayoutParams> NORMAL_PARAMS = new SparseArray<>();
    /**
     * Used for every level other than 1; it differs from NORMAL_PARAMS in the MARK, TITLE and
     * BUTTON_PRIMARY entries.
     */
    private static final SparseArray<HyperCellLayout.CellLayoutParams> LARGE_PARAMS = new SparseArray<>();

    static {
        NORMAL_PARAMS.put(BlurLayoutBase.TITLE, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 0).setMargins(0, 0, 16, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.MARK, generateLayoutParams(2, 0.0F,
                1.0F, Gravity.CENTER_VERTICAL, 1));
        NORMAL_PARAMS.put(BlurLayoutBase.SUBTITLE, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.BUTTON_PRIMARY, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 3).setMargins(8, 0, 0, 0).setFlag(1));
        NORMAL_PARAMS.put(BlurLayoutBase.SUMMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 4).setMargins(0, 10, 0, 0));
        // No BUTTON_SECONDARY entry exists in either table, so such a child falls through to its
        // own params.
        NORMAL_PARAMS.put(BlurLayoutBase.BUTTON_TERTIARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.END | Gravity.CENTER_VERTICAL, 5).setMargins(10, 0, 0, 0));

        LARGE_PARAMS.put(BlurLayoutBase.MARK, generateLayoutParams(2, 0.0F,
                1.0F, Gravity.CENTER_VERTICAL, 0));
        LARGE_PARAMS.put(BlurLayoutBase.TITLE, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 1).setMargins(0, 0, 16, 0));
        LARGE_PARAMS.put(BlurLayoutBase.SUBTITLE, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        // BUTTON_PRIMARY carries setFlag(1) in both tables and is the only entry that does.
        LARGE_PARAMS.put(BlurLayoutBase.BUTTON_PRIMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 3).setMargins(0, 4, 0, 0).setFlag(1));
        LARGE_PARAMS.put(BlurLayoutBase.SUMMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 4).setMargins(0, 10, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.BUTTON_TERTIARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.END | Gravity.CENTER_VERTICAL, 5).setMargins(10, 0, 0, 0));
    }

    @Override
    public HyperCellLayout.CellLayoutParams getLayoutParams(View child) {
        // Its index picks the table entry, and it is the result when the table has none.
        final HyperCellLayout.CellLayoutParams params = getChildViewLayoutParamsSafe(child);
        int index = params.getIndex();
        HyperCellLayout.CellLayoutParams lp;
        // Only a level equal to 1 reads NORMAL_PARAMS. Example: level 0 or 3 with index MARK
        // returns the LARGE_PARAMS MARK entry.
        if (getLevel() == 1) {
            lp = NORMAL_PARAMS.get(index);
        } else {
            lp = LARGE_PARAMS.get(index);
        }
        // A null from SparseArray.get means no entry, so the child's params stand, and
        // onPreBuildViewTree then passes the same object as both setter arguments.
        if (lp == null) {
            return params;
        }
        return lp;
    }

    @Override
    public void onAddAuxiliaryViews(ViewGroup viewGroup) {
        super.onAddAuxiliaryViews(viewGroup);
        // Runs after super, so the superclass's auxiliary views are added before MARK.
        addAuxiliaryView(viewGroup, mContext, BlurLayoutBase.MARK);
    }

    @Override
    public void onPreBuildViewTree(ViewGroup layout) {
        // super runs first, and the count is taken afterwards so every child it leaves in place is
        // visited.
        super.onPreBuildViewTree(layout);
        int count = layout.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = layout.getChildAt(i);
            miuix.flexible.view.HyperCellLayout.CellLayoutParams childParams = getChildViewLayoutParamsSafe(child);
            miuix.flexible.view.HyperCellLayout.CellLayoutParams lp = getLayoutParams(child);
            setGravity(childParams, lp);
            setMargin(childParams, lp);
            setPriority(childParams, lp);
        }
    }
}
