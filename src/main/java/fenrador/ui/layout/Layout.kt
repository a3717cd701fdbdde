/*
 * SCREEN is the only layout a node can be given.
 */
package fenrador.ui.layout

enum class Layout {
    SCREEN
}
