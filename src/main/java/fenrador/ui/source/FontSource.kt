/*
 * A marker for where a font comes from; it declares no members.
 */
package fenrador.ui.source

interface FontSource
