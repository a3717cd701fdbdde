/*
 * NORMAL is the only weight, so every font carries the same one.
 */
package fenrador.ui.font

enum class FontWeight {
    NORMAL
}
