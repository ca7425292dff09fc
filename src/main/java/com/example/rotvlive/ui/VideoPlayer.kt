package com.example.rotvlive.ui

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays a channel's stream page in a WebView; the stream is served only to a page that sends its Referer.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun VideoPlayer(url: String, referer: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
            }
        },
        modifier = modifier,
        update = { webView ->
            // Runs again whenever url or referer change, so a new channel loads at once.
            webView.loadUrl(url, mapOf("Referer" to referer))
        }
    )
}
