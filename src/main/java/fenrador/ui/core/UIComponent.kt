package fenrador.ui.core

import fenrador.misc.DisposableHolder

/**
 * A part of a node's behaviour; what it subscribes to goes into components.
 */
open class UIComponent(val node: UINode) : DisposableHolder()
