/*
 * Implements the Room database. It names the eight tables the invalidation tracker watches, builds
 * the SQLite open helper around DatabaseCallback, lists the migrations and hands out DAOs. Each
 * DAO getter creates its DAO once under the database's lock and caches it in a volatile field, so
 * all callers share one instance per DAO. clearAllTables empties every table in a single
 * transaction and then checkpoints and vacuums the file.
 */
package com.valtenix.android.whosnext.data;

import android.content.Context;

import billing.PurchaseDao;

import app.contacts.ContactDaoImpl;

import database.DatabaseMigration;

import app.draws.DrawDao;

import items.ItemDao;
import items.ItemDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;

import app.notification.NotificationDao;

import app.question3.AccountDao;
import app.question3.QuestionDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.database.AppDatabaseMigration;
import schema.DatabaseCallback;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.user.UserDao;

public final class WhosnextDatabase_Impl extends WhosnextDatabase {
    /**
     * These fields are written only inside synchronized (this). Being volatile, they let the
     * unlocked first read in each getter see a fully built DAO once another thread has stored it.
     */
    public volatile QuestionDaoImpl _questionDao;
    public volatile ItemDaoImpl _itemDao;
    public volatile DrawDao _drawDao;
    public volatile UserDao _userDao;
    public volatile ContactDaoImpl _contactDao;
    public volatile NotificationDao _notificationDao;
    public volatile PurchaseDao _purchaseDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        // A write to any listed table notifies the tracker's observers, and that is how Room flows
        // such as the notifications query run again. Both maps are empty, so no shadow tables or
        // views are tracked.
        return new InvalidationTracker(this, shadowTables, viewTables, "questions", "items", "draws", "drawsbatch",
                "users", "contacts", "notifications", "purchases");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper keeps the two hash strings to check against the identity stored in an
        // existing database file when it is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new DatabaseCallback(this, 22, 1),
                "3dd9ce234adc1a67d06fc8d1162fb350", "e1ecd4f95eafac8e8529620c6a1bfadf");
        Context context = config.context;
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false);
        // The factory inside the configuration decides which SQLite implementation backs the
        // helper.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // The list is built anew on every call, and its entries stay in the order written here
        // rather than being sorted by their arguments.
        return Arrays.asList(new Migration[]{new AppDatabaseMigration(19), new AppDatabaseMigration(20),
                new AppDatabaseMigration(21), new AppDatabaseMigration(22), new AppDatabaseMigration(23),
                new AppDatabaseMigration(24), new AppDatabaseMigration(25), new AppDatabaseMigration(11),
                new AppDatabaseMigration(12), new AppDatabaseMigration(13), new AppDatabaseMigration(14),
                new AppDatabaseMigration(15), new AppDatabaseMigration(16), new AppDatabaseMigration(17),
                new DatabaseMigration(0), new AppDatabaseMigration(18), new DatabaseMigration(1)});
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Every DAO type maps to an empty list, so Room needs no type converter registered for any
        // of them.
        HashMap map = new HashMap<>();
        map.put(AccountDao.class, Collections.emptyList());
        map.put(ItemDao.class, Collections.emptyList());
        map.put(DrawDao.class, Collections.emptyList());
        map.put(UserDao.class, Collections.emptyList());
        map.put(ContactDaoImpl.class, Collections.emptyList());
        map.put(NotificationDao.class, Collections.emptyList());
        map.put(PurchaseDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes, checkpoint and VACUUM below block on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign keys are then checked only at commit, so tables can be emptied in this fixed
            // order even while another table still references their rows.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // All eight deletes share one transaction, so if any of them fails,
            // setTransactionSuccessful is never reached and every delete rolls back.
            for (String table : new String[]{"draws", "drawsbatch", "items", "contacts", "questions", "users",
                    "notifications", "purchases"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // This also runs when a delete fails: the transaction ends, committing only if it was
            // marked successful, and then the WAL is checkpointed into the main file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked creation: the unlocked read returns an existing DAO without taking the lock,
     * and the second check under the lock stops two threads that both saw null from building two
     * instances. The other getters follow the same pattern.
     */
    @Override
    public final ContactDaoImpl contactDao() {
        if (this._contactDao != null) {
            return this._contactDao;
        }
        ContactDaoImpl contactDao;
        synchronized (this) {
            if (this._contactDao == null) {
                this._contactDao = new ContactDaoImpl(this);
            }
            contactDao = this._contactDao;
        }
        return contactDao;
    }

    @Override
    public final DrawDao drawDao() {
        if (this._drawDao != null) {
            return this._drawDao;
        }
        DrawDao drawDao;
        synchronized (this) {
            if (this._drawDao == null) {
                this._drawDao = new DrawDao(this);
            }
            drawDao = this._drawDao;
        }
        return drawDao;
    }

    @Override
    public final ItemDao itemDao() {
        if (this._itemDao != null) {
            return this._itemDao;
        }
        ItemDaoImpl itemDao;
        synchronized (this) {
            if (this._itemDao == null) {
                this._itemDao = new ItemDaoImpl(this);
            }
            itemDao = this._itemDao;
        }
        return itemDao;
    }

    @Override
    public final NotificationDao notificationDao() {
        if (this._notificationDao != null) {
            return this._notificationDao;
        }
        NotificationDao notificationDao;
        synchronized (this) {
            if (this._notificationDao == null) {
                this._notificationDao = new NotificationDao(this);
            }
            notificationDao = this._notificationDao;
        }
        return notificationDao;
    }

    @Override
    public final PurchaseDao purchaseDao() {
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        PurchaseDao purchaseDao;
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDao(this);
            }
            purchaseDao = this._purchaseDao;
        }
        return purchaseDao;
    }

    /**
     * The getter stores a QuestionDaoImpl but returns it through the AccountDao type.
     */
    @Override
    public final AccountDao questionDao() {
        if (this._questionDao != null) {
            return this._questionDao;
        }
        QuestionDaoImpl questionDao;
        synchronized (this) {
            if (this._questionDao == null) {
                this._questionDao = new QuestionDaoImpl(this);
            }
            questionDao = this._questionDao;
        }
        return questionDao;
    }

    @Override
    public final UserDao userDao() {
        if (this._userDao != null) {
            return this._userDao;
        }
        UserDao userDao;
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDao(this);
            }
            userDao = this._userDao;
        }
        return userDao;
    }

    /**
     * The open database, kept as Room's open-helper delegate keeps it: the invalidation tracker
     * refreshes (and the Room flows emit again) only while it is set.
     */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
    }
}
