/*
 * Gives the first adapter item a top gap of first pixels and every other item a top gap of top2
 * pixels, leaving the other edges at the superclass values.
 */
package app.translate.dialog2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val first: Int, val top2: Int) : RecyclerView.ItemDecoration() {
    private val top: Int = top2

    /** The gap above every item after the first. */
    fun spacing(): Int = top
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val allLayoutPosition = parent.getChildAdapterPosition(view)
        // only outRect.top is set
        if (allLayoutPosition == 0) {
            outRect.top = first
        } else {
            outRect.top = top
        }
    }
}
