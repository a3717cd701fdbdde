package fenrador.input

import fenrador.math.vector.Vector2i

/**
 * Current state to poll, beside the event stream of InputDispatcher.
 */
interface Inputs {
    /**
     * The pointer's current screen position.
     */
    val pointer: Vector2i
}
