/*
 * Shows a full-screen dialog that asks the user to pick a video or picture post. Each choice first
 * dismisses the dialog and then passes the matching FeedType to callback, while the close button
 * just dismisses it.
 */
package com.cyvivex.hancciar.view.dynamics.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.live.base.base.AnyCallback
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.databinding.DialogChooseFeedtypeBinding

class ChooseFeedTypeDialog(context: Context): Dialog(context, R.style.FeedDialog) {

    lateinit var binding: DialogChooseFeedtypeBinding

    /**
     * Must be assigned before the user taps video or picture; reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var callback: AnyCallback<FeedType>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseFeedtypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window size is set after setContentView, to the full screen width and height in
        // pixels.
        window!!.apply {
            attributes.apply {
                width = this@ChooseFeedTypeDialog.context.resources.displayMetrics.widthPixels
                height = this@ChooseFeedTypeDialog.context.resources.displayMetrics.heightPixels
            }
        }

        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.videoBtn.setOnClickListener {
            dismiss()
            callback.callback(FeedType.Video)
        }
        binding.picBtn.setOnClickListener {
            dismiss()
            callback.callback(FeedType.Pic)
        }
    }

    enum class FeedType {
        Video, Pic
    }
}
