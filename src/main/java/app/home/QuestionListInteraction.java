/*
 * The four question-list interaction states; TopBarDeleteAction resets the selection to INIT.
 */
package app.home;

public enum QuestionListInteraction {
    INIT,
    DRAG,
    SELECT,
    UNSELECT
}
