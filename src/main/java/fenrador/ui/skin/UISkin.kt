package fenrador.ui.skin

import fenrador.file.FileReference
import fenrador.ui.component.DebugSkin
import fenrador.ui.core.UINode
import fenrador.ui.engine.Supplier

/**
 * The UI font, DejaVu Sans read from the classpath, and the root's DebugSkin.
 */
class UISkin(fontSize: Int, supplier: Supplier, root: UINode) {
    /**
     * Space to tilde is printable ASCII, 95 symbols; the font file is read from the classpath.
     */
    val font = supplier.fontFromFile(FileReference("net/sf/jasperreports/fonts/dejavu/DejaVuSans.ttf"), fontSize, (' '..'~').joinToString(""))

    init {
        root.properties.set(DebugSkin::class, DebugSkin(font))
    }
}
