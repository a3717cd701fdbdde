package fenrador.ui.core

import fenrador.input.InputEvent
import fenrador.signals.Signal
import fenrador.ui.graphic.Graphic
import fenrador.ui.layout.Layout

/**
 * A node of the UI tree; it adds itself to its parent's children.
 */
class UINode(val parent: UINode?, val layout: Layout, val name: String) {
    val children = mutableListOf<UINode>()
    val placement = Placement()
    val properties = Properties()
    val events = Events()
    val inputs = Signal<InputEvent>()
    var graphic: Graphic? = null

    init {
        // Later children are drawn after earlier ones and found first by input, so they sit on
        // top.
        parent?.children?.add(this)
    }

    class Events {
        /**
         * Set every frame with the seconds since the last frame.
         */
        val nextFrame = Signal<Double>()
    }
}
