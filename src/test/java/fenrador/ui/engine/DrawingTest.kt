/*
 * Renders small UI trees inside onGl and checks pixels of the returned frames. The tests cover
 * graphic positions and clipping, each debug overlay on its own, and text colour, alignment,
 * underline and wrapping. They also cover the Drawer primitives and a scene's proportions. Every
 * test builds a fresh TestUI, adds nodes by position and size, and reads a frame from render.
 * Colours are compared as 0xRRGGBB, with 0 for an empty pixel.
 */
package fenrador.ui.engine

import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.ui.graphic.GdxScene
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import com.badlogic.gdx.graphics.Pixmap
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.abs

class DrawingTest {
    @Test
    fun `the root takes the window's size and graphics are drawn at absolute positions, clipped to their node`() = onGl {
        val ui = TestUI()
        // The parent spans (100,50) to (199,149); the child's (10,5) is relative to it, so the
        // child covers (110,55) to (129,64).
        val parent = ui.node(100, 50, 100, 100)
        parent.graphic = fill(GREEN)
        ui.node(10, 5, 20, 10, parent).graphic = fill(RED)
        val frame = ui.render()

        // The root's size follows the window, and the drawer's viewport holds the same size.
        assertEquals(Vector2d(WIDTH.toDouble(), HEIGHT.toDouble()), ui.manager.root.placement.size)
        assertEquals(Vector2i(WIDTH, HEIGHT), ui.manager.drawer.onViewport.value)
        // The child's first and last pixels are red.
        assertEquals(0xff0000, frame.rgb(110, 55))
        assertEquals(0xff0000, frame.rgb(129, 64))
        // The pixels just right of and just above the child show the parent's green, so the child
        // covers exactly 20x10.
        assertEquals(0x00ff00, frame.rgb(130, 55))
        assertEquals(0x00ff00, frame.rgb(110, 54))
        // (199,149) is the parent's last pixel: 100 + 100 - 1 and 50 + 100 - 1.
        assertEquals(0x00ff00, frame.rgb(199, 149))
        // Nothing is drawn just left of the parent or well below it.
        assertEquals(0, frame.rgb(99, 60))
        assertEquals(0, frame.rgb(150, 150))
    }

    @Test
    fun `each debug flag draws its overlay and none draws nothing`() = onGl {
        val ui = TestUI()
        val drawer = ui.manager.drawer
        val node = ui.node(40, 40, 100, 80, name = "A")
        ui.node(20, 20, 40, 40, node, "B")
        // With no graphics and every flag off, the frame holds no ink.
        assertTrue(ui.render().inkRows(0, 0, WIDTH, HEIGHT).isEmpty())
        // Per flag: a pixel that its overlay lights, and one that it leaves dark.
        val expected = listOf(
            drawer.onDebugSelfArea to listOf(Vector2i(80, 80), null),
            drawer.onDebugSelfBorder to listOf(Vector2i(40, 80), Vector2i(50, 50)),
            drawer.onDebugSelfGap to listOf(Vector2i(50, 50), Vector2i(80, 80)),
            drawer.onDebugChildrenArea to listOf(Vector2i(60, 80), Vector2i(50, 50)),
            drawer.onDebugName to listOf(null, Vector2i(80, 95))
        )
        // Each pass turns on only the flag under test (identity check) and turns the rest off. A,
        // at (40,40) with size 100x80, holds B at (60,60) to (100,100). The border lights column
        // 40, the gap strip lights (50,50) above B, and the children outline lights column 60.
        // indexOf names the flag in failure messages.
        val flags = expected.map { it.first }
        for ((flag, pixels) in expected) {
            flags.forEach { it.value = it === flag }
            val frame = ui.render()
            pixels[0]?.let { assertNotEquals(0, frame.rgb(it.x, it.y), "$it with flag ${flags.indexOf(flag)}") }
            pixels[1]?.let { assertEquals(0, frame.rgb(it.x, it.y), "$it with flag ${flags.indexOf(flag)}") }
        }
        // The name flag is left on: B's name stands at its top-left corner.
        assertTrue(ui.render().inkRows(60, 60, 15, 15).isNotEmpty())
    }

