package fenrador.signals.concrete

import fenrador.signals.Signal

/**
 * A signal that keeps the last value set; assigning value sets it.
 */
class StorageSignal<T>(initial: T) : Signal<T>() {
    private var last = initial

    var value: T
        get() = last
        set(value) = set(value)

    override fun set(value: T) {
        // Stored first, so a listener reading value sees the new one.
        last = value
        super.set(value)
    }
}
