package com.valtenix.android.whosnext.data;

import room.RoomDatabase;

import app.contacts.ContactDaoImpl;

import draws.DrawDao;

import items.ItemDao;

import app.notification.NotificationDao;

import billing.PurchaseDao;

import question.QuestionDao;

import app.user.UserDao;

/**
 * Room database with one abstract accessor per DAO. contactDao() returns the concrete
 * ContactDaoImpl; the rest return their own DAO types.
 */
public abstract class WhosnextDatabase extends RoomDatabase {
    public abstract ContactDaoImpl contactDao();

    public abstract DrawDao drawDao();

    public abstract ItemDao itemDao();

    public abstract NotificationDao notificationDao();

    public abstract PurchaseDao purchaseDao();

    public abstract QuestionDao questionDao();

    public abstract UserDao userDao();
}
