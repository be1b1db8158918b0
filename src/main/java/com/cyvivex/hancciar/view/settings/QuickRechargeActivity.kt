/*
 * Shows a bottom-anchored sheet that loads a short list of recharge packages, lets the user pick
 * one, and pays for it through Alipay, native WeChat Pay, a WeChat mini program or a cashier
 * library. onCreate registers with EventBus, builds the views, then picks WeChat or Alipay from
 * stored preferences; changePayType resets the selection and reloads the list for that method.
 * Confirming on the WeChat path first fetches WeChat settings into isWXHF, ghOriId and
 * mini_program_type, then calls confirmToPay; the Alipay path calls it directly. Payment results
 * come back through mHandler, cashier listeners or a PayEvent, and each success path reloads the
 * list and coin balance.
 */
package com.cyvivex.hancciar.view.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alipay.sdk.app.PayTask
import com.live.storage.StorageManager
import com.live.uikit.toast.MaleToast
import com.pay.paytypelibrary.base.OnPayResultListener
import com.pay.paytypelibrary.base.OrderInfo
import com.pay.paytypelibrary.base.PayUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.eventBus.PayEvent
import com.cyvivex.hancciar.controller.settings.adapter.RechargeAdapter
import com.cyvivex.hancciar.controller.settings.manager.SettingManager
import com.cyvivex.hancciar.controller.user.manager.UserManager
import com.cyvivex.hancciar.databinding.ActivityQuickrechargeBinding
import com.cyvivex.hancciar.model.settings.PayBean
import com.cyvivex.hancciar.model.settings.RechargeBean
import com.cyvivex.hancciar.model.settings.RechargeListBean
import com.cyvivex.hancciar.model.settings.WXPayTypeBean
import com.cyvivex.hancciar.model.settings.WeChatPayInfoBean
import com.cyvivex.hancciar.utils.PayUtils
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.diooto.tools.Utils
import de.greenrobot.event.EventBus

private const val TAG = "QuickRechargeActivity"

class QuickRechargeActivity : BaseActivity() {
    /**
     * Index into mRechargeList of the chosen package. changePayType resets it to 0, item clicks
     * set it, and confirmToPay reads it.
     */
    private var mSelectedGoodPosition = 0

    /**
     * The adapter is handed this same list in initViews, so every change here must be followed by
     * notifyDataSetChanged for the grid to redraw.
     */
    private val mRechargeList: MutableList<RechargeBean> = ArrayList()
    lateinit var binding: ActivityQuickrechargeBinding
    /**
     * Only getWXPayType writes this and the next two fields; isWXHF becomes true when wechat_type
     * is 3, which sends WeChat payments through PayUtils.wxminiPay.
     */
    var mini_program_type = 0
    var isWXHF = false
    var ghOriId = ""
    lateinit var mRechargeAdapter: RechargeAdapter


