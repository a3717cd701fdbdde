/*
 * Feeds a node's InputEvent signal back into a libGDX InputProcessor, so Gdx-style input code can
 * run on events routed through the UI tree. Each event case calls the matching processor callback
 * with the same fields, and the boolean results are discarded. The subscription goes into
 * components, so disposing them stops the forwarding.
 */
package fenrador.gdx.input

import fenrador.input.InputEvent
import fenrador.misc.Disposable
import fenrador.signals.Signal
import fenrador.signals.then
import com.badlogic.gdx.InputProcessor

/**
 * Hands a node's input events to a Gdx InputProcessor until components are disposed.
 */
class ProcessorInput(components: MutableList<Disposable>, inputs: Signal<InputEvent>, processor: InputProcessor) {
    init {
        // The when covers every case of the sealed InputEvent, so adding an event type fails to
        // compile here until it is mapped.
        inputs.then(components) { event ->
            when (event) {
                is InputEvent.PointerDown -> processor.touchDown(event.position.x, event.position.y, event.pointer, event.button)
                is InputEvent.PointerUp -> processor.touchUp(event.position.x, event.position.y, event.pointer, event.button)
                is InputEvent.PointerDrag -> processor.touchDragged(event.position.x, event.position.y, event.pointer)
                is InputEvent.PointerMove -> processor.mouseMoved(event.position.x, event.position.y)
                is InputEvent.Scroll -> processor.scrolled(event.amountX, event.amountY)
                is InputEvent.KeyDown -> processor.keyDown(event.key)
                is InputEvent.KeyUp -> processor.keyUp(event.key)
                is InputEvent.KeyTyped -> processor.keyTyped(event.character)
            }
        }
    }
}
