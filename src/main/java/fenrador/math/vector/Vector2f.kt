/*
 * A float pair that widens to Vector2d for the double-based geometry.
 */
package fenrador.math.vector

data class Vector2f(val x: Float, val y: Float) {
    fun toVector2d() = Vector2d(x.toDouble(), y.toDouble())
}