    /**
     * Either "wechat" or "alipay". changePayType leaves it unchanged; confirmToPay rewrites it
     * from the Alipay button's selected state, so the confirm click's branch follows the method
     * recorded by the last confirmToPay call.
     */
    var mSelectedPayMethod = "wechat"
    /**
     * The server's Alipay order string, set on the main thread before mPayRunnable starts and read
     * on that worker thread.
     */
    var mOrderInfo: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuickrechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the unregister in onDestroy; PayEvent instances reach onEventMainThread
        // while registered.
        EventBus.getDefault().register(this)
        // Must run before changePayType, which uses the lateinit mRechargeAdapter and binding
        // views set up here.
        initViews()
        // lastWX 0 means WeChat and 1 means Alipay; any other value defers to DEFAULT_PAY_TYPE,
        // where only "1" selects Alipay and anything else, including a missing value, selects
        // WeChat.
        var lastWX = StorageManager.getInstance(this).getInt("lastWX")
        val defaultPayType = StorageManager.getInstance(this).getString("DEFAULT_PAY_TYPE")
        var isWx: Boolean
        when (lastWX) {
            0 -> {
                //上一次用微信
                isWx = true
            }

            1 -> {
                //上一次用支付宝
                isWx = false
            }

            else -> {
                //没有记录，按默认支付类型
                isWx = !TextUtils.equals("1", defaultPayType)
            }
        }
        changePayType(isWx)
    }

    override fun onResume() {
        super.onResume()
    }

    fun initViews(){
        var userInfo = UserManager.getUserInfo()
        // INVISIBLE rather than GONE keeps the button's space in the layout when gender is 1.
        if (userInfo.gender == 1) {
            binding.vipBtn.visibility = View.INVISIBLE
        }
        hideTitleBar()
        binding.closeBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        mRechargeAdapter = RechargeAdapter(this)
        mRechargeAdapter.isQuick = true
        mRechargeAdapter.setRechargeList(mRechargeList)
        mRechargeAdapter.setType(1)

        mRechargeAdapter.setOnItemClickListener(object : RechargeAdapter.OnItemClickListener{
            override fun onItemClicked(view: View?, position: Int) {
                // Position 5, the last of at most 6 items, is the "more" tile the adapter draws and
                // the entry to the full recharge screen, so it is never stored as the selection.
                if (position == 5) {
                    startActivity(
                        Intent(
                            this@QuickRechargeActivity,
                            CaibeiRechargeActivity::class.java
                        )
                    )
                    finish()
                } else {
                    mRechargeAdapter.setSelectedPosition(position)
                    mRechargeAdapter.notifyDataSetChanged()
                    mSelectedGoodPosition = position
                }
            }

        })

        // Three columns with scrolling disabled, so the at most 6 packages appear as two rows
        // inside the fixed-height sheet set in onAttachedToWindow.
        binding.caibeiRechargeListview.layoutManager = object :
            StaggeredGridLayoutManager(3, RecyclerView.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.caibeiRechargeListview.isNestedScrollingEnabled = true
        binding.caibeiRechargeListview.setAdapter(mRechargeAdapter)

        binding.confirmBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // WeChat needs the site settings first; getWXPayType calls confirmToPay only when
                // that request succeeds.
                if ("wechat" == mSelectedPayMethod) {
                    getWXPayType()
                } else {
                    confirmToPay()
                }
            }

        })

        binding.aliPayBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                changePayType(false)
            }

        })

        binding.wxPayBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                changePayType(true)
            }

        })

        binding.vipBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(
                    Intent(
                        this@QuickRechargeActivity,
                        MemberActivity::class.java
                    )
                )
            }

        })

    }

    /**
     * Both branches reset the adapter's selection and mSelectedGoodPosition to 0 because the list
     * is about to be replaced; they differ only in the type code sent to the server.
     */
    fun changePayType(isWx:Boolean){
        binding.wxPayBtn.isSelected = (isWx)
        binding.aliPayBtn.isSelected = (!isWx)

        if (isWx) {
            mRechargeAdapter.setWXRecharge(false)
            mRechargeAdapter.setSelectedPosition(0)
            mRechargeAdapter.notifyDataSetChanged()
            mSelectedGoodPosition = 0
            // WeChat lists are requested with type 6 and Alipay lists with type 2; the same codes
            // are reused when refreshing after a payment.
            getRechargeInfo(6)
        } else {
            mRechargeAdapter.setWXRecharge(false)
            mRechargeAdapter.setSelectedPosition(0)
            mRechargeAdapter.notifyDataSetChanged()
            mSelectedGoodPosition = 0
            getRechargeInfo(2)
        }
    }


    /**
     * Opens a WeChat mini program with data returned by the cashier library. The path is pathUrl
     * with "token_id=" appended directly, so pathUrl must already end with its query separator;
     * toInt throws NumberFormatException if the mini program type is not numeric.
     */
    fun startWxpay(context: Context?, orderInfo: OrderInfo) {
        val appId: String = orderInfo.getWxAppId()
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
        api.registerApp(appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = orderInfo.getGhOriId() // 填小程序原始id
        req.path = orderInfo.getPathUrl() +
                "token_id=" + orderInfo.getTokenId()
        val miniProgramType: String = orderInfo.getMiniProgramType()
        req.miniprogramType = miniProgramType.toInt()
        api.sendReq(req)
    }



    fun getRechargeInfo(type:Int){
        // Failures and exceptions empty the list and show a message. The coin label keeps its
        // previous contents.
        SettingManager.getRechargeInfo(this, type, object : HttpUiCallBack<RechargeListBean> {
            override fun onException(activity: BaseActivity?, e: Throwable?) {
                mRechargeList.clear()
                mRechargeAdapter.notifyDataSetChanged()
                Toast.makeText(this@QuickRechargeActivity, "加载失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(activity: BaseActivity?, tip: String?) {
                mRechargeList.clear()
                mRechargeAdapter.notifyDataSetChanged()
                Toast.makeText(this@QuickRechargeActivity, tip, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(
                activity: BaseActivity?,
                result: RechargeListBean,
                message: String?
            ) {
                // The balance shown is the sum of both coin fields, e.g. coin 100 and income_coin
                // 20 display as "120".
                binding.coinLabel.setText("" + (result.coin + result.income_coin))
                mRechargeList.clear()
                // Keeps at most 6 items by dropping from the end, so 8 items become 6. A sixth
                // item then acts as the full-recharge entry.
                while(result!!.list.size > 6){
                    result.list.removeAt(result.list.size - 1)
                }
                // The Alipay list re-applies adapter type 1, the same value initViews sets.
                if (type == 2) {
                    mRechargeAdapter.setType(1)
                }
                mRechargeList.addAll(result.list)


                mRechargeAdapter.notifyDataSetChanged()
            }

        })
    }

    private fun getWXPayType() {
        SettingManager.getWechatPaySite(this, object : HttpUiCallBack<WXPayTypeBean?> {
            // Failures and exceptions here are ignored, so no payment starts and no message is
            // shown.
            override fun onFailure(activity: BaseActivity?, msg: String?) {}
            override fun onSuccess(
                activity: BaseActivity?,
                result: WXPayTypeBean?,
                msg: String?
            ) {
                // These values decide in confirmToPay whether WeChat payments go through the mini
                // program route.
                isWXHF = result!!.wechat_type == 3
                ghOriId = result!!.gh_ori_id
                mini_program_type = result!!.mini_program_type
                confirmToPay()
            }

            override fun onException(activity: BaseActivity?, e: Throwable?) {}
        })
    }


    private fun confirmToPay() {
        // Nothing is paid while the list is empty, e.g. after a failed load.
        if (mRechargeList.size == 0) {
            return
        }
        val bean: RechargeBean = mRechargeList.get(mSelectedGoodPosition)
        // The method is taken from the button state, and lastWX is stored so onCreate restores the
        // same method on the next visit.
        if (binding.aliPayBtn.isSelected) { //支付宝
            mSelectedPayMethod = "alipay"
            //记录用户这次用支付宝购买
            StorageManager.getInstance(this).putInt("lastWX", 1)
        } else {

            //记录用户上次用微信购买
            StorageManager.getInstance(this).putInt("lastWX", 0)
            mSelectedPayMethod = "wechat"
        }
        if (isWXHF && "wechat" == mSelectedPayMethod) {
            // The mini program route skips payToRecharge entirely and passes the package id,
            // ghOriId and mini_program_type to PayUtils.
            PayUtils.wxminiPay(this, bean.id, 0, ghOriId, mini_program_type)
        } else {
            // The package id is sent as a string along with the method name; the server's PayBean
            // decides which platform handles the payment.
            SettingManager.payToRecharge(
                this,
                mSelectedPayMethod, bean.id.toString() + "", 0,
                object : HttpUiCallBack<PayBean?> {
                    override fun onFailure(activity: BaseActivity?, msg: String?) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(
                        activity: BaseActivity?,
                        result: PayBean?,
                        msg: String?
                    ) {
                        if ("alipay" == mSelectedPayMethod) { //支付宝
                            // A null payinfo ends the Alipay path silently. Platform type 1 uses
                            // the Alipay SDK on a worker thread, because payV2 blocks; other types
                            // go through the cashier library.
                            if (result!!.getPayinfo() != null) {
                                mOrderInfo = result!!.getPayinfo()
                                if (result!!.pay_platform_type == 1) {
                                    val payThread = Thread(mPayRunnable)
                                    payThread.start()
                                } else {
                                    PayUtil.CashierPaySingle(
                                        this@QuickRechargeActivity,
                                        mOrderInfo,
                                        object : OnPayResultListener {
                                            override fun onSuccess(orderInfo: OrderInfo) {
                                                MaleToast.showSuccessMsg(
                                                    this@QuickRechargeActivity,
                                                    "充值成功"
                                                )
                                                // Reloads the Alipay list so the coin label shows
                                                // the new balance.
                                                getRechargeInfo(2)
                                            }

                                            override fun onError(s: String?) {
                                                MaleToast.showMessage(
                                                    this@QuickRechargeActivity,
                                                    s
                                                )
                                            }
                                        })
                                }
                            }
                        } else if ("wechat" == mSelectedPayMethod) {
                            // Platform type 1 builds a native WeChat Pay request from the server's
                            // fields; the result arrives later as a PayEvent rather than through
                            // this callback.
                            if (result!!.getPay_platform_type() == 1) {
                                val wxAPI: IWXAPI = WXAPIFactory.createWXAPI(
                                    this@QuickRechargeActivity,
                                    "YOUR_WECHAT_APP_ID",
                                    false
                                )

                                val bean1: WeChatPayInfoBean = result!!.getWechatpayinfo()
                                val payReq = PayReq()
                                payReq.appId = "YOUR_WECHAT_APP_ID" //应用id
                                payReq.partnerId = bean1.getMch_id() //商户号
                                payReq.prepayId = bean1.getPrepay_id() //交易id
                                payReq.nonceStr = bean1.getNonce_str() //随机数
                                // PayReq expects the timestamp as a string, so the server value is
                                // concatenated onto an empty string.
                                payReq.timeStamp = "" + bean1.getTimestamp()
                                payReq.packageValue = "Sign=WXPay"
                                payReq.sign = bean1.getPaySign()
                                // Without the WeChat app the request is not sent and the user only
                                // sees a message.
                                if (wxAPI.isWXAppInstalled()) {
                                    wxAPI.registerApp("YOUR_WECHAT_APP_ID")
                                    wxAPI.sendReq(payReq)
                                } else {
                                    MaleToast.showMessage(
                                        this@QuickRechargeActivity,
                                        "未安装微信，不能支付"
                                    )
                                }
                            } else {
                                /***
                                 *  这个是杉德的支付方式
                                 */
                                PayUtil.CashierPaySingle(
                                    this@QuickRechargeActivity,
                                    result!!.getSandpayinfo(),
                                    object : OnPayResultListener {
                                        override fun onSuccess(orderInfo: OrderInfo) {
                                            startWxpay(this@QuickRechargeActivity, orderInfo)
                                        }

                                        override fun onError(s: String?) {
                                            MaleToast.showMessage(this@QuickRechargeActivity, s)
                                        }
                                    })
                            }
                        }
                    }

                    override fun onException(activity: BaseActivity?, e: Throwable?) {
                        Toast.makeText(activity, "支付出错", Toast.LENGTH_SHORT).show()
                    }
                })
        }

    }


    /**
     * Turns the activity window into a bottom sheet: full screen width, 460dp tall, anchored to
     * the bottom. The decor view's own layout params are changed and then pushed back with
     * updateViewLayout.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val window: Window = window
        val decorView = window.decorView
        val params = decorView.layoutParams
        val layoutParams = params as WindowManager.LayoutParams
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = dm.widthPixels
        layoutParams.height = Utils.dip2px(this, 460f)
        windowManager.updateViewLayout(decorView, params)
        decorView.setBackgroundResource(R.drawable.bg_quick_recharge)
    }


    /**
     * Runs on the thread started in confirmToPay. payV2 blocks until Alipay returns, then the
     * result map is posted to mHandler, which passes it back to the main thread.
     */
    val mPayRunnable = Runnable {
        // 构造PayTask 对象
        val alipay = PayTask(this@QuickRechargeActivity)
        val result = alipay.payV2(mOrderInfo, true)
        val msg = Message()
        msg.what = CaibeiRechargeActivity.SDK_PAY_FLAG
        msg.obj = result
        mHandler.sendMessage(msg)
    }


    /**
     * Called on the main thread for each posted PayEvent. Error code 0 is success and -2 is a user
     * cancel, per the WeChat SDK. Only success sets RESULT_OK and reloads the WeChat list, type 6.
     */
    fun onEventMainThread(event: PayEvent) {
        val errCode = event.errCode
        if (errCode == 0) { //支付成功
            MaleToast.showSuccessMsg(this@QuickRechargeActivity, "充值成功")
            setResult(RESULT_OK)
            getRechargeInfo(6)
        } else if (errCode == -2) {
            MaleToast.showSuccessMsg(this@QuickRechargeActivity, "充值取消")
        } else {
            MaleToast.showSuccessMsg(this@QuickRechargeActivity, "充值失败")
        }
    }


    /**
     * 处理支付宝
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CaibeiRechargeActivity.SDK_PAY_FLAG -> {
                    getRechargeInfo(2)
                }
            }
        }
    }

    /**
     * Ends event delivery and stores IS_SHOW_DIALOG as false when the sheet is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        StorageManager.getInstance(this).putBoolean("IS_SHOW_DIALOG", false)

    }


}
