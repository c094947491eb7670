/*
 * Callback taking two Ints that ignores both and returns Unit.
 */
package app.question

class IntPairNoOpLambda : (Int, Int) -> Unit {
    override fun invoke(_from: Int, _to: Int) = Unit
}
