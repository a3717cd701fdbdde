/*
 * Copies an IntMap2D into a new RGBA8888 Pixmap, writing value y * width + x to pixel (x, y);
 * blending is off, so each alpha is written as given.
 */
package fenrador.gdx.graphics

import fenrador.map2d.IntMap2D
import com.badlogic.gdx.graphics.Pixmap

fun IntMap2D.toPixmap(): Pixmap {
    val pixmap = Pixmap(size.x, size.y, Pixmap.Format.RGBA8888)
    pixmap.blending = Pixmap.Blending.None
    for (y in 0..<size.y) {
        for (x in 0..<size.x) {
            pixmap.drawPixel(x, y, values[y * size.x + x])
        }
    }
    return pixmap
}
