/*
 * Lists the user's voice greetings, plays one at a time, and records, uploads and deletes them. A
 * take captured by the record view is held in voiceFile and duration until the save button sends
 * it to uploadFile. The id that comes back is passed to submit, and a successful submit reloads
 * the list through refresh. Each row's isPlaying flag in datas drives its play or pause icon, and
 * the player's completion or error clears every flag. Deletion asks for confirmation, drops the
 * matching rows once the server agrees, then updates the empty-state view.
 */
package com.cyvivex.hancciar.view.settings.greeting

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.live.http.httprequest.HttpCallback
import com.live.http.httprequest.UploadFile
import com.live.uikit.toast.MaleToast
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager
import com.cyvivex.hancciar.controller.settings.manager.SettingManager
import com.cyvivex.hancciar.databinding.ActivityVoicegrettinglistBinding
import com.cyvivex.hancciar.databinding.PopwindowGreetingtipBinding
import com.cyvivex.hancciar.model.dynamics.UploadImageBean
import com.cyvivex.hancciar.model.settings.GreetingBean
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.diooto.tools.Utils
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog
import java.io.File

class VoiceGrettingListActivity : BaseActivity() {

    lateinit var binding: ActivityVoicegrettinglistBinding

    lateinit var adapter: BaseQuickAdapter<GreetingBean.ListBean, BaseViewHolder>

    lateinit var player: AudioPlayer
    /**
     * Set only by a successful recording, so until the first take the save button returns without
     * doing anything.
     */
    var voiceFile: File? = null
    /**
     * Whole seconds of the last take, from integer division of the milliseconds: 4700 ms gives 4,
     * and anything under 1000 ms gives 0. The starting 1 is never uploaded, because voiceFile is
     * set in the same callback that overwrites this.
     */
    var duration = 1

