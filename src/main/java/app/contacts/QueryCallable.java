/*
 * Runs one of several unrelated jobs chosen by kind, casting receiver and argument to what that
 * kind expects. Kinds 0, 3 and 4 execute a RoomSQLiteQuery through y_2.q and map rows to a Contact
 * list, one Item2 or one Purchase2. Kinds 1 and 2 insert a DrawBatch or a Draw in a transaction.
 * Kind 5 reads a cached user agent, 6 configures WebSettings, 7 to 10 forward to ad and analytics
 * objects, 11 runs a Runnable and 13 calls j_2.a. Kind 12 and any other kind go through
 * processCrashReports, and finalize handles the query held by the cursor kinds.
 */
package app.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.df_2;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import qc.j2_2;
import qc.q_2;

import app.util3.UuidConverter;
import app.util3.y_2;

import sc.e0_2;
import sc.f0_2;
import sc.k0_2;

import app.draws.Draw;
import app.draws.DrawBatch;
import app.draws.DrawDao;

import billing.Purchase2;
import billing.PurchaseDao;
import billing.PurchaseState;

import items.Item2;
import items.ItemDaoImpl;

import xd.c4_2;
import xd.d6_2;
import xd.l_2;
import xd.w5_2;

import yf.g_2;
import yf.j_2;
import yf.m_2;

// Shared callable; kind selects which query or task it runs.
public final class QueryCallable implements Callable {
    /**
     * Set once by either constructor and read by call, processCrashReports, insertAndGetId and
     * finalize to pick the branch.
     */
    public final int kind;
    /**
     * receiver and argument are untyped; each branch casts them, so a value of the wrong class for
     * the kind fails with ClassCastException when that branch runs.
     */
    public final Object receiver;
    public final Object argument;

