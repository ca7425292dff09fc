// Stand-in for androidx.tv's tv-foundation, which no registry here serves: only the members that MainScreen
// calls, handed on to Compose foundation's LazyRow.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.items as lazyItems

@Composable
fun TvLazyRow(contentPadding: PaddingValues, content: LazyListScope.() -> Unit) =
    LazyRow(contentPadding = contentPadding, content = content)

fun <T> LazyListScope.items(items: List<T>, itemContent: @Composable LazyItemScope.(item: T) -> Unit) =
    lazyItems(items, itemContent = itemContent)
