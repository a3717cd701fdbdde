package fenrador.ui.engine

import fenrador.file.FileReference
import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.ui.font.Font

/**
 * Loads bitmaps and fonts; a null region is the whole image.
 */
interface Supplier {
    /**
     * A region is in the image's pixels, both corners included.
     */
    fun bitmapFromFile(file: FileReference, smooth: Boolean = true, mipMap: Boolean = false, region: Box2i? = null): Bitmap

    fun bitmapFromPixels(map: IntMap2D, smooth: Boolean = true, mipMap: Boolean = false, region: Box2i? = null): Bitmap

    fun bitmapFromBytes(encoded: ByteArray, smooth: Boolean = true, mipMap: Boolean = false, region: Box2i? = null): Bitmap

    /**
     * Takes the same source that loaded the bitmap; for pixels and bytes only the same instance
     * matches.
     */
    fun bitmapRemove(file: FileReference)

    fun bitmapRemove(map: IntMap2D)

    fun bitmapRemove(encoded: ByteArray)

    /**
     * A font of the file at a pixel size, holding at least the given symbols.
     */
    fun fontFromFile(file: FileReference, size: Int, symbols: String? = null): Font
}
