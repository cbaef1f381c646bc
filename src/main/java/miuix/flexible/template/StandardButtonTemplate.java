/*
 * Gives each child of a HyperCellLayout fixed cell layout parameters, picked by the child's slot
 * and the template's level. Two static tables map BlurLayoutBase slot constants, including three
 * button slots, to prebuilt CellLayoutParams. getLayoutParams finds a child's entry through the
 * index stored in the child's own params. onPreBuildViewTree runs that lookup for every child and
 * passes the child's params and the found entry to setGravity, setMargin and setPriority.
 * onAddAuxiliaryViews adds a MARK view after the superclass adds its own auxiliary views.
 */
package miuix.flexible.template;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import miuix.flexible.view.HyperCellLayout;

import layout.BlurLayoutBase;

public class StandardButtonTemplate extends AbstractMarkTemplate {

    /**
     * The tables are static, so one CellLayoutParams object per slot is shared by every instance;
     * getLayoutParams hands out these objects themselves, so a change made to one shows up in
     * every later lookup.
     */
    private static final SparseArray<HyperCellLayout.CellLayoutParams> NORMAL_PARAMS = new SparseArray<>();
    /**
     * Read for every level except 1. Against NORMAL_PARAMS, MARK and TITLE swap the last
     * generateLayoutParams argument (0 and 1), and BUTTON_PRIMARY and BUTTON_SECONDARY drop their
     * gravity to 0 and get different margins.
     */
    private static final SparseArray<HyperCellLayout.CellLayoutParams> LARGE_PARAMS = new SparseArray<>();

    static {
        NORMAL_PARAMS.put(BlurLayoutBase.TITLE, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 0).setMargins(0, 0, 16, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.MARK, generateLayoutParams(2, 0.0F,
                1.0F, Gravity.CENTER_VERTICAL, 1));
        NORMAL_PARAMS.put(BlurLayoutBase.SUBTITLE, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        // Only the BUTTON_PRIMARY entries carry setFlag(1), here and in LARGE_PARAMS.
        NORMAL_PARAMS.put(BlurLayoutBase.BUTTON_PRIMARY, generateLayoutParams(3, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 3).setMargins(8, 0, 0, 0).setFlag(1));
        NORMAL_PARAMS.put(BlurLayoutBase.SUMMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 4).setMargins(0, 10, 0, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.BUTTON_SECONDARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.END | Gravity.CENTER_VERTICAL, 5).setMargins(10, 0, 0, 0));
        NORMAL_PARAMS.put(BlurLayoutBase.BUTTON_TERTIARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.END | Gravity.CENTER_VERTICAL, 6).setMargins(10, 0, 0, 0));

        LARGE_PARAMS.put(BlurLayoutBase.MARK, generateLayoutParams(1, 0.0F,
                0.0F, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.TITLE, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.CENTER_VERTICAL, 1).setMargins(0, 0, 16, 0));
        LARGE_PARAMS.put(BlurLayoutBase.SUBTITLE, generateLayoutParams(2, 0.0F,
                1.0F, Gravity.CENTER_VERTICAL, 2).setMargins(0, 0, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.BUTTON_PRIMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 3).setMargins(0, 4, 0, 0).setFlag(1));
        LARGE_PARAMS.put(BlurLayoutBase.SUMMARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 4).setMargins(0, 10, 0, 0));
        LARGE_PARAMS.put(BlurLayoutBase.BUTTON_SECONDARY, generateLayoutParams(2, 0.0F,
                0.0F, 0, 5).setMargins(0, 10, 0, 0));
        // BUTTON_TERTIARY is the one entry identical in both tables, so changing the level does
        // not move it.
        LARGE_PARAMS.put(BlurLayoutBase.BUTTON_TERTIARY, generateLayoutParams(1, 0.0F,
                0.0F, Gravity.END | Gravity.CENTER_VERTICAL, 6).setMargins(10, 0, 0, 0));
    }

    @Override
    public HyperCellLayout.CellLayoutParams getLayoutParams(View child) {
        // Fetched first because its index selects the table entry, and it is returned as is when
        // no entry matches.
        final HyperCellLayout.CellLayoutParams params = getChildViewLayoutParamsSafe(child);
        int index = params.getIndex();
        HyperCellLayout.CellLayoutParams lp;
        // Only a level of exactly 1 reads NORMAL_PARAMS; any other value, such as 0 or 2, reads
        // LARGE_PARAMS. Example: at level 2 a child with index SUBTITLE gets the LARGE_PARAMS
        // SUBTITLE entry.
        if (getLevel() == 1) {
            lp = NORMAL_PARAMS.get(index);
        } else {
            lp = LARGE_PARAMS.get(index);
        }
        // SparseArray.get gives null for an index with no entry, so such a child keeps its own
        // params, and the setters in onPreBuildViewTree then get the same object twice.
        if (lp == null) {
            return params;
        }
        return lp;
    }

    @Override
    public void onAddAuxiliaryViews(ViewGroup viewGroup) {
        super.onAddAuxiliaryViews(viewGroup);
        addAuxiliaryView(viewGroup, mContext, BlurLayoutBase.MARK);
    }

    @Override
    public void onPreBuildViewTree(ViewGroup layout) {
        // The child count is read after super returns, so any child present by then is included in
        // the loop.
        super.onPreBuildViewTree(layout);
        int count = layout.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = layout.getChildAt(i);
            miuix.flexible.view.HyperCellLayout.CellLayoutParams childParams = getChildViewLayoutParamsSafe(child);
            // Kept apart from childParams because this is usually the shared table entry; only
            // childParams is passed first to each setter.
            miuix.flexible.view.HyperCellLayout.CellLayoutParams lp = getLayoutParams(child);
            setGravity(childParams, lp);
            setMargin(childParams, lp);
            setPriority(childParams, lp);
        }
    }
}
