/*
 * Drives a two-argument suspend lambda that takes one k2.m_2 value and makes three suspending
 * calls in a fixed order: dispatcher.b on the input, owner.b on a value derived from that result,
 * then dispatcher.a on two values derived from the second result. Label, input and pending are
 * saved before each call, so invokeSuspend can be re-entered after any suspension and go on with
 * the next stage. The returned k2.m_2 combines the input with the second and third results through
 * k2.m_2.d.
 */
package app.ui3

import com.google.android.gms.internal.ads.jr0

class DurationAnimationCoroutine(
    @JvmField val owner: i2_2,
    completion: ji.e_2?,
) : li.i_2(2, completion), si.e_2 {
    /**
     * Keeps available while owner.b is outstanding (label 2) and left while dispatcher.a is
     * outstanding (label 3).
     */
    @JvmField var pending: Long = 0L
    @JvmField var label: Int = 0
    @JvmField var input: Long = 0L

    /**
     * invoke always goes through here, so each run starts from a new instance with label 0 and
     * input unpacked from the k2.m_2 argument.
     */
    override fun create(value: Any?, completion: ji.e_2?): ji.e_2 {
        val coroutine = DurationAnimationCoroutine(owner, completion)
        coroutine.input = (value as k2.m_2).a
        return coroutine
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val packed = (first as k2.m_2).a
        val completion = second as ji.e_2
        return (create(k2.m_2(packed), completion) as DurationAnimationCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = ki.a_2.COROUTINE_SUSPENDED
        val resumedAt = label
        val initial: Long
        var available = 0L
        var left = 0L
        var step: Any? = result
        when (resumedAt) {
            0 -> {
                jr0.t1(result)
                initial = input
            }
            1 -> {
                initial = input
                jr0.t1(result)
            }
            2 -> {
                available = pending
                initial = input
                jr0.t1(result)
            }
            3 -> {
                left = pending
                initial = input
                jr0.t1(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Each stage saves its progress before suspending; a resume continues with the next stage
        if (resumedAt == 0) {
            val dispatcher = owner.c.value as l1.d_2
            input = initial
            label = 1
            step = dispatcher.b(initial, this)
            if (step === suspended) {
                return suspended
            }
        }
        // Entered by a resume at label 1 with step as the first result, or by a fresh run whose
        // first call returned without suspending.
        if (resumedAt <= 1) {
            available = k2.m_2.d(initial, (step as k2.m_2).a)
            input = initial
            pending = available
            label = 2
            step = owner.b(available, this)
            if (step === suspended) {
                return suspended
            }
        }
        if (resumedAt <= 2) {
            left = (step as k2.m_2).a
            val dispatcher = owner.c.value as l1.d_2
            val consumed = k2.m_2.d(available, left)
            input = initial
            pending = left
            label = 3
            step = dispatcher.a(consumed, left, this)
            if (step === suspended) {
                return suspended
            }
        }
        // step now holds dispatcher.a's result, whether it came back directly or through a resume
        // at label 3.
        return k2.m_2(k2.m_2.d(initial, k2.m_2.d(left, (step as k2.m_2).a)))
    }
}
