/*
 * Draws one ChannelCard whose click selects that channel in the view model, then writes false into
 * the caller's shared list-visibility state.
 */
package com.example.rotvlive

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.rotvlive.model.Channel
import com.example.rotvlive.ui.ChannelViewModel

@Composable
internal fun MainScreenItemContent(channel: Channel, viewModel: ChannelViewModel, isListVisible: MutableState<Boolean>) {
    ChannelCard(channel) {
        viewModel.selectChannel(channel)
        // ascunde lista
        isListVisible.value = false
    }
}
