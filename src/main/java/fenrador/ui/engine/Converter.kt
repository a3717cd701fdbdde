package fenrador.ui.engine

import fenrador.math.color.Color
import fenrador.ui.layout.Align

import com.badlogic.gdx.graphics.Color as GdxColor
import com.badlogic.gdx.utils.Align as GdxAlign

/**
 * Vertical alignment uses bottom and top; any other value maps to 0.
 */
fun Align.toVerticalAlign(): Int {
    return when (this) {
        Align.MIN -> GdxAlign.bottom
        Align.MAX -> GdxAlign.top
        Align.CENTER -> GdxAlign.center
        else -> 0
    }
}

/**
 * Horizontal alignment uses left and right; any other value maps to 0.
 */
fun Align.toHorizontalAlign(): Int {
    return when (this) {
        Align.MIN -> GdxAlign.left
        Align.MAX -> GdxAlign.right
        Align.CENTER -> GdxAlign.center
        else -> 0
    }
}

/**
 * The packed colour value is handed straight to the Gdx constructor, so both must share one
 * channel order.
 */
fun Color.toColor(): GdxColor {
    return GdxColor(value)
}
