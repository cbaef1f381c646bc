/*
 * Reports a full-page exposure event through TrackEvents when an incoming intent carries a "from"
 * string extra.
 */
package com.xiaomi.aiasst.vision.ui

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import app.track2.PageState
import app.track.TrackEvents

class MainViewModel : ViewModel(), DefaultLifecycleObserver {

    fun handleIntent(intent: Intent) {
        val from = intent.getStringExtra("from")
        // An intent without a "from" extra reports nothing.
        if (from != null)
            TrackEvents.exposeWithFlag(PageState.FULL, from, PageState.FULL, false)
    }

}
