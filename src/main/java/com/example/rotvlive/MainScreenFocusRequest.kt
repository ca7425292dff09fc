/*
 * Moves focus to whichever composable the given requester is attached to.
 */
package com.example.rotvlive

import androidx.compose.ui.focus.FocusRequester

internal fun MainScreenFocusRequest(
    focusRequester: FocusRequester
) {
    focusRequester.requestFocus()
}
