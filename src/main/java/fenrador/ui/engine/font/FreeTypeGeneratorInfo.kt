/*
 * Pairs a FreeType generator with a bitmap font data object so that FontGenerator can cache both
 * for each font file.
 */
package fenrador.ui.engine.font

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData

class FreeTypeGeneratorInfo(val generator: FreeTypeFontGenerator, val data: FreeTypeBitmapFontData)
