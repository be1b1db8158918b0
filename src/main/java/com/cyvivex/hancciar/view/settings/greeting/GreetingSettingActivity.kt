/*
 * Works as a menu for greeting settings. It sets its title and wires three buttons, and each one
 * starts a separate activity for text, voice or photo greetings. It keeps no state besides the
 * view binding and puts no extras in the intents it sends.
 */
package com.cyvivex.hancciar.view.settings.greeting

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cyvivex.hancciar.databinding.ActivityGreetingsettingBinding
import com.cyvivex.hancciar.view.base.BaseActivity

class GreetingSettingActivity : BaseActivity() {
    lateinit var binding : ActivityGreetingsettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityGreetingsettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultTitle()
        setTitleName("招呼设置")
        // The three listeners differ only in their target class. Adding another greeting type
        // means adding a button to the layout and a matching listener here.
        binding.textBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@GreetingSettingActivity, TextGrettingListActivity::class.java))
            }
        })
        binding.voiceBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@GreetingSettingActivity, VoiceGrettingListActivity::class.java))
            }
        })
        binding.photoBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@GreetingSettingActivity, PhotoGreetingListActivity::class.java))
            }
        })
    }
}
