/*
 * Error categories for AppErrorException, including NoError; names kept as spelled.
 */
package app.sync;

public enum ShareError {
    ShareIdNotFound,
    QuestionIsNotShare,
    UserAlreadySubscribe,
    Unknow,
    NoError,
    InvalidUUID,
    Unauthorized,
    OwnerSubscribeToHimself;
}
