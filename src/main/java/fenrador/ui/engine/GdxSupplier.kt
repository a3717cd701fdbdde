/*
 * Creates textures and fonts for the UI. Each kind of bitmap input (a file, a pixel map or encoded
 * bytes) is wrapped in a BitmapSource and passed to a single GdxTextureSupplier, while fonts go to
 * a FontSupplier. Removal wraps its argument in the same source type used on creation, so the
 * texture supplier gets a source of the matching kind. yDown is passed only to the font supplier.
 */
package fenrador.ui.engine

import fenrador.file.FileReference
import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.ui.engine.font.FontSupplier
import fenrador.ui.engine.font.GdxFont
import fenrador.ui.source.BitmapData
import fenrador.ui.source.BitmapEncoded
import fenrador.ui.source.BitmapFile
import fenrador.ui.source.BitmapSource
import fenrador.ui.source.FontLink

class GdxSupplier(val yDown: Boolean) : Supplier {
    private val textureSupplier = GdxTextureSupplier()
    private val fontSupplier = FontSupplier(yDown)

    /**
     * Reorders the arguments for the texture supplier, which takes region before smooth and
     * mipMap.
     */
    private fun getImage(source: BitmapSource, smooth: Boolean, mipMap: Boolean, region: Box2i?): TextureContainer {
        return textureSupplier.get(source, region, smooth, mipMap)
    }

    private fun removeImage(source: BitmapSource) {
        textureSupplier.remove(source)
    }

    override fun bitmapFromFile(file: FileReference, smooth: Boolean, mipMap: Boolean, region: Box2i?): TextureContainer {
        return getImage(BitmapFile(file), smooth, mipMap, region)
    }

    override fun bitmapFromPixels(map: IntMap2D, smooth: Boolean, mipMap: Boolean, region: Box2i?): TextureContainer {
        return getImage(BitmapData(map), smooth, mipMap, region)
    }

    override fun bitmapFromBytes(encoded: ByteArray, smooth: Boolean, mipMap: Boolean, region: Box2i?): TextureContainer {
        return getImage(BitmapEncoded(encoded), smooth, mipMap, region)
    }

    override fun bitmapRemove(file: FileReference) {
        removeImage(BitmapFile(file))
    }

    override fun bitmapRemove(map: IntMap2D) {
        removeImage(BitmapData(map))
    }

    override fun bitmapRemove(encoded: ByteArray) {
        removeImage(BitmapEncoded(encoded))
    }

    override fun fontFromFile(file: FileReference, size: Int, symbols: String?): GdxFont {
        val source = FontLink(file, size)
        // A NUL character is always put in front of the symbol string, so null symbols give a
        // string holding only that character.
        return fontSupplier.get(source, '\u0000' + (symbols ?: ""))
    }
}