    public QueryCallable(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Kind 12 treats argument as a Boolean that decides whether cached crash reports are deleted
     * or sent; any other kind passes receiver as m_2 and argument as m5.m_2 to m_2.a. call reaches
     * here for kind 12 and for kinds outside 0 to 13.
     */
    public final Task processCrashReports() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 12:
                {
                    Boolean shouldSend = (Boolean) argument;
                    Task task;
                    if (!shouldSend) {
                        // Levels 2 and 3 are Log.VERBOSE and Log.DEBUG; each message prints only
                        // when that level is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                        }
                        ve.a_2 controller = (ve.a_2) receiver;
                        j_2 reporter = (j_2) controller.J;
                        g_2 filter = j_2.q;
                        // Deletes each file under reporter.g.I accepted by filter j_2.q. It then
                        // hands the listings of fileStore K, L and M to cg.a_2.a, completes
                        // reporter.p with null and returns an already finished task.
                        for (File file : (List<File>) cg.b_2.t(((File) reporter.g.I).listFiles(filter))) {
                            file.delete();
                        }
                        cg.b_2 fileStore = ((j_2) controller.J).l.b.b;
                        cg.a_2.a(cg.b_2.t(((File) fileStore.K).listFiles()));
                        cg.a_2.a(cg.b_2.t(((File) fileStore.L).listFiles()));
                        cg.a_2.a(cg.b_2.t(((File) fileStore.M).listFiles()));
                        ((j_2) controller.J).p.trySetResult(null);
                        task = Tasks.forResult(null);
                    } else {
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                        }
                        boolean enabled = shouldSend;
                        ve.a_2 controller = (ve.a_2) receiver;
                        j2_2 collector = ((j_2) controller.J).b;
                        if (!enabled) {
                            collector.getClass();
                            throw new IllegalStateException("An invalid data collection token was used.");
                        }
                        ((TaskCompletionSource) collector.i).trySetResult(null);
                        // After collector.i is completed with null, the work chains onto
                        // controller.I using executor e.H, so the returned task finishes only
                        // after controller.I succeeds and the task from the kind 12 ve.a_2
                        // continuation completes.
                        Executor executor = (Executor) ((j_2) controller.J).e.H;
                        task = ((Task) controller.I).onSuccessTask(executor, new ve.a_2(this, executor, 12));
                    }
                    return task;
                }
            default:
                return m_2.a((m_2) receiver, (m5.m_2) argument);
        }
    }

    /**
     * Kind 1 inserts a DrawBatch and every other kind inserts a Draw. Both return the row id,
     * and j() runs in finally.
     */
    public final Long insertAndGetId() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 1:
                {
                    DrawDao drawDao = (DrawDao) receiver;
                    RoomDatabase database = drawDao.database;
                    RoomDatabase database2 = drawDao.database;
                    // beginTransaction sits before try, so a failed begin never reaches
                    // endTransaction; setTransactionSuccessful follows only a returned insert, and
                    // endTransaction without it rolls the insert back.
                    database.beginTransaction();
                    try {
                        long rowId = ((DrawDao) receiver).batchInsertAdapter.insertAndReturnId((DrawBatch) argument);
                        ((DrawDao) receiver).database.setTransactionSuccessful();
                        return rowId;
                    } finally {
                        database2.endTransaction();
                    }
                }
            // Kind 2, and any other kind calling this directly, inserts argument as a Draw through
            // drawInsertAdapter.
            default:
                {
                    DrawDao drawDao = (DrawDao) receiver;
                    RoomDatabase database = drawDao.database;
                    RoomDatabase database2 = drawDao.database;
                    database.beginTransaction();
                    try {
                        long rowId = ((DrawDao) receiver).drawInsertAdapter.insertAndReturnId((Draw) argument);
                        ((DrawDao) receiver).database.setTransactionSuccessful();
                        return rowId;
                    } finally {
                        database2.endTransaction();
                    }
                }
        }
    }

    public final Object call() {
        int kind = this.kind;
        // Only case 5 uses flag: 1 means a user agent read from WebSettings is saved back, and it
        // drops to 0 for the Play Services preferences.
        int flag = 1;
        // purchaseToken, contactId and result start null, so cases 3, 4 and 10 return null when
        // they find no row or the consent check fails.
        String purchaseToken = null;
        Long contactId = null;
        Object result = null;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                {
                    // Column indexes come from f_2.o once before the loop, so the per-row reads
                    // only use stored positions.
                    Cursor cursor = y_2.q(((ContactDaoImpl) receiver).database, (RoomSQLiteQuery) argument, false);
                    ArrayList list;
                    try {
                        int contactIdIndex = app.util3.f_2.o(cursor, "contactId");
                        int userIdIndex = app.util3.f_2.o(cursor, "userId");
                        int contactExternalIdIndex = app.util3.f_2.o(cursor, "contactExternalId");
                        int deletedIndex = app.util3.f_2.o(cursor, "deleted");
                        int displayNameIndex = app.util3.f_2.o(cursor, "displayName");
                        int phoneIndex = app.util3.f_2.o(cursor, "phone");
                        int emailIndex = app.util3.f_2.o(cursor, "email");
                        int dateIndex = app.util3.f_2.o(cursor, "date");
                        // Sized to the row count; no rows gives an empty list, never null.
                        list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long rowContactId = cursor.getLong(contactIdIndex);
                            long rowUserId = cursor.getLong(userIdIndex);
                            // NULL text columns become null and go straight to the Contact
                            // constructor.
                            String rowContactExternalId = cursor.isNull(contactExternalIdIndex) ? null : cursor.getString(contactExternalIdIndex);
                            boolean rowDeleted = cursor.getInt(deletedIndex) != 0;
                            String rowDisplayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                            String rowPhone = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                            String rowEmail = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                            long rowDate = cursor.getLong(dateIndex);
                            list.add(new Contact(rowContactId, rowUserId, rowContactExternalId, rowDeleted, rowDisplayName, rowPhone, rowEmail, rowDate));
                        }
                    } finally {
                        // The cursor is closed even when a row read throws; the query argument is
                        // left for finalize.
                        cursor.close();
                    }
                    return list;
                }
            case 1:
                return insertAndGetId();
            case 2:
                return insertAndGetId();
            case 3:
                {
                    Cursor cursor = y_2.q(((ItemDaoImpl) receiver).db, (RoomSQLiteQuery) argument, false);
                    try {
                        int itemIdIndex = app.util3.f_2.o(cursor, "itemId");
                        int updatedAtIndex = app.util3.f_2.o(cursor, "updatedAt");
                        int questionIdIndex = app.util3.f_2.o(cursor, "questionId");
                        int titleIndex = app.util3.f_2.o(cursor, "title");
                        int orderItemIndex = app.util3.f_2.o(cursor, "orderItem");
                        int disabledIndex = app.util3.f_2.o(cursor, "disabled");
                        int uuidIndex = app.util3.f_2.o(cursor, "uuid");
                        int contactIdIndex = app.util3.f_2.o(cursor, "contactId");
                        // Only the first row is read; an empty result leaves result null.
                        if (cursor.moveToFirst()) {
                            long itemId = cursor.getLong(itemIdIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            long questionId = cursor.getLong(questionIdIndex);
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            float orderItem = cursor.getFloat(orderItemIndex);
                            boolean disabled = cursor.getInt(disabledIndex) != 0;
                            // The uuid blob becomes a UUID through UuidConverter.bytesToUuid; NULL
                            // gives null.
                            UUID uuid = cursor.isNull(uuidIndex) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidIndex));
                            // contactId stays null for a NULL column, so Item2 then receives a
                            // null contactId.
                            if (!cursor.isNull(contactIdIndex)) {
                                contactId = cursor.getLong(contactIdIndex);
                                result = contactId;
                            }
                            result = new Item2(itemId, updatedAt, questionId, title, orderItem, disabled, uuid, contactId);
                        }
                    } finally {
                        cursor.close();
                    }
                    return result;
                }
            case 4:
                {
                    Cursor cursor = y_2.q(((PurchaseDao) receiver).database, (RoomSQLiteQuery) argument, false);
                    try {
                        int purchaseIdIndex = app.util3.f_2.o(cursor, "purchaseId");
                        int orderIdIndex = app.util3.f_2.o(cursor, "orderId");
                        int productIdIndex = app.util3.f_2.o(cursor, "productId");
                        int purchaseTimeIndex = app.util3.f_2.o(cursor, "purchaseTime");
                        int purchaseExpirationDateIndex = app.util3.f_2.o(cursor, "purchaseExpirationDate");
                        int purchaseTokenIndex = app.util3.f_2.o(cursor, "purchaseToken");
                        int purchaseStateIndex = app.util3.f_2.o(cursor, "purchaseState");
                        // As in case 3, only the first row counts, and no row returns null.
                        if (cursor.moveToFirst()) {
                            long purchaseId = cursor.getLong(purchaseIdIndex);
                            String orderId = cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex);
                            String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                            long purchaseTime = cursor.getLong(purchaseTimeIndex);
                            long purchaseExpirationDate = cursor.getLong(purchaseExpirationDateIndex);
                            // A NULL token leaves purchaseToken null for the Purchase2.
                            if (!cursor.isNull(purchaseTokenIndex)) {
                                purchaseToken = cursor.getString(purchaseTokenIndex);
                                result = purchaseToken;
                            }
                            PurchaseDao purchaseDao = (PurchaseDao) receiver;
                            // The state text is mapped to a PurchaseState by
                            // PurchaseDao.purchaseStateFromString.
                            String purchaseStateString = cursor.getString(purchaseStateIndex);
                            purchaseDao.getClass();
                            PurchaseState purchaseState = PurchaseDao.purchaseStateFromString(purchaseStateString);
                            result = new Purchase2(purchaseId, orderId, productId, purchaseTime, purchaseExpirationDate, purchaseToken, purchaseState);
                        }
                    } finally {
                        cursor.close();
                    }
                    return result;
                }
            case 5:
                {
                    Context playServicesContext = (Context) argument;
                    Context localContext = (Context) receiver;
                    SharedPreferences sharedPreferences;
                    // With a Play Services context, its admob_user_agent preferences are read and
                    // flag becomes 0, so nothing is written there; otherwise the local preferences
                    // are used and may be written.
                    if (playServicesContext != null) {
                        e0_2.k("Attempting to read user agent from Google Play Services.");
                        sharedPreferences = playServicesContext.getSharedPreferences("admob_user_agent", 0);
                        flag = 0;
                    } else {
                        e0_2.k("Attempting to read user agent from local cache.");
                        sharedPreferences = localContext.getSharedPreferences("admob_user_agent", 0);
                    }
                    String userAgent = sharedPreferences.getString("user_agent", "");
                    // A missing key yields the default empty string. Example: local preferences
                    // without user_agent give an empty value, so the default agent comes from
                    // WebSettings, is stored with apply and returned; the next call finds it in
                    // the cache.
                    if (TextUtils.isEmpty(userAgent)) {
                        e0_2.k("Reading user agent from WebSettings");
                        userAgent = WebSettings.getDefaultUserAgent(localContext);
                        if (flag != 0) {
                            sharedPreferences.edit().putString("user_agent", userAgent).apply();
                            e0_2.k("Persisting user agent.");
                        }
                    }
                    return userAgent;
                }
            case 6:
                {
                    f0_2 logger = k0_2.k;
                    // WebView databases go to the app's database path for the name
                    // com.google.android.gms.ads.db.
                    String absolutePath = ((Context) receiver).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
                    WebSettings settings = (WebSettings) argument;
                    settings.setDatabasePath(absolutePath);
                    settings.setDatabaseEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setDisplayZoomControls(false);
                    settings.setBuiltInZoomControls(true);
                    settings.setSupportZoom(true);
                    ye_2 zoomFlag = df_2.A0;
                    // Text zoom is pinned to 100 only when the flag df_2.A0, read through
                    // q_2.d.c.a, is true.
                    if (((Boolean) q_2.d.c.a(zoomFlag)).booleanValue()) {
                        settings.setTextZoom(100);
                    }
                    // Content access is switched off after the other settings; this case always
                    // returns Boolean.TRUE.
                    settings.setAllowContentAccess(false);
                    return Boolean.TRUE;
                }
            case 7:
                // Here receiver is the string and argument the object being called.
                return ((yc.a_2) argument).getClickSignals((String) receiver);
            case 8:
                {
                    yc.b_2 provider = (yc.b_2) argument;
                    cs request = (cs) receiver;
                    // Passes provider.J and request fields H, I, J and K to X3, returning its
                    // result.
                    return provider.X3(provider.J, request.H, request.I, request.J, request.K);
                }
            case 9:
                {
                    c4_2 holder = (c4_2) receiver;
                    // holder.H.a() runs before holder.H.c is read, and w5_2.F(store) runs before
                    // store.M is called with argument.
                    holder.H.a();
                    l_2 store = holder.H.c;
                    w5_2.F(store);
                    return store.M((String) argument);
                }
            case 10:
                {
                    w5_2 analytics = (w5_2) receiver;
                    d6_2 request = (d6_2) argument;
                    String appId = request.H;
                    x7.h_2.o(appId);
                    xd.h_2 consent = analytics.I(appId);
                    xd.g_2 storage = xd.g_2.ANALYTICS_STORAGE;
                    // The value from analytics.G(request).H() is returned only when consent.f and
                    // the value built from request.c0 both pass for ANALYTICS_STORAGE; otherwise
                    // the denial is logged and result stays null.
                    if (consent.f(storage) && xd.h_2.b(request.c0).f(storage)) {
                        result = analytics.G(request).H();
                    } else {
                        analytics.v().n.a("Analytics storage consent denied. Returning null app instance id");
                    }
                    return result;
                }
            case 11:
                // The inner switch sees kind 11, so argument runs as a Runnable and null is
                // returned.
                switch (kind) {
                    case 11:
                        ((Runnable) argument).run();
                        break;
                    default:
                        j_2.a((j_2) receiver, (String) argument);
                        break;
                }
                return null;
            case 12:
                return processCrashReports();
            case 13:
                // Here kind is 13, so the inner default passes receiver and argument to j_2.a, and
                // the Runnable branch is not taken.
                switch (kind) {
                    case 11:
                        ((Runnable) argument).run();
                        break;
                    default:
                        j_2.a((j_2) receiver, (String) argument);
                        break;
                }
                return null;
            // Negative kinds and kinds above 13 land here; processCrashReports then calls m_2.a
            // because the kind is not 12.
            default:
                return processCrashReports();
        }
    }

    /**
     * Only the cursor kinds 0, 3 and 4 hold an RoomSQLiteQuery argument and call n() on it when collected.
     * The other kinds defer to Object.
     */
    public final void finalize() throws Throwable {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).n();
                return;
            case 3:
                ((RoomSQLiteQuery) argument).n();
                return;
            case 4:
                ((RoomSQLiteQuery) argument).n();
                return;
            default:
                super.finalize();
        }
    }

    /**
     * Takes argument before receiver, unlike the other constructor, which takes receiver first and
     * kind second; a caller that mixes up the two orders swaps the two fields.
     */
    public QueryCallable(Object argument, Object receiver, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.receiver = receiver;
    }
}
