package app.dispatch2

internal class ViewModelRefreshLambda(
    val viewModel: DrawViewModel,
) {
    /**
     * Refresh draws from the view model.
     */
    suspend operator fun invoke() {
        // Suspends until refreshDraws returns. Errors propagate to the caller.
        viewModel.refreshDraws()
    }
}
