/*
 * Composable wrapper that shows AppHelpers.NoticeDialog, passing onCancel and flag through
 * unchanged.
 */
package app.home

import androidx.compose.runtime.Composable
import app.util3.AppHelpers

class CancelSheetContent(
    private val onCancel: () -> Unit,
    private val flag: Boolean
) : @Composable (() -> Unit) {


    @Composable
    override fun invoke() {
        AppHelpers.NoticeDialog(onCancel, flag)
    }
}
