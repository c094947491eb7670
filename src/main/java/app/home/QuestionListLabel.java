/*
 * Exposes the string form of AppScreen.question_list, computed once when the class loads.
 */
package app.home;

import app.sync.AppScreen;

public abstract class QuestionListLabel {
    public static final String questionListLabel = AppScreen.question_list.toString();
}
