/*
 * The closed set of input events that pass from Gdx through dispatchers to nodes; every case is a
 * data class, so events compare by value and print their fields.
 */
package fenrador.input

import fenrador.math.vector.Vector2i

/**
 * Pointer positions are in screen pixels, y down; keys are Gdx key codes.
 */
sealed interface InputEvent {
    /**
     * pointer and button are passed through unchanged from libGDX's touchDown and touchUp.
     */
    data class PointerDown(val position: Vector2i, val pointer: Int, val button: Int) : InputEvent
    data class PointerUp(val position: Vector2i, val pointer: Int, val button: Int) : InputEvent
    data class PointerDrag(val position: Vector2i, val pointer: Int) : InputEvent
    data class PointerMove(val position: Vector2i) : InputEvent
    data class Scroll(val amountX: Float, val amountY: Float) : InputEvent
    data class KeyDown(val key: Int) : InputEvent
    data class KeyUp(val key: Int) : InputEvent
    data class KeyTyped(val character: Char) : InputEvent
}
