package fenrador.signals

/**
 * Calls its listeners, in the order they subscribed with then, on every set.
 */
open class Signal<T> {
    internal val listeners = mutableListOf<(T) -> Unit>()

    open fun set(value: T) {
        // A copy is iterated, so listeners may subscribe or unsubscribe during a set.
        listeners.toList().forEach { it(value) }
    }
}
