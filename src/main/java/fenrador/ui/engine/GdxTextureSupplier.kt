/*
 * Caches libGDX textures built from bitmap sources and hands out region views of them. get finds
 * or builds one Texture per source, decoded by source type and filtered in prepareTexture, then
 * one TextureContainer per source and region pair over that texture; remove and dispose release
 * the containers.
 */
package fenrador.ui.engine

import fenrador.gdx.file.toGdxFile
import fenrador.gdx.graphics.toPixmap
import fenrador.math.axis_aligned.Box2i
import fenrador.math.vector.Vector2i
import fenrador.misc.Disposable
import fenrador.ui.source.BitmapData
import fenrador.ui.source.BitmapEncoded
import fenrador.ui.source.BitmapFile
import fenrador.ui.source.BitmapSource
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture

class GdxTextureSupplier : Disposable {
    /**
     * Built on the first request for a source, so smooth and mipMap only take effect on that first
     * call for the source.
     */
    private val textureCache = mutableMapOf<BitmapSource, Texture>()
    private val bitmapCache = mutableMapOf<Pair<BitmapSource, Box2i>, TextureContainer>()
    /**
     * Fallback returned for any source type other than file, raw data or encoded bytes.
     */
    private val unknownTexture = Texture(4, 4, Pixmap.Format.RGBA8888)

    fun remove(value: BitmapSource) {
        textureCache.keys.removeIf { value == it }
        // filter returns a new map, so removing from bitmapCache inside the loop does not disturb
        // the iteration.
        val removedItems = bitmapCache.filter { value == it.key.first }
        removedItems.forEach {
            it.value.dispose()
            bitmapCache.remove(it.key)
        }
    }

    fun get(source: BitmapSource, region: Box2i?, smooth: Boolean, mipMap: Boolean): TextureContainer {
        val texture = textureCache.getOrPut(source) {
            when (source) {
                is BitmapFile -> prepareTexture(Texture(toGdxFile(source.file), mipMap), smooth, mipMap)
                is BitmapData -> prepareTexture(Texture(source.map.toPixmap(), mipMap), smooth, mipMap)
                is BitmapEncoded -> prepareTexture(Texture(Pixmap(source.bytes, 0, source.bytes.size), mipMap), smooth, mipMap)
                else -> unknownTexture
            }
        }
        // A null region means the whole texture, so for a 64x32 texture null and an explicit 64x32
        // box at zero share one cache entry.
        val actualRegion = region ?: Box2i.byDimension(Vector2i.ZERO, Vector2i(texture.width, texture.height))
        val actualKey = Pair(source, actualRegion)
        return bitmapCache.getOrPut(actualKey) {
            TextureContainer(source, texture, actualRegion)
        }
    }

    /**
     * Smooth with mipMap gives anisotropy 4, MipMapLinearNearest for minifying and Linear for
     * magnifying, while neither flag gives Nearest both ways.
     */
    private fun prepareTexture(texture: Texture, smooth: Boolean, mipMap: Boolean): Texture {
        if (smooth) {
            texture.setAnisotropicFilter(4f)
        }
        if (mipMap) {
            if (smooth) {
                texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear)
            } else {
                texture.setFilter(Texture.TextureFilter.MipMapNearestNearest, Texture.TextureFilter.Nearest)
            }
        } else {
            if (smooth) {
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            } else {
                texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest)
            }
        }
        return texture
    }

    override fun dispose() {
        bitmapCache.values.forEach {
            it.dispose()
        }
        bitmapCache.clear()
        textureCache.clear()
        unknownTexture.dispose()
    }
}
