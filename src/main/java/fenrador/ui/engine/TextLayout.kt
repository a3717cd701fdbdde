/*
 * The result of laying out text: the text, its overall size and its list of glyphs.
 */
package fenrador.ui.engine

import fenrador.math.vector.Vector2d

data class TextLayout(val text: String, val size: Vector2d, val glyphs: List<GlyphInfo>)
