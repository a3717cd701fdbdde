package fenrador.app.window

import fenrador.signals.Signal
import fenrador.signals.concrete.StorageSignal
import fenrador.signals.then
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Cursor

/**
 * Turns a libGDX window's life into signals; a program subclasses it and builds its UI in create().
 */
open class WindowWatcher : ApplicationAdapter() {
    /**
     * Set with the seconds since the last frame, before anything is rendered.
     */
    val onUpdate = Signal<Double>()
    val onPreRender = Signal<Unit>()
    val onPostRender = Signal<Unit>()
    val onExit = Signal<Unit>()
    val onCursor = StorageSignal(Cursor.SystemCursor.Arrow)

    init {
        // Each set, even of the current cursor, calls setSystemCursor; the initial Arrow is not
        // applied until onCursor is first set.
        onCursor.then { Gdx.graphics.setSystemCursor(it) }
    }

    override fun render() {
        // Per frame: update, then pre-render, then post-render.
        onUpdate.set(Gdx.graphics.deltaTime.toDouble())
        onPreRender.set(Unit)
        onPostRender.set(Unit)
    }

    override fun dispose() {
        onExit.set(Unit)
    }
}
