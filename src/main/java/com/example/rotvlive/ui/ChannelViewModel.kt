/*
 * Keeps the channel list and the chosen channel as read-only state flows for the screen. The list
 * starts as the fixed list from ChannelRepository. The single API request launched when the view
 * model is created replaces that list only if it succeeds.
 */
package com.example.rotvlive.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.rotvlive.data.ChannelRepository
import com.example.rotvlive.data.TvApiService
import com.example.rotvlive.model.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChannelViewModel : ViewModel() {
    private val _channels = MutableStateFlow(ChannelRepository.getChannels())
    val channels: StateFlow<List<Channel>> = _channels

    /**
     * Null until a channel is chosen; selectChannel is its only writer.
     */
    private val _selectedChannel = MutableStateFlow<Channel?>(null)
    val selectedChannel: StateFlow<Channel?> = _selectedChannel

    init {
        viewModelScope.launch {
            // When the server can't be reached or its answer can't be read, the fixed list stays.
            runCatching { TvApiService.create().getChannels() }
                .onSuccess { _channels.value = it.channels }
        }
    }

    fun selectChannel(channel: Channel) {
        _selectedChannel.value = channel
    }
}
