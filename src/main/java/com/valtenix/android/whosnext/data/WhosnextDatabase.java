/*
 * Declares the app's Room database and its seven DAO accessors. WhosnextDatabase_Impl builds each
 * DAO on its first request and returns that same instance afterwards.
 */
package com.valtenix.android.whosnext.data;

import androidx.room.RoomDatabase;

import app.contacts.ContactDaoImpl;

import app.draws.DrawDao;

import items.ItemDao;

import app.notification.NotificationDao;

import billing.PurchaseDao;

import app.question3.AccountDao;

import app.user.UserDao;

public abstract class WhosnextDatabase extends RoomDatabase {
    public abstract ContactDaoImpl contactDao();

    public abstract DrawDao drawDao();

    public abstract ItemDao itemDao();

    public abstract NotificationDao notificationDao();

    public abstract PurchaseDao purchaseDao();

    /**
     * Typed as AccountDao; the implementation returns a QuestionDaoImpl from it.
     */
    public abstract AccountDao questionDao();

    public abstract UserDao userDao();
}
