/*
 * Runs the VIP purchase flow shared by concrete pay pages: it loads or reuses the price
 * configuration, picks a default product, starts a WeChat app payment or an H5 payment page, and
 * then confirms the result. Subclasses supply the page type, the views and the follow-up data
 * request, and get hooks for default selection, success, failures and timeouts. Order state lives
 * in the fields orderNo, tradeState, queryEnabled and retryCount, which the payment callbacks, the
 * order status polling loop and the UserEvent handler all read. Pay pages that are shown as
 * dialogs report messages with toasts and TipsDialog; other pages use the base activity's loading
 * views and an error tip.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.rxjava.rxlife.RxLife
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.base.PrefsHelperFlags
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.account.ApiUrls
import com.ixtalio.traight.scale.dialog.MessageDialog
import com.ixtalio.traight.scale.dialog.TipsDialog
import com.ixtalio.traight.scale.entity.event.EventBusBean
import com.ixtalio.traight.scale.loginAndVip.model.CouponModel
import com.ixtalio.traight.scale.loginAndVip.model.OrderStatusModel
import com.ixtalio.traight.scale.loginAndVip.model.UserEvent
import com.ixtalio.traight.scale.loginAndVip.model.VipConfigModel
import com.ixtalio.traight.scale.loginAndVip.model.VipGoodsModel
import com.ixtalio.traight.scale.loginAndVip.wechatpay.OnRequestListener
import com.ixtalio.traight.scale.loginAndVip.wechatpay.WechatAppPayResp
import com.ixtalio.traight.scale.loginAndVip.wechatpay.WechatOrderStatusResp
import com.ixtalio.traight.scale.loginAndVip.wechatpay.WechatPayTools
import com.ixtalio.traight.scale.util.FuncSwitchUtils
import com.ixtalio.traight.scale.util.PriceCalculator
import com.ixtalio.traight.scale.util.PrefsHelper
import com.blankj.utilcode.util.SpanUtils
import com.ixtalio.traight.scale.util.ToastUtils
import com.ixtalio.traight.scale.util.VipConfigHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.GsonUtil

abstract class BasePayActivity : AdActivityBase() {

    /**
     * The type values are what getPageType returns. init fetches the price config only for
     * PAGE_TYPE_VIP, calls requestVipData for the retention dialog, reuses the cached config for
     * PAGE_TYPE_DIALOG_VIP, and loads nothing for PAGE_TYPE_SAVE.
     */
    enum class PageTypeEnum(val type:Int){
        PAGE_TYPE_VIP(2),
        PAGE_TYPE_DIALOG_VIP(3),
        PAGE_TYPE_SAVE(4),
        PAGE_TYPE_DIALOG_RETENTION_VIP(5)
    }
    /**
     * Sent as the "key" parameter of the price query. Nothing in this class assigns it after
     * initialization.
     */
    private var priceKey = ""
    protected lateinit var spUtils: PrefsHelper
    /**
     * Loaded from preferences in init. getRemainderTime measures the payType 1 countdown from this
     * value.
     */
    private var activityStartTime = 0L
    private var retentionEnabled: Boolean = false
    private var loadingDialog: TipsDialog? = null
    private val vipGoodsList = arrayListOf<VipGoodsModel>()
    private var selectedGoods: VipGoodsModel? = null
    /**
     * Holds the pay way string ("wxpay" or "alipay") that openH5Pay writes. It is not the Int
     * payType parameter of startPay.
     */
    private var payType = "wxpay"
    private lateinit var payLauncher: ActivityResultLauncher<Intent>
    /**
     * Gate for order status polling. openH5Pay sets it to true, and showResultTipsDialog sets it
     * to false so that later queries stop.
     */
    private var queryEnabled = true
    /**
     * Number of polls left. openH5Pay resets it to 3, each delayed retry takes one off, and a
     * confirmed payment sets it to 0.
     */
    private var retryCount = 3
    /**
     * Order number of the latest payment attempt. It is compared against UserManager's orderNo so
     * that only events for this order count as success.
     */
    private var orderNo = ""
    /**
     * Last WeChat trade_state returned by the order status query. doUserEvent1 reads it when the
     * user is still not VIP.
     */
    var tradeState = ""


    protected fun getActivityStartTime() = activityStartTime
    protected fun getVipGoodsList() = vipGoodsList
    protected fun getSelectedGoods() = selectedGoods
    open fun getRetentionCoupon(): CouponModel? = null
    open fun getCurrentCoupon(): CouponModel? = null
    
    protected fun isRetentionEnabled() = retentionEnabled
    protected fun setRetentionEnabled(value: Boolean) { retentionEnabled = value }
    protected fun setSelectedGoods(value: VipGoodsModel?) { selectedGoods = value }

    protected abstract fun getPageType(): Int
    protected abstract fun getPayAnchorView(): View
    protected abstract fun setupViews()
    protected abstract fun requestVipData(requestCode: Int)
    open fun onDefaultGoodsSelected() {}
    protected open fun onPaymentSuccess() {}
    open fun onVipConfigFailed(requestCode: Int) {}
    open fun onVipPriceFailed(requestCode: Int) {}
    open fun onActivityTimeout() {}

    /**
     * spUtils must exist before the start time is read, and setupViews runs before any config
     * result arrives. Those results call subclass hooks that may touch views.
     */
    override fun init() {
        initBase()
        spUtils = PrefsHelper(mContext, "sp_name_constant")
        activityStartTime = spUtils.getLong("key_activity_start_time", 0L)
        setupViews()
        // After the H5 pay page returns RESULT_OK, the user info is reloaded with a loading
        // indicator shown.
        payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) refreshUserInfo()
        }
        val config = VipConfigHolder.config
        // A dialog VIP page with a non-empty cached config skips the network. updateVipGoods
        // clears and refills the list itself, so the copy made just before it is overwritten.
        if (getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type && config != null && !config.obj.isNullOrEmpty()) {
            vipGoodsList.clear()
            vipGoodsList.addAll(config.obj)
            updateVipGoods(config)
            return
        }
        when (getPageType()){
            PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type->requestVipData(10002)
            PageTypeEnum.PAGE_TYPE_VIP.type->getVipPriceConfig()
        }

    }

    /**
     * With showDialog true, any current loading view is dismissed first, because on dialog pages
     * showLoadingDialog replaces the TipsDialog reference without closing the old one.
     */
    protected fun getVipPriceConfig(showDialog: Boolean = true) {
        if (showDialog) {
            dismissLoading()
            showLoadingDialog()
        }
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle. Success and failure lead to different subclass hooks.
        RxHttp.postForm("api/queryVipPriceByKey")
            .add("key", priceKey)
            .add("userId", UserManager.instance.userId)
            .add("isNewOld", 1)
            .add("bullet", "welcome_page")
            .asClass(VipConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ vipConfig ->
                onVipConfigResult(vipConfig)
            }, {
                onVipConfigError()
            })
    }

    /**
     * The coupon is attached only when retention is on and its couponStartTime is at least 1000.
     * The elvis operator binds tighter than >=, so a missing coupon counts as 0 and gets no
     * coupon. A WeChat payment goes native only when the switch reports method 2; every other case
     * opens the H5 page.
     */
    protected fun startPay(isWechat: Boolean, goods: VipGoodsModel? = selectedGoods, payType: Int = 0) {
        val coupon = if (retentionEnabled && getCurrentCoupon()?.couponStartTime ?: 0L >= 1000L) {
            getCurrentCoupon()
        } else {
            null
        }
        if (isWechat && FuncSwitchUtils.getWxPayMethod() == 2) {
            createWechatAppOrder(goods, coupon, payType)
            return
        }
        val payWay = if (isWechat) "wxpay" else "alipay"
        openH5Pay(payType, payWay, goods, coupon)
    }

    fun initPayWayView(viewPayWechat: RadioButton, viewPayAlipay: RadioButton) {
        // Switch value 2 shows WeChat only, 3 shows Alipay only, and any other value shows both
        // with WeChat checked.
        when (FuncSwitchUtils.getPayMethod()) {
            2 -> {
                viewPayWechat.visibility = View.VISIBLE
                viewPayAlipay.visibility = View.GONE
                viewPayWechat.isChecked = true
            }
            3 -> {
                viewPayWechat.visibility = View.GONE
                viewPayAlipay.visibility = View.VISIBLE
                viewPayAlipay.isChecked = true
            }
            else -> {
                viewPayWechat.visibility = View.VISIBLE
                viewPayAlipay.visibility = View.VISIBLE
                viewPayWechat.isChecked = true
            }
        }
    }

    /**
     * Subtracts the retention coupon price from the given price, treating a missing coupon as "0".
     * For example, "29.9" with a coupon of "10" gives the calculator's result for 19.9. A negative
     * result such as "5" minus "10" returns the original price, and an empty input returns "".
     */
    protected fun calculateDiscountPrice(priceStr: String): String {
        if (TextUtils.isEmpty(priceStr)) {
            return ""
        }
        val retentionPrice = getRetentionCoupon()?.price ?: "0"
        val result: String? = try {
            PriceCalculator.subtract(priceStr.toDouble(), retentionPrice.toDouble(), 2)
        } catch (e: Exception) {
            priceStr
        }
        return if (result.isNullOrEmpty() || result.toDouble() < 0.0) priceStr else result
    }

    /**
     * Looks up the selected product by accName and returns that list entry's productPrice. When no
     * entry matches, it returns "0".
     */
    protected fun findSelectedPrice(): String {
        for (goods in vipGoodsList) {
            if (TextUtils.equals(selectedGoods?.accName, goods.accName)) {
                return goods.productPrice
            }
        }
        return "0"
    }

    protected fun buildPriceSpan(price: String): SpannableStringBuilder {
        return SpanUtils()
            .append("")
            .setFontSize(14, true)
            .append(price)
            .create()
    }

    protected fun saveActivityStartTime(key: String) {
        spUtils.putLong(key, System.currentTimeMillis())
    }

    /**
     * For payType 1 the window starts at activityStartTime, and for other values at the given
     * fallback start. Example: a limit of 600000 ms with 200000 ms elapsed returns 400000. Once
     * the window has expired, payType 1 stores now as the new start and returns the full limit,
     * while the in-memory activityStartTime keeps its old value. Other types call
     * onActivityTimeout and also return the full limit.
     */
    protected fun getRemainderTime(
        limitTime: Long,
        payType: Int,
        fallbackStartTime: Long = getRetentionCoupon()?.couponStartTime ?: 0L
    ): Long {
        val startTime = if (payType == 1) activityStartTime else fallbackStartTime
        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed < limitTime) {
            return limitTime - elapsed
        }
        if (payType == 1) {
            saveActivityStartTime("key_activity_start_time")
            return limitTime
        }
        onActivityTimeout()
        return limitTime
    }

    protected fun showPayMessage(message: String) {
        if (isDialogVipPage()) {
            ToastUtils.show(message)
        } else {
            showErrorTip(getPayAnchorView(), message)
        }
    }

    /**
     * Tag 99998 closes the page only if the user is now VIP. Tag 99997 only dismisses the loading
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(eventBusBean: EventBusBean) {
        when (eventBusBean.getTag()) {
            99998 -> {
                if (UserManager.instance.isVip()) {
                    dismissLoading()
                    finish()
                }
            }
            99997 -> dismissLoading()
        }
    }

    /**
     * Handles a user reload. A reload counts as this purchase only when UserManager's orderNo
     * equals this attempt's orderNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent1(userEvent: UserEvent) {
        dismissLoading()
        if (getPageType() == PageTypeEnum.PAGE_TYPE_SAVE.type) {
            // On the save page, vipTimes > 0 also counts as success. Success is handed to
            // onPaymentSuccess instead of closing the page.
            if ((UserManager.instance.isVip() || UserManager.instance.vipTimes > 0) && TextUtils.equals(orderNo, UserManager.instance.orderNo)) {
                onPaymentSuccess()
                return
            } else if (!UserManager.instance.isVip() && TextUtils.equals(orderNo, UserManager.instance.orderNo) && tradeState == "SUCCESS") {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
                return
            } else {
                // No match yet, so the loading view shows "querying activation result" and the
                // order status polling loop starts. That loop stops by itself when orderNo is
                // empty or queryEnabled is false.
                showLoadingDialog("正在查询开通结果")
                queryOrderStatus()
                return
            }
        } else {
            // On other pages, a VIP match clears the paying flag, returns RESULT_OK to the caller
            // and closes.
            if (UserManager.instance.isVip() && TextUtils.equals(orderNo, UserManager.instance.orderNo)) {
                Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show()
                PrefsHelperFlags.paying = false
                setResult(RESULT_OK)
                finish()
                return
            } else if (!UserManager.instance.isVip() && TextUtils.equals(orderNo, UserManager.instance.orderNo) && tradeState == "SUCCESS") {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
                return
            } else {
                showLoadingDialog("正在查询开通结果")
                queryOrderStatus()
                return
            }
        }
    }

    private fun refreshUserInfo(showLoading: Boolean = true) {
        if (showLoading) showLoadingDialog()
        UserManager.instance.loadUser()
    }

    private fun isDialogVipPage(): Boolean {
        return getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type || getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type
    }

    /**
     * Dialog pages keep their TipsDialog in loadingDialog so that dismissLoading can close it.
     * Other pages use the base loading view, which can be cancelled when dismissOnOutside is true.
     */
    private fun showLoadingDialog(message: String = "", dismissOnOutside: Boolean = false) {
        if (isDialogVipPage()) {
            loadingDialog = TipsDialog(mContext, message, dismissOnOutside)
            loadingDialog?.show()
        } else {
            if (dismissOnOutside) showCancelableLoading(message) else showLoading(message)
        }
    }

    /**
     * Closes both kinds of loading view, so callers need not know the page type.
     */
    private fun dismissLoading() {
        loadingDialog?.dismiss()
        hideLoading()
    }

    /**
     * The right button fetches the price config again and the left button closes the page.
     */
    private fun showVipRetryDialog() {
        MessageDialog.show(
            mContext,
            content = "",
            rightText = "",
            listener = object : MessageDialog.ButtonListener {
                override fun onRightClick(msDialog: MessageDialog?) {
                    getVipPriceConfig()
                }

                override fun onLeftClick(msDialog: MessageDialog?) {
                    finish()
                }
            })
    }

    private fun showResultTipsDialog() {
        // Turns polling off first, so a poll already in flight or a pending retry cannot reopen
        // this dialog. Both buttons reload the user, and only the right one shows a loading view.
        queryEnabled = false
        MessageDialog.show(
            mContext,
            "",
            getString(R.string.text_vip_result_tips),
            "",
            rightText = "",
            rightTextColor = R.color.white,
            listener = object : MessageDialog.ButtonListener {
                override fun onRightClick(msDialog: MessageDialog?) {
                    refreshUserInfo()
                }

                override fun onLeftClick(msDialog: MessageDialog?) {
                    refreshUserInfo(false)
                    finish()
                }
            },
            rightBackground = R.drawable.selector_background_right_btn_primary
        )
    }

    /**
     * Caches the config in VipConfigHolder, which init reuses for dialog VIP pages. An empty
     * product list shows the retry dialog and stops there.
     */
    private fun updateVipGoods(vipConfig: VipConfigModel) {
        VipConfigHolder.config = vipConfig
        vipConfig.isWechatAppPay
        vipConfig.isAliAppPay
        vipGoodsList.clear()
        vipGoodsList.addAll(vipConfig.obj)
        if (vipGoodsList.isEmpty()) {
            showVipRetryDialog()
            return
        }
        // If several products have isSelect == 1, the last one wins. If none does, the first
        // product is used unless a selection is already set.
        vipGoodsList.forEachIndexed { index, goods ->
            if (goods.isSelect == 1) {
                selectedGoods = vipGoodsList[index]
            }
        }
        if (selectedGoods == null) {
            selectedGoods = vipGoodsList[0]
        }
        onDefaultGoodsSelected()
        requestVipData(10002)
    }

    /**
     * A non-200 code calls onVipConfigFailed, while a network error calls onVipPriceFailed. In
     * both cases the loading view is dismissed.
     */
    private fun onVipConfigResult(vipConfig: VipConfigModel) {
        if (vipConfig.code == 200) {
            updateVipGoods(vipConfig)
        } else {
            showVipRetryDialog()
            onVipConfigFailed(10002)
        }
        dismissLoading()
    }

    private fun onVipConfigError() {
        dismissLoading()
        showVipRetryDialog()
        onVipPriceFailed(10002)
    }

    /**
     * A fresh orderNo is stored before the request so that the later status query and UserEvent
     * matching refer to this order. Without a coupon, bsVipRetentionId is sent as -1.
     */
    private fun createWechatAppOrder(goods: VipGoodsModel?, coupon: CouponModel?, payType: Int) {
        val user = UserManager.instance.user
        val orderName = "${goods?.accName}-${getString(R.string.app_name)}"
        val remark = "$orderName"
        showLoadingDialog("")
        orderNo = generateOrderNo()
        RxHttp.postForm("wxPayOnConfig/createOrderOnPackageName")
            .add("code", orderNo)
            .add("name", orderName)
            .add("remark", remark)
            .add("username", user.username)
            .add("userid", user.id)
            .add("priceType", payType)
            .add("vipPriceId", goods?.id)
            .add("bsVipRetentionId", coupon?.couponId ?: -1L)
            .add("type", "wxpay")
            .asClass(WechatAppPayResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                onWechatAppPayResult(resp)
            }, {
                onWechatPayError(it)
            })
    }

    private fun onWechatAppPayResult(resp: WechatAppPayResp) {
        // Payment goes ahead only when the code is 200 and data is present. A non-200 response
        // shows the server's msg, if any, in the message.
        if (resp.code != 200 || resp.data == null) {
            dismissLoading()
            if (resp.code == 200) {
                showPayMessage("")
            } else {
                val displayMsg = if (!TextUtils.isEmpty(resp.msg)) "" + resp.msg else ""
                showPayMessage("" + displayMsg)
            }
            return
        }
        dismissLoading()
        // The order data is serialized to JSON for the WeChat SDK call. Result code 0 leads to a
        // status check of orderNo. Code 1 reports that WeChat is missing or too old, and any
        // unlisted code reports a failure for some other reason.
        WechatPayTools.doWXPay(mContext, resp.data.appId, GsonUtil.toJson(resp.data), object : OnRequestListener {
            override fun onCallback(resultCode: Int, msg: String) {
                when (resultCode) {
                    0 -> {
                        dismissLoading()
                        showLoadingDialog("")
                        RxHttp.postForm("wxPayOnConfig/queryOrderStatusOnPackageName")
                            .add("orderCode", orderNo)
                            .asClass(WechatOrderStatusResp::class.java)
                            .to(RxLife.toMain(this@BasePayActivity))
                            .subscribe({ statusResp ->
                                onWechatOrderStatus(statusResp)
                            }, {
                                onWechatOrderError(it)
                            })
                    }
                    1 -> {
                        dismissLoading()
                        showPayMessage("未安装微信或微信版本过低")
                    }
                    2 -> {
                        dismissLoading()
                        showPayMessage("")
                    }
                    3 -> {
                        dismissLoading()
                        showPayMessage("")
                    }
                    4 -> {
                        dismissLoading()
                        showPayMessage("")
                    }
                    else -> {
                        dismissLoading()
                        showPayMessage("支付其他原因失败")
                    }
                }
            }
        })
    }

    /**
     * Stores trade_state for doUserEvent1. SUCCESS reloads the user behind a loading view, and any
     * other state or bad response shows a message.
     */
    private fun onWechatOrderStatus(resp: WechatOrderStatusResp) {
        if (resp.code == 200 && resp.data != null) {
            dismissLoading()
            tradeState = resp.data.trade_state
            if (TextUtils.equals(resp.data.trade_state, "SUCCESS")) {
                showLoadingDialog()
                UserManager.instance.loadUser()
            } else {
                showPayMessage("")
            }
        } else {
            dismissLoading()
            showPayMessage("")
        }
    }

    private fun onWechatOrderError(throwable: Throwable) {
        dismissLoading()
        showPayMessage("")
    }

    private fun onWechatPayError(throwable: Throwable) {
        dismissLoading()
        showPayMessage("")
    }

    /**
     * Assigning the field payType here means the URL's type parameter carries the pay way string,
     * not priceType. The new orderNo, together with queryEnabled set to true and retryCount set to
     * 3, arms the polling loop for the result of this page.
     */
    private fun openH5Pay(priceType: Int, payWay: String, goods: VipGoodsModel?, coupon: CouponModel?) {
        payType = payWay
        orderNo = generateOrderNo()
        val user = UserManager.instance.user
        val orderName = "${goods?.accName}-${getString(R.string.app_name)}"
        val remark = "$orderName"
        val payUrl = "${ApiUrls.secondaryUrl}wxPayOnConfig/viewNewOnLoading?code=$orderNo&name=$orderName&remark=$remark&appid=YOUR_APP_ID&username=${user.username}&userid=${user.id}&priceType=$priceType&vipPriceId=${goods?.id}&bsVipRetentionId=${coupon?.couponId ?: -1L}&type=$payType"
        payLauncher.launch(H5PayActivity.createIntent(mContext, payUrl, payType))
        queryEnabled = true
        retryCount = 3
    }

    // Waits two seconds, then polls the order status again on the main thread.
    private fun retryOrderStatus() {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000L)
            withContext(Dispatchers.Main) {
                // The decrement runs on the main thread, like every other access to retryCount.
                // lifecycleScope cancels a pending delay if the activity is destroyed.
                retryCount -= 1
                queryOrderStatus()
            }
        }
    }

    /**
     * Trace with retryCount 3 and failing polls: the first query is sent, then the retries bring
     * the count to 2 and 1 and send again, and at 0 the result tips dialog is shown. That is three
     * requests at most.
     */
    private fun queryOrderStatus() {
        if (TextUtils.isEmpty(orderNo)) {
            dismissLoading()
        } else if (!queryEnabled) {
            dismissLoading()
        } else if (retryCount <= 0) {
            dismissLoading()
            showResultTipsDialog()
        } else {
            RxHttp.postForm("orderApi/getOrderStatus")
                .add("orderNo", orderNo)
                .add("appId", "")
                .add("userId", UserManager.instance.userId)
                .asClass(OrderStatusModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe({ status ->
                    onOrderStatusResult(status)
                }, {
                    onOrderStatusError(it)
                })
        }
    }

    private fun onOrderStatusResult(status: OrderStatusModel) {
        // Status 2 ends polling and reloads the user quietly. Any other status is polled again
        // only while H5PayActivity still reports paying, and a non-200 code ends polling.
        if (status.code == 200) {
            if (status.data == 2) {
                retryCount = 0
                H5PayActivity.setPaying(false)
                refreshUserInfo(false)
            } else if (H5PayActivity.isPaying()) {
                retryOrderStatus()
            }
        }
    }

    /**
     * Network errors always retry. The retry limit still applies.
     */
    private fun onOrderStatusError(throwable: Throwable) {
        retryOrderStatus()
    }

    private fun generateOrderNo(): String {
        // Math.random() * 9 + 1 lies in [1, 10), so the number is 1000 to 9999. For example, 0.5
        // gives (4.5 + 1) * 1000 = 5500. The result joins the current milliseconds, that number
        // and the orderNoPrefix string with underscores.
        val randomNumber = ((Math.random() * 9 + 1) * 1000).toInt()
        return "${System.currentTimeMillis()}_${randomNumber}_${getString(R.string.orderNoPrefix)}"
    }
}
