/*
 * Builds a TrackManager from a given Context when invoked as a function.
 */
package x5

import android.content.Context

object ServiceClientFactory : (Context) -> TrackManager {

    override fun invoke(context: Context): TrackManager {
        return TrackManager(context)
    }
}
