package fenrador.ui.font

/**
 * A font's vertical measures in pixels.
 */
class FontMetrics(lineHeight: Float, capHeight: Float, xHeight: Float, val ascent: Double, descent: Float) {
    /**
     * The float arguments are widened to Double so every metric fits the double-based geometry;
     * ascent already arrives as a Double.
     */
    val lineHeight = lineHeight.toDouble()
    val capHeight = capHeight.toDouble()
    val xHeight = xHeight.toDouble()
    val descent = descent.toDouble()
}
