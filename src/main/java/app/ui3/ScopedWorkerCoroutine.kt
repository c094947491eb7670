/*
 * Runs one piece of work for owner: the first invoke reads from the receiving scope's coroutine
 * context, sets owner.m, and passes an f_2 built from owner and that value to owner.e.e with
 * v.w1_2.Default. Once that call completes owner.g.b() runs, and on success, cancellation or
 * failure owner.m and owner.k are cleared and owner.g.a is called.
 */
package app.ui3

import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.lr0
import java.util.concurrent.CancellationException

class ScopedWorkerCoroutine(
    @JvmField val owner: h_2,
    completion: ji.e_2?,
) : li.i_2(2, completion), si.e_2 {
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun create(value: Any?, completion: ji.e_2?): ji.e_2 {
        val coroutine = ScopedWorkerCoroutine(owner, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as ji.e_2) as ScopedWorkerCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = ki.a_2.COROUTINE_SUSPENDED
        // Label 0 is a fresh run and 1 a resume after owner.e.e suspended; any other label throws.
        val resuming = when (label) {
            0 -> false
            1 -> true
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val job = if (resuming) {
            null
        } else {
            jr0.t1(result)
            lr0.T((scope as cj.a0_2).coroutineContext)
        }

        try {
            if (resuming) {
                jr0.t1(result)
            } else {
                owner.m = true
                label = 1
                // Returning the marker leaves the try without the reset below, so owner.m stays
                // true until the resumed run finishes.
                if (owner.e.e(v.w1_2.Default, f_2(owner, job, null), this) === suspended) {
                    return suspended
                }
            }
            owner.g.b()
        } catch (ex: CancellationException) {
            owner.m = false
            owner.g.a(ex)
            owner.k = false
            throw ex
        } catch (ex: Throwable) {
            owner.m = false
            owner.g.a(null)
            owner.k = false
            throw ex
        }
        owner.m = false
        owner.g.a(null)
        owner.k = false
        return Unit
    }
}
