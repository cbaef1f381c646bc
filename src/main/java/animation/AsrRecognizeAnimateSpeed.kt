package animation

import kotlin.random.Random

/**
 * The random spread of the listening bars' heights, so that neighbouring bars never move in step.
 */
object AsrRecognizeAnimateSpeed {

    /** A factor in [0, 1). */
    fun nextFactor(): Float = Random.nextFloat()
}
