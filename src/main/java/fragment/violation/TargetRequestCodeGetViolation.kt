/*
 * Violation whose message reports an attempt to get the target request code.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class TargetRequestCodeGetViolation(fragment: Fragment) : TargetFragmentViolation(
    fragment, "Attempting to get target request code from fragment $fragment"
)
