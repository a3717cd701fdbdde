/*
 * Renders UI scenes through libGDX. draw opens a PolygonSpriteBatch, hands this drawer to
 * SceneDrawer and closes the batch, and the Drawer callbacks add bitmaps, triangles and text to
 * that open batch. Text measuring and layout go to GdxFont, so each Font passed in must be a
 * GdxFont and each Bitmap a TextureContainer, or the casts throw. The scissor setter and setSize
 * also act on the batch: a scissor change flushes queued sprites, and setSize copies the camera
 * matrices into the batch and then publishes the new size on onViewport.
 */
package fenrador.ui.engine

import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2f
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.component.DebugSkin
import fenrador.ui.core.UINode
import fenrador.ui.engine.font.GdxFont
import fenrador.ui.font.Font
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import fenrador.ui.type.LayoutAlign

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.PolygonRegion
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.viewport.ScreenViewport

/**
 * yDown sets both the camera orientation and the vertical flip used in drawBitmap.
 */
class GdxDrawer(val yDown: Boolean, val supplier: GdxSupplier) : Drawer {
    override val onViewport = StorageSignal<Vector2i>(Vector2i(Gdx.graphics.width, Gdx.graphics.height))
    /**
     * The debug toggles are read once at the start of each draw call, so a change shows from the
     * next frame on.
     */
    val onDebugSelfArea = StorageSignal(false)
    val onDebugChildrenArea = StorageSignal(false)
    val onDebugSelfBorder = StorageSignal(false)
    val onDebugSelfGap = StorageSignal(false)
    val onDebugName = StorageSignal(false)

    private val camera = OrthographicCamera()
    private val viewport = ScreenViewport(camera)
    /**
     * The batch holds up to 1000 vertices and 1000 triangles before it flushes, and the null
     * shader makes libGDX create its default one.
     */
    val batch = PolygonSpriteBatch(1000, 1000, null)
    /**
     * One white pixel, which the batch colour tints to give drawTriangle its solid fill.
     */
    private val blankTexture = supplier.bitmapFromPixels(IntMap2D(Vector2i.ONE, IntArray(1) { Color.WHITE.value }))

    init {
        camera.setToOrtho(yDown)
        batch.enableBlending()
        // Standard alpha blending: the source is weighted by its alpha and the destination by one
        // minus that alpha.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
    }

    /**
     * The last scissor box sent to GL, or null while the test is off; only the scissor setter
     * writes it.
     */
    private var area: Box2i? = null

