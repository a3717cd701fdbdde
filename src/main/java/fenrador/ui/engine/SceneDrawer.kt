/*
 * Renders a UI tree through a Drawer, depth-first from the root. For each node it draws the
 * graphic under a scissor equal to the node's rounded absolute area, then the children, then the
 * debug overlays that DebugMode enables. Overlays come after the children with the scissor
 * cleared, so they sit on top and may spread past the node. Each node's scissor is its own area,
 * not intersected with the parent's, so a child placed outside its parent is still drawn there.
 * draw clears the scissor at the end, so later drawing is unclipped.
 */
package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2i
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.UINode
import fenrador.ui.graphic.TextGraphic

/**
 * Draws a node tree, parents before children, each graphic clipped to its own node's area.
 */
object SceneDrawer {
    fun draw(drawer: Drawer, root: UINode, debugMode: DebugMode) {
        drawNode(drawer, root, debugMode)
        drawer.scissor = null
    }

    private fun drawNode(drawer: Drawer, node: UINode, debugMode: DebugMode) {
        val position = node.placement.absolutePosition
        val size = node.placement.size
        val end = position + size
        // Corner and size are rounded separately. For example, position (10.4, 5.6) with size
        // (20.0, 9.6) gives the inclusive box (10,6)..(29,15).
        drawer.scissor = Box2i.byDimension(position.roundToVector2i(), size.roundToVector2i())
        node.graphic?.draw(drawer, position, size)
        node.children.forEach { drawNode(drawer, it, debugMode) }

        // A node without children still has its own area as the scissor; clearing it keeps
        // overlays, such as a name wider than the node, from being cut.
        drawer.scissor = null
        val skin = debugMode.skin
        if (debugMode.selfArea) fill(drawer, position, end, skin.selfArea)
        if (debugMode.selfBorder) outline(drawer, position, end, skin.selfBorder)
        if (node.children.isNotEmpty() && (debugMode.selfGap || debugMode.childrenArea)) {
            // These are the bounds of all children; reduce needs a non-empty list, which the
            // isNotEmpty check guarantees.
            val min = node.children.map { it.placement.absolutePosition }
                .reduce { a, b -> Vector2d(minOf(a.x, b.x), minOf(a.y, b.y)) }
            val max = node.children.map { it.placement.absolutePosition + it.placement.size }
                .reduce { a, b -> Vector2d(maxOf(a.x, b.x), maxOf(a.y, b.y)) }
            if (debugMode.selfGap) {
                // The child bounds are clamped into the node, and innerMax is kept at or past
                // innerMin, so no gap strip gets a negative size. For example, node
                // (40,40)-(140,120) with one child at (60,60)-(100,100) gives strips above y 60,
                // below y 100, left of x 60 and right of x 100.
                val innerMin = Vector2d(min.x.coerceIn(position.x, end.x), min.y.coerceIn(position.y, end.y))
                val innerMax = Vector2d(max.x.coerceIn(innerMin.x, end.x), max.y.coerceIn(innerMin.y, end.y))
                // The top and bottom strips span the full width, while the left and right strips
                // cover only the band between them, so no pixel gets the translucent colour twice.
                fill(drawer, position, Vector2d(end.x, innerMin.y), skin.selfGap)
                fill(drawer, Vector2d(position.x, innerMax.y), end, skin.selfGap)
                fill(drawer, Vector2d(position.x, innerMin.y), Vector2d(innerMin.x, innerMax.y), skin.selfGap)
                fill(drawer, Vector2d(innerMax.x, innerMin.y), Vector2d(end.x, innerMax.y), skin.selfGap)
            }
            if (debugMode.childrenArea) outline(drawer, min, max, skin.childrenArea)
        }
        // A fresh TextGraphic with default MIN alignment and no wrap puts the name at the node's
        // top-left.
        if (debugMode.name) TextGraphic(node.name, skin.font, skin.nameColor).draw(drawer, position, size)
    }

    /**
     * An axis-aligned rectangle from min to max, drawn as two triangles split along the min-max
     * diagonal.
     */
    private fun fill(drawer: Drawer, min: Vector2d, max: Vector2d, color: Vector4d) {
        drawer.drawTriangle(Triangle(min, Vector2d(max.x, min.y), max), color)
        drawer.drawTriangle(Triangle(min, max, Vector2d(min.x, max.y)), color)
    }

    /**
     * One pixel wide, on the area's edge pixels.
     */
    private fun outline(drawer: Drawer, min: Vector2d, max: Vector2d, color: Vector4d) {
        // The half-pixel insets put the 1-pixel line on the edge pixels' centres. For example,
        // area (40,40)-(140,120) gives corners (40.5,40.5) and (139.5,119.5), which lights columns
        // 40 and 139.
        val inner = min + Vector2d(0.5, 0.5)
        val outer = max - Vector2d(0.5, 0.5)
        val corners = listOf(inner, Vector2d(outer.x, inner.y), outer, Vector2d(inner.x, outer.y))
        // (index + 1) % 4 joins the last corner back to the first, closing the outline.
        corners.forEachIndexed { index, corner -> drawer.drawLine(corner, corners[(index + 1) % 4], color, 1.0) }
    }
}
