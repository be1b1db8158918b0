/*
 * Keeps the user's photo greetings in step with the server: refresh loads the type 2 greetings
 * into datas, which backs the adapter. Adding runs picker, upload, submit and refresh, each step
 * started from the result of the one before. Deleting asks for confirmation, calls the server and
 * then drops the item from datas without reloading. A failed step stops the chain where it is, and
 * a failed refresh leaves the list as it was.
 */
package com.cyvivex.hancciar.view.settings.greeting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.live.http.httprequest.UploadFile
import com.live.uikit.photopicker.MultiImageSelector
import com.live.uikit.toast.MaleToast
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager
import com.cyvivex.hancciar.controller.settings.manager.SettingManager
import com.cyvivex.hancciar.databinding.ActivityPhotogrettinglistBinding
import com.cyvivex.hancciar.model.dynamics.UploadImageBean
import com.cyvivex.hancciar.model.settings.GreetingBean
import com.cyvivex.hancciar.utils.StrU
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog
import java.io.File

/**
 * 图片招呼: the photo greetings (type 2), added by picking a picture that is uploaded and then sent
 * for review, and deleted.
 */
class PhotoGreetingListActivity : BaseActivity() {
    /**
     * Request code for the picker, matched in onActivityResult to know the result is a picked
     * photo.
     */
    private val PICK_PHOTO = 201

    lateinit var binding: ActivityPhotogrettinglistBinding
    /**
     * The adapter is built over this list; refresh and delete change it in place and then notify,
     * so it must not be reassigned.
     */
    var datas = mutableListOf<GreetingBean.ListBean>()
    lateinit var adapter: BaseQuickAdapter<GreetingBean.ListBean, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotogrettinglistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultTitle()
        setTitleName("图片招呼")
        adapter = object : BaseQuickAdapter<GreetingBean.ListBean, BaseViewHolder>(R.layout.item_greeting_photo, datas) {
            override fun convert(holder: BaseViewHolder, item: GreetingBean.ListBean) {
                holder.getView<SimpleDraweeView>(R.id.photo).setImageURI(StrU.getResourcePath(item.title, context))
                holder.setText(R.id.auditNameLabel, "图片招呼正在审核中")
                // Status 0 is a greeting still under review: it shows the review label and hides
                // the delete button; any other status is the reverse.
                holder.setVisible(R.id.auditNameLabel, item.status == 0)
                holder.setVisible(R.id.delBtn, item.status != 0)
                // The position is read when tapped, not when bound, so it follows rows that moved
                // after earlier removals.
                holder.getView<View>(R.id.delBtn).setOnClickListener { del(holder.adapterPosition) }
            }
        }
        // Hidden until refreshEmpty runs after the first successful load.
        binding.emptyLayout.visibility = View.INVISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.addBtn.text = "添加图片招呼"
        binding.exampleTip.text = "小提示：清晰的生活照更容易获得回复"
        binding.addBtn.setOnClickListener {
            MultiImageSelector.create().single().start(this, PICK_PHOTO)
        }
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent or an empty result gives null or empty paths and nothing is uploaded; only
        // the first path is used.
        val paths = data?.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && !paths.isNullOrEmpty()) {
            upload(paths[0])
        }
    }

    fun upload(path: String) {
        DynamicsManager.uploadImageNew(this, arrayOf(UploadFile("file", File(path))), "greet", true, object : HttpUiCallBackBase<UploadImageBean>("上传失败") {
            override fun onSuccessBase(activity: BaseActivity?, result: UploadImageBean?, tips: String?) {
                // With no img_id in the result nothing is submitted and no message is shown.
                result?.img_id?.let { submit(it) }
            }
        })
    }

    fun submit(imgId: String) {
        // Type 2 is the same type refresh loads, so the new entry shows up after the reload.
        SettingManager.addGreet(this, imgId, 2, object : HttpUiCallBackBase<Any>("添加失败") {
            override fun onSuccessBase(activity: BaseActivity?, result: Any?, tips: String?) {
                MaleToast.showMessage(activity, "添加成功")
                refresh()
            }
        })
    }

    fun del(position: Int) {
        // The item is captured now, so the server call and the later removal use this greeting
        // even if the list is reloaded before the reply.
        val item = datas[position]
        val dialog = CustomAlertDialog(this)
        dialog.hideTitle(true)
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("确认")
        dialog.setContent("确定要删除这条图片招呼吗?")
        dialog.setRightOnClickListener(object : CustomAlertDialog.OnDialogRightClickListener {
            override fun rightClick() {
                SettingManager.delGreet(this@PhotoGreetingListActivity, item.id, object : HttpUiCallBackBase<Any>("删除失败") {
                    override fun onSuccessBase(activity: BaseActivity?, result: Any?, tips: String?) {
                        // Removes by id rather than by position, because positions may have
                        // changed while the call was running.
                        datas.removeAll { it.id == item.id }
                        adapter.notifyDataSetChanged()
                        refreshEmpty()
                    }
                })
            }
        })
        dialog.show()
    }

    fun refreshEmpty() {
        binding.emptyLayout.visibility = if (datas.size > 0) View.INVISIBLE else View.VISIBLE
    }

    fun refresh() {
        SettingManager.greetingList(this, 2, object : HttpUiCallBack<GreetingBean> {
            override fun onSuccess(activity: BaseActivity?, result: GreetingBean, tips: String?) {
                datas.clear()
                datas.addAll(result.list)
                adapter.notifyDataSetChanged()
                refreshEmpty()
            }

            // Failures are ignored: the list and empty view keep their previous state.
            override fun onFailure(activity: BaseActivity?, tip: String?) {
            }

            override fun onException(activity: BaseActivity?, e: Throwable?) {
            }
        })
    }
}
