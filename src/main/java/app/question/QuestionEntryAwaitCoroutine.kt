package app.question

/**
 * Runs refreshCount on the caller's context; no dispatcher switch happens here.
 */
internal suspend fun QuestionEntryAwaitCoroutine(viewModel: QuestionEntryViewModel) {
    viewModel.refreshCount()
}
