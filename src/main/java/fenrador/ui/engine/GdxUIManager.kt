/*
 * Runs a UI node tree on libGDX by hooking window watcher signals: each update sizes the root to
 * the window and walks the tree, post-render draws the root, and exit disposes. Supplier and
 * drawer share one y direction, input flows through a UIInputDispatcher over the root, and a
 * once-per-second timer drives redraws while slow mode is on.
 */
package fenrador.ui.engine

import fenrador.app.window.WindowWatcher
import fenrador.gdx.input.GdxInputManager
import fenrador.gdx.input.GdxInputs
import fenrador.gdx.renderer.camera.project2d
import fenrador.input.InputDispatcher
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector3d
import fenrador.misc.DisposableHolder
import fenrador.signals.then
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.input.CommonNodeEvent
import fenrador.ui.input.UIInputDispatcher
import fenrador.ui.layout.Layout
import fenrador.ui.skin.UISkin
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.GL20
import java.util.Timer
import kotlin.concurrent.timer

class GdxUIManager(
    watcher: WindowWatcher,
    autoRegisterInput: Boolean,
    autoClearColor: Boolean,
    uiFontSize: Int = 14,
) : DisposableHolder(), UIManager {

    /**
     * Passed to supplier, drawer and project2d so they agree on the direction of the vertical
     * axis.
     */
    private val yDown = true

    override val root = UINode(null, Layout.SCREEN, "root")

    override val supplier = GdxSupplier(yDown)

    override val drawer = GdxDrawer(yDown, supplier)

    override val clipboard = GdxClipboard()

    private val uiInputDispatcher = UIInputDispatcher(root, GdxInputs())

    val input: InputDispatcher = uiInputDispatcher.dispatcher

    @Deprecated("use Camera.project2d")
    fun project(camera: Camera, worldPosition: Vector3d): Vector2d {
        return camera.project2d(worldPosition, yDown)
    }

    val onDebugInput = StorageSignal(false)
    val on1FPSMode = StorageSignal(false)
    private val slowModeTimer: Timer

    /**
     * The viewport is refreshed first so the root holds the current window size before positions
     * are propagated.
     */
    private fun update(tick: Double) {
        updateViewport()
        updateNode(root, tick, Vector2d.ZERO)


    }

    private fun draw() {
        drawer.draw(root)
    }

    private fun updateViewport() {
        val width = Gdx.graphics.width
        val height = Gdx.graphics.height
        val size = Vector2d(width.toDouble(), height.toDouble())

        // For a 1280x720 window the root gets a constant 1280x720 size and an area from zero to
        // that size, and the drawer is given the same dimensions.
        root.placement.sizeMode = SizeMode.const(size)
        root.placement.setArea(Vector2d.ZERO, size)

        drawer.setSize(width, height)
    }

    private fun updateNode(node: UINode, tick: Double, parentAbsolutePosition: Vector2d) {
        // Absolute positions add up down the tree: a child at (10,5) under a parent at (100,50)
        // gets (110,55), and the parent's value is set before its children are visited.
        val absolutePosition = node.placement.position + parentAbsolutePosition
        node.placement.absolutePosition = absolutePosition

        node.children.forEach { child ->
            updateNode(child, tick, absolutePosition)
        }

        // This runs after the children, so focus checks and nextFrame events go from the deepest
        // nodes up to the root.
        uiInputDispatcher.setFocusIfEmpty(node)

        node.events.nextFrame.set(tick)
    }

    var skin = UISkin(uiFontSize, supplier, root)

    init {
        onDebugInput.then({
            UIInputDispatcher.setDebugMode(it)
        })

        watcher.onUpdate.then(components) { update(it) }

        if (autoClearColor) {
            watcher.onPreRender.then(components) {
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
            }
        }
        watcher.onPostRender.then(components) { draw() }
        watcher.onExit.then(components) { dispose() }


        if (autoRegisterInput) {
            GdxInputManager.register(input, 0)
        }

        CommonNodeEvent.onCursor.then({
            watcher.onCursor.value = it
        })

        // Stores this manager in the root's properties under the UIManager key.
        root.properties.set(UIManager::class, this)

        // Sizes the root once at construction, before any update has run.
        updateViewport()


        // In slow mode continuous rendering stops, and the timer below requests one frame every
        // 1000 ms, so about one frame per second is drawn. dispose cancels the timer.
        on1FPSMode.then({ slowMode ->
            Gdx.graphics.isContinuousRendering = !slowMode
        })

        // A daemon timer does not keep the process alive; its task runs on the timer's own thread
        // every second.
        slowModeTimer = timer(daemon = true, period = 1000) {
            if (on1FPSMode.value) {
                Gdx.graphics.requestRendering()
            }
        }
    }


    override fun dispose() {
        slowModeTimer.cancel()
        drawer.dispose()
    }
}
