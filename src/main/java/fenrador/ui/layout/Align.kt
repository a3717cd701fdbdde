package fenrador.ui.layout

enum class Align {
    MIN,
    CENTER,
    MAX;

    /**
     * The offset of size inside space: 0, half the rest, or the rest.
     */
    fun getPosition(space: Double, size: Double): Double = when (this) {
        MIN -> 0.0
        // Space 60, size 20: CENTER gives 20, MAX 40; a larger size goes negative.
        CENTER -> (space - size) / 2
        MAX -> space - size
    }

    fun getPosition(space: Double, size: Float) = getPosition(space, size.toDouble())
}
