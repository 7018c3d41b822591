/*
 * Gates paid features for non-VIP users and keeps switch values sent by the server.
 * requestSwitchConfig caches the switch data in memory and posts an EventBus event, and needVip
 * and the pay getters read that cache, using defaults until it arrives. Per-function use counts
 * are kept in preferences: canUseFunc allows one free use and recordFuncUse raises the count. Each
 * canUseFunc call fetches VIP status again and reconciles it with UserManager. The dialogShowing
 * flag keeps more than one VIP dialog from opening at a time.
 */
package com.ixtalio.traight.scale.util

import com.blankj.utilcode.util.ActivityUtils
import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.dialog.ConfirmDialog
import com.ixtalio.traight.scale.entity.SwitchSetData
import com.ixtalio.traight.scale.entity.SwitchSetModel
import com.ixtalio.traight.scale.entity.event.EventBusBean
import com.ixtalio.traight.scale.entity.event.EventTagConfig
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel
import com.ixtalio.traight.scale.loginAndVip.ui.VipCenterActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * 各种功能的开关
 */
object FuncSwitchUtils {
    /**
     * Null until a response with code 200 arrives, and held only in memory, so each process start
     * begins with the defaults.
     */
    private var switchData: SwitchSetData? = null

    /**
     * Blocks a second VIP dialog while one is open; only the dialog buttons or setDialogShowing
     * reset it.
     */
    private var dialogShowing = false

    @JvmStatic
    fun setDialogShowing(isShow: Boolean) {
        dialogShowing = isShow
    }

    @JvmStatic
    fun recordFuncUse(funName: String) {
        // VIP users never change the count, and when the switch requires VIP the count is not
        // raised either.
        if (UserManager.getInstance().isVip) return
        val prefsHelper = getPrefs()
        if (!needVip()) {
            val allTimes = prefsHelper.getInt("FuncUseCount$funName", 0)
            prefsHelper.putInt("FuncUseCount$funName", allTimes + 1)
        }
    }

    // Non-VIP users get one free use of each function unless the switch requires VIP
    @JvmStatic
    fun canUseFunc(funName: String): Boolean {
        // Only starts an asynchronous refresh; the result below still uses the VIP flag cached
        // before that refresh returns.
        requestVipStatus()
        if (UserManager.getInstance().isVip) return true
        val time = getPrefs().getInt("FuncUseCount$funName", 0)
        // Example: a count of 0 with the switch off gives true, and after one recordFuncUse the
        // count is 1 and the result is false. With if_need_vip true the result is false at any
        // count.
        return (!needVip() && time < 1)
    }


    @JvmStatic
    fun requestSwitchConfig() {
        rxhttp.wrapper.param.RxHttp
            .postForm("api/switch/getSwitchValueByParam")
            .add("appid", "YOUR_APP_ID")
            .add("channel", App.getInstance().getString(R.string.channel))
            .add("versionCode", 186)
            .add("userId", UserManager.getInstance().userId)
            .add("packageName", "com.ixtalio.traight.scale")
            .asClass(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSwitchResponse(it)
            }
    }

    private fun onSwitchResponse(resp: SwitchSetModel) {
        // Any other code keeps the previous cache and posts no event.
        if (resp.code == 200) {
            switchData = resp.data
            EventBus.getDefault().post(EventBusBean(EventTagConfig.TAG_SWITCH_SUCCESS))
        }
    }

    private fun getPrefs() =
        PrefsHelper(App.getInstance(), "FuncSwitchConfig")

    /**
     * Stays false until switch data exists, so the free use is allowed before the config loads.
     */
    private fun needVip() = switchData != null && switchData!!.if_need_vip


    @JvmStatic
    fun requestVipStatus() {
        rxhttp.wrapper.param.RxHttp.postForm("api/userIsVip")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .asClass(ApiModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleVipStatus(it)
            }
    }

    private fun handleVipStatus(apiModel: ApiModel) {
       if (apiModel.code==200){
           val user = apiModel.obj
           // Locally VIP but 0 from the server downgrades the user and asks for renewal, while
           // locally non-VIP but 1 from the server stores the returned user and shows the purchase
           // tips. Code -1 downgrades without a dialog, and every other code changes nothing.
           if (UserManager.getInstance().isVip && user.isVip == 0){
               UserManager.getInstance().downgradeVip()
               //提示账号过期，重新开通
               showVipExpireDialog()
           }else if (!UserManager.getInstance().isVip && user.isVip == 1){
               UserManager.getInstance().updateUser(user)
               //查看购买结果
               showVipResultTips()
           }
       }else if (apiModel.code==-1){
           UserManager.getInstance().downgradeVip()
       }
    }

    @JvmStatic
    fun showVipExpireDialog() {
        // The check and set both happen on the main thread, where the response handlers are
        // observed, so a second call finds the flag already set.
        if (!dialogShowing) {
            dialogShowing = true
            val activity = ActivityUtils.getTopActivity()
            ConfirmDialog(
                activity,
                R.drawable.secueecd,
                "您的会员已失效，请重新开通",
                "开通会员"
            ) { _, _ ->
                setDialogShowing(false)
                VipCenterActivity.start(activity)
            }.show()
        }
    }

    @JvmStatic
    fun showVipResultTips() {
        if (!dialogShowing) {
            dialogShowing = true
            val activity = ActivityUtils.getTopActivity()
            val stringBuilder = activity.getString(R.string.text_vip_result_tips)
            ConfirmDialog(
                activity,
                R.drawable.secueecd,
                stringBuilder,
                "刷新结果"
            ) { _, dialog ->
                setDialogShowing(false)
                dialog.dismiss()
                EventBus.getDefault().post(EventBusBean(99998))
            }.show()
        }
    }

    /**
     * Before the switch config loads, both pay-method getters return 1 and the referer getter
     * returns an empty string.
     */
    fun getPayMethod() = if (switchData != null) switchData!!.payMethod else 1

    fun getPayReferer() = switchData?.payReferer ?: ""

    fun getWxPayMethod() = if (switchData != null) switchData!!.wxPayMethod else 1


}
