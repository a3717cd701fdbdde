/*
 * One entry of a TextLayout: an index plus position, offset and size vectors.
 */
package fenrador.ui.engine

import fenrador.math.vector.Vector2d

data class GlyphInfo(val index: Int, val position: Vector2d, val offset: Vector2d, val size: Vector2d)
