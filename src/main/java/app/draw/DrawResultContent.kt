/*
 * Shows a draw result in a full-width dialog with confetti behind it, and hands every button press
 * and the dismissal to lambdas supplied by the caller. Inside a Box, a KonfettiView is drawn first
 * and a Column of content sits over it. The Column reports its laid-out size into remembered
 * state, and that height sizes the confetti view. Because the height starts at zero, the confetti
 * only gets room after the Column's first layout pass triggers a recomposition.
 */
package app.draw

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.valtenix.android.whosnext.R
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import java.util.concurrent.TimeUnit

/**
 * showText wins over showList; if both are false, only the emoji and the buttons appear.
 * Dismissing the dialog runs primaryAction, just like the top button (OK); the two buttons below
 * are labelled for the draw screen's actions, copy and share.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawResultContent(
    showText: Boolean,
    entries: List<String>,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    tertiaryAction: () -> Unit,
    showList: Boolean
) {
    MaterialTheme {
        // Turning off the platform default width lets the fillMaxWidth content below stretch
        // across the screen instead of keeping the standard dialog width.
        AlertDialog(
            onDismissRequest = { primaryAction() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Box(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
                val density = LocalDensity.current
                // Both sizes start at 0.dp and change only in the Column's positioning callback,
                // so on the first frame the confetti view has zero height.
                var resultHeight by remember { mutableStateOf(0.dp) }
                var resultWidth by remember { mutableStateOf(0.dp) }

                // Confetti spans the measured height of the result column
                KonfettiView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(resultHeight),
                    parties = listOf(
                        Party(
                            position = Position.Relative(0.0, 0.0),
                            emitter = Emitter(10, TimeUnit.SECONDS).perSecond(50)
                        )
                    )
                )

                // The size arrives in pixels and is turned into dp with the current density: for
                // example, 900 px at density 3.0 gives 300.dp. Writing it to state recomposes the
                // confetti view with the new height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            resultHeight = with(density) { coordinates.size.height.toDp() }
                            resultWidth = with(density) { coordinates.size.width.toDp() }
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = primaryAction) {
                            Text(text = stringResource(R.string.Common_Ok))
                        }
                    }
                    // A Spacer padded by 12.dp on every side measures 24.dp, so each of these
                    // spacers adds 24.dp of vertical gap to the Column.
                    Spacer(modifier = Modifier.padding(12.dp))
                    Text(text = "🎊", modifier = Modifier, fontSize = 100.sp)
                    Spacer(modifier = Modifier.padding(12.dp))

                    // With showText, only the first entry is shown, and an empty list yields an
                    // empty string instead of failing.
                    if (showText) {
                        Text(
                            text = entries.firstOrNull().orEmpty(),
                            modifier = Modifier.padding(horizontal = 12.dp),
                            style = MaterialTheme.typography.titleLarge
                        )
                    } else if (showList) {
                        // The list grows with its entries up to 120.dp and scrolls beyond that; an
                        // empty list takes no height.
                        LazyColumn(
                            modifier = Modifier.heightIn(min = 0.dp, max = 120.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            items(entries) { entry ->
                                Text(text = entry)
                            }
                        }
                    }

                    Spacer(modifier = Modifier.padding(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Two equal-weight columns split the row in half. The copy button hugs the
                        // right edge of the left half and the share button the left edge of the
                        // right half, so the pair meets near the centre with the 6.dp spacer
                        // between them.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.End
                        ) {
                            Button(onClick = secondaryAction) {
                                Text(text = stringResource(R.string.home_action_copy_description))
                            }
                        }
                        Spacer(modifier = Modifier.width(6.dp))
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Button(onClick = tertiaryAction) {
                                Text(text = stringResource(R.string.PlayQuestionView_Action_Share))
                            }
                        }
                    }
                    Spacer(modifier = Modifier.padding(12.dp))
                }
            }
        }
    }
}
