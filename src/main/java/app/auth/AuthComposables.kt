package app.auth

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.rememberSaveable

// Composables of the auth screens whose library form has inline-class parameters (mangled JVM
// names): the decompiled screens in td.AppHelpers reach them through AuthComposeCalls.

@Composable
fun AuthScaffold(topBar: @Composable () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    Scaffold(topBar = topBar, content = content)
}

@Composable
fun AuthSurface(content: @Composable () -> Unit) {
    Surface(content = content)
}

@Composable
fun AuthText(text: String) {
    Text(text)
}

@Composable
fun AuthButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Button(onClick = onClick, content = content)
}

/** A composable bar or dialog content, as the block of composableLambda in td.AppHelpers. */
fun barContent(block: @Composable () -> Unit): Any = block

/**
 * A composable Scaffold content, as the block of composableLambda in td.AppHelpers. The compiler
 * already makes the block a ComposableLambda, which composableLambda's own cast to a
 * three-argument function refuses, so it is handed on through a plain Function3.
 */
fun paddingContent(block: @Composable (PaddingValues) -> Unit): Any = PaddingContentCall(block as ComposableLambda)

private class PaddingContentCall(private val block: ComposableLambda) : Function3<Any?, Composer, Int, Any?> {
    override fun invoke(padding: Any?, composer: Composer, changed: Int): Any? = block.invoke(padding, composer, changed)
}

/** rememberSaveable of the auth route's pane states (init makes a MutableState, saved by autoSaver). */
@Composable
fun AuthRememberSaveable(inputs: Array<Any>, init: () -> Any): Any = rememberSaveable(*inputs, init = init)
