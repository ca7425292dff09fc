package com.example.rotvlive.model

/**
 * The API's answer to api.php?action=get_tv: {"channels": [ ... ]}.
 */
data class ChannelResponse(val channels: List<Channel>)
