/*
 * Tests MainActivity under Robolectric against an in-process HTTP server that answers every
 * request and records its path, so tests can see which API calls and images the app fetched. Each
 * test goes through start, which sets the API answer, launches the activity and waits for the
 * channel request. Tests then drive and read the screen through Tv, checking the banner and list
 * timers by advancing the compose test clock.
 */
package com.example.rotvlive

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    companion object {
        private fun channel(id: Int, title: String, logo: String) =
            """{"id":$id,"title":"$title","logoUrl":"$logo","tvrLogoUrl":"","streamUrl":"http://media.example/s$id",
            "referer":"http://media.example/r$id","schedulePoster":"http://media.example/p$id.png","programTitle":"Show $id"}"""

        // Three has an empty logoUrl, which is why the first test expects its poster /p3.png to be
        // fetched instead of a logo.
        private val channels = """{"channels":[${channel(1, "One", "http://media.example/l1.png")},
            ${channel(2, "Two", "http://media.example/l2.png")},${channel(3, "Three", "")}]}"""

        /** Paths that reached the local server; api.php answers [answer], or 500 when it is null. */
        val requests = CopyOnWriteArrayList<String>()
        // Shared by all tests through the companion; start overwrites it before each launch.
        var answer: String? = channels

        init {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { exchange ->
                val body = if (exchange.requestURI.path == "/api.php") answer?.toByteArray() else ByteArray(0)
                exchange.sendResponseHeaders(if (body == null) 500 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
                // Recorded only after the exchange is closed, so a test that sees a path knows its
                // answer was already sent.
                requests += exchange.requestURI.path
            }
            server.start()
            // HTTP clients that honour the JVM proxy properties send every plain-http request
            // here, whatever its host. Port 0 above took whichever port was free.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.address.port.toString())
        }
    }

    private fun start(api: String? = channels): Tv {
        // Answer and log are reset before launch, so a request from an earlier test cannot end the
        // wait below. The sleep gives the network reply, which arrives outside the compose clock,
        // time to reach the screen.
        answer = api
        requests.clear()
        val tv = Tv(compose, ActivityScenario.launch(MainActivity::class.java))
        compose.waitUntil(5000) { "/api.php" in requests }
        Thread.sleep(300)
        compose.waitForIdle()
        return tv
    }

    @Test
    fun startListsTheApiChannelsWithLogoOrPoster() {
        val tv = start()
        assertEquals(listOf("Selectează un canal pentru a începe", "Canale TV", "One", "Two", "Three"), tv.texts())
        compose.waitUntil(5000) { requests.containsAll(listOf("/l1.png", "/l2.png", "/p3.png")) }
        assertFalse(requests.any { it == "/p1.png" || it == "/p2.png" })
    }

    @Test
    fun failingApiKeepsTheFixedChannel() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        assertEquals(listOf("Selectează un canal pentru a începe", "Canale TV", "TVR 1"), start(api = null).texts())
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun clickingACardPlaysItAndShowsItsBannerForThreeSeconds() {
        val tv = start()
        compose.onNodeWithText("Two").performClick()
        assertEquals("http://media.example/s2" to "http://media.example/r2", tv.played())
        assertEquals(listOf("Two", "Show 2"), tv.texts())
        // The click's animations have already moved the clock some 400 ms.
        compose.mainClock.advanceTimeBy(2000)
        assertEquals(listOf("Two", "Show 2"), tv.texts())
        // About 400 + 2000 + 1000 = 3400 ms after the click, past three seconds, the banner is
        // gone.
        compose.mainClock.advanceTimeBy(1000)
        assertEquals(emptyList<String>(), tv.texts())
    }

    @Test
    fun upAndDownZapAndWrapAround() {
        val tv = start()
        // With nothing playing, UP starts at 1. After that UP moves to the next channel and DOWN
        // to the previous, wrapping at both ends: 1 down gives 3, and 3 up gives 1.
        for ((key, id) in listOf(KeyEvent.KEYCODE_DPAD_UP to 1, KeyEvent.KEYCODE_DPAD_UP to 2, KeyEvent.KEYCODE_DPAD_DOWN to 1,
                KeyEvent.KEYCODE_DPAD_DOWN to 3, KeyEvent.KEYCODE_DPAD_UP to 1)) {
            tv.press(key)
            assertEquals("http://media.example/s$id" to "http://media.example/r$id", tv.played())
        }
    }

    @Test
    fun centerEnterAndClickToggleTheListAndBackClosesIt() {
        val tv = start()
        compose.onRoot().performClick()
        assertFalse("Canale TV" in tv.texts())
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue("Canale TV" in tv.texts())
        tv.press(KeyEvent.KEYCODE_ENTER)
        assertFalse("Canale TV" in tv.texts())
        tv.press(KeyEvent.KEYCODE_ENTER)
        tv.press(KeyEvent.KEYCODE_BACK)
        assertFalse("Canale TV" in tv.texts())
        assertFalse(tv.finishing())
        tv.press(KeyEvent.KEYCODE_BACK)
        assertTrue(tv.finishing())
    }

    @Test
    fun listHidesFiveSecondsAfterShowingWhileAChannelPlays() {
        val tv = start()
        compose.onNodeWithText("One").performClick()
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER)
        compose.mainClock.advanceTimeBy(4000)
        assertTrue("Canale TV" in tv.texts())
        compose.mainClock.advanceTimeBy(1000)
        assertFalse("Canale TV" in tv.texts())
    }
}
