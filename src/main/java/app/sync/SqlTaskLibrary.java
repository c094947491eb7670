// The library cases R8 had merged into SqlTask: the transport runtime's SQLiteEventStore lambdas
// (apply: store an event, update/select/purge, cursor rows to stored events, metrics), an Rx emitter
// subscription (d) and the event store's factory (e). The built SqlTask keeps the consent failure
// and review callbacks; datatransport and RxJava carry these cases themselves. The blocks stand here
// word for word from the first commit; they name obfuscated library types (ec.*, fc.b_2, hh.d_2,
// ph.f_2, vb.b_2, ...) that no served package has under these names, so this file stays in compile-
// excludes.txt.
package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import com.google.android.gms.internal.ads.lr0;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// SqlTask.java, lines 37-40 of the first commit: the constructor's note on e()'s argument order

// SqlTask.java, lines 64-384 of the first commit: apply, d and e
    @Override
    public final Object apply(Object event) {
        // Boxed zero that case 3 writes into both next_request_ms and num_attempts, so new context
        // and event rows start with no delay and no attempts.
        Integer zero = 0;
        // switching_field chooses the case, and first, second and third mean different things in
        // each case; only first is read the same way everywhere, as an ec.l_2.
        int kind = switching_field;
        Object thirdArg = third;
        Object secondArg = second;
        ec.l_2 logStore = (ec.l_2) first;
        switch (kind) {
            // Stores one event and returns its new events row id, or -1 when the database is
            // already at or over the size limit.
            case 3:
                {
                    yb.h_2 eventData = (yb.h_2) secondArg;
                    yb.i_2 transportContext = (yb.i_2) thirdArg;
                    SQLiteDatabase db = (SQLiteDatabase) event;
                    vb.b_2 defaultEncoding = ec.l_2.M;
                    // Database size in bytes is page_count times page_size; for example 1000 pages
                    // of 4096 bytes gives 4,096,000 bytes.
                    long pageCount = logStore.e().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long byteSize = logStore.e().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    ec.a_2 config = logStore.K;
                    Long result;
                    // At or above config.a nothing is inserted: a dc.i_2 carrying count 1, the
                    // event's transport name and CACHE_FULL is passed to logStore.m instead, and
                    // the caller gets -1.
                    if (byteSize >= config.a) {
                        bc.c_2 reason = bc.c_2.CACHE_FULL;
                        String transportName = eventData.a;
                        logStore.m(new dc.i_2(1L, transportName, reason));
                        result = -1L;
                    } else {
                        // A context row found by ec.l_2.i is reused; otherwise a new
                        // transport_contexts row is inserted, and its row id becomes the events
                        // row's context_id.
                        Long existingContextId = ec.l_2.i(db, transportContext);
                        long contextId;
                        if (existingContextId != null) {
                            contextId = existingContextId;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("backend_name", transportContext.a);
                            values.put("priority", Integer.valueOf(hc.a_2.a(transportContext.c)));
                            values.put("next_request_ms", zero);
                            byte[] extras = transportContext.b;
                            if (extras != null) {
                                // Extras are Base64-encoded with default flags only when present;
                                // a null extras array leaves the column out of the insert.
                                values.put("extras", Base64.encodeToString(extras, 0));
                            }
                            contextId = db.insert("transport_contexts", null, values);
                        }
                        byte[] payloadBytes = eventData.c.b;
                        int length = payloadBytes.length;
                        int maxBlobSize = config.e;
                        boolean inline;
                        // A payload exactly as long as config.e still counts as inline; only
                        // longer payloads are split into chunks.
                        if (length <= maxBlobSize) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues values = new ContentValues();
                        values.put("context_id", Long.valueOf(contextId));
                        values.put("transport_name", eventData.a);
                        values.put("timestamp_ms", Long.valueOf(eventData.d));
                        values.put("uptime_ms", Long.valueOf(eventData.e));
                        values.put("payload_encoding", eventData.c.a.a);
                        values.put("code", eventData.b);
                        values.put("num_attempts", zero);
                        values.put("inline", Boolean.valueOf(inline));
                        // A chunked event keeps an empty blob in payload, so its bytes exist only
                        // in event_payloads under the same event id.
                        values.put("payload", inline ? payloadBytes : new byte[0]);
                        long eventId = db.insert("events", null, values);
                        if (!inline) {
                            // Payloads above the blob limit are stored in numbered chunks
                            int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                            // Chunks are numbered from 1 and cut at multiples of maxBlobSize, the
                            // last one shorter: 250 bytes with a limit of 100 gives ceil(2.5) = 3
                            // chunks, covering [0,100), [100,200) and [200,250).
                            for (int sequenceNum = 1; sequenceNum <= chunkCount; sequenceNum++) {
                                byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequenceNum - 1) * maxBlobSize,
                                        Math.min(sequenceNum * maxBlobSize, payloadBytes.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", Long.valueOf(eventId));
                                chunkValues.put("sequence_num", Integer.valueOf(sequenceNum));
                                chunkValues.put("bytes", chunk);
                                db.insert("event_payloads", null, chunkValues);
                            }
                        }
                        // Each metadata entry becomes one event_metadata row tied to eventId; an
                        // empty map writes no rows.
                        for (Iterator iterator = Collections.unmodifiableMap(eventData.f).entrySet().iterator(); iterator.hasNext();) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            ContentValues metadataValues = new ContentValues();
                            metadataValues.put("event_id", Long.valueOf(eventId));
                            metadataValues.put("name", (String) entry.getKey());
                            metadataValues.put("value", (String) entry.getValue());
                            db.insert("event_metadata", null, metadataValues);
                        }
                        result = eventId;
                    }
                    return result;
                }
            // Runs the given update statement, then passes the rows of the given select to
            // ec.l_2.J with an ec.h_2, then deletes every event whose num_attempts is 16 or more;
            // because of this order, the select and the delete see the update's changes.
            case 4:
                {
                    String updateSql = (String) secondArg;
                    String selectSql = (String) thirdArg;
                    SQLiteDatabase db = (SQLiteDatabase) event;
                    vb.b_2 defaultEncoding = ec.l_2.M;
                    // getClass() throws NullPointerException when logStore is null, before any
                    // statement runs.
                    logStore.getClass();
                    db.compileStatement(updateSql).execute();
                    ec.l_2.J(db.rawQuery(selectSql, null), new ec.h_2(logStore, 2));
                    db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            // Turns each cursor row into a stored event appended to the list in secondArg; columns
            // are read as 0 id, 1 transport name, 2 and 3 longs, 4 encoding, 5 inline blob, 6
            // optional int and 7 inline flag.
            case 5:
                {
                    List metricsBuilder = (List) secondArg;
                    yb.i_2 transportContext = (yb.i_2) thirdArg;
                    Cursor cursor = (Cursor) event;
                    vb.b_2 defaultEncoding = ec.l_2.M;
                    logStore.getClass();
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        boolean inline = cursor.getInt(7) != 0;
                        cg.b_2 builder = new cg.b_2(5);
                        builder.M = new HashMap<>();
                        String transportName = cursor.getString(1);
                        // A null transport name throws and stops the loop; events already appended
                        // for earlier rows stay in the list.
                        if (transportName == null) {
                            throw new NullPointerException("Null transportName");
                        }
                        builder.H = transportName;
                        builder.K = cursor.getLong(2);
                        builder.L = cursor.getLong(3);
                        if (inline) {
                            // is attached right into the events table
                            String payloadEncoding = cursor.getString(4);
                            // A null encoding column falls back to ec.l_2.M, the same value held
                            // in defaultEncoding.
                            builder.v(new yb.l_2(payloadEncoding == null ? ec.l_2.M : new vb.b_2(payloadEncoding),
                                    cursor.getBlob(5)));
                        } else {
                            // A fragmented payload is expected
                            String payloadEncoding = cursor.getString(4);
                            // Chunks are queried for this row's id ordered by sequence_num, the
                            // numbering case 3 writes, and the value ec.l_2.J returns with a
                            // d1.e_2 is cast to byte[] as the payload.
                            builder.v(new yb.l_2(payloadEncoding == null ? ec.l_2.M : new vb.b_2(payloadEncoding),
                                    (byte[]) ec.l_2.J(logStore.e()
                                    .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                    new String[]{String.valueOf(id)}, null, null, "sequence_num"), new d1.e_2(15))));
                        }
                        // Column 6 is copied only when not NULL; otherwise builder.I keeps
                        // whatever cg.b_2 gave it.
                        if (!cursor.isNull(6)) {
                            builder.I = cursor.getInt(6);
                        }
                        yb.h_2 eventData = builder.h();
                        // Every event in the list gets the same transportContext from thirdArg,
                        // paired with its row id.
                        metricsBuilder.add(new ec.b_2(id, transportContext, eventData));
                    }
                    return null;
                }
            // Builds a bc.a_2 from cursor rows of (log source, reason number, count), plus a time
            // window, storage sizes and the string from logStore.L.
            default:
                {
                    Map droppedByLogSource = (Map) secondArg;
                    s5.i_2 metricsBuilder = (s5.i_2) thirdArg;
                    Cursor cursor = (Cursor) event;
                    vb.b_2 defaultEncoding = ec.l_2.M;
                    logStore.getClass();
                    while (cursor.moveToNext()) {
                        String logSource = cursor.getString(0);
                        int reasonNumber = cursor.getInt(1);
                        bc.c_2 reason = bc.c_2.REASON_UNKNOWN;
                        // The number is compared against six named reasons in a fixed order and
                        // the first match wins; for example a value equal to CACHE_FULL's number
                        // fails the first check and matches the second. A number matching none is
                        // logged and stays REASON_UNKNOWN.
                        if (reasonNumber != reason.getNumber()) {
                            bc.c_2 candidate = bc.c_2.MESSAGE_TOO_OLD;
                            if (reasonNumber != candidate.getNumber()) {
                                candidate = bc.c_2.CACHE_FULL;
                                if (reasonNumber != candidate.getNumber()) {
                                    candidate = bc.c_2.PAYLOAD_TOO_BIG;
                                    if (reasonNumber != candidate.getNumber()) {
                                        candidate = bc.c_2.MAX_RETRIES_REACHED;
                                        if (reasonNumber != candidate.getNumber()) {
                                            candidate = bc.c_2.INVALID_PAYLOD;
                                            if (reasonNumber != candidate.getNumber()) {
                                                candidate = bc.c_2.SERVER_ERROR;
                                                if (reasonNumber != candidate.getNumber()) {
                                                    td.x_2.m("SQLiteEventStore", reasonNumber,
                                                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                                                } else {
                                                    reason = candidate;
                                                }
                                            } else {
                                                reason = candidate;
                                            }
                                        } else {
                                            reason = candidate;
                                        }
                                    } else {
                                        reason = candidate;
                                    }
                                } else {
                                    reason = candidate;
                                }
                            } else {
                                reason = candidate;
                            }
                        }
                        long droppedCount = cursor.getLong(2);
                        // Rows are grouped by log source: the first row for a source creates its
                        // list, and later rows for the same source, with any reason, are appended
                        // to that list.
                        if (!droppedByLogSource.containsKey(logSource)) {
                            droppedByLogSource.put(logSource, new ArrayList<>());
                        }
                        ((List) droppedByLogSource.get(logSource)).add(new bc.d_2(droppedCount, reason));
                    }
                    // Each source becomes one bc.e_2 holding an unmodifiable view of its list,
                    // added to metricsBuilder.b in the map's iteration order.
                    for (Map.Entry entry : (Set<Map.Entry>) droppedByLogSource.entrySet()) {
                        int ignoredConstant = bc.e_2.c;
                        xb.k_2 sourceBuilder = new xb.k_2(4);
                        sourceBuilder.I = (String) entry.getKey();
                        sourceBuilder.J = (List) entry.getValue();
                        bc.e_2 sourceMetrics = new bc.e_2((String) sourceBuilder.I, Collections.unmodifiableList((List) sourceBuilder.J));
                        ((List) metricsBuilder.b).add(sourceMetrics);
                    }
                    // now comes from logStore.I cast to gc.c_2 and is handed to the ec.i_2 that
                    // turns the last_metrics_upload_ms query into the time window.
                    long now = ((gc.c_2) logStore.I).a();
                    SQLiteDatabase db = logStore.e();
                    // endTransaction sits in finally so the transaction is closed even if the
                    // query or ec.l_2.J throws; it is marked successful only after timeWindow has
                    // been read.
                    db.beginTransaction();
                    bc.g_2 timeWindow;
                    try {
                        timeWindow = (bc.g_2) ec.l_2.J(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                                new String[0]), new ec.i_2(now, 1));
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    metricsBuilder.a = timeWindow;
                    // Current size uses the same page_count times page_size formula as case 3, but
                    // the maximum here comes from the static ec.a_2.f, not from logStore.K.
                    long pageCount = logStore.e().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long byteSize = logStore.e().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    long maxStorage = ec.a_2.f.a;
                    bc.f_2 storageMetrics = new bc.f_2(byteSize, maxStorage);
                    metricsBuilder.c = new bc.b_2(storageMetrics);
                    metricsBuilder.d = (String) logStore.L.get();
                    // The result takes the four builder fields, with the per-source list wrapped
                    // as unmodifiable.
                    return new bc.a_2((bc.g_2) metricsBuilder.a, Collections.unmodifiableList((List) metricsBuilder.b), (bc.b_2) metricsBuilder.c,
                            (String) metricsBuilder.d);
                }
        }
    }

    /**
     * Joins the context in first with the job in second through lr0.o0, wraps downstream in
     * ij.b_2, then ij.a_2 and ih.d_2, and sets that disposable on downstream before the block in
     * third starts.
     */
    @Override
    public final void d(ph.f_2 downstream) {
        cj.a0_2 coroutineContext = (cj.a0_2) this.first;
        ji.j_2 job = (ji.j_2) this.second;
        si.e_2 block = (si.e_2) this.third;
        ji.j_2 combinedContext = lr0.o0(coroutineContext, job);
        ij.b_2 coroutineSubscriber = new ij.b_2(combinedContext, downstream);
        ij.a_2 cancellable = new ij.a_2(coroutineSubscriber);
        ih.d_2 disposable = new ih.d_2(cancellable);
        // All three branches make the same lh.a_2.set call, so downstream.H does not change the
        // outcome.
        switch (downstream.H) {
            case 0:
                {
                    lh.a_2.set(downstream, disposable);
                    break;
                }
            case 2:
                {
                    lh.a_2.set(downstream, disposable);
                    break;
                }
            default:
                {
                    lh.a_2.set(downstream, disposable);
                    break;
                }
        }
        // The block starts only after the disposable is set; coroutineSubscriber is passed in both
        // trailing argument positions.
        cj.c0_2.DEFAULT.invoke(block, coroutineSubscriber, coroutineSubscriber);
    }

    /**
     * Logs the store request, stores the event through a case-3 SqlTask run by logStore.m, then
     * calls a on the connection store's a field with the context, 1 and false.
     */
    @Override
    public final Object e() {
        cc.a_2 eventStoreFromConnectionStore = (cc.a_2) this.first;
        Object[] formatArgs = new Object[3];
        yb.i_2 transportContext = (yb.i_2) this.second;
        yb.h_2 eventData = (yb.h_2) this.third;
        // The event store is taken from field d of the cc.a_2 held in first.
        ec.l_2 logStore = (ec.l_2) eventStoreFromConnectionStore.d;
        logStore.getClass();
        // Argument order (priority, event name, backend name) matches the three %s slots of the
        // debug message.
        formatArgs[0] = transportContext.c;
        formatArgs[1] = eventData.a;
        formatArgs[2] = transportContext.a;
        String logTag = td.x_2.s("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for
        // the tag built by td.x_2.s.
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format("Storing event with priority=%s, name=%s for destination %s", formatArgs));
        }
        ((Long) logStore.m(new SqlTask(logStore, eventData, transportContext, 3))).longValue();
        ((dc.d_2) eventStoreFromConnectionStore.a).a(transportContext, 1, false);
        // The stored row id, -1 when case 3 rejects the event for size, is unboxed and discarded;
        // e() returns null in both cases.
        return null;
    }
