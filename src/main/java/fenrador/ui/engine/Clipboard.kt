/*
 * Reads and writes text through content, which may be null.
 */
package fenrador.ui.engine

interface Clipboard {
    var content: String?
}
