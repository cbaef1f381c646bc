/*
 * Function object that ManagerBase calls to build an AIManager from a Context.
 */
package app.manager

import android.content.Context

internal object AIManagerFactory : (Context) -> AIManager {
    override fun invoke(context: Context): AIManager {
        return AIManager(context)
    }
}
