/*
 * Hands out one GdxFont per FontLink and grows its glyph set on demand. When a request includes
 * characters that were not rendered yet, the bitmap font is rebuilt with the old and new
 * characters together. A single FontGenerator is shared by all entries and is disposed after the
 * fonts it produced.
 */
package fenrador.ui.engine.font

import fenrador.misc.Disposable
import fenrador.ui.source.FontLink
import fenrador.ui.source.FontSource

class FontSupplier(val yDown: Boolean) : Disposable {
    private val cache = mutableMapOf<FontLink, GdxFont>()
    private val generator = FontGenerator(yDown)

    fun get(font: FontSource, value: String): GdxFont {
        return get(font, value.toSet())
    }

    fun get(source: FontSource, characters: Set<Char>): GdxFont {
        if (source !is FontLink) {
            throw Error("Unsupported font source: $source")
        }

        val entry = cache.getOrPut(source) {
            GdxFont(source, generator.buildBitmapFont(source, characters), characters)
        }

        // A fresh entry passes this check because it was just built with exactly these characters.
        // For example, a first request for "ab" stores {a,b}, and a later request for "bc" fails
        // the check, so the font is rebuilt for {a,b,c} and the same entry is returned.
        if (!entry.symbols.containsAll(characters)) {
            entry.symbols = entry.symbols + characters
            entry.bitmapFont = generator.buildBitmapFont(source, entry.symbols)
        }

        return entry
    }

    override fun dispose() {
        cache.values.forEach {
            it.bitmapFont.dispose()
        }
        cache.clear()
        generator.dispose()
    }
}
