package fenrador.misc

/**
 * Owns the disposables in components and disposes them with itself.
 */
open class DisposableHolder : Disposable {
    val components = mutableListOf<Disposable>()

    override fun dispose() {
        components.forEach { it.dispose() }
        // Cleared after, so disposing twice does not dispose a component twice.
        components.clear()
    }
}
