/*
 * Builds a push-notification user profile for the current user and registers it with Amplify.
 * invokeSuspend gathers plain user fields, counts the rows of the draws table and derives rating
 * and app-version fields. It then reads the purchase with the latest expiration, builds an
 * AWSPinpointUserProfile and calls identifyUser. The two Room reads run one after the other on the
 * calling thread, and each closes its cursor and calls n() on its statement in a finally block.
 * The body never suspends, so invoke runs it to completion and returns Unit.
 */
package app.service;

import android.database.Cursor;

import com.amplifyframework.analytics.AnalyticsProperties;
import com.amplifyframework.analytics.UserProfile;
import com.amplifyframework.analytics.pinpoint.models.AWSPinpointUserProfile;
import com.amplifyframework.core.Amplify;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import java.util.ArrayList;

import billing.Purchase2;
import billing.PurchaseDao;
import billing.PurchaseState;
import app.draws.Draw2;
import app.draws.DrawDao;
import app.sync.AppUtils;
import app.user.User2;
import app.user.UserOpinion;

import app.util.CoroutineScope;
import fi.Unit;
import ji.Continuation;
import ki.CoroutineSingletons;
import li.SuspendLambda;
import p4.RoomDatabase;
import p4.RoomSQLiteQuery;
import si.Function2;

/**
 * Two-argument suspend lambda whose captured state is the user to identify and the AmplifyService
 * that supplies the DAOs and the app version.
 */
public final class AnalyticsIdentifyUserJob extends SuspendLambda implements Function2 {
    public final AmplifyService owner;
    public final User2 state;

    public AnalyticsIdentifyUserJob(User2 user, AmplifyService amplifyService, Continuation continuation) {
        super(2, continuation);
        this.state = user;
        this.owner = amplifyService;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AnalyticsIdentifyUserJob(this.state, this.owner, continuation);
    }

