package com.example.rotvlive

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start: runs the app under Robolectric, which stands in for the TV, and plays the remote. Run as
 * mvn -q test -Dtest=Start -Dapi=127.0.0.1:8080 -Dkeys="click:Red One,up,down,center,enter,wait,back"
 * -Dapi points the JVM proxy at the API stand-in; -Dkeys are pressed in order, comma-separated.
 */
@RunWith(AndroidJUnit4::class)
class Start {
    @get:Rule val compose = createEmptyComposeRule()

    private val codes = mapOf(
        "up" to KeyEvent.KEYCODE_DPAD_UP, "down" to KeyEvent.KEYCODE_DPAD_DOWN, "center" to KeyEvent.KEYCODE_DPAD_CENTER,
        "enter" to KeyEvent.KEYCODE_ENTER, "back" to KeyEvent.KEYCODE_BACK
    )

    @Test
    fun run() {
        System.getProperty("api", "").split(":").takeIf { it.size == 2 }?.let { (host, port) ->
            System.setProperty("http.proxyHost", host)
            System.setProperty("http.proxyPort", port)
        }
        val tv = Tv(compose, ActivityScenario.launch(MainActivity::class.java))
        // The channels and their images arrive over the network, outside the app's clock.
        repeat(2) { Thread.sleep(1000); compose.waitForIdle() }
        show(tv)
        for (key in System.getProperty("keys", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $key")
            when {
                key == "wait" -> compose.mainClock.advanceTimeBy(1000)
                key.startsWith("click:") -> compose.onNodeWithText(key.removePrefix("click:")).performClick()
                else -> tv.press(codes[key] ?: error("unknown key $key"))
            }
            compose.waitForIdle()
            show(tv)
        }
    }

    private fun show(tv: Tv) {
        if (tv.finishing()) return println("  the activity is finishing")
        println("  screen: " + tv.texts().joinToString(" | "))
        tv.played()?.let { (url, referer) -> println("  player: $url (Referer: $referer)") }
    }
}
