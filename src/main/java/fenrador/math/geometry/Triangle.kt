/*
 * Three vertices of any type; Drawer fills one, and lines and boxes are built from pairs.
 */
package fenrador.math.geometry

data class Triangle<T>(val v0: T, val v1: T, val v2: T)
