/*
 * Checks GdxUIManager's per-frame events, clipboard, slow mode, projection and disposal, with each
 * test running on the shared GL thread through onGl with its own TestUI.
 */
package fenrador.ui.engine

import fenrador.gdx.renderer.camera.project2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector3d
import fenrador.signals.then
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.OrthographicCamera
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ManagerTest {
    /**
     * java.util.Timer names its threads Timer-N, so this picks the manager's timer out of all live
     * threads.
     */
    private fun timerThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }

    @Test
    fun `every node gets the frame's seconds, children before their parent`() = onGl {
        val ui = TestUI()
        val parent = ui.node(0, 0, 10, 10, name = "parent")
        val nodes = listOf(ui.manager.root, parent, ui.node(0, 0, 5, 5, parent, "child"), ui.node(0, 0, 5, 5, name = "sibling"))
        val got = mutableListOf<String>()
        nodes.forEach { node -> node.events.nextFrame.then { got.add("${node.name} $it") } }
        ui.watcher.render()
        val seconds = Gdx.graphics.deltaTime.toDouble()
        // nextFrame runs children before their parent and siblings in creation order, and it
        // carries Gdx deltaTime as a Double.
        assertEquals(listOf("child", "parent", "sibling", "root").map { "$it $seconds" }, got)
    }

    @Test
    fun `the clipboard keeps what is set on it`() = onGl {
        val ui = TestUI()
        ui.manager.clipboard.content = "copied text"
        assertEquals("copied text", ui.manager.clipboard.content)
    }

    @Test
    fun `slow mode stops continuous rendering until it is turned off, and its timer lets a program end`() = onGl {
        val ui = TestUI()
        ui.manager.on1FPSMode.value = true
        // Slow mode switches libGDX to non-continuous rendering.
        assertFalse(Gdx.graphics.isContinuousRendering)
        ui.manager.on1FPSMode.value = false
        assertTrue(Gdx.graphics.isContinuousRendering)
        // Daemon timer threads do not keep the JVM alive once the program ends.
        assertTrue(timerThreads().all { it.isDaemon })
    }

    @Test
    fun `a world point projects to the window, y down`() = onGl {
        val ui = TestUI()
        val camera = OrthographicCamera(WIDTH.toFloat(), HEIGHT.toFloat())
        camera.position.set(WIDTH / 2f, HEIGHT / 2f, 0f)
        camera.update()
        @Suppress("DEPRECATION")
        assertEquals(Vector2i(10, HEIGHT - 20), ui.manager.project(camera, Vector3d(10.0, 20.0, 0.0)).roundToVector2i())
        assertEquals(Vector2i(10, 20), camera.project2d(Vector3d(10.0, 20.0, 0.0), false).roundToVector2i())
    }

    @Test
    fun `closing the window disposes the manager and ends its timer`() = onGl {
        val before = timerThreads()
        val ui = TestUI()
        // single() fails unless building the UI started exactly one new timer thread.
        val timer = (timerThreads() - before).single()
        val shader = ui.manager.drawer.batch.shader.handle
        assertTrue(Gdx.gl.glIsProgram(shader))
        ui.watcher.dispose()
        // Disposing the watcher deletes the batch's shader program.
        assertFalse(Gdx.gl.glIsProgram(shader))
        timer.join(5000)
        assertFalse(timer.isAlive, "the timer still runs after dispose")
    }
}
