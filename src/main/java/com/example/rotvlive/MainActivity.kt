package com.example.rotvlive

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Base class setup must run before any Compose content is set.
        super.onCreate(savedInstanceState)
        setContent { App() }
    }
}