    /**
     * This same list object is handed to the adapter, so it is changed in place with clear, addAll
     * and removeAll, followed by a notify. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    var datas = mutableListOf<GreetingBean.ListBean>()
    private var tipWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener reads adapter, which is only assigned further down. That works because the
        // callbacks fire only after playback was started from a row of the list.
        player = AudioPlayer(this)
        player.setOnPlayListener(object : OnPlayListener {

            // Once playback ends, nothing is playing, so every flag is cleared and all icons go
            // back to play.
            override fun onCompletion() {
                for (bean in datas) {
                    bean.isPlaying = false
                }
                adapter.notifyDataSetChanged()
            }

            override fun onPrepared() {
            }

            override fun onPlaying(progress: Long) {
            }

            override fun onInterrupt() {
            }

            override fun onError(s: String?) {
                for (bean in datas) {
                    bean.isPlaying = false
                }
                adapter.notifyDataSetChanged()
            }
        })

        binding = ActivityVoicegrettinglistBinding.inflate(layoutInflater)

        binding.recordView.setSaveBtnListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (voiceFile == null) return
                uploadFile(voiceFile?.absolutePath)
            }
        })

        binding.recordView.setRecordCallback(object : IAudioRecordCallback {

            override fun onRecordReady() {
            }

            override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
            }

            // The length is taken as milliseconds and truncated to seconds for the upload.
            override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
                voiceFile = audioFile
                duration = (audioLength / 1000).toInt()
            }

            override fun onRecordFail() {
                MaleToast.showMessage(this@VoiceGrettingListActivity, "录音失败")
            }

            override fun onRecordCancel() {
            }

            override fun onRecordReachedMaxTime(maxTime: Int) {
            }
        });

        setContentView(binding.root)

        setDefaultTitle()
        setTitleName("语音招呼")

        adapter = object: BaseQuickAdapter<GreetingBean.ListBean, BaseViewHolder>(R.layout.item_greeting_voice, datas) {
            init {
                addChildClickViewIds(R.id.playBtn, R.id.delBtn)
            }

            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: GreetingBean.ListBean) {
                // The play icon is set first because view holders are reused, and a recycled row
                // could otherwise keep an audit or pause icon from another item.
                holder.setImageResource(R.id.playBtn, R.mipmap.greeting_voice_play)

                // Status 0 swaps the duration text for the audit icon and its message. Every other
                // status shows dur followed by the seconds unit.
                if (item.status == 0) {
                    holder.setImageResource(R.id.playBtn, R.mipmap.greeting_voice_audit)
                    holder.setText(R.id.durationLabel, "语音招呼正在审核中")
                }
                else {
                    holder.setText(R.id.durationLabel, "${item.dur}秒")
                }

                // This runs last, so a playing row shows the pause icon even over the audit icon.
                if (item.isPlaying) {
                    holder.setImageResource(R.id.playBtn, R.mipmap.greeting_voice_pause)
                }
            }
        }

        adapter.setOnItemChildClickListener(object: OnItemChildClickListener {
            override fun onItemChildClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.playBtn) {
                    var bean = datas.get(position)

                    // The loop walks all rows so that at most one stays flagged: the tapped row
                    // toggles and every other row is cleared. The title holds the media path, and
                    // when it is empty the handler returns without toggling.
                    for (p_bean in datas) {
                        if (p_bean == bean) {
                            if (TextUtils.isEmpty(bean.title)) return
                            p_bean.isPlaying = !p_bean.isPlaying

                            if (p_bean.isPlaying) {
                                play(bean.title)
                            }
                            else {
                                // Despite its name, pause stops the player, so toggling the row
                                // back on plays from the start.
                                pause()
                            }
                        }
                        else {
                            p_bean.isPlaying = false
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
                else if (view.id == R.id.delBtn) {
                    del(position)
                }
            }
        })

        // Hidden until the first load decides whether the list or the empty state is shown.
        binding.emptyLayout.visibility = View.INVISIBLE

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // The delay lets the layout be attached before the popup anchors on recordView.
        // showTipWindow checks isDestroyed because the activity may have finished within those 600
        // ms.
        Handler().postDelayed({
            showTipWindow()
        }, 600)

        refresh()

        // Only a denial gives feedback. Recording is not blocked here whatever the answer.
        XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(object: OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                MaleToast.showMessage(this@VoiceGrettingListActivity, "没有录音权限不能上传语音招呼")
            }
        })
    }

    // Plays the cached copy, downloading it into the cache first when missing
    fun play(fileUrl: String) {
        val url = "http://media.example/$fileUrl"

        val uri = Uri.parse(url)
        val pathSegment = uri.lastPathSegment
        // The cache file is named after the last path segment, so "voices/a1.aac" is stored as
        // cacheDir/a1.aac. Two paths that end in the same segment share one cache file.
        val file = File(cacheDir, pathSegment)
        if (file.exists()) {
            player.setDataSource(file.absolutePath)
            // Plays on the voice-call stream rather than the media stream.
            player.start(AudioManager.STREAM_VOICE_CALL)
        }
        else {
            SettingManager.downloadVoice(url, file.absolutePath, object: HttpCallback<String>() {
                override fun onSuccess(httpStatusCode: Int, responseObject: String?) {
                    // After the download finishes, playback runs only if this title is still the
                    // flagged row. Tapping it off or tapping another row during the download keeps
                    // it silent. The recursive call now finds the file in the cache.
                    if (datas.any { it.isPlaying && it.title == fileUrl }) play(fileUrl)
                }
                override fun onFailure(httpStatusCode: Int, message: String?, cause: Throwable?) {
                    MaleToast.showMessage(this@VoiceGrettingListActivity, "播放失败")
                }
            })
        }
    }

    fun pause() {
        player.stop()
    }

    fun showTipWindow() {
        if (isDestroyed) return

        var window = PopupWindow(this)
        tipWindow = window
        var vb = PopwindowGreetingtipBinding.inflate(layoutInflater)
        vb.tipLabel.setText("小提示：语音招呼可以在打招呼中便捷使用；\n清晰明朗的声音会加倍提高消息回复率")

        window.isOutsideTouchable = true
        window.setBackgroundDrawable(null)
        window.contentView = vb.root
        // Centred horizontally, 230 dp above the bottom of the window that recordView belongs to.
        window.showAtLocation(binding.recordView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(this, 230F))
    }

    fun del(position: Int) {
        // The row is looked up when the dialog opens, not when the user confirms.
        val bean = datas.get(position)
        var dialog = CustomAlertDialog(this)
        dialog.hideTitle(true)
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("确认")
        dialog.setContent("确定要删除这条语音招呼吗?")
        dialog.setRightOnClickListener(object: CustomAlertDialog.OnDialogRightClickListener {
            override fun rightClick() {
                // The item is the one captured when the dialog was opened, and it is also used
                // to remove the row once the server confirms.
                SettingManager.delGreet(this@VoiceGrettingListActivity, bean.id, object: HttpUiCallBack<Any> {
                    override fun onSuccess(activity: BaseActivity?, result: Any?, tips: String?) {
                        // Removal goes by id, not by position, so it still hits the right rows if
                        // refresh replaced the list while the dialog was open. It also drops every
                        // row that shares that id.
                        datas.removeAll { it.id == bean.id }
                        adapter.notifyDataSetChanged()
                        refreshEmptyLabel()
                    }

                    override fun onFailure(activity: BaseActivity?, tip: String?) {
                        MaleToast.showMessage(activity, tip)
                    }

                    override fun onException(activity: BaseActivity?, e: Throwable?) {
                        MaleToast.showMessage(activity, "删除失败")
                    }
                })
            }
        })
        dialog.show()
    }


    fun refreshEmptyLabel() {
        if (datas.size > 0) {
            binding.emptyLayout.visibility = View.INVISIBLE
        }
        else {
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    fun refresh() {
        // Only page 1 is requested, and it replaces the whole list. On failure or exception the
        // current rows and the empty state are left as they were.
        SettingManager.greetingList(this, 1, object: HttpUiCallBack<GreetingBean> {
            override fun onSuccess(activity: BaseActivity?, result: GreetingBean, tips: String?) {
                datas.clear()
                datas.addAll(result.list)
                adapter.notifyDataSetChanged()
                refreshEmptyLabel()
            }

            override fun onFailure(activity: BaseActivity?, tip: String?) {
            }

            override fun onException(activity: BaseActivity?, e: Throwable?) {
            }
        })
    }

    fun uploadFile(path: String?) {
        // path comes from voiceFile, which the caller has already checked for null.
        var file = File(path)

        val uploadFiles = arrayOf<UploadFile>(UploadFile("file", file))
        // An indeterminate progress dialog that the user cannot cancel. Each of the three
        // callbacks below dismisses it.
        val uploadDialog = ProgressDialog.show(this, "请等待...", "图片正在上传中...", true, false)

        // The "greet" type and the whole-second duration travel with the file.
        DynamicsManager.uploadVoice(this, uploadFiles, "greet", duration, false, object: HttpUiCallBack<UploadImageBean> {
            override fun onSuccess(activity: BaseActivity?, result: UploadImageBean?, tips: String?) {
                uploadDialog.dismiss()
                // submit runs only when the response carries img_id. Otherwise the dialog closes
                // and nothing else happens.
                result?.img_id?.let { submit(it) }
            }

            override fun onFailure(activity: BaseActivity, tip: String) {
                MaleToast.showMessage(activity, tip)
                uploadDialog.dismiss()
            }

            override fun onException(activity: BaseActivity, e: Throwable) {
                MaleToast.showMessage(activity, "请重试")
                uploadDialog.dismiss()
            }
        })
    }

    fun submit(imgId: String) {
        SettingManager.addGreet(this, imgId, 1, object: HttpUiCallBack<Any> {
            override fun onSuccess(activity: BaseActivity?, result: Any?, tips: String?) {
                MaleToast.showMessage(activity, "添加成功")
                // Clears the recorder after a successful add, and the refresh then shows the new
                // greeting, normally in its audit state.
                binding.recordView.reset()
                refresh()
            }

            override fun onFailure(activity: BaseActivity?, tip: String?) {
                MaleToast.showMessage(activity, tip)
            }

            override fun onException(activity: BaseActivity?, e: Throwable?) {
                MaleToast.showMessage(activity, "添加失败")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback and dismisses the tip window so neither outlives the activity.
        player.stop()
        tipWindow?.dismiss()
    }

}
