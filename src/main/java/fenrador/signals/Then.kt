package fenrador.signals

import fenrador.misc.Disposable

/**
 * Subscribes for good; the listener is not called until the next set.
 */
fun <T> Signal<T>.then(listener: (T) -> Unit): Disposable {
    listeners.add(listener)
    // Each dispose removes one occurrence of this listener.
    return Disposable { listeners.remove(listener) }
}

/**
 * Subscribes until components are disposed.
 */
fun <T> Signal<T>.then(components: MutableList<Disposable>, listener: (T) -> Unit) {
    // Nothing is returned; disposing components unsubscribes.
    components.add(then(listener))
}
