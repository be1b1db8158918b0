/*
 * Plays the video whose URL comes in the "videoUrl" extra and starts playback as soon as the
 * screen opens. Its back button closes the activity, and the player's fullscreen button is hidden.
 */
package com.cyvivex.hancciar.view.dynamics.activity

import android.os.Bundle
import android.view.View
import com.cyvivex.hancciar.databinding.ActivityPreviewDynamicvideoBinding
import com.cyvivex.hancciar.view.base.BaseActivity

class QYPreviewVideoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPreviewDynamicvideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val videoUrl = intent.getStringExtra("videoUrl")
        binding.videoView.apply {
            // INVISIBLE hides the button but keeps its space in the player layout.
            fullscreenButton.visibility = View.INVISIBLE
            backButton.setOnClickListener { finish() }
        }
        binding.videoView.setUp(videoUrl, true, "")
        binding.videoView.startPlayLogic()

        setDefaultTitle()
        hideTitleBar()
    }
}
