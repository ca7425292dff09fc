package com.example.rotvlive.model

/**
 * A TV channel; the field names are also the keys of a channel in the API's JSON.
 */
data class Channel(
    val id: Int,
    val title: String,
    val logoUrl: String,
    val tvrLogoUrl: String,
    val streamUrl: String,
    val referer: String,
    val schedulePoster: String,
    val programTitle: String
)
