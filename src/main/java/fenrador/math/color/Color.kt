package fenrador.math.color

import fenrador.math.vector.Vector4d

/**
 * A packed RGBA8888 colour: red in the top byte, alpha in the lowest.
 */
data class Color(val value: Int) {
    fun toColor4d() = Vector4d(channel(24), channel(16), channel(8), channel(0))

    /**
     * ushr avoids sign extension on the top byte; a byte of 255 gives 1.0.
     */
    private fun channel(shift: Int) = ((value ushr shift) and 0xff) / 255.0

    companion object {
        val WHITE = Color(-1)
    }
}
