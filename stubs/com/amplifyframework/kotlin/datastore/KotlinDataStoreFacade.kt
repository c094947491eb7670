// Stand-in for Amplify Android's Kotlin DataStore facade (core-kotlin, not served): suspend
// functions and Flows over the served callback DataStore category.
package com.amplifyframework.kotlin.datastore

import com.amplifyframework.core.Amplify
import com.amplifyframework.core.async.Cancelable
import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.query.QueryOptions
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.core.model.query.predicate.QueryPredicate
import com.amplifyframework.core.model.query.predicate.QueryPredicates
import com.amplifyframework.datastore.DataStoreCategory
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.DataStoreItemChange
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class KotlinDataStoreFacade(private val delegate: DataStoreCategory = Amplify.DataStore) {

    @Throws(DataStoreException::class)
    suspend fun <T : Model> save(item: T, predicate: QueryPredicate = QueryPredicates.all()) {
        suspendCancellableCoroutine<Unit> { continuation ->
            delegate.save(item, predicate,
                { continuation.resume(Unit) },
                { continuation.resumeWithException(it) })
        }
    }

    @Throws(DataStoreException::class)
    suspend fun <T : Model> delete(item: T, predicate: QueryPredicate = QueryPredicates.all()) {
        suspendCancellableCoroutine<Unit> { continuation ->
            delegate.delete(item, predicate,
                { continuation.resume(Unit) },
                { continuation.resumeWithException(it) })
        }
    }

    /** Emits each stored model that matches; a query failure is thrown into the collector. */
    fun <T : Model> query(itemClass: KClass<T>, options: QueryOptions = Where.matchesAll()): Flow<T> = flow {
        // The query runs each time the flow is collected. Amplify's facade, by contrast, runs it
        // when the suspending query call is made and throws from that call.
        val results = suspendCancellableCoroutine<List<T>> { continuation ->
            delegate.query(itemClass.java, options,
                { iterator -> continuation.resume(iterator.asSequence().toList()) },
                { continuation.resumeWithException(it) })
        }
        results.forEach { emit(it) }
    }

    /**
     * Changes of one model class, from the moment the returned flow is collected until the
     * collector stops; the observation is cancelled when collection ends.
     */
    @Throws(DataStoreException::class)
    suspend fun <T : Model> observe(
        itemClass: KClass<T>,
        selectionCriteria: QueryPredicate = QueryPredicates.all()
    ): Flow<DataStoreItemChange<T>> = callbackFlow {
        var cancelable: Cancelable? = null
        // The observation starts only when the flow is collected. Amplify's facade instead
        // suspends inside observe until the observation has started, then returns the flow.
        delegate.observe(itemClass.java, selectionCriteria,
            { cancelable = it },
            { trySend(it) },
            { close(it) },
            { close() })
        awaitClose { cancelable?.cancel() }
    }

    @Throws(DataStoreException::class)
    suspend fun start() {
        suspendCancellableCoroutine<Unit> { continuation ->
            delegate.start({ continuation.resume(Unit) }, { continuation.resumeWithException(it) })
        }
    }

    @Throws(DataStoreException::class)
    suspend fun stop() {
        suspendCancellableCoroutine<Unit> { continuation ->
            delegate.stop({ continuation.resume(Unit) }, { continuation.resumeWithException(it) })
        }
    }

    @Throws(DataStoreException::class)
    suspend fun clear() {
        suspendCancellableCoroutine<Unit> { continuation ->
            delegate.clear({ continuation.resume(Unit) }, { continuation.resumeWithException(it) })
        }
    }
}
