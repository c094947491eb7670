/*
 * Three user category constants, built from stored strings by UserDao.stringToUserCategory.
 */
package app.user;

public enum UserCategory {
    free,
    no_ads,
    no_ads_subscription
}
