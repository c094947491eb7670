/*
 * Shows a dialog where the user picks how many choices to request (2 to 30) and types a prompt,
 * then runs the caller-supplied executeGpt and finally hands the returned list, plus one randomly
 * picked entry, to onChoose. The state lives in MutableState holders owned by the caller, so every
 * value survives recomposition and the caller can read or reset it. The flag choiceEditing decides
 * which button is shown. Any slider or prompt change sets it to true, which shows the execute
 * button, and starting a run sets it to false, which shows the choose button. isGPTExecuting and
 * hintMessage track a running request and its visible output.
 */
package app.question

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.valtenix.android.whosnext.R

/**
 * executeGpt receives the prompt text, the wanted choice count and a callback. It must invoke that
 * callback with the answer list, or null, so that the spinner stops and the results appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatGptScreen(
    onClose: () -> Unit,
    choiceCount: MutableState<Int>,
    choiceEditing: MutableState<Boolean>,
    prompt: MutableState<String>,
    onChoose: (List<String>, String?) -> Unit,
    gptAnswers: MutableState<List<String>?>,
    executeGpt: (String, Int, (List<String>?) -> Unit) -> Unit,
    isGPTExecuting: MutableState<Boolean>,
    title: String,
    hintMessage: MutableState<String>,
) {
    // Clicks outside the dialog are ignored, so only the close icon or a platform dismiss request
    // (which also calls onClose) ends it.
    BasicAlertDialog(
        onDismissRequest = { onClose() },
        properties = DialogProperties(dismissOnClickOutside = false),
    ) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(horizontal = 16.dp),
        ) {
            // The focus manager is captured during composition because the click lambda below runs
            // outside composition and cannot read composition locals itself.
            val focusManager = LocalFocusManager.current
            // The column scrolls vertically so that a long multi-line answer list in the hint area
            // stays reachable inside the dialog.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(
                        onClick = {
                            onClose()
                        },
                    ) {
                        Icon(
                            modifier = Modifier.size(42.dp),
                            imageVector = Icons.Outlined.Close,
                            contentDescription = "Backward Button",
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.ChatGpt_Description),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The slider covers 2 to 30. Its callback coerces the float, so values of 1 or
                    // below become 2 and values of 31 or above become 30. Any other value is
                    // truncated by toInt, so 7.8 becomes 7.
                    Slider(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        value = choiceCount.value.toFloat(),
                        onValueChange = {
                            choiceCount.value = (if (it <= 1) 2 else if (it >= 31) 30 else it.toInt())
                            choiceEditing.value = true
                        },
                        valueRange = 2f..30f,
                    )
                    Text(
                        "${choiceCount.value} ${stringResource(R.string.ChatGpt_Expected_Choice)}",
                        textAlign = TextAlign.Center,
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    // Each keystroke updates the shared prompt and, like the slider, returns the
                    // dialog to the execute state.
                    OutlinedTextField(
                        modifier = Modifier
                            .weight(3f),
                        value = prompt.value,
                        onValueChange = {
                            prompt.value = it
                            choiceEditing.value = true
                        },
                        label = {
                        },
                        singleLine = true,
                    )
                }
                Spacer(
                    Modifier.height(10.dp)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only one of the two buttons appears at a time: execute while the setup is
                    // being edited, and choose once a run has been started.
                    if (choiceEditing.value) {
                        // The click first clears focus to dismiss the keyboard. It then flips to
                        // the choose state and marks execution as running, which disables this
                        // button and shows the spinner. It puts the title into the hint area as a
                        // waiting message before calling executeGpt.
                        FilledTonalButton(
                            onClick = {
                                focusManager.clearFocus()
                                choiceEditing.value = false
                                isGPTExecuting.value = true
                                hintMessage.value = title
                                executeGpt(prompt.value, choiceCount.value) { answers ->
                                    gptAnswers.value = answers
                                    // A null result yields an empty hint through orEmpty, while a
                                    // list such as ["A", "B"] is shown as two lines, "A" and "B".
                                    hintMessage.value = answers?.joinToString("\n").orEmpty()
                                    // Clearing the flag here in the callback is the only place the
                                    // spinner is hidden and the execute button is re-enabled.
                                    isGPTExecuting.value = false
                                }
                            },
                            enabled = !isGPTExecuting.value,
                        ) {
                            Text(
                                " ${stringResource(R.string.ChatGpt_ExecuteGptPromptButton)}",
                                modifier = Modifier.padding(8.dp),
                                textAlign = TextAlign.Center,
                            )
                        }
                    } else {
                        // This button stays disabled until gptAnswers holds a list, so onChoose
                        // never receives a null list from here.
                        FilledTonalButton(
                            onClick = {
                                // Hands the answers and a randomly picked one over, then closes the dialog
                                gptAnswers.value?.let { choices ->
                                    onChoose(choices, choices.shuffled().firstOrNull())
                                    // onClose sits inside let, so the dialog closes only when
                                    // answers were actually available.
                                    onClose()
                                }
                            },
                            enabled = gptAnswers.value != null,
                            colors = ButtonDefaults.filledTonalButtonColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer
                            ),
                        ) {
                            Text(
                                " ${stringResource(R.string.ChatGpt_ChooseRadnomPromptButton)}",
                                modifier = Modifier
                                    .padding(8.dp),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // The spinner is drawn in a fixed 50 by 25 dp box next to the visible button
                    // and only while a request is running.
                    if (isGPTExecuting.value) {
                        Box(
                            modifier = Modifier
                                .height(25.dp)
                                .width(50.dp),
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .width(25.dp),
                            )
                        }
                    }
                }

                Spacer(
                    Modifier.height(10.dp)
                )

                // The hint area shows the title while a request runs and then the joined answers,
                // so the user sees every option before a random one is chosen.
                Text(
                    hintMessage.value,
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.surfaceVariant,
                        )
                        .fillMaxWidth()
                        .padding(7.dp),
                )
            }
        }
    }
}
