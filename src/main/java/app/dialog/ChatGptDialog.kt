package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.question.ChatGptScreen

/**
 * The item generator dialog. Its state is remembered here, outside the visible check, so the
 * prompt, count and answers survive closing and reopening it; the prompt starts as the title.
 */
@Composable
fun ChatGptDialog(
    visible: Boolean,
    title: String,
    executeGpt: (String, Int, (List<String>?) -> Unit) -> Unit,
    onChoose: (List<String>, String?) -> Unit,
    onClose: () -> Unit,
) {
    val choiceCount = remember { mutableStateOf(5) }
    val choiceEditing = remember { mutableStateOf(true) }
    val prompt = remember(title) { mutableStateOf(title) }
    val gptAnswers = remember { mutableStateOf<List<String>?>(null) }
    val isGPTExecuting = remember { mutableStateOf(false) }
    val hintMessage = remember { mutableStateOf("") }
    if (!visible) {
        return
    }
    ChatGptScreen(onClose, choiceCount, choiceEditing, prompt, onChoose, gptAnswers, executeGpt, isGPTExecuting, title, hintMessage)
}
