package fenrador.ui.engine

import fenrador.ui.component.DebugSkin

/**
 * Which debug overlays SceneDrawer draws over each node, in the colours of skin.
 */
data class DebugMode(
    val skin: DebugSkin,
    val selfArea: Boolean,
    val selfBorder: Boolean,
    val selfGap: Boolean,
    val childrenArea: Boolean,
    val name: Boolean
)
