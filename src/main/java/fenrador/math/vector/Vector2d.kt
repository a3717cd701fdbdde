/*
 * An immutable double 2D vector; plus, minus and times each return a new vector.
 */
package fenrador.math.vector

import kotlin.math.roundToInt

data class Vector2d(val x: Double, val y: Double) {
    operator fun plus(other: Vector2d) = Vector2d(x + other.x, y + other.y)

    operator fun minus(other: Vector2d) = Vector2d(x - other.x, y - other.y)

    operator fun times(factor: Double) = Vector2d(x * factor, y * factor)

    /**
     * roundToInt rounds ties towards positive infinity, so 2.5 gives 3 and -2.5 gives -2; NaN
     * throws.
     */
    fun roundToVector2i() = Vector2i(x.roundToInt(), y.roundToInt())

    companion object {
        val ZERO = Vector2d(0.0, 0.0)
    }
}
