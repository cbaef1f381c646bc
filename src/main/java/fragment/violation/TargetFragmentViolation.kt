/*
 * Shared base for the target fragment and request code violations, passing the message through.
 */
package fragment.violation

import androidx.fragment.app.Fragment

abstract class TargetFragmentViolation(
    fragment: Fragment, message: String?
) :
    FragmentViolation(fragment, message)
