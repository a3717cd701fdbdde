package fenrador.math.vector

/**
 * As a colour: red, green, blue and alpha, each in 0..1.
 */
data class Vector4d(val x: Double, val y: Double, val z: Double, val w: Double)
