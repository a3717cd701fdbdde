package fenrador.ui.engine

import fenrador.app.window.WindowWatcher
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.UINode
import fenrador.ui.graphic.Graphic
import fenrador.ui.layout.Layout
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.graphics.Pixmap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

const val WIDTH = 320
const val HEIGHT = 240
val RED = Vector4d(1.0, 0.0, 0.0, 1.0)
val GREEN = Vector4d(0.0, 1.0, 0.0, 1.0)

private var started = false

/**
 * Runs body on the GL thread of the one hidden test window, started on first use, and rethrows
 * what it threw.
 */
@Synchronized
fun <T> onGl(body: () -> T): T {
    if (!started) {
        val ready = CountDownLatch(1)
        // Lwjgl3Application runs its loop inside the constructor and returns only on exit. It
        // therefore gets its own daemon thread, which does not keep the JVM alive.
        thread(isDaemon = true) {
            val config = Lwjgl3ApplicationConfiguration()
            config.setInitialVisible(false)
            config.disableAudio(true)
            config.setWindowedMode(WIDTH, HEIGHT)
            Lwjgl3Application(object : ApplicationAdapter() {
                // Gdx.app and the GL context exist once create runs.
                override fun create() = ready.countDown()
            }, config)
        }
        check(ready.await(60, TimeUnit.SECONDS)) { "the test window did not start" }
        started = true
    }
    val done = CountDownLatch(1)
    // Written on the GL thread and read here after the latch, which orders the write before the
    // read.
    var result: Result<T>? = null
    Gdx.app.postRunnable {
        // Failed assertions are caught too, so they reach the test thread instead of stopping the
        // GL thread.
        result = runCatching(body)
        done.countDown()
    }
    check(done.await(60, TimeUnit.SECONDS)) { "the GL thread did not answer" }
    // Set before the latch opened, so it is not null here.
    return result!!.getOrThrow()
}

/**
 * A manager on its own watcher, as a program builds it.
 */
class TestUI {
    val watcher = WindowWatcher()
    /**
     * autoRegisterInput installs the Gdx.input.inputProcessor that the tests call directly.
     */
    val manager = GdxUIManager(watcher, autoRegisterInput = true, autoClearColor = true)

    fun node(x: Int, y: Int, width: Int, height: Int, parent: UINode = manager.root, name: String = "node") =
        UINode(parent, Layout.SCREEN, name).apply {
            placement.setArea(Vector2d(x.toDouble(), y.toDouble()), Vector2d(width.toDouble(), height.toDouble()))
        }

    /**
     * Renders a frame and reads it back before the buffers are swapped.
     */
    fun render(): Pixmap {
        watcher.render()
        return Pixmap.createFromFrameBuffer(0, 0, WIDTH, HEIGHT)
    }
}

class Draw(val body: (Drawer, Vector2d, Vector2d) -> Unit) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) = body(drawer, position, size)
}

/**
 * Fills a square 50 pixels wider than the node on each side, so only the node's scissor bounds it.
 */
fun fill(color: Vector4d) = Draw { drawer, position, size ->
    val min = position - Vector2d(50.0, 50.0)
    val max = position + size + Vector2d(50.0, 50.0)
    // Two triangles split the square along its diagonal from min to max.
    drawer.drawTriangle(Triangle(min, Vector2d(max.x, min.y), max), color)
    drawer.drawTriangle(Triangle(min, max, Vector2d(min.x, max.y)), color)
}

/**
 * The RGB of a pixel, y counted from the top.
 */
fun Pixmap.rgb(x: Int, y: Int) = getPixel(x, height - 1 - y) ushr 8

/**
 * The rows, from the top, that hold a pixel that is not black inside the given area.
 */
fun Pixmap.inkRows(x: Int, y: Int, width: Int, height: Int) =
    (y..<y + height).filter { row -> (x..<x + width).any { rgb(it, row) != 0 } }

/**
 * Column-wise counterpart of inkRows: a column counts if any of its pixels in the area is not
 * black.
 */
fun Pixmap.inkColumns(x: Int, y: Int, width: Int, height: Int) =
    (x..<x + width).filter { column -> (y..<y + height).any { rgb(column, it) != 0 } }
