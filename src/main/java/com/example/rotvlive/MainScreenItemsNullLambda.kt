/*
 * Singleton function that ignores its argument and returns null for every input.
 */
package com.example.rotvlive

internal object MainScreenItemsNullLambda : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?) = null
}
