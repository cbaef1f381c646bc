/*
 * Violation whose message names the reused fragment and its previous ID.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class FragmentReuseViolation(fragment: Fragment, private val previousFragmentId: String) :
    FragmentViolation(
        fragment,
        "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
    )
