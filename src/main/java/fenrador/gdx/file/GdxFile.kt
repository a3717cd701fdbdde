package fenrador.gdx.file

import fenrador.file.FileReference
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.files.FileHandle

/**
 * An internal file: relative to the working folder, else read from the classpath.
 */
fun toGdxFile(file: FileReference): FileHandle = Gdx.files.internal(file.path)
