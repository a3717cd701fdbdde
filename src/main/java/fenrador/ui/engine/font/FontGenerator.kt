/*
 * Turns a font file reference into libGDX bitmap fonts at a requested size and character set. It
 * keeps one FreeType generator per file, so later builds of that file reuse it. Each build returns
 * a new BitmapFont that the caller owns, and dispose releases only the cached generators.
 */
package fenrador.ui.engine.font

import fenrador.file.FileReference
import fenrador.gdx.file.toGdxFile
import fenrador.misc.Disposable
import fenrador.ui.source.FontLink
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter

class FontGenerator(val yDown: Boolean) : Disposable {

    private val generatorInfoByFile: MutableMap<FileReference, FreeTypeGeneratorInfo> = LinkedHashMap()

    fun buildBitmapFont(font: FontLink, characters: Set<Char>): BitmapFont {

        // The generator is created the first time a file is used and reused for every later size
        // or character set of that file.
        val generatorInfo = generatorInfoByFile.getOrPut(font.file) {

            val file = toGdxFile(font.file)

            FreeTypeGeneratorInfo(FreeTypeFontGenerator(file), FreeTypeBitmapFontData())
        }

        val parameters = FreeTypeFontParameter()
        parameters.characters = characters.joinToString()
        parameters.size = font.size

        // The flip setting follows the same yDown flag the generator was constructed with, so
        // every font it builds is either flipped or not.
        parameters.flip = yDown

        return generatorInfo.generator.generateFont(parameters)
    }

    override fun dispose() {
        generatorInfoByFile.values.forEach {
            it.generator.dispose()
        }
        // Clearing the map means a build after dispose creates a fresh generator instead of
        // reaching a disposed one.
        generatorInfoByFile.clear()
    }
}
