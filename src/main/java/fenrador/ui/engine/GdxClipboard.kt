package fenrador.ui.engine

/**
 * Reads always return null and writes are dropped, so copy and paste do nothing.
 */
class GdxClipboard : Clipboard {
    override var content: String?
        get() {
            return null
        }
        set(value) {

        }
}
