/*
 * Shows one dynamic and its comments in a single RecyclerView: the dynamic sits in a header view
 * that holds its own list driven by DynamicsAdapter, and the comments fill a BaseQuickAdapter
 * below it. onCreate wires both adapters and their listeners, then calls refresh, which loads the
 * detail for dynamic_id and refills both backing lists in place. Likes, follow, report, delete and
 * commenting each go through DynamicsManager with an HttpUiCallBack that either updates beans in
 * place or shows a toast. replcyCommentId links the tap handlers to submit: tapping a comment sets
 * it and the dynamic's comment callback clears it, so submit sends either a reply or a top-level
 * comment.
 */
package com.cyvivex.hancciar.view.dynamics.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.live.uikit.dialog.BottomSelectiveDialog
import com.live.uikit.toast.MaleToast
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.dynamics.adapter.DynamicsAdapter
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager
import com.cyvivex.hancciar.databinding.ActivityDynamicdetailBinding
import com.cyvivex.hancciar.databinding.HeaderDynamicDetailBinding
import com.cyvivex.hancciar.model.dynamics.CommentBean
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean
import com.cyvivex.hancciar.model.main.FollowResultBean
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.main.ComplaintActivity

class DynamicDetailActivity : BaseActivity() {

    lateinit var adapter: BaseQuickAdapter<CommentBean, BaseViewHolder>
    lateinit var binding: ActivityDynamicdetailBinding
    lateinit var headerBinding: HeaderDynamicDetailBinding
    /**
     * Handed to the comment adapter at construction; refresh clears and refills this same list, so
     * the adapter keeps its reference, and click positions index it directly.
     */
    var datas: MutableList<CommentBean> = mutableListOf()
    var dynamic_id: String? = null
    lateinit var dynamicAdapter: DynamicsAdapter
    /**
     * Holds at most one item once refresh succeeds, because it is cleared before the single detail
     * is added; the menu listeners index it by position.
     */
    val dynamidData = arrayListOf<DynamicsItemBean>()
    var mSelectiveDialog: BottomSelectiveDialog? = null
    var mDeleteBottomDialog: BottomSelectiveDialog? = null
    /**
     * Id of the comment being replied to, passed to dynamicComment by submit; null means a
     * top-level comment on the dynamic.
     */
    var replcyCommentId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before binding is inflated; the callbacks set in bindDynamicEvent
        // read binding only when they fire, which is after setContentView.
        dynamicAdapter = DynamicsAdapter(this)
        bindDynamicEvent(dynamicAdapter)
        dynamicAdapter.setList(dynamidData)
        // May be null if the extra is absent; it is passed on unchanged to every DynamicsManager
        // call.
        dynamic_id = intent.getStringExtra("dynamic_id")

