/*
 * Gives a UI's root node, resource supplier, drawer and clipboard; the whole UI is disposed
 * through it.
 */
package fenrador.ui.engine

import fenrador.misc.Disposable
import fenrador.ui.core.UINode

interface UIManager : Disposable {
    val root: UINode
    val supplier: Supplier
    val drawer: Drawer
    val clipboard: Clipboard
}
