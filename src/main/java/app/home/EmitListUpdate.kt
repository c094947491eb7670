/*
 * Emits null into the model's pendingImport when invoked from a coroutine.
 */
package app.home

import com.valtenix.android.whosnext.ui.home.HomeViewModel

class EmitListUpdate (
            private val model: HomeViewModel
) {
    suspend operator fun invoke() {
        model.pendingImport.emit(null)
    }
}
