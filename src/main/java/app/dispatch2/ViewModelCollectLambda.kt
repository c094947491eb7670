package app.dispatch2

internal class ViewModelCollectLambda(
    val viewModel: DrawViewModel,
) {
    /**
     * Collect draws from the view model.
     */
    suspend operator fun invoke() {
        // Suspends until collectDraws returns. No handling is added around it.
        viewModel.collectDraws()
    }
}
