/*
 * Holds one signal: input sources set it with each InputEvent, and routers such as
 * UIInputDispatcher subscribe to it.
 */
package fenrador.input

import fenrador.signals.Signal

class InputDispatcher {
    val onInput = Signal<InputEvent>()
}
