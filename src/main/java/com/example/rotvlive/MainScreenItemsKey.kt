/*
 * Adapts a per-channel key lambda into an index lookup, returning the key of items[index].
 */
package com.example.rotvlive

import com.example.rotvlive.model.Channel

internal class MainScreenItemsKey(
    private val key: (Channel) -> Any?,
    private val items: List<Channel>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
