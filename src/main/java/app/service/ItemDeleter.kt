/*
 * Removes one Item from Amplify DataStore, first running a DataStore query for each of its draws.
 */
package app.service

import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.kotlin.core.Amplify

class ItemDeleter(
    private val item: Item
) {
    suspend fun delete() {
        item.draws?.forEach {
            Amplify.DataStore.query(Draw::class, Where.matches(Draw.ID.eq(it.id)))
        }
        // A null draws list skips the loop and comes straight to this delete.
        Amplify.DataStore.delete(item)
    }
}