        binding = ActivityDynamicdetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultTitle()
        setTitleName("动态详情")
        binding.submitBtn.setOnClickListener { submit() }
        binding.recyclreView.layoutManager = LinearLayoutManager(this)
        adapter = object : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment, datas) {
            init {
                // Registering the like icon routes its taps to the child-click listener, not to
                // the item-click listener that starts a reply.
                addChildClickViewIds(R.id.likeImageView)
            }

            override fun convert(helper: BaseViewHolder, it: CommentBean) {
                var images = helper.getView<SimpleDraweeView>(R.id.avatarImageView)
                // The avatar field is appended to a fixed base URL, so it is expected to be a
                // relative path.
                images.setImageURI("http://assets.example/" + it.avatar)
                helper.setText(R.id.nameLabel, it.nickname)
                helper.setText(R.id.dateLabel, it.create_time)
                // Only is_like == 1 shows feed_heart_; any other value, including unexpected ones,
                // shows feed_heart.
                if (it.is_like != 1) {
                    helper.setImageResource(R.id.likeImageView, R.mipmap.feed_heart)
                } else {
                    helper.setImageResource(R.id.likeImageView, R.mipmap.feed_heart_)
                }
                if (!TextUtils.isEmpty(it.pnickname)) {
                    val builder = SpannableStringBuilder("回复@" + it.pnickname + ": " + it.content)
                    // Highlight the replied-to nickname in red
                    val span = ForegroundColorSpan(Color.RED)
                    // The span runs from the "@" through the colon. For pnickname "Amy", the text
                    // is "回复@Amy: hi" and the span is 2 to 2+2+3 = 7, which covers "@Amy:".
                    // EXCLUSIVE_INCLUSIVE lets text inserted at the end take the color too.
                    builder.setSpan(span, 2, 2 + 2 + it.pnickname.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    helper.setText(R.id.contentLabel, builder)
                } else {
                    helper.setText(R.id.contentLabel, it.content)
                }
            }
        }
        // position here indexes datas and excludes the header, so likeComment adds one back when
        // it notifies the adapter.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.likeImageView) {
                likeComment(position)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            replcyCommentId = datas[position].id.toString()
            binding.contentField.hint = "@" + datas[position].nickname
            showKeyboard(true)
        }
        binding.recyclreView.adapter = adapter
        // The dynamic is shown through a nested list inside the header, so every comment row sits
        // one adapter position below its index in datas.
        headerBinding = HeaderDynamicDetailBinding.inflate(layoutInflater)
        headerBinding.listView.adapter = dynamicAdapter
        adapter.addHeaderView(headerBinding.root)
        binding.refreshLayout.setOnRefreshListener { refresh() }
        // The spinner is shown by hand for the first load; refresh also serves pull-to-refresh and
        // runs after each successful comment.
        binding.refreshLayout.isRefreshing = true
        refresh()
    }

    fun bindDynamicEvent(mAdapter: DynamicsAdapter) {
        mAdapter.likeDynamicCallback = DynamicsAdapter.DynamicLikeCallback { bean -> likeFeed(bean) }
        mAdapter.dynamicCommentCallback = DynamicsAdapter.DynamicCommentCallback {
            replcyCommentId = null
            binding.contentField.hint = "想和TA说..."
            showKeyboard(true)
        }
        // A new dialog is built on each tap. The follow button appears only when is_follow is 0,
        // and report always appears; it opens ComplaintActivity with the author's uid and type 3.
        mAdapter.setOnMenuClickListener { position ->
            mSelectiveDialog = BottomSelectiveDialog(this, R.style.SelectiveDialog)
            if (dynamidData[position].is_follow == 0) {
                mSelectiveDialog?.addSelectButton(
                    "关注",
                    BottomSelectiveDialog.OnButtonSelectListener { v, which ->
                        mSelectiveDialog?.dismiss()
                        focus(dynamidData[position].user_id)
                    })
            }
            mSelectiveDialog?.addSelectButton(
                "举报",
                BottomSelectiveDialog.OnButtonSelectListener { v, which ->
                    mSelectiveDialog?.dismiss()
                    val intent = Intent(this, ComplaintActivity::class.java)
                    intent.putExtra("uid", dynamidData[position].user_id)
                    intent.putExtra("type", 3)
                    startActivity(intent)
                })

            mSelectiveDialog?.show()
        }
        // The id comes from the list the adapter passes in, not from dynamidData.
        mAdapter.setOnMenuDeleteClickListener { position, list ->
            mDeleteBottomDialog = BottomSelectiveDialog(this, R.style.SelectiveDialog)
            mDeleteBottomDialog?.addSelectButton(
                "删除",
                BottomSelectiveDialog.OnButtonSelectListener { v, which ->
                    mDeleteBottomDialog?.dismiss()
                    deleteDynamics(list[position].id, position)
                })
            mDeleteBottomDialog?.show()
        }
    }

    /**
     * Only shows a toast; is_follow is not changed, so the menu keeps offering follow until
     * refresh reloads the dynamic.
     */
    fun focus(userId: String) {
        DynamicsManager.follow(this, userId, object : HttpUiCallBack<FollowResultBean> {
            override fun onSuccess(act: BaseActivity?, data: FollowResultBean?, tips: String?) {
                MaleToast.showMessage(this@DynamicDetailActivity, "关注成功")
            }

            override fun onFailure(act: BaseActivity?, tip: String?) {
                MaleToast.showMessage(this@DynamicDetailActivity, tip)
            }

            override fun onException(act: BaseActivity?, tr: Throwable?) {
                MaleToast.showMessage(this@DynamicDetailActivity, "关注失败")
            }

        })
    }

    /**
     * On success the activity finishes rather than removing the row, since this screen shows just
     * the one dynamic.
     */
    fun deleteDynamics(id: String, position: Int) {
        DynamicsManager.deleteDynamics(this, id, object : HttpUiCallBack<Any> {

            override fun onFailure(act: BaseActivity?, tip: String?) {
                MaleToast.showMessage(this@DynamicDetailActivity, tip)
            }

            override fun onException(act: BaseActivity?, tr: Throwable?) {
                MaleToast.showMessage(this@DynamicDetailActivity, "删除失败")
            }

            override fun onSuccess(act: BaseActivity?, data: Any?, tips: String?) {
                MaleToast.showMessage(this@DynamicDetailActivity, "删除成功")
                finish()


            }

        })
    }

    fun likeFeed(bean: DynamicsItemBean) {
        // is_like 0 asks the server to like, and any other value asks to unlike. The bean is
        // changed only in onSuccess.
        val isLike = bean.is_like == 0
        DynamicsManager.likeDynamic(
            this,
            bean.id,
            isLike,
            object : HttpUiCallBack<Any?> {
                override fun onFailure(act: BaseActivity?, tip: String?) {
                    MaleToast.showMessage(this@DynamicDetailActivity, tip)
                }

                override fun onException(act: BaseActivity?, tr: Throwable?) {
                    MaleToast.showMessage(this@DynamicDetailActivity, "操作失败")
                }

                override fun onSuccess(act: BaseActivity?, data: Any?, tips: String?) {
                    // Flips 0 and 1 and moves the count to match. Example: is_like 0 and
                    // like_count 5 become 1 and 6; calling again returns them to 0 and 5.
                    bean.is_like = 1 - bean.is_like

                    if (bean.is_like == 1) {
                        bean.like_count++
                    } else {
                        bean.like_count--
                    }
                    dynamicAdapter.notifyDataSetChanged()
                }

            })
    }

    /**
     * Unlike likeFeed, no like or unlike flag is sent. On success only is_like is flipped, and the
     * comment's like count is left as it is.
     */
    fun likeComment(position: Int) {
        val item = datas[position]
        DynamicsManager.commentLike(this, dynamic_id, item.id.toString(),
            object : HttpUiCallBack<Any?> {
                override fun onSuccess(act: BaseActivity?, data: Any?, tips: String?) {
                    item.is_like = 1 - item.is_like
                    // Offset by the header view
                    adapter.notifyItemChanged(position + 1)
                }

                override fun onFailure(act: BaseActivity?, tip: String?) {
                    MaleToast.showMessage(act, tip)
                }

                override fun onException(act: BaseActivity?, tr: Throwable?) {
                    MaleToast.showMessage(act, "操作失败")
                }

            })
    }

    /**
     * Both lists are refilled from the one response: the dynamic goes into dynamidData and its
     * comments into datas. Every callback stops the refresh spinner, so a failed load doesn't
     * leave it spinning.
     */
    fun refresh() {
        DynamicsManager.dynamicDeteail(this, dynamic_id, object : HttpUiCallBack<DynamicsItemBean?> {
            override fun onSuccess(act: BaseActivity?, data: DynamicsItemBean?, tips: String?) {
                binding.refreshLayout.isRefreshing = false
                dynamidData.clear()
                // onSuccess expects non-null data; the !! assertion throws before either list is
                // touched if it is null.
                dynamidData.add(data!!)
                dynamicAdapter.notifyDataSetChanged()

                datas.clear()
                datas.addAll(data!!.comments)
                adapter.notifyDataSetChanged()

            }

            override fun onFailure(act: BaseActivity?, tip: String?) {
                binding.refreshLayout.isRefreshing = false
                MaleToast.showMessage(act, tip)

            }

            override fun onException(act: BaseActivity?, tr: Throwable?) {
                binding.refreshLayout.isRefreshing = false
                MaleToast.showMessage(act, "获取详情失败")

            }

        })
    }

    fun submit() {
        // Input is trimmed first, so a comment made only of whitespace counts as empty and is not
        // sent.
        val content = binding.contentField.text.toString().trim()
        if (content.isEmpty()) {
            MaleToast.showMessage(this, "请输入评论内容")
            return
        }
        // The keyboard is hidden before the request, whatever its outcome. The field is cleared
        // only on success, so the text stays for a retry after a failure.
        showKeyboard(false)
        DynamicsManager.dynamicComment(this, dynamic_id, content, replcyCommentId, object : HttpUiCallBack<Any?> {
            override fun onSuccess(act: BaseActivity?, data: Any?, tips: String?) {
                binding.contentField.setText("")
                refresh()
            }

            override fun onFailure(act: BaseActivity?, tip: String?) {
                MaleToast.showMessage(act, tip)
            }

            override fun onException(act: BaseActivity?, tr: Throwable?) {
                MaleToast.showMessage(act, "评论失败")
            }

        })
    }

    /**
     * With no focused view, toggleSoftInput flips the current keyboard state instead of forcing it
     * open. With a focused view, showSoftInput targets that view. Hiding happens only when
     * something has focus, because it needs that view's window token.
     */
    fun showKeyboard(isShow: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isShow) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0)
            } else {
                imm.showSoftInput(getCurrentFocus(), 0)
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
