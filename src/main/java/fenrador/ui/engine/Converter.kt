package fenrador.ui.engine

import fenrador.math.color.Color
import fenrador.ui.layout.Align

import com.badlogic.gdx.graphics.Color as GdxColor
import com.badlogic.gdx.utils.Align as GdxAlign

/**
 * MIN maps to bottom, MAX to top and CENTER to center.
 */
fun Align.toVerticalAlign(): Int {
    return when (this) {
        Align.MIN -> GdxAlign.bottom
        Align.MAX -> GdxAlign.top
        Align.CENTER -> GdxAlign.center
    }
}

/**
 * MIN maps to left, MAX to right and CENTER to center.
 */
fun Align.toHorizontalAlign(): Int {
    return when (this) {
        Align.MIN -> GdxAlign.left
        Align.MAX -> GdxAlign.right
        Align.CENTER -> GdxAlign.center
    }
}

/**
 * The packed colour value is handed straight to the Gdx constructor, so both must share one
 * channel order.
 */
fun Color.toColor(): GdxColor {
    return GdxColor(value)
}
