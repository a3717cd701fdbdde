/*
 * The text a node shows. Font, colour, alignment, wrap and underline are all mutable. draw hands
 * this object to drawer.drawText, so a change shows on the next render.
 */
package fenrador.ui.graphic

import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.ui.engine.Drawer
import fenrador.ui.font.Font
import fenrador.ui.layout.Align

class TextGraphic(
    var text: String,
    var font: Font,
    var color: Color = Color.WHITE,
    var horizontalAlign: Align = Align.MIN,
    var verticalAlign: Align = Align.MIN,
    var wrap: Boolean = false,
    var underline: Boolean = false
) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        drawer.drawText(this, position, size)
    }
}
