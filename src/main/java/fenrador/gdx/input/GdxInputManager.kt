/*
 * Turns libGDX input callbacks into InputEvent values. Each register call wraps a dispatcher in an
 * InputAdapter and inserts that adapter into one shared multiplexer at the given index. It then
 * installs the multiplexer as the processor of Gdx.input. Every callback returns false, so the
 * multiplexer keeps offering the same event to later processors and every registered dispatcher
 * sees it.
 */
package fenrador.gdx.input

import fenrador.input.InputDispatcher
import fenrador.input.InputEvent
import fenrador.math.vector.Vector2i
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.InputMultiplexer

/**
 * Feeds Gdx's input to dispatchers, through one multiplexer that it sets on Gdx.input.
 */
object GdxInputManager {
    /**
     * Shared by every registration; this object offers no way to remove a processor again.
     */
    private val multiplexer = InputMultiplexer()

    /**
     * index is the insert position among the multiplexer's processors, and lower positions receive
     * events first.
     */
    fun register(dispatcher: InputDispatcher, index: Int) {
        val send = { event: InputEvent -> dispatcher.onInput.set(event); false }
        multiplexer.addProcessor(index, object : InputAdapter() {
            override fun touchDown(x: Int, y: Int, pointer: Int, button: Int) =
                send(InputEvent.PointerDown(Vector2i(x, y), pointer, button))

            override fun touchUp(x: Int, y: Int, pointer: Int, button: Int) =
                send(InputEvent.PointerUp(Vector2i(x, y), pointer, button))

            override fun touchDragged(x: Int, y: Int, pointer: Int) = send(InputEvent.PointerDrag(Vector2i(x, y), pointer))

            override fun mouseMoved(x: Int, y: Int) = send(InputEvent.PointerMove(Vector2i(x, y)))

            override fun scrolled(amountX: Float, amountY: Float) = send(InputEvent.Scroll(amountX, amountY))

            override fun keyDown(keycode: Int) = send(InputEvent.KeyDown(keycode))

            override fun keyUp(keycode: Int) = send(InputEvent.KeyUp(keycode))

            override fun keyTyped(character: Char) = send(InputEvent.KeyTyped(character))
        })
        // Set on every call; assigning the same multiplexer again changes nothing.
        Gdx.input.inputProcessor = multiplexer
    }
}
