package fenrador.ui.core

import kotlin.reflect.KClass

/**
 * Values kept on a node, one for each key class.
 */
class Properties {
    private val values = mutableMapOf<KClass<*>, Any>()

    /**
     * set ties each value to its key's type, so this cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(key: KClass<T>): T? = values[key] as T?

    fun <T : Any> set(key: KClass<T>, value: T) {
        values[key] = value
    }
}
