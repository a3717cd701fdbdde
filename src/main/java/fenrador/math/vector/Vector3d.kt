/*
 * A double 3D point; Camera.project2d narrows it to floats.
 */
package fenrador.math.vector

data class Vector3d(val x: Double, val y: Double, val z: Double)
