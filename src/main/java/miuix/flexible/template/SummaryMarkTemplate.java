/*
 * Assigns cell layout parameters to the children of a HyperCellLayout from two fixed tables keyed
 * by BlurLayoutBase slot constants, one for level 1 and one for every other level. The tables
 * cover subtitle, summary, mark, arrow, extra and tertiary button slots. getLayoutParams resolves
 * a child through the index in its own params, falling back to those params on a miss.
 * onPreBuildViewTree feeds each resolved entry to setGravity, setMargin and setPriority, and
 * onAddAuxiliaryViews adds a MARK view after the superclass's views.
 */
package miuix.flexible.template;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import miuix.flexible.view.HyperCellLayout;

import layout.BlurLayoutBase;

public class SummaryMarkTemplate extends AbstractMarkTemplate {
    /**
     * Static and shared by every instance; getLayoutParams returns these entries themselves, not
     * copies, so a change to one carries into every later lookup.
     */
    private static final SparseArray<HyperCellLayout.CellLayoutParams> NORMAL_PARAMS = new SparseArray<>();
    /**
     * Read for any level but 1; only ARROW and EXTRA lose their gravity and weight-like float
     * here, while SUBTITLE, SUMMARY and BUTTON_TERTIARY match NORMAL_PARAMS.
     */
    private static final SparseArray<HyperCellLayout.CellLayoutParams> LARGE_PARAMS = new SparseArray<>();

    static {
        NORMAL_PARAMS.put(BlurLayoutBase.SUBTITLE, generateLayoutParams(2, 0.0F,
                1.0F, Gravity.CENTER_VERTICAL, 0));
        // Entries that need more than the last argument use the longer generateLayoutParams
        // overload with four extra integers instead of a chained setMargins.
        NORMAL_PARAMS.put(BlurLayoutBase.SUMMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 1, 0, 10, 0, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.MARK, generateLayoutParams(3, 0.0F,
                0.0F, 0, 2));
        NORMAL_PARAMS.put(BlurLayoutBase.ARROW, generateLayoutParams(3, 0.0F,
                1.0F, Gravity.CENTER, 3, 0, 10, 0, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.EXTRA, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 4, 10, 10, 0, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.BUTTON_TERTIARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.CENTER, 5, 10, 0, 0, 0));

        LARGE_PARAMS.put(BlurLayoutBase.SUBTITLE, generateLayoutParams(2, 0.0F,
                1.0F, Gravity.CENTER_VERTICAL, 0));
        LARGE_PARAMS.put(BlurLayoutBase.SUMMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 1, 0, 10, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.MARK, generateLayoutParams(2, 0.0F,
                0.0F, 0, 2));
        LARGE_PARAMS.put(BlurLayoutBase.ARROW, generateLayoutParams(2, 0.0F,
                0.0F, 0, 3, 0, 10, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.EXTRA, generateLayoutParams(2, 0.0F,
                0.0F, 0, 4, 0, 10, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.BUTTON_TERTIARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.CENTER, 5, 10, 0, 0, 0));
    }

    @Override
    public HyperCellLayout.CellLayoutParams getLayoutParams(View child) {
        // The child's own params give the index and serve as the result when no entry exists.
        final HyperCellLayout.CellLayoutParams params = getChildViewLayoutParamsSafe(child);
        int index = params.getIndex();
        HyperCellLayout.CellLayoutParams lp;
        // Level 1 alone reads NORMAL_PARAMS; for example level 2 with index ARROW gets the
        // LARGE_PARAMS ARROW entry.
        if (getLevel() == 1) {
            lp = NORMAL_PARAMS.get(index);
        } else {
            lp = LARGE_PARAMS.get(index);
        }
        // An index missing from the table makes SparseArray.get return null, so the child keeps
        // its params and the setters below get that one object twice.
        if (lp == null) {
            return params;
        }
        return lp;
    }

    @Override
    public void onAddAuxiliaryViews(ViewGroup viewGroup) {
        super.onAddAuxiliaryViews(viewGroup);
        // The superclass adds its auxiliary views before MARK is added.
        addAuxiliaryView(viewGroup, mContext, BlurLayoutBase.MARK);
    }

    @Override
    public void onPreBuildViewTree(ViewGroup layout) {
        // The count is read after super returns, so the loop covers the children present at that
        // point.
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
