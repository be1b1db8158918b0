/*
 * Shows a dialog that spans the screen width and wraps its content height. It has two controls
 * that only dismiss it. A third control closes it and starts PreSelfieActivity.
 */
package com.cyvivex.hancciar.view.settings.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.databinding.DialogGirlauthBinding
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.BaseApplication
import com.cyvivex.hancciar.view.settings.PreSelfieActivity

/**
 * 女性真人认证
 */
class GirlAuthDialog : Dialog {
    lateinit var binding :DialogGirlauthBinding
    var owner:BaseActivity

    constructor(context: Context):  super(context, R.style.CommonDialog)  {
        // The cast throws ClassCastException for any Context that is not a BaseActivity, so
        // callers must construct this dialog from such an activity.
        this.owner = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = DialogGirlauthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window attributes are changed after setContentView so the layout takes the full
        // width while its height follows its content.
        val mWindow = window!!;
        val attributes = mWindow.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(attributes)

        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.tvClose.setOnClickListener {
            dismiss()
        }

        binding.realBtn.setOnClickListener {
            // The dialog is dismissed before the launch. Both the Intent's context and the caller
            // of startActivity are the application's current top activity, not owner.
            dismiss()
            BaseApplication
                .getInstance()
                .getTopActivity()
                .startActivity(Intent(BaseApplication.getInstance().topActivity, PreSelfieActivity::class.java))
        }
        refresh()
    }

    fun refresh() {
    }
}
