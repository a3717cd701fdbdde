package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.vector.Vector2i
import fenrador.misc.Disposable
import fenrador.ui.source.BitmapSource
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture

class TextureContainer(override val source: BitmapSource, val texture: Texture, override val region: Box2i) : Bitmap,
    Disposable {
    /**
     * True unless both filters are Nearest, so any mipmap or linear filter counts as smooth.
     */
    override val smooth = texture.minFilter != Texture.TextureFilter.Nearest || texture.magFilter != Texture.TextureFilter.Nearest

    private var captured: Pixmap? = null

    override fun get(position: Vector2i): Color {
        // The pixmap is taken from the texture data once and kept for later reads; file data was
        // consumed by the upload, so it is prepared again.
        val pixmap = captured ?: texture.textureData.apply { if (!isPrepared) prepare() }.consumePixmap()
        captured = pixmap

        // Positions are relative to the region: min (8,4) plus (1,2) reads pixel (9,6).
        val globalPosition = region.min + position
        return Color(pixmap.getPixel(globalPosition.x, globalPosition.y))
    }

    override fun dispose() {
        captured?.dispose()
        texture.dispose()
    }

}
