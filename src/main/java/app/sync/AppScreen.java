/*
 * Enum constants naming the app's screens; their spellings mix lower-case and capitalized forms.
 */
package app.sync;

public enum AppScreen {
    question_list,
    question_play,
    question_edit,
    question_add,
    question_share,
    setting,
    auth,
    SessionScreen,
    notification,
    SignUpScreen,
    LoginScreen,
    LoginManagementScreen,
    VerificationCodeScreen
}
