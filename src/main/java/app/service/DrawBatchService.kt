/*
 * Converts an app-side draw batch into the generated DataStore DrawBatch model and saves it
 * through the Amplify Kotlin DataStore. The question link is built with justId from the UUID
 * alone, so no Question record is loaded first. A DataStoreException is logged and not rethrown.
 */
package app.service

import android.util.Log
import app.draws.DrawBatch as DrawBatch2
import app.sync.AppUtils
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.kotlin.core.Amplify
import java.util.UUID

open class DrawBatchService {
    suspend fun insertDrawBatch(drawBatch: DrawBatch2, questionUuid: UUID) {
        // The stored id is the local batch UUID, so draws saved later can find this batch by the
        // same UUID.
        val amplifyDrawBatch: com.amplifyframework.datastore.generated.model.DrawBatch =
            com.amplifyframework.datastore.generated.model.DrawBatch.builder()
                .date(AppUtils.toDateTime(drawBatch.date))
                .question(com.amplifyframework.datastore.generated.model.Question.justId(questionUuid.toString()))
                .id(drawBatch.uuid.toString())
                .fair(drawBatch.fair)
                .build()
        try {
            Amplify.DataStore.save(amplifyDrawBatch)
            Log.i("DrawBatchService", "insertDrawBatch OK");
        } catch (e: DataStoreException) {
            Log.e("DrawBatchService", "insertDrawBatch failed.", e);
        }
    }
}
