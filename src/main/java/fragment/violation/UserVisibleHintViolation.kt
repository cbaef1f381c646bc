/*
 * Violation for setting a fragment's user visible hint, with the new value shown in the message.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class UserVisibleHintViolation(fragment: Fragment, private val userVisibleHint: Boolean) :
    FragmentViolation(
        fragment,
        "Attempting to set user visible hint to $userVisibleHint for fragment $fragment"
    )
