/*
 * Adapts a libGDX BitmapFont to the engine's Font interface, measuring text and turning libGDX
 * glyph layouts into positions for each glyph. Name, size and metrics are read once when the
 * object is built. bitmapFont and symbols are mutable so FontSupplier can swap in a rebuilt font.
 */
package fenrador.ui.engine.font

import fenrador.math.vector.Vector2d
import fenrador.ui.engine.toHorizontalAlign
import fenrador.ui.engine.GlyphInfo
import fenrador.ui.engine.TextLayout
import fenrador.ui.font.Font
import fenrador.ui.font.FontMetrics
import fenrador.ui.font.FontWeight
import fenrador.ui.source.FontLink
import fenrador.ui.type.LayoutAlign
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.utils.Align
import kotlin.math.abs

class GdxFont(override val source: FontLink, var bitmapFont: BitmapFont, var symbols: Set<Char>) : Font {
    override val name: String = bitmapFont.data.name
    override val size = bitmapFont.lineHeight
    override val weight = FontWeight.NORMAL
    override val italic = false
    override val kerning = false
    /**
     * abs keeps line height, ascent and descent non-negative whatever sign the font reports. The
     * fourth value adds the x-height to the size of the ascent.
     */
    override val metrics = FontMetrics(
        abs(bitmapFont.lineHeight),
        bitmapFont.capHeight,
        bitmapFont.xHeight,
        abs(bitmapFont.ascent).toDouble() + bitmapFont.xHeight,
        abs(bitmapFont.descent)
    )

    override fun calculateBounds(text: String, space: Vector2d, wrap: Boolean): Vector2d {
        if (text.isEmpty()) return Vector2d.ZERO
        // Width comes from an unwrapped layout, so it is the widest single line even when wrap is
        // on.
        val layoutMaxW = GlyphLayout(bitmapFont, text, Color.WHITE, space.x.toFloat(), Align.left, false)

        // Height uses the wrapped layout when wrap is set, because wrapping can add lines.
        val layoutMaxH = if (wrap) {
            GlyphLayout(bitmapFont, text, Color.WHITE, space.x.toFloat(), Align.left, true)
        } else {
            layoutMaxW
        }

        val maxWidth = layoutMaxW.runs.maxOfOrNull { it.width } ?: return Vector2d.ZERO
        val maxY = layoutMaxH.runs.maxOfOrNull { it.y } ?: return Vector2d.ZERO

        // Height is the greatest run y plus cap height plus descent. For example, a greatest y of
        // 20, a cap height of 10 and a descent of 3 give 33.
        return Vector2d(maxWidth.toDouble(), maxY + metrics.capHeight + metrics.descent)
    }

    override fun calculateLayout(text: String, space: Vector2d, wrap: Boolean, align: LayoutAlign): TextLayout {
        val gdxLayout = GlyphLayout(
            bitmapFont, text, Color.WHITE, space.x.toFloat(),
            align.horizontal.toHorizontalAlign(), wrap
        )

        // Every glyph is offset by the font ascent plus the vertical alignment offset, which is
        // computed from the available height and the laid-out height.
        val additionalY = bitmapFont.data.ascent + align.vertical.getPosition(space.y, gdxLayout.height)
        var symbolIndex = 0

        val glyphs = mutableListOf<GlyphInfo>()
        for (runIndex in 0..<gdxLayout.runs.size) {
            val run = gdxLayout.runs[runIndex]
            val gdxGlyphs = run.glyphs
            val xAdvances = run.xAdvances
            var gx = run.x.toDouble()
            val gy = run.y.toDouble()
            for (glyphIndex in 0..<gdxGlyphs.size) {
                val glyph = gdxGlyphs[glyphIndex]
                // The advance at this index is added before the glyph is recorded, so the stored x
                // already includes the run's first advance entry.
                gx += xAdvances[glyphIndex]

                // symbolIndex counts the glyphs produced across all runs, which is not the same as
                // the character positions in text.
                glyphs.add(GlyphInfo(
                    symbolIndex++,
                    Vector2d(gx, additionalY + gy),
                    Vector2d(glyph.xoffset.toDouble(), glyph.yoffset.toDouble()),
                    Vector2d(glyph.width.toDouble(), glyph.height.toDouble())
                ))
            }
        }

        // The reported size is libGDX's overall layout width and height, which can differ from
        // what calculateBounds returns.
        return TextLayout(text, Vector2d(gdxLayout.width.toDouble(), gdxLayout.height.toDouble()), glyphs)
    }
}
