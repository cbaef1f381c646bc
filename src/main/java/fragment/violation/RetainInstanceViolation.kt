/*
 * Shared base for the retain-instance get and set violations, passing the message through
 * unchanged.
 */
package fragment.violation

import androidx.fragment.app.Fragment

abstract class RetainInstanceViolation(
    fragment: Fragment, message: String?
) :
    FragmentViolation(fragment, message)
