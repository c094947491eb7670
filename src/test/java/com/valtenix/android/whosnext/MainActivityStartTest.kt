package com.valtenix.android.whosnext

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: MainActivity under Robolectric, from the manifest's application, shows the question
 * list (on an empty database, its first-run dialog). README's start command runs this class: it
 * prints the texts of the first screen and saves a screenshot of its window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheQuestionList() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Create a sample question")).fetchSemanticsNodes().isNotEmpty() }
        // The screen and its dialog are two windows, each its own root.
        val roots = rule.onAllNodes(isRoot(), useUnmergedTree = true)
        val texts = ArrayList<String>()
        roots.fetchSemanticsNodes().forEach { collectTexts(it, texts) }
        println("First screen: " + texts.joinToString(" | "))
        assertTrue(texts.contains("Create my own question"))
        // The activity's window, drawn by Robolectric's native graphics.
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collectTexts(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
        node.children.forEach { collectTexts(it, texts) }
    }
}
