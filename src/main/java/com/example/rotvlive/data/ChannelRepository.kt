/*
 * Supplies a fixed channel list without any network call; each call builds a new one-element list
 * whose entry fills every Channel field, including the referer that MainScreen passes to
 * VideoPlayer.
 */
package com.example.rotvlive.data

import com.example.rotvlive.model.Channel

object ChannelRepository {
    fun getChannels(): List<Channel> = listOf(
        Channel(
            id = 7,
            title = "TVR 1",
            logoUrl = "http://media.example/img/logo_tv/tvr-1.webp",
            tvrLogoUrl = "http://media.example/img/icon_tv/TVR 1 HD_m.png",
            streamUrl = "https://stream.example/tevere1/stream.htm",
            referer = "https://stream.example/",
            schedulePoster = "https://sol.solocoo.tv/soliphone/media/sthumb/l/411_l.jpg",
            programTitle = "TvR1 Romania Actualitati"
        )
    )
}
