package fenrador.ui.source

/**
 * An encoded image such as a PNG; matches only the same array instance.
 */
data class BitmapEncoded(val bytes: ByteArray) : BitmapSource
