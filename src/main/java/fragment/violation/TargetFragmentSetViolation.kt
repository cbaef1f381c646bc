/*
 * Violation for setting a target fragment with a request code; both values appear only in its
 * message.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class TargetFragmentSetViolation(
    fragment: Fragment, private val targetFragment: Fragment, private val requestCode: Int
) : TargetFragmentViolation(
    fragment,
    "Attempting to set target fragment $targetFragment with request code $requestCode for fragment $fragment"
)
