/*
 * Violation whose message reports an attempt to get retain instance.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class RetainInstanceGetViolation(fragment: Fragment) :
    RetainInstanceViolation(fragment, "Attempting to get retain instance for fragment $fragment")
