package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Base class for all Fragment policy violations. Specific violations extend this class so that they
 * can contain only the necessary data to construct a useful error message.
 */
abstract class FragmentViolation(
    val fragment: Fragment, message: String?
) :
    RuntimeException(message)
