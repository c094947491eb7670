package app.compose.ui

class AnimateValueCoroutine(
    val store: u.d_2,
    val value: Long
) : suspend (cj.a0_2) -> Unit {

    /**
     * Passes the wrapped value to store.a together with the shared
     * OffsetAnimationDefaults.springSpec.
     */
    override suspend fun invoke(scope: cj.a0_2) {
        store.a(b1.c_2(value), OffsetAnimationDefaults.springSpec)
    }
}
