package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Composables of the home screen whose library form has inline-class parameters (mangled JVM
// names): the decompiled home lambdas reach them through HomeComposeCalls.

@Composable
fun HomeIcon(imageVector: ImageVector, contentDescription: String?) {
    Icon(imageVector, contentDescription)
}

@Composable
fun HomeText(text: String, modifier: Modifier) {
    Text(text, modifier)
}

@Composable
fun HomeBadge(containerColor: Long, content: @Composable RowScope.() -> Unit) {
    Badge(containerColor = Color(containerColor.toULong()), content = content)
}
