/*
 * Builds a welcome dialog as a composable lambda: a scrollable column with a top-right text
 * button, a centred title, the launcher image, two messages and two full-width buttons. Dismissing
 * the dialog and pressing the top button both call onStartClick, and the two lower buttons call
 * onSecondClick and onThirdClick. The dismiss and button callbacks are wrapped in remember keyed
 * on each callback, so a new wrapper is created only when that callback changes.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.valtenix.android.whosnext.R

@OptIn(ExperimentalMaterial3Api::class)
fun WelcomeContent(
  onStartClick: () -> Unit,
  onSecondClick: () -> Unit,
  onThirdClick: () -> Unit,
): @Composable () -> Unit = {
  AlertDialog(
    onDismissRequest = remember(onStartClick) { { onStartClick() } },
    properties = DialogProperties(),
  ) {
    // The Box supplies the surface background colour and 16dp of padding around all of the
    // dialog's content.
    Box(
      Modifier
        .background(MaterialTheme.colorScheme.surface)
        .padding(16.dp)
    ) {
      // verticalScroll lets the content scroll when the 160dp image and the texts are taller than
      // the space the dialog gets, for example on a small screen.
      Column(
        Modifier
          .padding(vertical = 8.dp)
          .fillMaxWidth()
          .verticalScroll(rememberScrollState())
      ) {
        // Arrangement.End pushes the single text button to the right edge of the full-width row.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
          // This button calls onStartClick directly, the same action as dismissing the dialog, so
          // both ways of closing behave alike.
          TextButton(onClick = onStartClick, content = { QuestionSheetComposables.sheetLambda(this, currentComposer, 0) })
        }
        Text(
          stringResource(R.string.Welcome_title),
          Modifier.fillMaxWidth(),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.titleLarge,
        )
        // Each 8dp spacer separates two blocks of the column. The last one leaves room below the
        // final button.
        Spacer(Modifier.size(8.dp))
        // The image is fixed at 160dp and centred. align is available here because the Image sits
        // in the Column's scope.
        Image(
          painterResource(R.drawable.ic_launcher_foreground),
          stringResource(2131886186),
          Modifier.size(160.dp).align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.size(8.dp))
        Text(
          stringResource(R.string.Welcome_message_1),
          Modifier.fillMaxWidth(),
          textAlign = TextAlign.Center,
        )
        Spacer(Modifier.size(8.dp))
        // Each lower button spans the column width, and its label content comes from
        // QuestionSheetComposables.
        Button(
          onClick = remember(onSecondClick) { { onSecondClick() } },
          modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
          content = { QuestionSheetComposables.buttonLambda(this, currentComposer, 0) },
        )
        Spacer(Modifier.size(8.dp))
        Text(
          stringResource(R.string.Welcome_message_2),
          Modifier.fillMaxWidth(),
          textAlign = TextAlign.Center,
        )
        Spacer(Modifier.size(8.dp))
        Button(
          onClick = remember(onThirdClick) { { onThirdClick() } },
          modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
          content = { QuestionSheetComposables.emptyLambda(this, currentComposer, 0) },
        )
        Spacer(Modifier.size(8.dp))
      }
    }
  }
}
