/*
 * Suspending body that asks the view model's amplifyService to refresh its data store with null
 * and true, ignoring the scope it receives.
 */
package app.home

import android.app.Activity
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

class HomeRefreshCoroutine(
    val viewModel: HomeViewModel,
    val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.amplifyService.refreshDataStore(null, true)
    }
}
