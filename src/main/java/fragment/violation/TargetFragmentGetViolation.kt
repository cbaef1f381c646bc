/*
 * Violation whose message reports an attempt to get the target fragment.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class TargetFragmentGetViolation(fragment: Fragment) : TargetFragmentViolation(
    fragment, "Attempting to get target fragment from fragment $fragment"
)
