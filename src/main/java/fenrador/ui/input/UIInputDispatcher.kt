package fenrador.ui.input

import fenrador.input.InputDispatcher
import fenrador.input.InputEvent
import fenrador.input.Inputs
import fenrador.math.vector.Vector2i
import fenrador.signals.then
import fenrador.ui.core.UINode

/**
 * Routes input events to nodes: pointer events by position, keys to the focused node. Drag and
 * up go to the node that took the down.
 */
class UIInputDispatcher(val root: UINode, val inputs: Inputs) {
    val dispatcher = InputDispatcher()
    private var focus: UINode? = null
    private var pressed: UINode? = null

    init {
        // A down on empty space clears pressed and focus. Drag and up go to pressed even off its
        // area. Scroll is routed by the polled pointer; keys go to focus, null until a down or
        // setFocusIfEmpty.
        dispatcher.onInput.then { event ->
            val node = when (event) {
                is InputEvent.PointerDown -> nodeAt(event.position, root).also { pressed = it; focus = it }
                is InputEvent.PointerDrag, is InputEvent.PointerUp -> pressed
                is InputEvent.PointerMove -> nodeAt(event.position, root)
                is InputEvent.Scroll -> nodeAt(inputs.pointer, root)
                else -> focus
            }
            if (debugMode) println("$event -> ${node?.name}")
            node?.inputs?.set(event)
        }
    }

    fun setFocusIfEmpty(node: UINode) {
        if (focus == null) focus = node
    }

    /**
     * The deepest node whose absolute area holds the point, the last child first.
     */
    private fun nodeAt(point: Vector2i, node: UINode): UINode? {
        node.children.asReversed().forEach { child -> nodeAt(point, child)?.let { return it } }
        val min = node.placement.absolutePosition
        val max = min + node.placement.size
        // Min inclusive, max exclusive: at 40 sized 100 it holds 40 to 139.
        return node.takeIf { point.x >= min.x && point.y >= min.y && point.x < max.x && point.y < max.y }
    }

    companion object {
        private var debugMode = false

        /**
         * While on, every event is printed with the name of the node that it went to.
         */
        fun setDebugMode(on: Boolean) {
            debugMode = on
        }
    }
}
