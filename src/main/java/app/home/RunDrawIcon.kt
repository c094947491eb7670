/*
 * Supplies the filled arrow-in-circle icon, with a localized content description, as a reusable
 * composable lambda.
 */
package app.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R

val RunDrawIcon: @Composable () -> Unit = {
  Icon(
    Icons.Filled.ArrowCircleRight,
    contentDescription = stringResource(R.string.home_action_run_draw_description),
  )
}
