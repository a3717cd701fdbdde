/*
 * Exercises the manager's drawer and supplier: measuring and laying out text, caching fonts by
 * file and size, and caching bitmaps made from pixel maps, PNG bytes and files.
 */
package fenrador.ui.engine

import fenrador.file.FileReference
import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.ui.engine.font.GdxFont
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.PixmapIO
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream

class SupplierTest {
    /**
     * These are RGBA8888 values laid out row by row in a 2×2 grid: index 1 lands at (1, 0), index
     * 2 at (0, 1), and -1 at (1, 1).
     */
    private val colors = intArrayOf(0xff0000ff.toInt(), 0x00ff00ff, 0x0000ffff, -1)

    @Test
    fun `text bounds grow with wrapping and a layout places each glyph by its alignment`() = onGl {
        val ui = TestUI()
        val font = ui.manager.skin.font
        val space = Vector2d(60.0, 100.0)
        val line = ui.manager.drawer.getBounds(TextGraphic("ab ab ab", font), space)
        val wrapped = ui.manager.drawer.getBounds(TextGraphic("ab ab ab", font, wrap = true), space)
        // At 60 wide the three words break onto more lines, so the wrapped height grows by more
        // than one line height, less one pixel.
        assertTrue(wrapped.y > line.y + font.metrics.lineHeight - 1, "$line, wrapped $wrapped")

        val left = ui.manager.drawer.layout(font, "ab", space, Align.MIN, Align.MIN, false)
        val right = ui.manager.drawer.layout(font, "ab", space, Align.MAX, Align.MAX, false)
        assertEquals(listOf(0, 1), left.glyphs.map { it.index })
        assertTrue(left.glyphs[1].position.x > left.glyphs[0].position.x)
        // Aligning to MAX instead of MIN shifts every glyph by the free space on each axis, which
        // is the space minus the text size.
        val shift = right.glyphs[0].position - left.glyphs[0].position
        assertEquals(space.x - left.size.x, shift.x, 0.5)
        assertEquals(space.y - left.size.y, shift.y, 0.5)
    }

    @Test
    fun `one font is kept per file and size, and grows when new characters are asked for`() = onGl {
        val ui = TestUI()
        val font = ui.manager.skin.font as GdxFont
        val file = FileReference("net/sf/jasperreports/fonts/dejavu/DejaVuSans.ttf")
        val glyphs = font.bitmapFont
        // The first call returns the skin's own font, and asking for characters it already holds
        // leaves its bitmapFont in place.
        assertSame(font, ui.manager.supplier.fontFromFile(file, 14, "abc"))
        assertSame(glyphs, font.bitmapFont)
        assertNotSame(font, ui.manager.supplier.fontFromFile(file, 20))

        // A new character keeps the same GdxFont, adds the character to its symbols, and replaces
        // its bitmapFont with one that has the glyph.
        assertSame(font, ui.manager.supplier.fontFromFile(file, 14, "é"))
        assertTrue('é' in font.symbols && 'a' in font.symbols)
        assertNotSame(glyphs, font.bitmapFont)
        assertTrue(font.bitmapFont.data.hasGlyph('é'))
    }

    @Test
    fun `bitmaps from files, pixels and bytes give their pixels, per region, cached until removed`() = onGl {
        val ui = TestUI()
        val supplier = ui.manager.supplier
        val map = IntMap2D(Vector2i(2, 2), colors)
        val pixels = supplier.bitmapFromPixels(map)
        assertEquals(Color(0x00ff00ff), pixels.get(Vector2i(1, 0)))
        // A call with region Box2i(ZERO, ONE) is answered by the same cached bitmap as the call
        // with no region.
        assertSame(pixels, supplier.bitmapFromPixels(map, region = Box2i(Vector2i.ZERO, Vector2i.ONE)))
        val region = supplier.bitmapFromPixels(map, region = Box2i(Vector2i(1, 1), Vector2i.ONE))
        // get is relative to the region, so the region's origin reads the map's white pixel at (1,
        // 1).
        assertEquals(Color(-1), region.get(Vector2i.ZERO))
        // Removing the map drops its cache entry, so the next call builds a new bitmap.
        supplier.bitmapRemove(map)
        assertNotSame(pixels, supplier.bitmapFromPixels(map))

        val pixmap = Pixmap(2, 2, Pixmap.Format.RGBA8888)
        colors.forEachIndexed { index, color -> pixmap.drawPixel(index % 2, index / 2, color) }
        // Y flipping is off, so the PNG rows keep the pixmap's order and (0, 1) decodes as the
        // blue pixel.
        val png = ByteArrayOutputStream().also { PixmapIO.PNG().apply { setFlipY(false) }.write(it, pixmap) }.toByteArray()
        val encoded = supplier.bitmapFromBytes(png)
        assertEquals(Vector2i(2, 2), encoded.region.dimension)
        assertEquals(Color(0x0000ffff), encoded.get(Vector2i(0, 1)))

        val file = FileReference("target/test-bitmap.png")
        Gdx.files.local(file.path).writeBytes(png, false)
        val loaded = supplier.bitmapFromFile(file)
        assertEquals(Color(0xff0000ff.toInt()), loaded.get(Vector2i.ZERO))
        // Bitmaps from files are cached by their file reference until removed.
        assertSame(loaded, supplier.bitmapFromFile(file))
        supplier.bitmapRemove(file)
        assertNotSame(loaded, supplier.bitmapFromFile(file))
    }
}