    @Test
    fun `text is drawn in its colour, whole when aligned to the bottom, wrapped and underlined`() = onGl {
        val ui = TestUI()
        // The letters g, j, p and q have descenders, so the ink should reach the bottom of the
        // measured bounds.
        val text = TextGraphic("gj pq", ui.manager.skin.font, Color(0xff0000ff.toInt()))
        val node = ui.node(0, 0, 200, 60)
        node.graphic = text
        val top = ui.render()
        val topRows = top.inkRows(0, 0, 200, 60)
        val bounds = ui.manager.drawer.getBounds(text, Vector2d(200.0, 60.0))
        // The last inked row plus one must lie within 2 pixels of the height reported by
        // getBounds.
        assertTrue(abs(topRows.last() + 1 - bounds.y) <= 2, "ink ends at ${topRows.last()}, bounds $bounds")
        // The largest value in the ink equals 0xff0000, so at least one pixel is fully red.
        assertEquals(0xff0000, topRows.maxOf { row -> (0..<200).maxOf { top.rgb(it, row) } })

        text.verticalAlign = Align.MAX
        val bottomRows = ui.render().inkRows(0, 0, 200, 60)
        // Bottom-aligned text keeps about the same row count, so it is not cut, and it reaches row
        // 56 or below in the 60-pixel node.
        assertTrue(abs(topRows.size - bottomRows.size) <= 1 && bottomRows.last() >= 56, "$topRows, then $bottomRows")

        text.verticalAlign = Align.MIN
        // This picks rows where every pixel across the text's width, less one pixel at each side,
        // is lit; plain glyphs leave gaps, while an underline fills such a row.
        val fullRows = { frame: Pixmap -> (0..<60).filter { row -> (1..<bounds.x.toInt() - 1).all { frame.rgb(it, row) != 0 } } }
        assertTrue(fullRows(top).isEmpty())
        text.underline = true
        assertTrue(fullRows(ui.render()).isNotEmpty())

        text.underline = false
        text.wrap = true
        node.placement.setArea(Vector2d.ZERO, Vector2d(30.0, 60.0))
        // Wrapped into a width of 30, the text spans more than five rows beyond its single-line
        // height.
        assertTrue(ui.render().inkRows(0, 0, 30, 60).size > topRows.size + 5)
    }

    @Test
    fun `bitmaps, transformed regions, triangles and lines are drawn where asked`() = onGl {
        val ui = TestUI()
        val pixels = IntMap2D(Vector2i(4, 1), intArrayOf(0xff0000ff.toInt(), 0x00ff00ff, 0x0000ffff, -1))
        val whole = ui.manager.supplier.bitmapFromPixels(pixels, smooth = false)
        // Box2i is inclusive, so (2,0)..(3,0) is the last two pixels: blue and white.
        val region = ui.manager.supplier.bitmapFromPixels(pixels, smooth = false, region = Box2i(Vector2i(2, 0), Vector2i(3, 0)))
        val white = Vector4d(1.0, 1.0, 1.0, 1.0)
        ui.node(0, 0, WIDTH, HEIGHT).graphic = Draw { drawer, _, _ ->
            drawer.drawBitmap(whole, Vector2d(0.0, 0.0), Vector2d(40.0, 10.0), Vector2i.ZERO, Vector2i(4, 1), white)
            val quad = Quad(Vector2d(0.0, 20.0), Vector2d(20.0, 20.0), Vector2d(20.0, 30.0), Vector2d(0.0, 30.0))
            drawer.drawTransformedBitmap(region, quad, white)
            drawer.drawTriangle(Triangle(Vector2d(80.0, 0.0), Vector2d(100.0, 0.0), Vector2d(80.0, 20.0)), GREEN)
            drawer.drawLine(Vector2d(120.0, 10.0), Vector2d(160.0, 10.0), RED, 4.0)
        }
        val frame = ui.render()

        // The 4x1 map stretched to 40x10 gives each source pixel a 10-pixel column, sampled at the
        // centres 5, 15, 25 and 35.
        assertEquals(listOf(0xff0000, 0x00ff00, 0x0000ff, 0xffffff), listOf(5, 15, 25, 35).map { frame.rgb(it, 5) })
        // The quad from (0,20) to (20,30) shows the region's two pixels, 10 wide each.
        assertEquals(listOf(0x0000ff, 0xffffff), listOf(5, 15).map { frame.rgb(it, 25) })
        // (83,3) lies inside the triangle, while (97,17) lies past its hypotenuse, where x + y =
        // 100.
        assertEquals(0x00ff00, frame.rgb(83, 3))
        assertEquals(0, frame.rgb(97, 17))
        // The line of thickness 4 at y 10 covers y 8 to 12, so row 9 is red and row 14 is empty.
        assertEquals(0xff0000, frame.rgb(140, 9))
        assertEquals(0, frame.rgb(140, 14))
    }

    @Test
    fun `a scene draws its box inside its node, in the canvas's proportions`() = onGl {
        val ui = TestUI()
        // The node covers the window's top-left quarter.
        val node = ui.node(0, 0, WIDTH / 2, HEIGHT / 2)
        GdxScene(node)
        val frame = ui.render()
        // No ink appears in the lower half or the right half, so the scene stays inside its node.
        assertEquals(0, frame.inkRows(0, HEIGHT / 2, WIDTH, HEIGHT / 2).size + frame.inkColumns(WIDTH / 2, 0, WIDTH / 2, HEIGHT).size)
        // Inked columns over inked rows gives the proportions of the drawn box.
        val ratio = frame.inkColumns(0, 0, WIDTH, HEIGHT).size.toDouble() / frame.inkRows(0, 0, WIDTH, HEIGHT).size

        node.placement.setArea(Vector2d.ZERO, Vector2d(WIDTH.toDouble(), HEIGHT / 4.0))
        val wide = ui.render()
        val wideRatio = wide.inkColumns(0, 0, WIDTH, HEIGHT).size.toDouble() / wide.inkRows(0, 0, WIDTH, HEIGHT).size
        // In a node of full width and quarter height, the box must keep the earlier ratio within
        // 15%.
        assertTrue(abs(wideRatio - ratio) < 0.15 * ratio, "$ratio in the window's proportions, $wideRatio in a wide canvas")
    }
}
