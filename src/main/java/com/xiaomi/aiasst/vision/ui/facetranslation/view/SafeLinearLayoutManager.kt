package com.xiaomi.aiasst.vision.ui.facetranslation.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vision.log.Logger

/**
 * The dialogue lists' layout manager: results arrive from the engine while the list lays out, and
 * a layout pass that meets the adapter mid-change is dropped (the next pass shows the rows) instead
 * of ending the screen.
 */
class SafeLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error(TAG, "onLayoutChildren: $e")
        }
    }

    private companion object {
        const val TAG = "SafeLinearLayoutManager"
    }
}
