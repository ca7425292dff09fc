/*
 * Builds the whole TV screen in Compose: the activity installs App, which wraps MainScreen in the
 * TV Material theme. MainScreen reads the channel list and the current selection from
 * ChannelViewModel as state, plays the selected stream full screen, and overlays a fading channel
 * banner and a bottom row of ChannelCards. Remote keys handled on the focused Surface and taps on
 * cards both end in viewModel.selectChannel. The new selection flows back through the collected
 * state, which updates the player and restarts the banner timer. Two local flags, isListVisible
 * and isZapBannerVisible, are shared by the key handler, the timers and both overlays.
 */
package com.example.rotvlive

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Card
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.example.rotvlive.model.Channel
import com.example.rotvlive.ui.ChannelViewModel
import com.example.rotvlive.ui.VideoPlayer
import kotlinx.coroutines.delay

/**
 * onCreate only hands composition to App, so the activity itself holds no UI state; it lives in
 * Compose state and the view model.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { App() }
    }
}

@Composable
fun App() {
    MaterialTheme {
        MainScreen()
    }
}

/**
 * The default viewModel() returns the ChannelViewModel scoped to the nearest ViewModelStoreOwner,
 * so recomposition reuses the same instance instead of creating a new one.
 */
@Composable
fun MainScreen(viewModel: ChannelViewModel = viewModel()) {
    // collectAsState turns each flow into Compose state, so every emission of channels or
    // selectedChannel recomposes the parts of this screen that read them.
    val channels by viewModel.channels.collectAsState()
    val selectedChannel by viewModel.selectedChannel.collectAsState()
    
    // remember keeps these flags across recompositions only; they return to their initial values,
    // list shown and banner hidden, if MainScreen leaves composition.
    var isListVisible by remember { mutableStateOf(true) }
    var isZapBannerVisible by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Hide list after 5 seconds of being visible
    LaunchedEffect(isListVisible) {
        // The effect is keyed only on isListVisible, so the countdown restarts each time the list
        // is reopened; with no channel selected it does nothing and the list stays up so the user
        // can pick one.
        if (isListVisible && selectedChannel != null) {
            delay(5000)
            isListVisible = false
        }
    }

    // Show zap banner when channel is selected or changed
    LaunchedEffect(selectedChannel) {
        // A new selectedChannel value cancels the running effect and starts a fresh one, so quick
        // zapping keeps the banner up until 3 s after the last change instead of hiding it early.
        if (selectedChannel != null) {
            isZapBannerVisible = true
            delay(3000) // Show banner for 3 seconds
            isZapBannerVisible = false
        }
    }

    // Moves the selection to the next or previous channel, wrapping around the list
    fun navigateChannel(next: Boolean) {
        // With no channels there is nothing to select, and the modulo below would divide by zero.
        if (channels.isEmpty()) return
        // Matches by id rather than by object; yields -1 when nothing is selected or the selected
        // id is no longer in the list.
        val currentIndex = selectedChannel?.let { current -> channels.indexOfFirst { it.id == current.id } } ?: -1
        // With 3 channels: next from index 2 gives (2+1)%3 = 0, next from -1 gives 0, previous
        // from 0 or -1 gives 2, previous from 1 gives 0.
        val newIndex = if (next) {
            (currentIndex + 1) % channels.size
        } else {
            if (currentIndex <= 0) channels.size - 1 else currentIndex - 1
        }
        viewModel.selectChannel(channels[newIndex])
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown) {
                    // Returning true consumes the key so other handlers never see it, while false
                    // lets it propagate; Up steps to the next channel and Down to the previous
                    // one.
                    when (event.key) {
                        Key.DirectionUp -> {
                            navigateChannel(next = true)
                            true
                        }
                        Key.DirectionDown -> {
                            navigateChannel(next = false)
                            true
                        }
                        Key.Enter, Key.DirectionCenter -> {
                            isListVisible = !isListVisible
                            true
                        }
                        // Back is consumed only to close the list; once the list is hidden it
                        // returns false so the event propagates further.
                        Key.Back -> {
                            if (isListVisible) {
                                isListVisible = false
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                } else {
                    // Key-up events are not handled, so a press and its release count as one
                    // action.
                    false
                }
            }
            .focusRequester(focusRequester),
        shape = RectangleShape
    ) {
        // Ensure focus is on the Surface for key events
        LaunchedEffect(Unit) {
            // Runs once, after the first composition has attached the focusRequester modifier,
            // which requestFocus needs.
            focusRequester.requestFocus()
        }

        // A tap anywhere on the background toggles the list, the same as the Enter or center key.
        Box(
            modifier = Modifier.fillMaxSize().clickable { isListVisible = !isListVisible },
            contentAlignment = Alignment.TopStart
        ) {
            // Video Player (Full Background)
            if (selectedChannel == null) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Selectează un canal pentru a începe", style = MaterialTheme.typography.displayMedium)
                }
            } else {
                // A delegated state property cannot be smart-cast, hence the !!; this branch only
                // runs when selectedChannel was non-null.
                VideoPlayer(
                    url = selectedChannel!!.streamUrl,
                    referer = selectedChannel!!.referer,
                    modifier = Modifier.fillMaxSize()
                )
            }

            // Zap Banner (Top Left)
            AnimatedVisibility(
                visible = isZapBannerVisible && !isListVisible,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(32.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Draws nothing when no channel is selected; the banner itself only shows while
                // the list is hidden, so the two overlays never appear together.
                selectedChannel?.let { channel ->
                    Row(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(8.dp))
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Falls back to the schedule poster when logoUrl is empty;
                        // contentDescription is null because the title is shown as text beside the
                        // image.
                        AsyncImage(
                            model = if (channel.logoUrl.isNotEmpty()) channel.logoUrl else channel.schedulePoster,
                            contentDescription = null,
                            modifier = Modifier.size(60.dp).clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(Modifier.width(16.dp))
                        Column {
                            Text(
                                text = channel.title,
                                color = Color.White,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            // An empty program title adds no second line, so the banner shrinks to
                            // the channel title alone.
                            if (channel.programTitle.isNotEmpty()) {
                                Text(
                                    text = channel.programTitle,
                                    color = Color.LightGray,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
            }

            // Channels List (Bottom, Overlay)
            AnimatedVisibility(
                visible = isListVisible,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Column {
                    Text(
                        text = "Canale TV",
                        modifier = Modifier.padding(start = 32.dp, bottom = 16.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.headlineMedium
                    )

                    // Composes cards lazily as they scroll into view; the horizontal padding keeps
                    // the first and last card off the screen edges.
                    TvLazyRow(
                        contentPadding = PaddingValues(horizontal = 32.dp)
                    ) {
                        // Choosing a card selects it and hides the list, which in turn lets the
                        // zap banner show for the new channel.
                        items(channels) { channel ->
                            ChannelCard(
                                channel = channel,
                                onClick = { 
                                    viewModel.selectChannel(channel)
                                    isListVisible = false
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The tile is 200 dp wide and aspectRatio makes it 112.5 dp tall; the 8 dp padding applied after
 * that leaves 184 by 96.5 dp for the content.
 */
@Composable
fun ChannelCard(
    channel: Channel,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .width(200.dp)
            .aspectRatio(16f / 9f) // 16:9
            .padding(8.dp)
            .clickable { onClick() }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Same logo-or-poster fallback as the zap banner, so both show the same image for a
            // channel.
            AsyncImage(
                model = if (channel.logoUrl.isNotEmpty()) channel.logoUrl else channel.schedulePoster,
                contentDescription = channel.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit // Keep logos visible without cropping
            )
            
            // Title Overlay at bottom
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = channel.title,
                    color = Color.White,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
