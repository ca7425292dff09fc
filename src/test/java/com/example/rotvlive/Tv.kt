package com.example.rotvlive

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf

/** The TV and its remote, for the start and the tests: sends key presses through the activity and reads the screen. */
class Tv(private val compose: ComposeTestRule, private val scenario: ActivityScenario<MainActivity>) {
    fun press(code: Int) {
        compose.waitForIdle()
        scenario.onActivity {
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
        compose.waitForIdle()
    }

    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** The URL that the player loaded last and the Referer it sent, or null when no player shows. */
    fun played(): Pair<String?, String?>? {
        compose.waitForIdle()
        var player: WebView? = null
        fun find(view: View) {
            if (view is WebView) player = view else if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        scenario.onActivity { find(it.window.decorView) }
        return player?.let { shadowOf(it).lastLoadedUrl to shadowOf(it).lastAdditionalHttpHeaders?.get("Referer") }
    }

    fun finishing(): Boolean {
        var finishing = true
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }
}
