/*
 * An integer 2D vector whose plus and minus wrap on overflow like Int; ONE converts between
 * inclusive Box2i corners and sizes.
 */
package fenrador.math.vector

data class Vector2i(val x: Int, val y: Int) {
    operator fun plus(other: Vector2i) = Vector2i(x + other.x, y + other.y)

    operator fun minus(other: Vector2i) = Vector2i(x - other.x, y - other.y)

    companion object {
        val ZERO = Vector2i(0, 0)
        val ONE = Vector2i(1, 1)
    }
}
