/*
 * Reads the pointer from Gdx.input afresh on each access, with y counting down from the top.
 */
package fenrador.gdx.input

import fenrador.input.Inputs
import fenrador.math.vector.Vector2i
import com.badlogic.gdx.Gdx

class GdxInputs : Inputs {
    override val pointer get() = Vector2i(Gdx.input.x, Gdx.input.y)
}
