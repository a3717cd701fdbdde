/*
 * A loaded font with its source, name, size, weight, style flags and metrics. calculateBounds
 * measures text within a space, and calculateLayout also places the glyphs; both take a wrap flag.
 */
package fenrador.ui.font

import fenrador.math.vector.Vector2d
import fenrador.ui.engine.TextLayout
import fenrador.ui.source.FontSource
import fenrador.ui.type.LayoutAlign

interface Font {
    val source: FontSource
    val name: String
    val size: Float
    val weight: FontWeight
    val italic: Boolean
    val kerning: Boolean
    val metrics: FontMetrics

    fun calculateBounds(text: String, space: Vector2d, wrap: Boolean): Vector2d

    fun calculateLayout(text: String, space: Vector2d, wrap: Boolean, align: LayoutAlign): TextLayout
}
