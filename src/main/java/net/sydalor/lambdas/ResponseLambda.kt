/*
 * Computes a value from a Response's headers by id: id 0 passes all headers to n_2.l; other ids
 * pass "Content-Type" to headers.d and hand a non-null result to t_2.p, else return null.
 */
package net.sydalor.lambdas

import lf.n_2
import wj.t_2

class ResponseLambda(
    val source: Response,
    val id: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (id) {
            0 -> n_2.l(source.headers)
            else -> source.headers.d("Content-Type")
                ?.let { t_2.p(it) }
        }
    }
}