    override var scissor: Box2i?
        get() = area
        set(value) {
            // Skipping an equal box avoids flushing the batch for nothing.
            if (area == value) return
            // Sprites already queued belong to the old clip, so they are flushed before the GL
            // state changes; end followed by begin leaves the batch open for the caller.
            if (batch.isDrawing) {
                batch.end()
                batch.begin()
            }

            // Null turns clipping off. Otherwise y is flipped because the box measures y from the
            // top: on a screen 600 high, a box with max.y 99 gets a lower edge of 500.
            if (value == null) {
                area = null
                Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST)
            } else {
                // scissor box origin is the bottom-left corner of the screen
                Gdx.gl.glScissor(
                    value.min.x,
                    viewport.screenHeight - value.max.y - 1,
                    value.dimension.x,
                    value.dimension.y
                )
                Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST)
                area = value
            }
        }


    override fun drawTransformedBitmap(bitmap: Bitmap, targetArea: Quad<Vector2d>, color: Vector4d) {
        // The cast fails for any Bitmap that is not a TextureContainer.
        val deviceImage = bitmap as TextureContainer
        // The 1x1 region only carries the texture, because its coordinates are overwritten below.
        val textureRegion = TextureRegion(deviceImage.texture, 0, 0, 1, 1)

        val vertices = floatArrayOf(
            targetArea.v0.x.toFloat(),
            targetArea.v0.y.toFloat(),
            targetArea.v1.x.toFloat(),
            targetArea.v1.y.toFloat(),
            targetArea.v2.x.toFloat(),
            targetArea.v2.y.toFloat(),
            targetArea.v3.x.toFloat(),
            targetArea.v3.y.toFloat()
        )
        // Two triangles, v0-v1-v2 and v0-v2-v3, cover the quad, so the corners must be given in
        // order around its edge.
        val indices = shortArrayOf(0, 1, 2, 0, 2, 3)
        val region = PolygonRegion(textureRegion, vertices, indices)
        val sourcePosition = bitmap.region.min
        val sourceSize = bitmap.region.dimension

        val textureSize = Vector2i(deviceImage.texture.width, deviceImage.texture.height)

        // The u and v coordinates are texel edges divided by the texture's size, so a region at 0
        // with size 4 in a texture 8 wide gives u 0 and u2 0.5.
        val u = sourcePosition.x.toFloat() / textureSize.x
        val u2 = (sourcePosition.x + sourceSize.x).toFloat() / textureSize.x
        val v = sourcePosition.y.toFloat() / textureSize.y
        val v2 = (sourcePosition.y + sourceSize.y).toFloat() / textureSize.y
        // v0 gets (u, v), v1 gets (u2, v), v2 gets (u2, v2) and v3 gets (u, v2), so v0 shows the
        // region's min corner and v2 its opposite corner.
        region.textureCoords[0] = u
        region.textureCoords[1] = v
        region.textureCoords[2] = u2
        region.textureCoords[3] = v
        region.textureCoords[4] = u2
        region.textureCoords[5] = v2
        region.textureCoords[6] = u
        region.textureCoords[7] = v2

        setColor(color)
        // The vertices are already in target coordinates, so the region is drawn at offset 0, 0.
        batch.draw(region, 0f, 0f)
    }

    override fun drawBitmap(
        bitmap: Bitmap,
        targetPosition: Vector2d,
        targetSize: Vector2d,
        sourcePosition: Vector2i,
        sourceSize: Vector2i,
        color: Vector4d
    ) {
        val deviceImage = bitmap as TextureContainer
        setColor(color)
        // flipY takes yDown to match the camera's y-down orientation.
        batch.draw(
            deviceImage.texture,
            targetPosition.x.toFloat(),
            targetPosition.y.toFloat(),
            targetSize.x.toFloat(),
            targetSize.y.toFloat(),
            sourcePosition.x,
            sourcePosition.y,
            sourceSize.x,
            sourceSize.y,
            false,
            yDown
        )
    }

    override fun drawTriangle(targetArea: Triangle<Vector2d>, color: Vector4d) {
        setColor(color)
        // Every vertex samples a white texel, and the batch colour set above turns that into the
        // fill colour.
        val textureRegion =
            TextureRegion(blankTexture.texture)

        val vertices = triangleToFloatVertices(targetArea)
        val indices = shortArrayOf(0, 1, 2)
        val region = PolygonRegion(textureRegion, vertices, indices)
        batch.draw(region, 0f, 0f)
    }

    private fun setColor(color: Vector4d) {
        batch.setColor(color.x.toFloat(), color.y.toFloat(), color.z.toFloat(), color.w.toFloat())
    }

    private fun triangleToFloatVertices(triangle: Triangle<Vector2d>) = floatArrayOf(
        triangle.v0.x.toFloat(),
        triangle.v0.y.toFloat(),
        triangle.v1.x.toFloat(),
        triangle.v1.y.toFloat(),
        triangle.v2.x.toFloat(),
        triangle.v2.y.toFloat()
    )

    /**
     * Throws if the root has no DebugSkin property. The batch is open only during
     * SceneDrawer.draw, so the Drawer callbacks must run inside it.
     */
    fun draw(root: UINode) {
        val skin = root.properties.get(DebugSkin::class)!!
        val debugMode = DebugMode(
            skin,
            onDebugSelfArea.value,
            onDebugSelfBorder.value,
            onDebugSelfGap.value,
            onDebugChildrenArea.value,
            onDebugName.value
        )

        batch.begin()
        SceneDrawer.draw(this, root, debugMode)

        batch.end()
    }


    /**
     * Needs a GdxFont, and passes size and wrap on to its bounds calculation.
     */
    override fun getBounds(view: TextGraphic, size: Vector2d): Vector2d {
        val font = view.font as GdxFont
        return font.calculateBounds(view.text, size, view.wrap)
    }

    override fun drawText(view: TextGraphic, position: Vector2d, size: Vector2d) {
        val font = view.font as GdxFont

        // size.x is the width used for wrapping and horizontal alignment, and the Align is
        // converted to libGDX's constants.
        val layout = GlyphLayout(
            font.bitmapFont,
            view.text,
            0,
            view.text.length,
            view.color.toColor(),
            size.x.toFloat(),
            view.horizontalAlign.toHorizontalAlign(),
            view.wrap,
            null
        )
        val layoutHeight = font.bitmapFont.getLayoutHeight(layout)
        val targetX = position.x
        // Only the vertical offset uses layoutHeight, since GlyphLayout already places text
        // horizontally.
        val targetY = position.y + view.verticalAlign.getPosition(size.y, layoutHeight)

        setColor(view.color.toColor4d())
        font.bitmapFont.draw(batch, layout, targetX.toFloat(), targetY.toFloat())


        if (view.underline) {
            // Each underline is offset from its run's y by lineHeight plus descent, is as wide as
            // the run and is 2 units thick.
            val fontHeight = font.bitmapFont.data.lineHeight + font.bitmapFont.data.descent
            layout.runs.forEach { run ->
                val lineStart = Vector2d(targetX, targetY) + Vector2f(run.x, run.y + fontHeight).toVector2d()
                val lineThick = 2.0
                drawLine(lineStart, lineStart + Vector2d(run.width.toDouble(), 0.0), view.color.toColor4d(), lineThick)
            }
        }
    }

    /**
     * The layout's height ends at the last baseline, so the descent (negative) is added below it.
     */
    private fun BitmapFont.getLayoutHeight(layout: GlyphLayout): Double {
        return (layout.height - data.descent).toDouble()
    }

    override fun layout(font: Font, value: String, size: Vector2d, horizontalAlign: Align, verticalAlign: Align, wrap: Boolean):
            TextLayout {
        // The cast smart-casts font for the next line and throws for any other Font type.
        font as GdxFont
        return font.calculateLayout(value, size, wrap, LayoutAlign(horizontalAlign, verticalAlign))

    }

    fun setSize(width: Int, height: Int) {
        // true centres the camera on the new viewport. Its view and projection matrices reach the
        // batch only here.
        viewport.update(width, height, true)
        batch.transformMatrix = camera.view
        batch.projectionMatrix = camera.projection
        // Listeners are told of the new size only after the batch matrices are updated.
        onViewport.set(Vector2i(width, height))


    }


    fun dispose() {
        batch.dispose()
    }
}
