/*
 * Violation whose message reports an attempt to set retain instance.
 */
package fragment.violation

import androidx.fragment.app.Fragment

class RetainInstanceSetViolation(fragment: Fragment) :
    RetainInstanceViolation(fragment, "Attempting to set retain instance for fragment $fragment")
