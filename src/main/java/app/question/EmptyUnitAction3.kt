/*
 * Zero-argument action whose invocation has no effect and returns Unit.
 */
package app.question

class EmptyUnitAction3 : Function0<Unit> {
    override fun invoke() = Unit
}
