package fenrador.ui.component

import fenrador.math.color.Color
import fenrador.math.vector.Vector4d
import fenrador.ui.font.Font

/**
 * The colours of the debug overlays and the font and colour of node names.
 */
class DebugSkin(
    val font: Font,
    val selfArea: Vector4d = Vector4d(0.0, 0.0, 1.0, 0.25),
    val selfBorder: Vector4d = Vector4d(1.0, 0.0, 0.0, 1.0),
    val selfGap: Vector4d = Vector4d(1.0, 1.0, 0.0, 0.25),
    val childrenArea: Vector4d = Vector4d(0.0, 1.0, 0.0, 1.0),
    val nameColor: Color = Color(0xff00ffff.toInt())
)
