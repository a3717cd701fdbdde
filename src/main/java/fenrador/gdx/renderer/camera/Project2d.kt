package fenrador.gdx.renderer.camera

import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector3d
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.math.Vector3

/**
 * The window position of a world point; y counts from the top when yDown.
 */
fun Camera.project2d(worldPosition: Vector3d, yDown: Boolean): Vector2d {
    val screen = project(Vector3(worldPosition.x.toFloat(), worldPosition.y.toFloat(), worldPosition.z.toFloat()))
    // Camera.project counts y from the bottom; in a window 400 high, 100 from the bottom is 300
    // from the top.
    val y = if (yDown) Gdx.graphics.height - screen.y else screen.y
    return Vector2d(screen.x.toDouble(), y.toDouble())
}
