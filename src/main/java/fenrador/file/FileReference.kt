/*
 * Names a file by its path string; as a data class, two references are equal when their paths are
 * equal.
 */
package fenrador.file

data class FileReference(val path: String)
