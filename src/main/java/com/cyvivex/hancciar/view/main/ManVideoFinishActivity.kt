/*
 * Shows the screen after a video or voice call ends. onCreate reads the peer's room id, name,
 * avatar, uid and call type from the launching intent, fills the header, and sets up a two-column
 * grid of recommended anchors before calling refresh. refresh asks MainManager for the call's fee
 * record, whose call_time becomes the duration label, and for a recommendation list that replaces
 * datas. The recall button and each card's videoBtn both go through getCallInfo, which starts
 * AgoraWithFUVideoActivity as the caller; the message button opens a chat with the peer.
 */
package com.cyvivex.hancciar.view.main

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.live.uikit.toast.MaleToast
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.main.manager.MainManager
import com.cyvivex.hancciar.databinding.ActivityManvideofinishBinding
import com.cyvivex.hancciar.databinding.HolderFooterBinding
import com.cyvivex.hancciar.im.uikit.api.NimUIKit
import com.cyvivex.hancciar.model.main.AnchorBean
import com.cyvivex.hancciar.model.main.AnchorListBean
import com.cyvivex.hancciar.model.main.CallBean
import com.cyvivex.hancciar.model.main.VideoFeeBean
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.diooto.tools.Utils
import java.io.Serializable

/**
 * 视频 语音 结束界面
 */
class ManVideoFinishActivity : BaseActivity() {

    /**
     * Set in onCreate before refresh runs, so the getVideoFee callback can write durationLabel
     * through it.
     */
    lateinit var binding: ActivityManvideofinishBinding

    /**
     * Backing list shared with the adapter; both click listeners index it by position, so only
     * refresh replaces its contents, followed by notifyDataSetChanged.
     */
    val datas = mutableListOf<AnchorBean>()

    lateinit var adapter: BaseQuickAdapter<AnchorBean, BaseViewHolder>

    /**
     * Built from an int extra, so a missing extra becomes "0"; it is sent as a string to
     * getVideoFee.
     */
    var roomId = ""

    var nickName: String? = ""

    var avatar: String? = ""

    /**
     * Peer of the finished call; the recall and message buttons target it, and it is 0 when the
     * extra is absent.
     */
    var uid = 0

    /**
     * 0 selects the video_v3 and recall icons, and any other value selects the voice icons; it is
     * also passed unchanged to getCallInfo for the next call.
     */
    var callType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before the layout is inflated, because the header and icon choices below
        // depend on them.
        try {
            roomId = intent.getIntExtra("roomId", 0).toString()
            nickName = intent.getStringExtra("nickName")
            avatar = intent.getStringExtra("avatar")
            uid = intent.getIntExtra("uid", 0)
            callType = intent.getIntExtra("callType", 0)
        }catch (e: Exception){}
        binding = ActivityManvideofinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.avatarImageView.setImageURI("http://assets.example/" + avatar)
        binding.coverImageView.setImageURI("http://assets.example/" + avatar)
        binding.nameLabel.text = nickName
        binding.backBtn.setOnClickListener {
            finish()
        }
        adapter = object : BaseQuickAdapter<AnchorBean, BaseViewHolder>(
            R.layout.item_fnishcall_recommand,
            datas
        ) {

            init {
                // Registering videoBtn sends taps on it to the child-click listener, not the
                // item-click listener.
                addChildClickViewIds(R.id.videoBtn)
            }

            override fun convert(
                helper: BaseViewHolder,
                item: AnchorBean
            ) {
                (helper.getView<View>(R.id.avatarImageView) as SimpleDraweeView)
                    .setImageURI("http://assets.example/" + item.cover)

                helper.setText(R.id.nameLabel, "${item.city}·${item.nickname}")
                helper.setText(R.id.priceLabel, "${item.price}金币/分钟")

                if (callType == 0){
                    helper.setImageResource(R.id.videoBtn, R.mipmap.video_v3)
                }else{
                    helper.setImageResource(R.id.videoBtn, R.mipmap.ic_voiec_v3)
                }

            }
        }

