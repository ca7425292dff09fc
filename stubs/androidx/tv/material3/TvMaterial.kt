// Stand-in for androidx.tv's tv-material, which no registry here serves: only the members that MainScreen and
// ChannelCard call, handed on to androidx.compose.material3.
package androidx.tv.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Card as M3Card
import androidx.compose.material3.MaterialTheme as M3Theme
import androidx.compose.material3.Surface as M3Surface
import androidx.compose.material3.Text as M3Text

/** Wraps content in the dark colour scheme that TV screens use. */
@Composable
fun MaterialTheme(content: @Composable () -> Unit) = M3Theme(colorScheme = darkColorScheme(), content = content)

object MaterialTheme {
    val typography: Typography
        @Composable get() = M3Theme.typography
}

@Composable
fun Surface(modifier: Modifier, shape: Shape, content: @Composable () -> Unit) =
    M3Surface(modifier = modifier, shape = shape, content = content)

@Composable
fun Card(onClick: () -> Unit, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) =
    M3Card(onClick = onClick, modifier = modifier, content = content)

@Composable
fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle) =
    M3Text(text = text, modifier = modifier, color = color, style = style)
