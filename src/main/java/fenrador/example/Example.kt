/*
 * Builds a demo UI in a 640x400 libGDX desktop window with audio off. main passes the command-line
 * arguments to ExampleWindow as a set. In create, the window makes a UI manager bound to itself
 * and turns on each debug signal whose key is among those arguments. It then hangs three screen
 * nodes under the root: an underlined text, a 2x2 bitmap shown through BitmapGraphic, and a scene
 * node. Their areas span y 20..50, x 20..148 and x 200..600, so the three do not overlap.
 */
package fenrador.example

import fenrador.app.window.WindowWatcher
import fenrador.map2d.IntMap2D
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.ui.core.UINode
import fenrador.ui.engine.Bitmap
import fenrador.ui.engine.Drawer
import fenrador.ui.engine.GdxUIManager
import fenrador.ui.graphic.GdxScene
import fenrador.ui.graphic.Graphic
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Layout
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/**
 * Opens a window with a text, a bitmap and a box that turns when dragged. Each argument switches
 * on what it names: area, border, gap, children, names (the debug overlays), input (prints each
 * input event) and slow (one frame a second).
 */
fun main(args: Array<String>) {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle("Example")
    config.setWindowedMode(640, 400)
    config.disableAudio(true)
    // args.toSet() drops order and duplicates, so each switch is simply present or absent.
    Lwjgl3Application(ExampleWindow(args.toSet()), config)
}

class ExampleWindow(private val switches: Set<String>) : WindowWatcher() {
    override fun create() {
        val manager = GdxUIManager(this, autoRegisterInput = true, autoClearColor = true)
        val drawer = manager.drawer
        val signals = mapOf(
            "area" to drawer.onDebugSelfArea,
            "border" to drawer.onDebugSelfBorder,
            "gap" to drawer.onDebugSelfGap,
            "children" to drawer.onDebugChildrenArea,
            "names" to drawer.onDebugName,
            "input" to manager.onDebugInput,
            "slow" to manager.on1FPSMode
        )
        // An argument that matches no key is ignored.
        signals.filterKeys { it in switches }.values.forEach { it.value = true }

        val text = UINode(manager.root, Layout.SCREEN, "text")
        text.placement.setArea(Vector2d(20.0, 20.0), Vector2d(400.0, 30.0))
        text.graphic = TextGraphic("Drag the box to turn it", manager.skin.font, underline = true)

        // Packed RGBA8888 values, stored row by row: the top row is red then green, the bottom row
        // is blue then white (-1 has every bit set).
        val pixels = intArrayOf(0xff0000ff.toInt(), 0x00ff00ff, 0x0000ffff, -1)
        // With smooth off, the 2x2 map stretched over 128x128 is expected to show four flat
        // squares of 64 pixels each.
        val bitmap = manager.supplier.bitmapFromPixels(IntMap2D(Vector2i(2, 2), pixels), smooth = false)
        val image = UINode(manager.root, Layout.SCREEN, "bitmap")
        image.placement.setArea(Vector2d(20.0, 80.0), Vector2d(128.0, 128.0))
        image.graphic = BitmapGraphic(bitmap)

        val scene = UINode(manager.root, Layout.SCREEN, "scene")
        scene.placement.setArea(Vector2d(200.0, 80.0), Vector2d(400.0, 300.0))
        // The scene object is not stored; whatever it sets up is tied to the node passed in.
        GdxScene(scene)
    }
}

/**
 * Draws a whole bitmap stretched over the node.
 */
class BitmapGraphic(private val bitmap: Bitmap) : Graphic {
    /**
     * The source rectangle is the bitmap's whole region, so that region is stretched over the
     * node's absolute area, tinted opaque white.
     */
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        drawer.drawBitmap(bitmap, position, size, bitmap.region.min, bitmap.region.dimension, Vector4d(1.0, 1.0, 1.0, 1.0))
    }
}
