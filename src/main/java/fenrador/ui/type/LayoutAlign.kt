/*
 * Pairs the horizontal and vertical Align used to lay out text.
 */
package fenrador.ui.type

import fenrador.ui.layout.Align

data class LayoutAlign(val horizontal: Align, val vertical: Align)
