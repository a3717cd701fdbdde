/*
 * A drawing interface used by graphics and by SceneDrawer. It draws bitmaps by source rectangle or
 * mapped onto a quad, filled triangles, and text from a TextGraphic, and it measures and lays out
 * text. onViewport holds the viewport size, and scissor clips later drawing to an integer box
 * while it is not null. drawLine is the only method with a body; it is built from two drawTriangle
 * calls, so every implementation gets lines from its triangles.
 */
package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2i
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.font.Font
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import kotlin.math.hypot

/**
 * Draws in screen coordinates; colours are red, green, blue and alpha in 0..1.
 */
interface Drawer {
    val onViewport: StorageSignal<Vector2i>
    var scissor: Box2i?

    fun drawTransformedBitmap(bitmap: Bitmap, targetArea: Quad<Vector2d>, color: Vector4d)

    fun drawBitmap(
        bitmap: Bitmap,
        targetPosition: Vector2d,
        targetSize: Vector2d,
        sourcePosition: Vector2i,
        sourceSize: Vector2i,
        color: Vector4d
    )

    fun drawTriangle(targetArea: Triangle<Vector2d>, color: Vector4d)

    fun getBounds(view: TextGraphic, size: Vector2d): Vector2d

    fun drawText(view: TextGraphic, position: Vector2d, size: Vector2d)

    fun layout(font: Font, value: String, size: Vector2d, horizontalAlign: Align, verticalAlign: Align, wrap: Boolean):
            TextLayout

    /**
     * A line as two triangles, thickness wide and centred on the segment from start to end.
     */
    fun drawLine(start: Vector2d, end: Vector2d, color: Vector4d, thickness: Double) {
        val direction = end - start
        val length = hypot(direction.x, direction.y)
        // A zero-length segment has no direction; returning early avoids dividing by zero.
        if (length == 0.0) return
        // side is the left normal scaled to half the thickness. For example, from (120,10) to
        // (160,10) with thickness 4, direction is (40,0) and side is (0,2), which gives a band
        // from y 8 to 12.
        val side = Vector2d(-direction.y, direction.x) * (thickness / 2 / length)
        // The two triangles share the diagonal from start + side to end - side and together cover
        // the rectangle.
        drawTriangle(Triangle(start + side, start - side, end - side), color)
        drawTriangle(Triangle(start + side, end - side, end + side), color)
    }
}
