/*
 * Shows the privilege screen: it loads the user's privilege state and price options, shows them as
 * a switch list and two purchase buttons, and starts a payment. initViews builds the list (datas)
 * and its adapter. refresh then fetches privilege info, and fill writes switch states, price ids
 * and labels into the views. Tapping a switch sends the flipped value through update. The buy
 * buttons open a PayDialog. The chosen method is stored in mSelectedPayMethod, and confirmToPay
 * sends the payment to a WeChat mini program, the WeChat SDK, the Alipay SDK on a worker thread, a
 * web page or a cashier library, depending on server flags. After a payment, refresh runs again
 * through onResume, the handler or the cashier callback.
 */
package com.cyvivex.hancciar.view.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.uikit.toast.MaleToast
import com.pay.paytypelibrary.base.OnPayResultListener
import com.pay.paytypelibrary.base.OrderInfo
import com.pay.paytypelibrary.base.PayUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.controller.constant.ConstUrl
import com.cyvivex.hancciar.controller.settings.manager.SettingManager
import com.cyvivex.hancciar.controller.user.manager.UserManager
import com.cyvivex.hancciar.databinding.ActivityGirlPrivilegeBinding
import com.cyvivex.hancciar.model.settings.GoddessPrivilegeBean
import com.cyvivex.hancciar.model.settings.MenuBean
import com.cyvivex.hancciar.model.settings.PayBean
import com.cyvivex.hancciar.model.settings.PayConfigBean
import com.cyvivex.hancciar.model.settings.WXPayTypeBean
import com.cyvivex.hancciar.utils.PayUtils
import com.cyvivex.hancciar.view.base.BaseActivity
import com.cyvivex.hancciar.view.base.BaseWebViewActivity
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase
import com.cyvivex.hancciar.view.base.utils.view.PayDialog

class GoddessPrivilegeActivity : BaseActivity() {

