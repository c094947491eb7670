/*
 * Reads questions and their items from a Room database. getQuestionById maps one row of the
 * questions table by hand, finding each column's position by name. loadItems fills lists that the
 * caller has already placed in a LongSparseArray keyed by question id; it splits large key sets
 * into batches and reads item columns by fixed position. The flow methods hand a bound statement
 * to QuestionQuery and let CoroutinesRoom re-run it when the named tables change. The public
 * database and adapter fields are shared with QuestionQueries, which reaches them by casting its
 * AccountDao to this class.
 */
package app.question3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlinx.coroutines.flow.Flow;

import app.grid.MessageFormatter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import androidx.collection.LongSparseArray;

import app.util3.ColumnIndexUtil;
import app.util3.CursorUtil;
import app.util3.UuidConverter;

import items.Item2;
import androidx.room.util.StringUtil;
import adapters.QuestionInsertAdapter;

/**
 * QuestionQueries casts its AccountDao to this class to reach these public fields, so it works
 * only with this implementation.
 */
public final class QuestionDaoImpl implements AccountDao {
    public final RoomDatabase database;
    public final QuestionInsertAdapter questionAdapter;
    public final QuestionModifyAdapter itemInsertAdapter;
    public final QuestionDeleteQuery itemDeleteAdapter;
    /**
     * QuestionQueries.deleteAllSync runs this shared statement as its delete.
     */
    public final QuestionDeleteQuery itemUpdateAdapter;

