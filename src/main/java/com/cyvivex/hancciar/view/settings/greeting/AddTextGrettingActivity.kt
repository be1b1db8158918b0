/*
 * Lets the user write a text greeting of at most 30 characters and sends it through
 * SettingManager.addGreet. The TextWatcher registered in onCreate shortens longer input, updates
 * the counter label and turns the add button on or off. Tapping the button runs submit, which
 * closes the screen once the server reports success. onDestroy removes the watcher.
 */
package com.cyvivex.hancciar.view.settings.greeting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.live.uikit.toast.MaleToast
import com.cyvivex.hancciar.controller.settings.manager.SettingManager
import com.cyvivex.hancciar.databinding.ActivityAddgreetBinding
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack

class AddTextGrettingActivity : BaseActivity() {
    lateinit var binding: ActivityAddgreetBinding
    lateinit var watcher: TextWatcher
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddgreetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultTitle()
        setTitleName("文本招呼")
        //监听文本的长度修改显示的数字
        watcher = object : TextWatcher {

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int, p2: Int, p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int, p2: Int, p3: Int
            ) {
                // Setting the shortened text triggers this callback again. On that second pass the
                // length is exactly 30, so the else branch runs. For example, pasting 35
                // characters keeps the first 30 and shows "30/30".
                if (binding.contentField.text.length > 30) {
                    //做一下处理只能输入30个字
                    binding.contentField.setText(
                        binding.contentField.text.toString().substring(0, 30)
                    )
                    binding.countLabel.text = "30/30"
                } else {
                    binding.countLabel.text = binding.contentField.text.toString().length
                        .toString() + "/30"
                }
                // Alpha 0.5 plus not clickable marks the button as disabled. Text made only of
                // spaces still enables it, and submit rejects that text after trimming.
                if (binding.contentField.text.isNotEmpty()) {
                    binding.addBtn.alpha = 1f
                    binding.addBtn.isClickable = true
                } else {
                    binding.addBtn.alpha = 0.5f
                    binding.addBtn.isClickable = false
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        }
        //初始状态设置为不可点击
        binding.addBtn.alpha = 0.5f
        binding.addBtn.isClickable = false
        binding.contentField.addTextChangedListener(watcher)
        binding.addBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submit()
            }
        })
        // View.setOnClickListener makes the view clickable again, so the disabled state has to be
        // set again after the listener is registered.
        binding.addBtn.isClickable = false
    }

    fun submit() {
        // Trimming treats input of only spaces as empty, so the empty-content toast appears and no
        // request is sent.
        val content = binding.contentField.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            MaleToast.showMessage(this, "文字招呼内容不能为空")
            return
        }
        SettingManager.addGreet(
            this, content, 0,
            object : HttpUiCallBack<Any?> {
                override fun onSuccess(activity: BaseActivity?, result: Any?, tips: String?) {
                    MaleToast.showMessage(activity, "添加成功")
                    // The screen closes only after a success callback. On failure or exception it
                    // stays open so the user can retry.
                    finish()
                }

                override fun onFailure(
                    activity: BaseActivity?,
                    tip: String?
                ) {
                    MaleToast.showMessage(activity, tip)
                }

                override fun onException(activity: BaseActivity?, e: Throwable?) {
                    MaleToast.showMessage(activity, "添加失败")
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the watcher that onCreate added to the same field.
        binding.contentField.removeTextChangedListener(watcher)
    }
}
