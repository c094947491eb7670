/*
 * Builds route path patterns from the question_play screen name: one ending in a questionId
 * placeholder and one ending in a questionUuid placeholder.
 */
package app.draw;

import app.sync.AppScreen;
import kotlin.jvm.internal.Intrinsics;

public abstract class QuestionRoutes {
    public static final String questionPlayPath = AppScreen.question_play.toString();
    public static final String questionIdPath = Intrinsics.stringPlus(questionPlayPath, "/{questionId}");
    public static final String questionUuidPath = Intrinsics.stringPlus(questionPlayPath, "/{questionUuid}");
}
