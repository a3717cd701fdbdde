/*
 * A single-method interface, so a lambda can serve as a Disposable, as the unsubscribe returned by
 * then does.
 */
package fenrador.misc

fun interface Disposable {
    fun dispose()
}
