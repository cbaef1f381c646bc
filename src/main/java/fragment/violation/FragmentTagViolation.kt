/*
 * Violation for adding a fragment through a <fragment> tag; the message names the possibly null
 * container.
 */
package fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentTagViolation(fragment: Fragment, private val container: ViewGroup?) :
    FragmentViolation(
        fragment,
        "Attempting to use <fragment> tag to add fragment $fragment to container $container"
    )
