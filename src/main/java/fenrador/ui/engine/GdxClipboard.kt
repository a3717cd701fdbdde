package fenrador.ui.engine

import com.badlogic.gdx.Gdx

/**
 * Reads and writes the system clipboard.
 */
class GdxClipboard : Clipboard {
    override var content: String?
        get() {
            return Gdx.app.clipboard.contents
        }
        set(value) {
            Gdx.app.clipboard.contents = value
        }
}
