package fenrador.map2d

import fenrador.math.vector.Vector2i

/**
 * A grid of ints stored row by row; as a bitmap each value is an RGBA8888 pixel.
 */
class IntMap2D(val size: Vector2i, val values: IntArray)
