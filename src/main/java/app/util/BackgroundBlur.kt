/*
 * Turns on background blur for a view by calling extra View setters found by reflection and cached
 * in fields after the first lookup. applyBlur sets the blur mode, then the radius, then delegates
 * to setViewBlurMode. Both methods return false when the view is null, blur is unsupported or a
 * reflective call throws. A failure clears the affected cached methods so the next call looks them
 * up again.
 */
package app.util

import android.view.View
import device.BlurSupport
import java.lang.reflect.Method

object BackgroundBlur {

    private var blurModeMethod: Method?=null
    private var blurRadiusMethod: Method?=null
    private var viewBlurModeMethod: Method?=null

    fun applyBlur(view: View?, radius: Int, viewBlurMode: Int): Boolean {
        if (view == null) return false
        if(!BlurSupport.isSupported()) return false
        try {
            // Radii above 400 are capped, so 650 becomes 400. A negative radius skips the radius
            // call but still sets both modes.
            val limitedRadius = if (radius <= 400) radius else 400
            if(blurModeMethod == null){
                blurModeMethod = View::class.java.getMethod("setMiBackgroundBlurMode", Int::class.javaPrimitiveType)
            }
            blurModeMethod!!.invoke(view, 1)
            if (limitedRadius >= 0) {
                if(blurRadiusMethod == null){
                    blurRadiusMethod = View::class.java.getMethod("setMiBackgroundBlurRadius", Int::class.javaPrimitiveType)
                }
               blurRadiusMethod!!.invoke(view,limitedRadius)
            }
            // The overall result depends on this step: if only the view mode fails, false is
            // returned even though mode and radius were already applied.
            return setViewBlurMode(view, viewBlurMode)
        } catch (e: Exception) {
            blurModeMethod = null
            blurRadiusMethod = null
            return false
        }
    }

    fun setViewBlurMode(view: View?, mode: Int): Boolean {
        if (view == null) return false
        if(!BlurSupport.isSupported()) return false
        try {
            if(viewBlurModeMethod == null){
                viewBlurModeMethod = View::class.java.getMethod("setMiViewBlurMode", Int::class.javaPrimitiveType)
            }
            viewBlurModeMethod!!.invoke(view,mode)
        } catch (e: Exception) {
            viewBlurModeMethod = null
            return false
        }
        return true
    }
}
