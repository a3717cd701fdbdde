/*
 * The constructor is private, so const is the only way to make one, always with a fixed size.
 */
package fenrador.ui.core

import fenrador.math.vector.Vector2d

class SizeMode private constructor(val size: Vector2d) {
    companion object {
        fun const(size: Vector2d) = SizeMode(size)
    }
}
