/*
 * Shows a dialog that asks the user to confirm importing a shared question set, naming it by its
 * title. The caller owns all state here: the cancel and confirm controls only invoke callbacks.
 * While isImporting is true, the confirm button is disabled and shows a spinner instead of its
 * label. A non-empty errorText raises a long toast through the given activity.
 */
package app.share.ui

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.home.ImportQuestionShare
import com.valtenix.android.whosnext.R

/**
 * Confirmation dialog for importing shared questions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShareImportScreen(
	onCancel: () -> Unit,
	pendingImport: ImportQuestionShare,
	errorText: String,
	activity: Activity,
	onConfirm: () -> Unit,
	isImporting: Boolean,
) {
	// The dialog stays up for as long as this composable is called. Tapping outside or pressing
	// back only invokes onCancel, so the caller has to stop showing the dialog.
	AlertDialog(
		onDismissRequest = { onCancel() },
		properties = DialogProperties(),
	) {
		Box(
			modifier = Modifier
				.background(MaterialTheme.colorScheme.surface)
				.padding(16.dp),
			contentAlignment = Alignment.TopStart,
		) {
			Column(modifier = Modifier.padding(vertical = 4.dp).fillMaxWidth()) {
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.End,
				) {
					TextButton(onClick = onCancel) { Icon(Icons.Filled.Close, stringResource(R.string.Popup_Close_Description)) }
				}
				Text(
					text = stringResource(R.string.share_import_title),
					modifier = Modifier.fillMaxWidth(),
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.titleLarge,
				)
				Spacer(Modifier.height(20.dp))
				// The title of pendingImport fills the format argument of the message resource.
				Text(
					text = stringResource(R.string.share_import_message, pendingImport.title),
				)
				Spacer(Modifier.height(20.dp))
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.CenterVertically,
				) {
					// Cancel stays enabled while an import is running; what that does to the
					// running import is left to onCancel.
					Button(onClick = { onCancel() }) { Text(stringResource(R.string.Common_Cancel)) }
					// This spacer has no size. Under SpaceBetween, the two buttons still sit at
					// the row's two ends.
					Spacer(Modifier)
					// Disabling confirm during an import stops a second tap from starting a
					// duplicate import.
					Button(onClick = { onConfirm() }, enabled = !isImporting) {
						if (isImporting) CircularProgressIndicator() else Text(stringResource(R.string.share_import_action))
					}
				}

				// A non-empty error text is reported as a toast
				if (errorText.length > 0) {
					// The toast is shown once for each error text, not on every recomposition. The
					// message is resolved here because stringResource can only be called from
					// composable code.
					val errorMsg = stringResource(R.string.share_import_error_message, errorText)
					// If errorText goes back to empty, this effect leaves composition. A later
					// return of the same text launches it again and shows a new toast.
					LaunchedEffect(errorText) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
					}
				}
			}
		}
	}
}
