package fenrador.ui.input

import fenrador.signals.concrete.StorageSignal
import com.badlogic.gdx.graphics.Cursor

/**
 * A single shared signal, not one per node.
 */
object CommonNodeEvent {
    /**
     * The cursor that a node asks for.
     */
    val onCursor = StorageSignal(Cursor.SystemCursor.Arrow)
}
