package app.compose.ui

class CollectStateCoroutine(
    val state: m0.v3_2,
    val store: u.d_2
) : suspend (cj.a0_2) -> Unit {

    override suspend fun invoke(scope: cj.a0_2) {
        val stateFlow = e0.f1_2.y(v.r1_2(state, 7))
        // caseIndex 0 casts each emitted value to b1.c_2 and store to u.d_2.
        stateFlow.collect(MultiCaseCollector(store, 0, scope))
    }
}
