/*
 * Wraps a downstream FlowCollector and decides for each value whether to pass it on, with
 * caseIndex choosing the rule. Cases 0 and 1 compare a generated Item or Question with a local
 * Item2 or Question2 held in context. Case 2 keeps the last key in a Ref passed in from outside.
 * Case 3 re-emits in another coroutine context. Any other caseIndex emits nothing, so every value
 * is silently dropped.
 */
package app.service

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import items.Item2

/**
 * Wrapper around a FlowCollector that filters unchanged items or questions, drops
 * repeated keys or switches the coroutine context before delegating.
 */
internal class FilteringCollector<T>(
    private val caseIndex: Int,
    private val delegate: FlowCollector<T>,
    private val filter: Any?,
    private val context: Any?) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (caseIndex) {
            1-> {
                // Emits only when at least one of order, fair, title, drawsDuration or the
                // notification flag differs; the local orderQuestion and drawsDuration are widened
                // to Double to match the cloud fields, and a question equal on all five is
                // dropped.
                if (!(
                          (value as com.amplifyframework.datastore.generated.model.Question).order == (context as app.question3.Question2).orderQuestion.toDouble() &&
                              value.fair == (context as app.question3.Question2).fairQuestion &&
                              value.title == (context as app.question3.Question2).title &&
                              value.drawsDuration == context.drawsDuration.toDouble() &&
                              value.subscriberEnableNotification == context.enableNotification
                          )
                ) { delegate.emit(value) }
            }
            0-> {
                // The same test for items over disabled, order and title: an item equal to the
                // local Item2 on all three is dropped.
                if (!(
                            (value as com.amplifyframework.datastore.generated.model.Item).disabled == (context as Item2).disabled &&
                                    (value as com.amplifyframework.datastore.generated.model.Item).order == (context as Item2).orderItem.toDouble() &&
                                    (value as com.amplifyframework.datastore.generated.model.Item).title == context.title
                            )
                ) { delegate.emit(value) }
            }
            3-> {
                    // Here context must be a CoroutineContext and filter is not used.
                    withContext(context as CoroutineContext) {
                        delegate.emit(value)
                    }
                }
            2-> {
                // The Ref is owned by the caller, so the last key survives from one emit to the
                // next.
                val ref=(context as Ref.ObjectRef<Any?>)
                @Suppress("UNCHECKED_CAST")
                val fkt = (filter as  Pair<(T) -> Any?, (Any?, Any?) -> Boolean>).first as ((Any?) -> Any?)
                @Suppress("UNCHECKED_CAST")
                val predicate= (filter as  Pair<(T) -> Any?, (Any?, Any?) -> Boolean>).second
                val key =  fkt.invoke(value)
                // While the Ref holds null the value passes; afterwards a value is dropped when
                // predicate(lastKey, newKey) is true. A null key leaves the Ref null, so the next
                // value passes again. Example: with keys 1, 1, 2 and an equality predicate, the
                // first and third values are emitted.
                if (ref.element == null || ! predicate.invoke(ref.element, key)) {
                    ref.element = key
                    delegate.emit(value)
                }
            }
        }

    }
}
