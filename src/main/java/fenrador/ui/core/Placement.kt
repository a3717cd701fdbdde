package fenrador.ui.core

import fenrador.math.vector.Vector2d

/**
 * Where a node is: position relative to its parent, size, and the absolute position that the
 * manager computes each update.
 */
class Placement {
    var sizeMode: SizeMode? = null
    var position = Vector2d.ZERO
        private set
    var size = Vector2d.ZERO
        private set
    /**
     * Written by the manager on update; setArea leaves it unchanged until then.
     */
    var absolutePosition = Vector2d.ZERO

    fun setArea(position: Vector2d, size: Vector2d) {
        this.position = position
        this.size = size
    }
}