    /**
     * Built on the main thread when the activity is created, so it handles messages on the UI
     * thread. mPayRunnable posts from its worker thread, and this handler then calls refresh here
     * to reload state after an Alipay payment.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == SuperMemberFragment.SDK_PAY_FLAG) {
                refresh()
            }
        }
    }

    lateinit var binding: ActivityGirlPrivilegeBinding

    lateinit var adapater: BaseQuickAdapter<MenuBean, BaseViewHolder>
    /**
     * Set only by fill; while false, tapping a list item shows a toast and sends no request.
     */
    var isVip: Boolean = false
    var datas: MutableList<MenuBean> = ArrayList()
    /**
     * Stays -1 until fill has run; the buy buttons ignore taps while their id is -1.
     */
    var monthPayId: Int = -1
    var foreverPayId: Int = -1
    lateinit var mPayDialog: PayDialog
    var mSelectedPayMethod = ""
    private var mOrderInfo: String? = null
    /**
     * Becomes true only when getWXPayType returns wechat_type 3. Until that async call finishes,
     * WeChat payments take the payToRecharge path instead of the mini program.
     */
    var isWXHF = false
    var ghOriId: String = ""
    //微信支付类型
    var mini_program_type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGirlPrivilegeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        refresh()
        // Runs after initViews so that datas and adapater exist before the first fill.
        getWXPayType()
    }


    /**
     * 获取当前微信类型
     */
    fun getWXPayType() {
        SettingManager.getWechatPaySite(this, object : HttpUiCallBack<WXPayTypeBean> {

            override fun onSuccess(activity: BaseActivity?, result: WXPayTypeBean?, tips: String?) {
                //当前支付类型   微信小程序
                isWXHF = result != null  && result.wechat_type == 3
                ghOriId = result!!.gh_ori_id
                mini_program_type = result.mini_program_type
            }

            override fun onException(activity: BaseActivity, e: Throwable) {
            }

            override fun onFailure(activity: BaseActivity, tip: String) {
            }

        })
    }


    fun fill(result: GoddessPrivilegeBean){
        // Any positive longX counts as a member, but only 1 and 2 change the labels below.
        isVip = result.longX > 0
        // fill reads datas[0] through datas[8], so the list must already hold at least nine
        // entries in this order.
        if (isVip){
            datas[0].status = result.anchor!!.hide_chat
            datas[1].status = result.anchor!!.hide_avatar
            datas[2].status = result.anchor!!.hide_greet
            datas[3].status = result.anchor!!.hide_rank
            datas[4].status = result.anchor!!.hide_dynamic
            datas[5].status = result.anchor!!.hide_gift
            datas[6].status = result.anchor!!.hide_guard
            datas[7].status = result.anchor!!.hide_fans
            // The service-number switch is inverted: hide_service_num 1 gives status 0 (shown
            // off), and 0 gives status 1.
            datas[8].status = 1 - result.anchor?.hide_service_num!!
            adapater.notifyDataSetChanged()
        }
        // memberPrice must have at least two entries: index 1 is the monthly option and index 0 is
        // the permanent one.
        monthPayId = result.memberPrice[1].id
        foreverPayId = result.memberPrice[0].id
        binding.firstNameLabel.text = result.memberPrice[0].name
        binding.secondNameLabel.text = result.memberPrice[1].name
        // The price string is truncated, not rounded: "99.90" becomes 99.9f, then 99, then "99".
        binding.firstPriceLabel.text = result.memberPrice[0].price!!.toFloat().toInt().toString()
        binding.secondPriceLabel.text = result.memberPrice[1].price!!.toFloat().toInt().toString()
        binding.firstDateLabel.text = "立即享受"
        binding.secondDateLabel.text = "立即享受"
        binding.topStatusLabel.text = "你还没有特权哦~"
        // longX 1 shows the expiry date under the monthly option. longX 2 disables the permanent
        // button and marks it as owned.
        if (result.longX == 1){
            binding.topStatusLabel.text = "你已拥有一月特权~"
            binding.secondDateLabel.text = result.member_time + "到期"
        } else if (result.longX == 2){
            binding.foreverBtn.isClickable = false
            binding.firstDateLabel.text = "已拥有永久特权"
            binding.topStatusLabel.text = "你已拥有永久特权~"
        }
    }

    fun refresh() {
        SettingManager.privilege_info(this,object : HttpUiCallBack<GoddessPrivilegeBean>{
            override fun onSuccess(
                activity: BaseActivity?,
                result: GoddessPrivilegeBean?,
                tips: String?
            ) {
                // A failure or an exception leaves the current screen unchanged.
                fill(result!!)
            }

            override fun onException(activity: BaseActivity?, e: Throwable?) {
            }

            override fun onFailure(activity: BaseActivity?, tip: String?) {
            }

        })
    }

    fun update(menuBean: MenuBean){
        // The flipped value is sent, e.g. current status 0 sends "1". The local item is flipped
        // only in the success callback, so a failed request leaves the switch as it was.
        var status = 1 - menuBean.status
        SettingManager.privilege_setting(this,menuBean.type, status.toString(),object : HttpUiCallBackBase<Any>(){
            override fun onSuccessBase(activity: BaseActivity, result: Any?, tips: String) {
                menuBean.status = 1 -  menuBean.status
                adapater.notifyDataSetChanged()
            }

        })
    }

    fun initViews() {
        setDefaultTitle()
        setTitleName("女神特权")
        var userInfo = UserManager.getUserInfo()
        userInfo.avatar
        binding.idLabel.text = "ID:" + UserManager.getUserInfo().usercode
        binding.avatarBorderImageView.visibility = View.INVISIBLE
        binding.avatarImageView.setImageURI("http://asset.example/" + UserManager.getUserInfo().avatar)
        binding.nameLabel.text = UserManager.getUserInfo().nickname
        datas.addAll(MenuBean.girlPrivileges())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.tvVipContent.setOnClickListener {
            val intent = Intent(this, BaseWebViewActivity::class.java)
            intent.putExtra("ClickUrl", ConstUrl.VIP_AGREEMENT_URL)
            startActivity(intent)
        }
        // The adapter wraps the same datas list, so fill and update change items in place and then
        // only need notifyDataSetChanged.
        adapater = object : BaseQuickAdapter<MenuBean, BaseViewHolder>(
            R.layout.item_girl_privilege, datas) {
            override fun convert(helper: BaseViewHolder, item: MenuBean) {
                helper.setImageResource(R.id.iconImageview, item.image)
                helper.setText(R.id.nameLabel, item.name)
                helper.setText(R.id.descLabel, item.desc)
                helper.setImageResource(R.id.switchImageView,
                    if (item.status == 1) R.mipmap.privilege_on else R.mipmap.privilege_off)
            }
        }
        adapater.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                if (!isVip) {
                    MaleToast.showMessage(this@GoddessPrivilegeActivity, "您还不是会员")
                    return
                }
                // The click position maps straight into datas, since the adapter has no header.
                update(datas[i])
            }

        })
        binding.recyclerView.adapter = adapater
        binding.foreverBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The price ids come from fill, so a tap before the first refresh completes does
                // nothing.
                if (foreverPayId == -1) {
                    return
                }
                showPay(foreverPayId)

            }

        })
        binding.monthBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (monthPayId == -1) return
                showPay(monthPayId)
            }

        })

    }


    /**
     *
     * @param payId 支付id
     */
    private fun showPay(payId: Int) {
        //支付之前,判断会员协议是否同意
        if (binding.cbVipCheck.isChecked) {
            SettingManager.payConfig(this@GoddessPrivilegeActivity,object : HttpUiCallBack<PayConfigBean> {

                override fun onSuccess(
                    activity: BaseActivity?,
                    result: PayConfigBean?,
                    tips: String?
                ) {
                    mPayDialog =
                            PayDialog(this@GoddessPrivilegeActivity, R.style.SelectiveDialog, result)
                    mPayDialog.setOnClickPayListener(object : PayDialog.OnClickPayListener {
                        override fun onClickWeixinPayListener() {
                            // The method must be stored before confirmToPay, which reads
                            // mSelectedPayMethod to choose the request and the branch.
                            mSelectedPayMethod = "wechat"
                            confirmToPay(payId)
                            mPayDialog.dismiss()
                        }

                        override fun onClickAliPayListener() {
                            mSelectedPayMethod = "alipay"
                            confirmToPay(payId)
                            mPayDialog.dismiss()
                        }
                    })

                    mPayDialog.show()

                }

                override fun onFailure(activity: BaseActivity, tip: String) {
                    MaleToast.showMessage(activity, tip)
                }

                override fun onException(activity: BaseActivity, e: Throwable) {
                    MaleToast.showMessage(activity, "获取支付信息失败")
                }

            })
        } else {
            MaleToast.showMessage(this, "请先同意会员服务协议")
        }
    }





    /**
     * The mini-program path skips the server order. Every other case creates an order through
     * payToRecharge and then branches on the method and on result.pay_platform_type.
     */
    fun confirmToPay(id:Int) {
        // 不同支付方式调用接口不同
        if (isWXHF && mSelectedPayMethod == "wechat") {
            PayUtils.wxminiPay(this, id, 1, ghOriId,mini_program_type)
        } else {
        SettingManager.payToRecharge(this@GoddessPrivilegeActivity,mSelectedPayMethod, id.toString(),
            1,object : HttpUiCallBack<PayBean> {

            override fun onSuccess(activity: BaseActivity?, result: PayBean?, message: String?) {
                if ("alipay" == mSelectedPayMethod) {
                    // A null payinfo ends the Alipay flow with no message.
                    if (result!!.payinfo != null) {

                        mOrderInfo = result.payinfo
                        // Platform type 1 uses the Alipay SDK, 2 opens a web payment, and any
                        // other value uses the cashier library, which refreshes when it succeeds.
                        if (result.pay_platform_type == 1){
                            // payV2 blocks until the user finishes paying, so it runs on a new
                            // thread and reports back through mHandler.
                            val payThread = Thread(mPayRunnable)
                            payThread.start()
                        } else if (result.pay_platform_type == 2){
                            PayUtils.ailWeb(mOrderInfo, this@GoddessPrivilegeActivity)
                        } else {
                            PayUtil.CashierPaySingle(this@GoddessPrivilegeActivity, mOrderInfo,
                                object : OnPayResultListener {
                                    override fun onSuccess(orderInfo: OrderInfo) {
                                        MaleToast.showSuccessMsg(this@GoddessPrivilegeActivity, "充值成功")
                                        refresh()
                                    }

                                    override fun onError(error: String) {
                                        MaleToast.showMessage(this@GoddessPrivilegeActivity, "" + error)
                                    }

                                })
                        }
                    }


                } else if ("wechat" == mSelectedPayMethod) {
                    // 微信支付
                    if (result!!.pay_platform_type == 1) {
                        val iwxapi =
                            WXAPIFactory.createWXAPI(
                                this@GoddessPrivilegeActivity,
                                "YOUR_WECHAT_APP_ID",
                                false
                            )

                        val wechatpayinfo = result.wechatpayinfo
                        var request = PayReq()
                        request.appId = "YOUR_WECHAT_APP_ID"
                        request.partnerId = wechatpayinfo.mch_id
                        request.prepayId = wechatpayinfo.prepay_id
                        request.nonceStr = wechatpayinfo.nonce_str
                        // The numeric timestamp is sent as a string because PayReq.timeStamp is a
                        // String.
                        request.timeStamp = "" + wechatpayinfo.timestamp.toString()
                        request.packageValue = "Sign=WXPay"
                        request.sign = wechatpayinfo.paySign
                        // The app is registered and the request sent only if WeChat is installed;
                        // otherwise a toast explains that payment cannot go ahead.
                        if (iwxapi.isWXAppInstalled) {
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID")
                            iwxapi.sendReq(request)
                        } else {
                            MaleToast.showMessage(this@GoddessPrivilegeActivity, "未安装微信，不能支付")
                        }
                    } else if (result.pay_platform_type == 2) {
                        PayUtil.CashierPaySingle(this@GoddessPrivilegeActivity, result.sandpayinfo,
                            object : OnPayResultListener {
                                override fun onSuccess(orderInfo: OrderInfo) {
                                    // On cashier success the order is passed to
                                    // SuperMemberFragment.startWxpay. This branch does not call
                                    // refresh; the new state loads on the next onResume.
                                    SuperMemberFragment.startWxpay(this@GoddessPrivilegeActivity, orderInfo)

                                }

                                override fun onError(error: String) {
                                    MaleToast.showMessage(this@GoddessPrivilegeActivity, error)
                                }

                            })
                    }
                }
            }

            override fun onFailure(activity: BaseActivity, tip: String) {
                // Order creation failures show the server's tip; exceptions are ignored without a
                // message.
                Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()
            }

            override fun onException(activity: BaseActivity, e: Throwable) {
            }

        })

    }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first start right after onCreate's refresh, and again whenever the user
        // comes back from an external payment app.
        refresh()
    }

    /**
     * Reads mOrderInfo when it runs, so confirmToPay must set it before starting the thread.
     */
    private val mPayRunnable = Runnable {
        val alipay = PayTask(this@GoddessPrivilegeActivity)
        val result = alipay.payV2(mOrderInfo, true)
        val resultStatus = result["resultStatus"]
        // Only resultStatus "9000" posts a message. Any other status, or a missing one, ends
        // without a refresh or a message.
        if (!TextUtils.isEmpty(resultStatus) && "9000" == resultStatus) {
            val msg = Message()
            msg.what = SuperMemberFragment.SDK_PAY_FLAG
            // The result map is attached, but handleMessage checks only msg.what.
            msg.obj = result
            mHandler.sendMessage(msg)
        }
    }


}
