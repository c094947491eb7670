package app.question

import android.view.inputmethod.EditorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.sqlite.db.SimpleSQLiteQuery
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.WhosnextApplication
import com.valtenix.android.whosnext.data.WhosnextDatabase
import org.junit.Assert.assertEquals
import kotlin.concurrent.thread
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The question editor and its item generator, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class QuestionEditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun fields() = rule.onAllNodes(hasSetTextAction())

    /** The buttons of the editor without text: back, save, the generator and the add button. */
    private fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /** The add button floats at the bottom of the screen. */
    private fun clickAdd() {
        val nodes = buttons().fetchSemanticsNodes()
        buttons()[nodes.indices.maxBy { nodes[it].boundsInRoot.bottom }].performClick()
        rule.waitForIdle()
    }

    /** The keyboard's Done key, sent through the input connection of the focused field. */
    private fun pressDone() {
        rule.runOnUiThread {
            val view = rule.activity.window.decorView.findFocus()
            view.onCreateInputConnection(EditorInfo())!!.performEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        rule.waitForIdle()
    }

    private fun openEditor() {
        waitFor("Create my own question")
        rule.onNode(hasText("Create my own question")).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("questionSave")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun save() {
        rule.onNode(hasTestTag("questionSave")).performClick()
        rule.waitForIdle()
    }

    /** Saves, and waits until the editor has given way to the home list. */
    private fun saveAndLeave() {
        save()
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("questionSave")).fetchSemanticsNodes().isEmpty() }
    }

    private fun rows(sql: String): List<String> {
        val app = rule.activity.application as WhosnextApplication
        val db = app.component.databaseProvider.get() as WhosnextDatabase
        var rows = emptyList<String>()
        // Room refuses the main thread.
        thread { rows = db.query(SimpleSQLiteQuery(sql)).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } } }.join()
        return rows
    }

    private fun addLunch() {
        openEditor()
        fields()[0].performTextInput("Lunch")
        clickAdd()
        fields()[1].performTextInput("Alice")
        pressDone()
        fields()[1].performTextInput("Bob")
        saveAndLeave()
        waitFor("Lunch")
        assertEquals(listOf("Lunch"), rows("SELECT title FROM questions"))
        assertEquals(listOf("Alice", "Bob"), rows("SELECT title FROM items ORDER BY title"))
    }

    @Test
    fun addsAQuestionWithTwoItems() = addLunch()

    /** The button on the same row as the item's name, left or right of it. */
    private fun itemButton(name: String, right: Boolean) {
        val label = rule.onNode(hasText(name), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val nodes = buttons().fetchSemanticsNodes()
        buttons()[nodes.indices.first {
            val b = nodes[it].boundsInRoot
            b.top < label.bottom && b.bottom > label.top && (if (right) b.left >= label.right else b.right <= label.left)
        }].performClick()
        rule.waitForIdle()
    }

    @Test
    fun editsAQuestion() {
        addLunch()
        // The question opens on the draw screen, whose top bar has the edit action just before Share.
        rule.onAllNodes(hasText("Lunch"), useUnmergedTree = true)[0].performClick()
        waitFor("Draw")
        val share = rule.onNode(hasClickAction() and hasAnyChild(hasContentDescription("Share")), useUnmergedTree = true).fetchSemanticsNode()
        val siblings = share.parent!!.children
        val edit = siblings[siblings.indexOfFirst { it.id == share.id } - 1].id
        rule.onNode(SemanticsMatcher("id $edit") { it.id == edit }, useUnmergedTree = true).performClick()
        waitFor("Alice")
        // A tap on one row and then on another selects the second: its name turns into the edit field.
        rule.onNode(hasContentDescription("Item name Alice")).performTouchInput { click() }
        rule.waitForIdle()
        rule.onNode(hasContentDescription("Item name Bob")).performTouchInput { click() }
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and hasText("Bob")).fetchSemanticsNodes().isNotEmpty() }
        itemButton("Alice", right = false)
        fields()[1].performTextReplacement("Alicia")
        itemButton("Bob", right = true)
        saveAndLeave()
        waitFor("Lunch")
        assertEquals(listOf("Alicia"), rows("SELECT title FROM items ORDER BY title"))
    }

    @Test
    fun refusesAnEmptyTitle() {
        openEditor()
        clickAdd()
        fields()[1].performTextInput("Alice")
        save()
        assertEquals("Enter a title and at least one item.", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasTestTag("questionSave")).assertExists()
        assertEquals(emptyList<String>(), rows("SELECT title FROM questions"))
    }

    @Test
    fun generatorFillsTheRequestedNumberOfItems() {
        openEditor()
        fields()[0].performTextInput("Fruit")
        // With no items yet, the generator's button is the only one below the top bar but the add button.
        val nodes = buttons().fetchSemanticsNodes()
        val fab = nodes.indices.maxBy { nodes[it].boundsInRoot.bottom }
        buttons()[nodes.indices.first { it != fab && nodes[it].boundsInRoot.top > 64f }].performClick()
        waitFor("Generate", substring = true)
        // The dialog's count slider (the editor's duration slider is the other one).
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(7f) }
        rule.onNode(hasText("Generate", substring = true)).performClick()
        waitFor("Fruit 7", substring = true)
        rule.onNode(hasText("Random prompt", substring = true)).performClick()
        rule.waitForIdle()
        saveAndLeave()
        assertEquals((1..7).map { "Fruit $it" }, rows("SELECT title FROM items ORDER BY orderItem"))
    }
}
