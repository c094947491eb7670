/*
 * Saves a given Item to Amplify DataStore, then logs it; a failed save throws before the log runs.
 */
package app.service

import android.util.Log
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.kotlin.core.Amplify

class ItemUpdateContinuation(private val itemService: ItemService) {

    suspend fun run(item: Item) {
        Amplify.DataStore
            .save(
                item,
            )
        Log.i("ItemService", "Update a post $item")
    }

}
