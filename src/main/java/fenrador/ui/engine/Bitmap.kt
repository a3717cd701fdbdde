package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.vector.Vector2i
import fenrador.ui.source.BitmapSource

/**
 * A region of a loaded image.
 */
interface Bitmap {
    val source: BitmapSource
    /**
     * In the source image's pixels, min and max both inside, as Box2i defines.
     */
    val region: Box2i
    val smooth: Boolean

    /**
     * The colour of the pixel at a position relative to the region.
     */
    fun get(position: Vector2i): Color
}
