// Stand-in for androidx.tv's tv-foundation, which no registry here serves: only the members that MainScreen
// calls, handed on to Compose foundation's LazyRow.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.items as lazyItems

typealias TvLazyListScope = LazyListScope

@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    content: TvLazyListScope.() -> Unit
) = LazyRow(modifier = modifier, contentPadding = contentPadding, content = content)

fun <T> TvLazyListScope.items(items: List<T>, itemContent: @Composable LazyItemScope.(item: T) -> Unit) =
    lazyItems(items, itemContent = itemContent)