    /**
     * Each adapter and query in this class runs against the database given here; questionAdapter
     * also receives this DAO itself.
     */
    public QuestionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.questionAdapter = new QuestionInsertAdapter(this, database, 11);
        new QuestionModifyAdapter(database, 0);
        this.itemInsertAdapter = new QuestionModifyAdapter(database, 1);
        this.itemDeleteAdapter = new QuestionDeleteQuery(database, 0);
        this.itemUpdateAdapter = new QuestionDeleteQuery(database, 1);
    }

    // Fills the item lists of the map, keyed by question id, querying at most 999 ids at a time.
    public final void loadItems(final LongSparseArray<ArrayList<Item2>> map) {
        // An empty map returns at once, so no query with an empty IN list is ever built.
        if (map.size() == 0) {
            return;
        }
        // Above 999 keys the map is split into batches, and each batch is passed back into
        // loadItems, where it takes the query branch. For example, 2500 keys become batches of
        // 999, 999 and 502. The cap keeps each statement within SQLite's long-standing default
        // limit of 999 bound parameters.
        if (map.size() > 999) {
            LongSparseArray<ArrayList<Item2>> repeatedMap = new LongSparseArray<>(999);
            int count = 0;
            final int keySetSize = map.size();
            for (int i = 0; i < keySetSize; i++) {
                final long key = map.keyAt(i);
                final ArrayList<Item2> value = map.valueAt(i);
                // The batch holds the same list objects as the original map, so items added in the
                // recursive call land in the caller's lists.
                repeatedMap.put(key, value);
                count++;
                if (count == 999) {
                    loadItems(repeatedMap);
                    repeatedMap = new LongSparseArray<>(999);
                    count = 0;
                }
            }
            // Sends the last partial batch; without it the remainder, such as the final 502 keys,
            // would never be loaded.
            if (count > 0) {
                loadItems(repeatedMap);
            }
            return;
        }
        final StringBuilder stringBuilder = MessageFormatter.createBuilder("SELECT `itemId`,`updatedAt`,`questionId`,`title`,`orderItem`,`disabled`,`uuid`,`contactId` FROM `items` WHERE `questionId` IN (");
        final int _inputSize = map.size();
        // For three keys this yields IN (?,?,?), one placeholder per question id.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final RoomSQLiteQuery roomStatement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize);
        // SQLite arguments are numbered from 1, so key i binds to argument i + 1.
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            roomStatement.bindLong(_argIndex, map.keyAt(i));
            _argIndex++;
        }
        final Cursor cursor = CursorUtil.query(database, roomStatement, false);
        try {
            // Only the key column is found by name. The values below are read by their position in
            // the SELECT list, so the column order in the SQL must keep matching the indexes 0 to
            // 7.
            final int itemIndexColumn = ColumnIndexUtil.getColumnIndex(cursor, "questionId");
            // If questionId is absent, no list is filled; the finally block still closes the
            // cursor.
            if (itemIndexColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                final long tempKey = cursor.getLong(itemIndexColumn);
                final ArrayList<Item2> dest = map.get(tempKey);
                // Rows whose questionId has no entry in the map are skipped.
                if (dest != null) {
                    final long col1item0;
                    col1item0 = cursor.getLong(0);
                    final long col1item1;
                    col1item1 = cursor.getLong(1);
                    final long _tmp1item2;
                    _tmp1item2 = cursor.getLong(2);
                    final String _tmp2item3;
                    if (cursor.isNull(3)) {
                        _tmp2item3 = null;
                    } else {
                        _tmp2item3 = cursor.getString(3);
                    }
                    final float _tmp3item4;
                    _tmp3item4 = cursor.getFloat(4);
                    final boolean _tmp4item5;
                    // disabled is stored as an integer, and any non-zero value reads as true.
                    _tmp4item5 = (cursor.getInt(5) != 0);
                    final UUID _tmp5item6;
                    if (cursor.isNull(6)) {
                        _tmp5item6 = null;
                    } else {
                        _tmp5item6 = UuidConverter.bytesToUuid(cursor.getBlob(6));
                    }
                    final Long _tmp6item7;
                    // contactId keeps SQL NULL as a null Long instead of 0.
                    _tmp6item7 = (cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7)));
                    // Rows are appended, so a list that already holds items keeps them and gains
                    // the new ones.
                    dest.add(new Item2(col1item0, col1item1, _tmp1item2, _tmp2item3, _tmp3item4, _tmp4item5, _tmp5item6, _tmp6item7));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the first row with this id, or null when none exists;
     * QuestionQueries.getQuestionById delegates here.
     */
    public final Question2 getQuestionById(long id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from questions WHERE questionId = ?", 1);
        statement.bindLong(1, id);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = CursorUtil.query(database, statement, false);
        try {
            // Positions are looked up by name, so the mapping does not depend on the column order
            // that SELECT * returns.
            int questionIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "questionId");
            int updatedAtColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int titleColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "title");
            int orderQuestionColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "orderQuestion");
            int fairQuestionColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "fairQuestion");
            int shareIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "shareId");
            int drawsDurationColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "drawsDuration");
            int uuidColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "uuid");
            int subscriptionUuidColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "subscriptionUuid");
            int isOwnerColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "isOwner");
            int enableNotificationColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "enableNotification");
            int nbBadgeColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbBadge");
            int nbSubscribersColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbSubscribers");
            int nbNewSubscribersColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbNewSubscribers");
            // Only the first row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                long questionId = cursor.getLong(questionIdColumn);
                long updatedAt = cursor.getLong(updatedAtColumn);
                // title and the three UUID columns turn SQL NULL into null; the UUID blobs are
                // decoded by UuidConverter.
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                float orderQuestion = cursor.getFloat(orderQuestionColumn);
                boolean fairQuestion = cursor.getInt(fairQuestionColumn) != 0;
                UUID shareId = cursor.isNull(shareIdColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(shareIdColumn));
                float drawsDuration = cursor.getFloat(drawsDurationColumn);
                UUID uuid = cursor.isNull(uuidColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidColumn));
                UUID subscriptionUuid = cursor.isNull(subscriptionUuidColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(subscriptionUuidColumn));
                boolean isOwner = cursor.getInt(isOwnerColumn) != 0;
                boolean enableNotification = cursor.getInt(enableNotificationColumn) != 0;
                int nbBadge = cursor.getInt(nbBadgeColumn);
                int nbSubscribers = cursor.getInt(nbSubscribersColumn);
                int nbNewSubscribers = cursor.getInt(nbNewSubscribersColumn);
                return new Question2(questionId, updatedAt, title, orderQuestion, fairQuestion, shareId, drawsDuration, uuid, subscriptionUuid, isOwner, enableNotification, nbBadge, nbSubscribers, nbNewSubscribers);
            }
            return null;
        } finally {
            // The cursor is closed and the statement returned to Room's pool even when mapping
            // throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the first question with this share id, or null when there is none.
     */
    @Override
    public final Question2 getQuestionByShareId(UUID shareId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from questions WHERE shareId = ?", 1);
        statement.bindBlob(1, UuidConverter.uuidToBytes(shareId));
        this.database.assertNotSuspendingTransaction();
        // Mode 0 reads the first row as a Question2; the query releases the statement.
        return (Question2) new QuestionQuery(this, statement, 0).call();
    }

    /**
     * Emits the question with this id, or null when it is not stored, again after every change of
     * the questions table.
     */
    @Override
    public final Flow<Question2> questionFlow(long questionId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from questions WHERE questionId = ?", 1);
        statement.bindLong(1, questionId);
        // The false argument reads outside a transaction, and only the questions table is watched,
        // so edits to items alone do not cause a new emission.
        return (Flow) CoroutinesRoom.createFlow(this.database, false, new String[]{"questions"}, new QuestionQuery(this, statement, 0));
    }

    /**
     * Emits the listed questions (owned or subscribed), highest orderQuestion first, each with its
     * items. Mode 1 reads questions and items in one transaction.
     */
    @Override
    public final Flow<List<QuestionWithItems>> getQuestions() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Questions WHERE isOwner or subscriptionUuid is not null ORDER BY orderQuestion DESC ", 0);
        // Because items are watched as well as questions, an item edit alone also re-emits the
        // whole list.
        return (Flow) CoroutinesRoom.createFlow(this.database, true, new String[]{"items", "questions"}, new QuestionQuery(this, statement, 1));
    }

}
