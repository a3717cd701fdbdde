package fenrador.math.axis_aligned

import fenrador.math.vector.Vector2i

/**
 * An integer box whose min and max are both inside it, so a box from (0,0) to (3,1) is 4x2.
 */
data class Box2i(val min: Vector2i, val max: Vector2i) {
    val dimension get() = max - min + Vector2i.ONE

    companion object {
        /**
         * Inverse of dimension: position (2,0) with dimension (2,1) gives max (3,0).
         */
        fun byDimension(position: Vector2i, dimension: Vector2i) = Box2i(position, position + dimension - Vector2i.ONE)
    }
}
