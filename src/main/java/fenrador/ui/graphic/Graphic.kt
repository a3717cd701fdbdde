package fenrador.ui.graphic

import fenrador.math.vector.Vector2d
import fenrador.ui.engine.Drawer

/**
 * What a node shows, drawn at the node's absolute position and size.
 */
interface Graphic {
    /**
     * Drawn under its node's scissor, after the parent's graphic and before the children's.
     */
    fun draw(drawer: Drawer, position: Vector2d, size: Vector2d)
}
