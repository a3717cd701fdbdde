/*
 * Four corners of any type, in order around the shape; drawTransformedBitmap maps a bitmap onto
 * one.
 */
package fenrador.math.geometry

data class Quad<T>(val v0: T, val v1: T, val v2: T, val v3: T)
