package app.compose.ui

import items.Item2
import app.question.QuestionItem
import app.question.QuestionListState
import app.question.QuestionUiState
import app.question3.Question2
import app.question3.QuestionWithItems
import app.sync.AppUtils
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.google.android.gms.internal.ads.jr0

/**
 * Each caseIndex fixes how target and scope are cast, so a mismatched pairing throws
 * ClassCastException on the first emit.
 */
class MultiCaseCollector(
    val target: Any?,
    val caseIndex: Int,
    val scope: Any?
) : fj.g_2 {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val offset = (value as b1.c_2).a
                val store = target as u.d_2
                // Animate when both values are specified and the second coordinate changed; otherwise snap
                if (qb.b_2.s((store.c() as b1.c_2).a) && qb.b_2.s(offset) && b1.c_2.d((store.c() as b1.c_2).a) != b1.c_2.d(offset)) {
                    jr0.D0(scope as cj.a0_2, null, null, AnimateValueCoroutine(store, offset), 3)
                } else {
                    // Unspecified values or an unchanged second coordinate are written directly,
                    // and no coroutine is launched.
                    store.d(b1.c_2(offset))
                }
            }
            1 -> {
                val interaction = value as x.k_2
                val pager = target as j0.s_2
                val launchScope = scope as cj.a0_2
                when (interaction) {
                    is x.o_2 -> pager.e(interaction, launchScope)
                    is x.p_2 -> pager.g(interaction.a)
                    is x.n_2 -> pager.g(interaction.a)
                    else -> {
                        val store = pager.H
                        // This is captured before the list changes, so the factor below follows
                        // the interaction just received, not the newest one.
                        val isAdded = interaction is x.h_2
                        when (interaction) {
                            is x.h_2 -> (store.K as MutableList<Any?>).add(interaction)
                            is x.i_2 -> (store.K as MutableList<Any?>).remove(interaction.a)
                            is x.d_2 -> (store.K as MutableList<Any?>).add(interaction)
                            is x.e_2 -> (store.K as MutableList<Any?>).remove(interaction.a)
                            is x.b_2 -> (store.K as MutableList<Any?>).add(interaction)
                            is x.c_2 -> (store.K as MutableList<Any?>).remove(interaction.a)
                            is x.a_2 -> (store.K as MutableList<Any?>).remove(interaction.a)
                            else -> return
                        }
                        // Whatever u4 picks from K is compared with L, and nothing launches when
                        // it equals the entry already handled.
                        val latest = gi.r_2.u4(store.K as List<Any?>) as x.k_2?
                        if (store.L != latest) {
                            if (latest != null) {
                                // Only an added h_2, a d_2 or a b_2 reads a field of I's value;
                                // everything else uses 0f.
                                val hoverFactor = if (isAdded) {
                                    ((store.I as m0.v3_2).getValue() as j0.g_2).c
                                } else if (interaction is x.d_2) {
                                    ((store.I as m0.v3_2).getValue() as j0.g_2).b
                                } else if (interaction is x.b_2) {
                                    ((store.I as m0.v3_2).getValue() as j0.g_2).a
                                } else 0f
                                var easing: u.t1_2 = j0.t_2.a
                                // h_2 and types other than d_2 or b_2 keep j0.t_2.a, while d_2 and
                                // b_2 share the same 45 spec.
                                if (latest !is x.h_2) {
                                    if (latest is x.d_2) {
                                        easing = u.t1_2(45, u.a0_2.d, 2)
                                    } else if (latest is x.b_2) {
                                        easing = u.t1_2(45, u.a0_2.d, 2)
                                    }
                                }
                                jr0.D0(launchScope, null, null, j0.x_2(store, hoverFactor, easing, null), 3)
                            } else {
                                val prior = store.L as x.k_2?
                                var easing: u.t1_2 = j0.t_2.a
                                // Only a prior b_2 reaches the 150 spec; h_2, d_2 and null keep
                                // the default.
                                if (prior !is x.h_2 && prior !is x.d_2 && prior is x.b_2) {
                                    easing = u.t1_2(150, u.a0_2.d, 2)
                                }
                                jr0.D0(launchScope, null, null, j0.y_2(store, easing, null), 3)
                            }
                            // L is updated after launching, so the next event compares against
                            // this target.
                            store.L = latest
                        }
                    }
                }
            }
            2 -> {
                val item = value as Item
                val backingItem = scope as Item2
                // backingItem supplies the replaced fields: order becomes a Double and id the uuid
                // string.
                val itemBuilder = item.copyOfBuilder()
                    .title(backingItem.title)
                    .updatedDate(AppUtils.toDateTime(backingItem.updatedDate))
                val finalItem = itemBuilder.order(backingItem.order.toDouble())
                    .disabled(backingItem.disabled)
                    .title(backingItem.title)
                    .id(backingItem.uuid.toString())
                    .build()
                (target as fj.g_2).emit(finalItem)
            }
            3 -> {
                val question = value as Question
                val questionBacking = scope as Question2
                // Only the listed fields come from questionBacking; the rest keep the values in
                // question.
                val qBuilder = question.copyOfBuilder()
                    .title(questionBacking.title)
                    .updatedDate(AppUtils.toDateTime(questionBacking.updatedDate))
                val partialBuilder = qBuilder.order(questionBacking.order.toDouble())
                    .fair(questionBacking.fair)
                    .subscriberEnableNotification(questionBacking.subscriberEnableNotification)
                val finalQuestion = partialBuilder
                    .drawsDuration(questionBacking.drawsDuration.toDouble())
                    .id(questionBacking.uuid.toString())
                    .build()
                (target as fj.g_2).emit(finalQuestion)
            }
            4 -> {
                val questionWithItems = value as QuestionWithItems
                scope as QuestionEntryViewModel
                val qItems = ArrayList<QuestionItem>()
                // Item order follows what B4 returns with m0.v_2(14), and a null lastPickedAt
                // becomes 0L.
                for (itemEntity in gi.r_2.B4(questionWithItems.items, m0.v_2(14)) as List<Item2>) {
                    qItems.add(QuestionItem(itemEntity.id, itemEntity.title, itemEntity.lastPickedAt ?: 0L, itemEntity.disabled))
                }
                val q2 = questionWithItems.question
                val uiState = QuestionUiState(
                    QuestionListState(
                        q2.id,
                        q2.title,
                        qItems,
                        q2.order,
                        q2.fair,
                        q2.drawsDuration,
                        q2.uuid,
                        q2.subscriberId,
                        q2.isDeleted,
                        q2.winnerCount
                    ),
                    true,
                    0L
                )
                (target as fj.g_2).emit(uiState)
            }
            else -> {
                // Run the action for the value, then pass the value on
                val collector = target as fj.g_2
                (scope as suspend (Any?) -> Any?).invoke(value)
                // The value is emitted only after the action completes; if the action throws, it
                // is not passed on.
                collector.emit(value)
            }
        }
    }
}
