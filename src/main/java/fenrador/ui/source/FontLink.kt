/*
 * A font source for a file at a pixel size; the same path and size compare equal.
 */
package fenrador.ui.source

import fenrador.file.FileReference

data class FontLink(val file: FileReference, val size: Int) : FontSource
