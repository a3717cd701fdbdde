/*
 * A bitmap source for a file; two sources with the same path are equal, so they share one texture.
 */
package fenrador.ui.source

import fenrador.file.FileReference

data class BitmapFile(val file: FileReference) : BitmapSource
