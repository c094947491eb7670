package app.home2

import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is unused. Only the owner captured at construction matters.
 */
class CoroutineLambda(val owner: HandlerHost) : suspend (CoroutineScope) -> Unit {
	// Runs the owner's handler with the owner itself as argument
	override suspend fun invoke(p1: CoroutineScope) {
		owner.handler(owner)
	}
}
