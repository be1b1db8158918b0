/*
 * Shows the user's text greetings in a list, lets them delete entries and opens the add screen. On
 * every resume, refresh loads the list through SettingManager.greetingList and replaces the
 * contents of datas, which the adapter renders directly. A confirmed delete calls
 * SettingManager.delGreet and removes the row locally only on success. A tip popup appears 600 ms
 * after creation and is dismissed in onDestroy. Both network success paths end with
 * refreshEmptyLabel, so the empty label always follows the size of datas.
 */
package com.cyvivex.hancciar.view.settings.greeting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.uikit.toast.MaleToast
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.settings.manager.SettingManager
import com.cyvivex.hancciar.databinding.ActivityTextgrettinglistBinding
import com.cyvivex.hancciar.model.settings.GreetingBean
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.diooto.tools.Utils
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog

class TextGrettingListActivity : BaseActivity() {

    lateinit var binding: ActivityTextgrettinglistBinding
    /**
     * The adapter is built over this exact list instance, so it must be changed in place with
     * clear, addAll or removeAll and never reassigned, followed by notifyDataSetChanged.
     */
    var datas = mutableListOf<GreetingBean.ListBean>()
    lateinit var adapter: BaseQuickAdapter<GreetingBean.ListBean, BaseViewHolder>
    /**
     * Kept so onDestroy can dismiss the popup; it stays null if the delayed showTipWindow never
     * ran.
     */
    private var tipWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextgrettinglistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultTitle()
        setTitleName("文字招呼")
        adapter = object : BaseQuickAdapter<GreetingBean.ListBean, BaseViewHolder>(R.layout.item_greeting_text, datas) {
            override fun convert(helper: BaseViewHolder, item: GreetingBean.ListBean) {
                helper.setText(R.id.textLabel, item.title)
                helper.getView<ImageView>(R.id.delBtn).setOnClickListener {
                    // adapterPosition is read when the button is clicked, not when the row is
                    // bound, so the index matches the row's current place in datas.
                    del(helper.adapterPosition)
                }
                // Rows with status 0 get a grey background, the audit label and no delete button;
                // every other status is white and deletable.
                if (item.status == 0) {
                    helper.setVisible(R.id.auditNameLabel, true)
                    helper.setVisible(R.id.delBtn, false)
                    helper.setBackgroundColor(R.id.root, Color.parseColor("#D9D9D9"))
                } else {
                    helper.setVisible(R.id.auditNameLabel, false)
                    helper.setBackgroundColor(R.id.root, Color.parseColor("#ffffff"))
                    helper.setVisible(R.id.delBtn, true)
                }
            }
        }
        // Hidden until a refresh result shows whether the list is empty.
        binding.emptyLabel.visibility = View.INVISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.addBtn.setOnClickListener {
            startActivity(Intent(this, AddTextGrettingActivity::class.java))
        }
        // Posted with a delay, so the activity may already be destroyed when it fires, which
        // showTipWindow checks first.
        Handler().postDelayed({ showTipWindow() }, 600);

    }

    fun showTipWindow() {
        if (isDestroyed)
            return
        var window = PopupWindow(this)
        tipWindow = window
        val contentView = layoutInflater.inflate(R.layout.popwindow_greetingtip, null)
        window.isOutsideTouchable = true
        window.setBackgroundDrawable(null)
        window.contentView = contentView
        // Anchored in addBtn's window at bottom centre, the y offset of 110 dp is converted to
        // pixels and lifts the popup up from the bottom edge.
        window.showAtLocation(binding.addBtn, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(this, 110f));
    }

    fun del(position: Int) {

        // Captured now so the success callback matches by id even if a refresh has shifted
        // positions in the meantime.
        val item = datas[position]
        val dialog = CustomAlertDialog(this)
        dialog.hideTitle(true)
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("确认")
        dialog.setContent("确定要删除这条文字招呼吗?")
        dialog.setRightOnClickListener(object : CustomAlertDialog.OnDialogRightClickListener {
            override fun rightClick() {
                SettingManager.delGreet(
                    this@TextGrettingListActivity,
                    item.id,
                    object : HttpUiCallBack<Any> {
                        override fun onSuccess(activity: BaseActivity, result: Any?, tips: String?) {
                            // `item` is the row as it was when the dialog opened.
                            datas.removeAll { it.id == item.id }
                            adapter.notifyDataSetChanged()
                            refreshEmptyLabel()
                        }

                        // Failure shows the server's tip, while an exception shows a fixed
                        // message; either way the row stays in the list.
                        override fun onFailure(activity: BaseActivity, tip: String?) {
                            MaleToast.showMessage(activity, tip)
                        }

                        override fun onException(activity: BaseActivity, e: Throwable?) {
                            MaleToast.showMessage(activity, "删除失败")
                        }

                    }
                )
            }

        })

        dialog.show()
    }


    /**
     * Refreshing here also reloads the list after returning from AddTextGrettingActivity.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroy() {
        // Dismissing before the window goes away keeps the popup from outliving the activity.
        tipWindow?.dismiss()
        tipWindow = null
        super.onDestroy()
    }
    fun refreshEmptyLabel(){
        if(datas.size > 0){
            binding.emptyLabel.visibility = View.INVISIBLE
        }else{
            binding.emptyLabel.visibility = View.VISIBLE
        }
    }

    fun refresh() {
        // Failure and exception are ignored, leaving the current rows and empty label as they
        // were.
        SettingManager.greetingList(this, 0, object : HttpUiCallBack<GreetingBean> {
            override fun onException(activity: BaseActivity, e: Throwable?) {
            }

            override fun onFailure(activity: BaseActivity, tip: String?) {
            }

            override fun onSuccess(activity: BaseActivity, result: GreetingBean, tips: String?) {
                // Clearing first means the server's list fully replaces the local one, including
                // rows removed by deletes.
                datas.clear()
                datas.addAll(result.list)
                adapter.notifyDataSetChanged()
                refreshEmptyLabel()
            }
        })
    }
}
