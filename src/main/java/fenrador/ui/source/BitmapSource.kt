package fenrador.ui.source

/**
 * Where a bitmap comes from; equal sources share one cached texture.
 */
interface BitmapSource