        setDefaultTitle()
        setTitleName("")
        hideTitleBar()

        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                // Every cell gets 12dp above it.
                outRect.top = Utils.dip2px(this@ManVideoFinishActivity, 12f)
                // In the two-span grid, even positions sit in the left column and get 6dp on the
                // right, while odd positions get 6dp on the left. For example, positions 2 and 3
                // leave a 12dp gap between the columns.
                if (itemPosition % 2 == 0) {
                    outRect.right = Utils.dip2px(this@ManVideoFinishActivity, 6f)
                } else {
                    outRect.left = Utils.dip2px(this@ManVideoFinishActivity, 6f)
                }
            }
        })
        binding.recyclerView.layoutManager = gridLayoutManager
        // Tapping a card opens MainPageActivity for that anchor's userid.
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@ManVideoFinishActivity, MainPageActivity::class.java)
            intent.putExtra("userId", datas[position].userid)
            startActivity(intent)
        }
        // Tapping videoBtn calls the tapped anchor with the same callType as the finished call.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = datas[position]
            getCallInfo(bean.userid)
        }

        val footerBinding = HolderFooterBinding.inflate(layoutInflater)
        adapter.addFooterView(footerBinding.root)
        binding.recyclerView.adapter = adapter

        if (callType == 0){
            binding.recallBtn.setImageResource(R.mipmap.recall)
        }else{
            binding.recallBtn.setImageResource(R.mipmap.ic_recall_voice)
        }
        binding.recallBtn.setOnClickListener {
            // Uses the field uid, so it calls back the peer of the finished call.
            getCallInfo(uid)
        }
        binding.msgBtn.setOnClickListener {
            NimUIKit.startChat(uid.toString(), this@ManVideoFinishActivity);
        }

        refresh()
    }

    /**
     * The parameter shadows the field uid, so the number called is whatever the caller passes. On
     * success the server's call data is forwarded as extras; a failure toasts the server message,
     * and an exception toasts a fixed retry prompt.
     */
    private fun getCallInfo(uid: Int){
        MainManager.getCallInfo(this, uid, 1, callType, object :
            HttpUiCallBack<CallBean> {
            public override fun onSuccess(activity: BaseActivity?, returnData: CallBean?, returnCode: String?) {
                var intent = Intent(this@ManVideoFinishActivity, AgoraWithFUVideoActivity::class.java)
                intent.putExtra("socket_url", returnData!!.socket_url)
                intent.putExtra("isCaller", true)
                intent.putExtra("callType", callType)
                // Integer.valueOf throws here if room_id does not parse as an integer.
                intent.putExtra("roomId", Integer.valueOf(returnData.room_id))
                intent.putExtra("avatar", returnData.to_avatar)
                intent.putExtra("nickName", returnData.to_nickname)
                intent.putExtra("price", returnData.skill.price)
                intent.putExtra("toUid", returnData.to_uid)
                intent.putExtra("porn_check_bean_v2", returnData.porn_checkV2 as Serializable?)
                intent.putExtra("diff_num", returnData.guard.diff_num)
                intent.putExtra("guard_price", returnData.guard.guard_price)
                intent.putExtra("free_num", returnData.free_num)

                startActivity(intent)
            }

            override fun onFailure(
                activity: BaseActivity,
                errorInfo: String
            ) {
                MaleToast.showMessage(activity, errorInfo)
            }

            override fun onException(activity: BaseActivity, errorInfo: Throwable) {
                MaleToast.showMessage(activity, "请重试")
            }
        })
    }

    /**
     * Fetches the duration and the recommendations in parallel; each request updates the UI only
     * from its own callback.
     */
    fun refresh() {
        getVideoFee()
        MainManager.getCallEndRecommend(this, object :
            HttpUiCallBack<AnchorListBean> {
            public override fun onSuccess(activity: BaseActivity?, returnData: AnchorListBean?, returnCode: String?) {
                if (returnData != null) {
                    // The list is replaced only when both the response and its list are non-null;
                    // on failure the previous cards stay and no message is shown.
                    if (returnData.list != null) {
                        datas.clear()
                        datas.addAll(returnData.list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(
                activity: BaseActivity,
                errorInfo: String
            ) {
            }

            override fun onException(activity: BaseActivity, errorInfo: Throwable) {
            }
        })
    }

    private fun getVideoFee() {
        MainManager.getVideoFee(this, roomId, object : HttpUiCallBack<VideoFeeBean> {
            public override fun onSuccess(activity: BaseActivity?, returnData: VideoFeeBean?, returnCode: String?) {
                // Only call_time reaches the UI; it is in seconds and is formatted by
                // secondToTime.
                val pay_money = returnData!!.pay_money
                val call_time = returnData.call_time
                binding.durationLabel.text = secondToTime(call_time)
            }

            override fun onFailure(activity: BaseActivity, errorInfo: String) {
                MaleToast.showMessage(this@ManVideoFinishActivity, errorInfo)
            }

            override fun onException(activity: BaseActivity, errorInfo: Throwable) {
                MaleToast.showMessage(this@ManVideoFinishActivity, "请重试")
            }
        })
    }

    /**
     * Converts seconds to H:MM:SS, where days are folded into the hours. For example, 90061 gives
     * day 1, hour 1, minute 1, second 1, which formats as "25:01:01".
     */
    private fun secondToTime(second: Long): String {
        val day = second / (24 * 3600)
        val hour = second % (24 * 3600) / 3600
        val minute = second % 3600 / 60
        val second = second % 60
        // The hours field can exceed two digits for very long calls, because %02d only pads and
        // never truncates.
        return String.format("%02d:%02d:%02d", day * 24 + hour, minute, second)
    }
}