    /**
     * Builds a fresh job through create and runs its body at once; the body returns Unit on every
     * path, so discarding its result loses nothing.
     */
    @Override // si.Function2
    public final Object invoke(Object scope, Object continuation) {
        AnalyticsIdentifyUserJob job = (AnalyticsIdentifyUserJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    // Identifies the user for push notifications, with usage, rating and purchase details as custom properties
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        User2 user = this.state;
        // Numeric values are added as Double, so a count of 3 is sent as 3.0.
        AnalyticsProperties.Builder additionalPlan = AnalyticsProperties.builder().add("adsStatus", user.adsStatus.toString()).add("referrerUrl", user.referrerUrl).add("nbGoalAchievementSinceLastVersion", Double.valueOf(user.nbGoalAchievementSinceLastVersion));
        AmplifyService amplifyService = this.owner;
        DrawDao drawDao = amplifyService.chatGptService.drawDao;
        drawDao.getClass();
        // Every draw row is read, oldest first, but further down the list supplies only its size.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from draws ORDER BY date ASC", 0);
        RoomDatabase drawDatabase = drawDao.database;
        drawDatabase.b();
        Cursor query = r7.y_2.q(drawDatabase, statement, false);
        ArrayList arrayList;
        try {
            int drawIdIndex = r7.f_2.o(query, "drawId");
            int itemIdIndex = r7.f_2.o(query, "itemId");
            int drawBatchIdIndex = r7.f_2.o(query, "drawBatchId");
            int dateIndex = r7.f_2.o(query, "date");
            int uuidIndex = r7.f_2.o(query, "uuid");
            int uiRefreshIndex = r7.f_2.o(query, "uiRefresh");
            // Sized from the cursor's row count, so the list does not have to grow while rows are
            // added.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // A null uuid column stays null instead of being converted; uiRefresh is stored as
                // an integer, and any non-zero value reads as true.
                arrayList.add(new Draw2(query.getLong(drawIdIndex), query.getLong(itemIdIndex), query.getLong(drawBatchIdIndex), query.getLong(dateIndex), query.isNull(uuidIndex) ? null : r7.u2_2.f(query.getBlob(uuidIndex)), query.getInt(uiRefreshIndex) != 0));
            }
        } finally {
            // Because this sits in a finally block, the cursor is closed and statement.n() runs
            // even if building a row throws.
            query.close();
            statement.n();
        }
        // nbTotalGoalAchievement is the number of draw rows, or 0.0 for an empty table.
        AnalyticsProperties.Builder withGoals = additionalPlan.add("nbTotalGoalAchievement", Double.valueOf(arrayList.size())).add("notificationEnabled", Boolean.valueOf(user.notificationEnabled));
        UserOpinion opinion = user.opinion;
        // milliseconds to whole seconds
        double lastRateDate = opinion.lastRateDate / 1000L;
        // isVersionAlreadyRated comes from o8_2.c applied to the rated version and the running
        // versionName, and lang is read from AppUtils.getLanguage at call time.
        AnalyticsProperties.Builder withRating = withGoals.add("lastRateDate", Double.valueOf(lastRateDate)).add("isVersionAlreadyRated", Boolean.valueOf(o8_2.c(opinion.ratedVersion, amplifyService.appVersion.versionName))).add("lang", AppUtils.getLanguage());
        AnalyticsProperties.Builder properties = withRating.add("appVersionCode", Double.valueOf(amplifyService.appVersion.versionNumber));
        o8_2.i(properties, "builder()\n              \u2026versionNumber.toDouble())");
        PurchaseDao purchaseDao = amplifyService.purchaseService.purchaseDao;
        purchaseDao.getClass();
        // Sorting by purchaseExpirationDate descending with limit 1 yields at most one row: the
        // purchase that expires last.
        RoomSQLiteQuery purchaseStatement = RoomSQLiteQuery.acquire("SELECT * from purchases order by purchaseExpirationDate DESC  limit 1", 0);
        RoomDatabase purchaseDatabase = purchaseDao.database;
        purchaseDatabase.b();
        Cursor purchaseCursor = r7.y_2.q(purchaseDatabase, purchaseStatement, false);
        Purchase2 purchase = null;
        try {
            int purchaseIdIndex = r7.f_2.o(purchaseCursor, "purchaseId");
            int orderIdIndex = r7.f_2.o(purchaseCursor, "orderId");
            int productIdIndex = r7.f_2.o(purchaseCursor, "productId");
            int purchaseTimeIndex = r7.f_2.o(purchaseCursor, "purchaseTime");
            int expirationDateIndex = r7.f_2.o(purchaseCursor, "purchaseExpirationDate");
            int purchaseTokenIndex = r7.f_2.o(purchaseCursor, "purchaseToken");
            int purchaseStateIndex = r7.f_2.o(purchaseCursor, "purchaseState");
            // An empty purchases table leaves moveToFirst false, so purchase stays null.
            if (purchaseCursor.moveToFirst()) {
                long purchaseId = purchaseCursor.getLong(purchaseIdIndex);
                String orderId = purchaseCursor.isNull(orderIdIndex) ? null : purchaseCursor.getString(orderIdIndex);
                String productId = purchaseCursor.isNull(productIdIndex) ? null : purchaseCursor.getString(productIdIndex);
                long purchaseTime = purchaseCursor.getLong(purchaseTimeIndex);
                long expirationDate = purchaseCursor.getLong(expirationDateIndex);
                String purchaseToken = !purchaseCursor.isNull(purchaseTokenIndex) ? purchaseCursor.getString(purchaseTokenIndex) : null;
                // purchaseState is stored as a string column and mapped to the enum through
                // PurchaseDao.stringToPurchaseState.
                PurchaseState purchaseState = PurchaseDao.stringToPurchaseState(purchaseCursor.getString(purchaseStateIndex));
                purchase = new Purchase2(purchaseId, orderId, productId, purchaseTime, expirationDate, purchaseToken, purchaseState);
            }
        } finally {
            purchaseCursor.close();
            purchaseStatement.n();
        }
        // purchaseExpirationDate is added only when a purchase row exists, and it is divided by
        // 1000 the same way as lastRateDate. A user with no purchases therefore sends no such key
        // at all.
        if (purchase != null) {
            double expiration = purchase.purchaseExpirationDate / 1000L;
            properties.add("purchaseExpirationDate", Double.valueOf(expiration));
        }
        UserProfile.Builder profileBuilder = AWSPinpointUserProfile.builder();
        String userId = user.userId;
        // The profile name is the userId, and the same userId is passed to identifyUser below;
        // plan is sent as its toString text.
        AWSPinpointUserProfile profile = ((AWSPinpointUserProfile.Builder) profileBuilder.name(userId)).email(user.email).plan(user.plan.toString()).customProperties(properties.build()).build();
        o8_2.i(profile, "builder()\n              \u2026\n                .build()");
        // Both callbacks wrap amplifyService, and the job returns Unit as soon as this call
        // returns.
        Amplify.Notifications.Push.identifyUser(userId, profile, new com.amplifyframework.datastore.q_2(2, amplifyService), new com.amplifyframework.datastore.t_2(2, amplifyService));
        return Unit.INSTANCE;
    }
}
