/*
 * Adapts a per-channel contentType lambda into an index lookup over items; an index outside items
 * throws.
 */
package com.example.rotvlive

import com.example.rotvlive.model.Channel

internal class MainScreenItemsContentType(
    private val contentType: (Channel) -> Any?,
    private val items: List<Channel>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
