/*
 * Running it deletes the item with this UUID through dataSource.
 */
package app.service

class QuestionLookupTask(
    private val service: AmplifyService,
    private val itemUuid: String,
) {
    suspend fun run() {
        service.dataSource.deleteItem(itemUuid)
    }
}
