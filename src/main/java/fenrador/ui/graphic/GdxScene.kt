/*
 * Draws a lit 3D scene inside a UI node's rectangle, on top of 2D UI drawn through a GdxDrawer.
 * The constructor sets up the camera and lights and passes an orbit-style camera controller to
 * ProcessorInput with the node's inputs. It builds one green 5-unit box as the only instance and
 * adds a lambda to `components` that disposes the batch and the box model. Each draw pauses the
 * drawer's 2D batch and narrows the GL viewport to the component. It then advances the animations
 * and camera input, renders all instances, and restores the viewport and the batch.
 */
package fenrador.ui.graphic

import fenrador.gdx.input.ProcessorInput
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.engine.Drawer
import fenrador.ui.engine.GdxDrawer

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.PerspectiveCamera
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g3d.Environment
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight
import com.badlogic.gdx.graphics.g3d.utils.AnimationController
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder

class GdxScene(node: UINode):UIComponent(node), Graphic {
	val camera: PerspectiveCamera
	val modelBatch = ModelBatch()
	val environment: Environment = Environment()
	val cameraInput: CameraInputController
	/**
	 * Every entry is rendered on each draw under the shared `environment`.
	 */
	val instances = mutableListOf<ModelInstance>()
	/**
	 * Each controller is advanced by the frame delta before the render, so animations follow real
	 * time.
	 */
	val controllers = mutableListOf<AnimationController>()

	init {
		node.graphic = this
		environment.set(ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f))
		environment.add(DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -0.8f, -0.2f))

		// The viewport starts at the window size and takes the canvas size on every draw.
		camera = PerspectiveCamera(67f, Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
		camera.position.set(7f, 7f, 7f)
		camera.lookAt(0f, 0f, 0f)
		camera.near = 1f
		camera.far = 300f
		camera.update()
		cameraInput = CameraInputController(camera)

		ProcessorInput(components, node.inputs, cameraInput)

		val modelBuilder = ModelBuilder()
		val model: Model = modelBuilder.createBox(
			5f, 5f, 5f,
			Material(ColorAttribute.createDiffuse(Color.GREEN)),
			(VertexAttributes.Usage.Position or VertexAttributes.Usage.Normal).toLong()
		)
		val instance = ModelInstance(model)
		instances.add(instance)
		// The model must outlive the local variable because the instance refers to it, so it is
		// disposed in this lambda, not here.
		components.add {
			modelBatch.dispose()
			model.dispose()
		}
	}


	override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
		// The cast is needed because the 2D batch must be paused around the 3D pass.
		val gdx = drawer as? GdxDrawer ?: throw Error("Support only GdxDrawer")
		val isDrawing = gdx.batch.isDrawing

		// The batch is reopened at the end only if it was open on entry, which leaves the caller's
		// batch state unchanged.
		if (isDrawing) {
			gdx.batch.end()
		}
		// The window size is read once and used both to flip y and to restore the viewport. For
		// example, height 600, canvas y 100 and canvas height 200 give a GL y of 600-200-100 =
		// 300.
		val screenSize = Vector2i(Gdx.graphics.width, Gdx.graphics.height)

		val canvasPosition = position.roundToVector2i()
		val canvasSize = size.roundToVector2i()
		// Matching the camera viewport to the canvas keeps the aspect ratio right, so the box is
		// not stretched.
		camera.viewportWidth = canvasSize.x.toFloat()
		camera.viewportHeight = canvasSize.y.toFloat()
		camera.update()

		// GL viewport origin is bottom-left, so the y coordinate is flipped
		Gdx.gl.glViewport(canvasPosition.x, screenSize.y - canvasSize.y - canvasPosition.y, canvasSize.x, canvasSize.y)
		// Only depth is cleared, so 2D content drawn earlier stays visible behind the 3D scene.
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		controllers.forEach { it.update(Gdx.graphics.deltaTime) }
		cameraInput.update()

		modelBatch.begin(camera)
		modelBatch.render(instances, environment)
		modelBatch.end()

		// Without this reset, later 2D drawing would be confined to the canvas rectangle.
		Gdx.gl.glViewport(0, 0, screenSize.x, screenSize.y)

		if (isDrawing) {
			gdx.batch.begin()
		}
	}

}
