package fenrador.ui.source

import fenrador.map2d.IntMap2D

/**
 * Matches only the same map instance.
 */
data class BitmapData(val map: IntMap2D) : BitmapSource
