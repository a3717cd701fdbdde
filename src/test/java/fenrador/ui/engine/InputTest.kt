/*
 * Sends synthetic pointer, key and scroll events straight into the input processor that
 * GdxUIManager registers, then checks which node receives each one. Each test builds a fresh
 * TestUI on the shared GL thread through onGl. The cases cover routing by area and by press,
 * camera control in a GdxScene, the debug printout, and the cursor that nodes request.
 */
package fenrador.ui.engine

import fenrador.signals.then
import fenrador.ui.graphic.GdxScene
import fenrador.ui.input.CommonNodeEvent
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input.Buttons
import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.graphics.Cursor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class InputTest {
    @Test
    fun `pointer, drag, scroll and keys reach their nodes and focus moves`() = onGl {
        val ui = TestUI()
        val first = ui.node(0, 0, 100, 100, name = "first")
        val nodes = listOf(
            ui.manager.root, first, ui.node(10, 10, 50, 50, first, "inner"), ui.node(50, 50, 100, 100, name = "last"),
            ui.node(Gdx.input.x - 5, Gdx.input.y - 5, 10, 10, name = "pointer")
        )
        val got = mutableListOf<String>()
        // Each node logs its own name and the event's class name, so the joined list shows both
        // the target and the order.
        nodes.forEach { node -> node.inputs.then { got.add("${node.name} ${it::class.simpleName}") } }
        ui.render()
        val input = Gdx.input.inputProcessor
        input.keyDown(Keys.A)
        // (20, 20) lies in inner, which spans 10..60 on both axes because first starts at the
        // origin; the drag and release far outside still reach inner, the node that was pressed.
        input.touchDown(20, 20, 0, Buttons.LEFT)
        input.touchDragged(300, 200, 0)
        input.touchUp(300, 200, 0, Buttons.LEFT)
        // (55, 55) is inside both inner and last; last, created later, takes the press and then
        // the typed key as well.
        input.touchDown(55, 55, 0, Buttons.LEFT)
        input.keyTyped('x')
        // (200, 10) is outside every child, so the move reaches root; the scroll after it goes to
        // the pointer node, placed around the window's real cursor, not to (200, 10).
        input.mouseMoved(200, 10)
        input.scrolled(0f, 1f)
        val expected = "inner KeyDown, inner PointerDown, inner PointerDrag, inner PointerUp, last PointerDown, " +
            "last KeyTyped, root PointerMove, pointer Scroll"
        assertEquals(expected, got.joinToString())
    }

    @Test
    fun `dragging over a scene turns its camera, scrolling zooms it and its keys move it`() = onGl {
        val ui = TestUI()
        val scene = GdxScene(ui.node(0, 0, WIDTH, HEIGHT))
        ui.render()
        val input = Gdx.input.inputProcessor
        val direction = scene.camera.direction.cpy()
        input.touchDown(100, 100, 0, Buttons.LEFT)
        input.touchDragged(150, 100, 0)
        input.touchUp(150, 100, 0, Buttons.LEFT)
        assertNotEquals(direction, scene.camera.direction)

        val distance = scene.camera.position.len()
        input.scrolled(0f, -1f)
        assertTrue(scene.camera.position.len() < distance)

        val position = scene.camera.position.cpy()
        input.keyDown(Keys.W)
        // A frame between press and release gives the held W a chance to move the camera.
        ui.render()
        input.keyUp(Keys.W)
        assertNotEquals(position, scene.camera.position)
    }

    @Test
    fun `the input debug mode prints each event with its node, and nothing when off`() = onGl {
        val ui = TestUI()
        ui.node(0, 0, 50, 50, name = "target")
        ui.render()
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        try {
            ui.manager.onDebugInput.value = true
            Gdx.input.inputProcessor.touchDown(10, 10, 0, Buttons.LEFT)
            ui.manager.onDebugInput.value = false
            Gdx.input.inputProcessor.keyDown(Keys.A)
        } finally {
            // These are restored in finally, so a failing call cannot leave output captured or
            // debug printing on.
            System.setOut(out)
            ui.manager.onDebugInput.value = false
        }
        val lines = printed.toString().lines()
        assertTrue("PointerDown(position=Vector2i(x=10, y=10), pointer=0, button=0) -> target" in lines, "$lines")
        assertTrue(lines.none { "KeyDown" in it }, "$lines")
    }

    @Test
    fun `the cursor that a node asks for reaches the window's watcher`() = onGl {
        val ui = TestUI()
        CommonNodeEvent.onCursor.set(Cursor.SystemCursor.Hand)
        assertEquals(Cursor.SystemCursor.Hand, ui.watcher.onCursor.value)
        // onCursor is shared by all tests, so it is put back to Arrow afterwards.
        CommonNodeEvent.onCursor.set(Cursor.SystemCursor.Arrow)
    }
}
