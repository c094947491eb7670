// material3's ripple code that R8 had inlined into app/compose/ui/MultiCaseCollector.kt: the press,
// hover, focus and drag interactions and the state layer's animation. The built collector hands them
// to the ripple. The block stands here word for word from the first commit; it names obfuscated
// foundation and material types (x.*, j0.*, u.t1_2, ...) that no served package has, so this file
// stays in compile-excludes.txt.
package app.compose.ui

import app.question.QuestionListState

// MultiCaseCollector.kt, lines 43-100 of the first commit: the interaction handling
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
