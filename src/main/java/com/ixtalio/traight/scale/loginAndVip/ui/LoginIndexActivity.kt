/*
 * Login screen offering Huawei account, WeChat and carrier one-click phone login, plus a link to a
 * separate code-login screen, all gated by a privacy-agreement checkbox. Every third-party path
 * ends in registerAccount, which posts the third-party identity to the app server with a loginType
 * code. A server code of 1 there falls back to loginWithPassword. On success the returned user,
 * holding the hashed password, is stored in UserManager, and the screen finishes. When opened with
 * isBuy, a non-VIP user is first sent to the VIP center. One-click login depends on prefetchState,
 * which the QuickLoginManager observer set up in init updates after the prefetch that init starts.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.qmuiteam.qmui.util.QMUIDeviceHelper
import com.rxjava.rxlife.RxLife
import com.sdk.Unicorn.base.module.manager.SDKManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.activity.PrivacyActivity
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.account.AppConfig
import com.ixtalio.traight.scale.account.Digest
import com.ixtalio.traight.scale.account.QuickLoginManager
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.account.WeChatApi
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel
import com.ixtalio.traight.scale.loginAndVip.model.MobileLoginCheckModel
import com.ixtalio.traight.scale.loginAndVip.wechatpay.WechatLoginModel
import com.ixtalio.traight.scale.loginAndVip.wechatpay.WechatUserInfo
import java.util.HashMap
import java.util.UUID
import kotlinx.android.synthetic.main.login_index_activity.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

/**
 * 登录首页
 */
class LoginIndexActivity : BaseActivity() {
    /**
     * Read once from the launch intent in init; decides whether a freshly logged-in non-VIP user
     * is forwarded to VipCenterActivity.
     */
    private var isBuy = false

    /**
     * 注册直接登录
     */
    private fun loginWithPassword(username: String, pwd: String, loginType: String) {
        // The raw password is hashed here, so the server receives the digest and the stored user
        // keeps the digest, never the raw text.
        val pass = Digest.md5(pwd)
        val post: RxHttpFormParam = RxHttp.postForm("api/doLoginOnNew")
            .add("appid", "YOUR_APP_ID")
            .add("username", username)
            .add("pwd", pass)
            .add("loginType", loginType)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)

        // RxLife.toMain delivers callbacks on the main thread and binds the request to this
        // activity's lifecycle, so UI calls inside are made on the UI thread.
        post.asClass(ApiModel::class.java).to(RxLife.toMain(this)).subscribe({
            dismissProgress()
            // Only code 200 counts as success; any other code shows the server message, or a
            // generic network message when msg is empty.
            if (it.code == 200) {
                // Clears the one-click session state once an account login has succeeded.
                QuickLoginManager.getInstance().reset()
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                val user = it.obj
                user.password = pass
                UserManager.getInstance().user = user
                // isVip == 0 marks a non-VIP user; a VIP user skips the VIP center even when isBuy
                // is set.
                if (isBuy && user.isVip == 0) {
                    startActivity<VipCenterActivity>()
                }
                finish()
            } else {
                if (TextUtils.isEmpty(it.msg)) {
                    showTopBarMessage(topBar, "网络异常，请重试！")
                } else {
                    showTopBarMessage(topBar, it.msg)
                }
            }
        }, {
            dismissProgress()
            showTopBarMessage(topBar, "登录失败")
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.login_index_activity
    }

    /**
     * One-click prefetch state: 0 while unknown or restarting, 1 once a prefetch result is
     * available, 2 when prefetch failed; onMobileLoginClick branches on it.
     */
    private var prefetchState = 0
    /**
     * Finishes this screen when LoginCodeActivity returns RESULT_OK; both launchers are lateinit,
     * so clicks handled before init would throw.
     */
    private lateinit var otherLoginLauncher: ActivityResultLauncher<Intent>
    private lateinit var huaweiLoginLauncher: ActivityResultLauncher<Intent>

    override fun init() {
        topBar.addLeftImageButton(R.mipmap.close, R.id.topbar_left_btn).setOnClickListener {
            finish()
        }
        topBar.setBottomDividerAlpha(0)
        // Defaults to false when the caller passed no extra.
        isBuy = intent.getBooleanExtra("isBuy", false)

        // 华为登录按钮 显示隐藏
        login_huawei.visibility =
            if (getString(R.string.channel_name) == "huawei" && QMUIDeviceHelper.isHuawei()) View.VISIBLE else View.GONE
        huaweiLoginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A null result intent carries nothing to parse and is ignored without a message.
                if (it.data == null) {
                    return@registerForActivityResult
                }
                // Parses the interactive Huawei sign-in result; on success it takes the same path
                // as a successful silent sign-in.
                val authHuaweiIdTask = AccountAuthManager.parseAuthResultFromIntent(it.data)
                if (authHuaweiIdTask.isSuccessful()) {
                    val huaweiAccount = authHuaweiIdTask.getResult()
                    loginWithHuaweiAccount(huaweiAccount)
                } else {
                    // The failure status code is mapped to readable text by AppConfig for the tip.
                    val exception = authHuaweiIdTask.getException() as ApiException
                    val statusCode = exception.statusCode
                    showTip(
                        topBar,
                        "华为账号登录失败\n${AppConfig.getErrorMessage(statusCode)}"
                    )
                }
            }

        // 打开微信授权
        if ("YOUR_WECHAT_APP_ID".isEmpty()) {
            // With no WeChat app id configured the WeChat button is hidden; otherwise the app id
            // is registered with the WeChat SDK up front.
            login_wechat.visibility = View.GONE
        } else {
            WXAPIFactory.createWXAPI(
                this, "YOUR_WECHAT_APP_ID", false
            ).registerApp("YOUR_WECHAT_APP_ID")
        }
        // 监听预取号结果
        QuickLoginManager.getInstance().modelLiveData.observe(this) {
            // Null values carry no result and leave prefetchState unchanged.
            if (it == null) {
                return@observe
            }
            // Example: a model with isPrefetchResult true sets state 1 and enables one-click;
            // false sets 2 so the next tap reports the failure.
            prefetchState = if (it.isPrefetchResult) {
                1
            } else {
                2
            }
        }

        // Started after the observer is attached so the result is not missed.
        QuickLoginManager.getInstance().prefetchMobileNumber()
        otherLoginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    finish()
                }
            }
    }

    /**
     * Dispatches by comparing the clicked view with the layout's views; unmatched views do
     * nothing.
     */
    fun loginIndexBtnClick(v: View) {
        if (v == login_huawei) {
            loginWithHuaweiId()
        } else if (v == login_wechat) {
            loginWithWechat()
        } else if (v == login_mobile) {
            onMobileLoginClick()
        } else if (v == login_other) {
            val intent = Intent(context, LoginCodeActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            otherLoginLauncher.launch(intent)
        } else if (v == login_privacy_policy) {
            // Opening either document counts as agreeing: the checkbox is forced on before
            // PrivacyActivity opens, with 0 for the privacy policy and 1 for the user agreement.
            login_policy_agree.isSelected = true
            login_policy_agree.setImageResource(R.mipmap.icon_yuan_hook)
            PrivacyActivity.start(context, 0)
        } else if (v == login_user_agreement) {
            login_policy_agree.isSelected = true
            login_policy_agree.setImageResource(R.mipmap.icon_yuan_hook)
            PrivacyActivity.start(context, 1)
        } else if (v == login_policy) {
            // Tapping the policy row toggles agreement and swaps the icon to match.
            login_policy_agree.isSelected = !login_policy_agree.isSelected
            if (login_policy_agree.isSelected) {
                login_policy_agree.setImageResource(R.mipmap.icon_yuan_hook)
            } else {
                login_policy_agree.setImageResource(R.mipmap.icon_yuan)
            }
        }
    }

    // 一键登录
    private fun onMobileLoginClick() {
        // Each login path checks agreement first and stops with a tip if it is unchecked.
        if (!login_policy_agree.isSelected) {
            showTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }

        // 判断预取号状态
        when (prefetchState) {
            // State 0 means prefetch is still running, so the tap only reports waiting.
            0 -> {
                showTopBarMessage(topBar, "正在获取本机号码, 请稍后")
            }
            1 -> {
                showProgress("正在登录")
                this.startOneClickLogin()
            }
            // After a failure the state drops back to 0 and prefetch restarts, so a later tap can
            // succeed once the new result arrives.
            2 -> {
                val msg = QuickLoginManager.getInstance().model.msg
                showTopBarMessage(
                    topBar,
                    if (msg.isEmpty()) {
                        "获取本机号码失败\n请检查移动数据是否开启"
                    } else {
                        msg
                    }
                )
                prefetchState = 0
                resetOneClickSession()
            }
        }
    }

    /**
     * 一键登录
     */
    private fun startOneClickLogin() {
        // Progress was shown by the caller; every listener branch either dismisses it or passes
        // control to verifyOneClickToken.
        QuickLoginManager.getInstance()
            .login(object : QuickLoginTokenListener {

                override fun onCancelGetToken() {
                    dismissProgress()
                    showTip(topBar, "取消本机号码一键登录")
                }

                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    println("MobileLogin: onGetTokenSuccess")
                    // Closes the quick-login UI and releases the SDK connection before server-side
                    // verification.
                    QuickLoginManager.getInstance().quit()
                    SDKManager.releaseConnect(App.getInstance())
                    verifyOneClickToken(YDToken, accessCode)
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    println("MobileLogin: onGetTokenError: $msg")
                    dismissProgress()
                    QuickLoginManager.getInstance().quit()
                    // Resets the session and re-prefetches so one-click can be retried.
                    resetOneClickSession()
                    showTopBarMessage(
                        topBar,
                        if (msg.isEmpty()) {
                            "登陆失败"
                        } else {
                            msg
                        }
                    )
                }
            })
    }

    /**
     * 注册
     */
    private fun registerAccount(
        nickName: String, username: String, pwd: String, loginType: String
    ) {
        // Hashed the same way as in loginWithPassword, so the fallback below sends an identical
        // digest.
        val pass = Digest.md5(pwd)
        val post: RxHttpFormParam = RxHttp.postForm("api/doRegisterOnNew")
            .add("appid", "YOUR_APP_ID")
            .add("username", username)
            .add("pwd", pass)
            .add("loginType", loginType)
            .add("nickName", nickName)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)

        // Progress stays visible across the code-1 fallback; loginWithPassword dismisses it.
        post.asClass(ApiModel::class.java).to(RxLife.toMain(this)).subscribe({
            if (it.code == 200) {
                dismissProgress()
                QuickLoginManager.getInstance().reset()
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()

                val user = it.obj
                user.password = pass
                UserManager.getInstance().user = user
                if (isBuy && user.isVip == 0) {
                    // 如果该用户不是会员就直接进入会员中心
                    startActivity<VipCenterActivity>()
                }
                finish()
            } else if (it.code == 1) {
                // Code 1 makes the request go to loginWithPassword with the same raw credentials
                // and loginType.
                loginWithPassword(username, pwd, loginType)
            } else {
                dismissProgress()
                if (TextUtils.isEmpty(it.msg)) {
                    showTopBarMessage(topBar, "网络异常，请重试！")
                } else {
                    showTopBarMessage(topBar, it.msg)
                }
            }
        }, {
            dismissProgress()
            showTopBarMessage(topBar, "网络异常，请重试！")
        })
    }

    /**
     * Releases the SDK connection, clears QuickLoginManager and starts a fresh prefetch;
     * prefetchState is set again by the observer.
     */
    private fun resetOneClickSession() {
        SDKManager.releaseConnect(App.getInstance())
        QuickLoginManager.getInstance().reset()
        QuickLoginManager.getInstance().prefetchMobileNumber()
    }

    /**
     * 微信注册
     */
    private fun loginWithWechat() {
        if (!login_policy_agree.isSelected) {
            showTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        // WeChatApi is initialised on every tap; a successful authorisation code continues to
        // requestWechatToken.
        WeChatApi.init(this, "YOUR_WECHAT_APP_ID")
        WeChatApi.getInstance().login(object : WeChatApi.AuthListener {
            override fun onSuccess(code: String) {
                requestWechatToken(code)
            }

            override fun onCancel() {
                showTip(topBar, "用户取消")
            }

            override fun onFailure() {
                showTip(topBar, "登录失败")
            }
        })
    }

    /**
     * 获取微信token
     */
    private fun requestWechatToken(code: String) {
        // Progress shown here is dismissed on either failure below or later by registerAccount or
        // loginWithPassword.
        showProgress("正在登录")
        // Exchanges the authorisation code for an access token and openid using the
        // authorization_code grant.
        val url = String.format(
            "https://api.weixin.qq.com/sns/oauth2/access_token" +
                    "?appid=%s" +
                    "&secret=%s" +
                    "&code=%s" +
                    "&grant_type=authorization_code",
            "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code
        )
        RxHttp.get(url).asClass(
            WechatLoginModel::class.java
        ).to(RxLife.toMain(this)).subscribe({
            // Both values from the token response feed the user-info request.
            requestWechatUserInfo(it.openid, it.access_token)
        }, {
            dismissProgress()
            showTip(topBar, "登录失败，请重试")
        })
    }

    /**
     * 微信注册
     */
    private fun requestWechatUserInfo(openid: String, accessToken: String) {
        val url = String.format(
            "https://api.weixin.qq.com/sns/userinfo" +
                    "?access_token=%s" +
                    "&openid=%s" +
                    "&lang=zh_CN", accessToken, openid
        )
        RxHttp.get(url).asClass(
            WechatUserInfo::class.java
        ).to(RxLife.toMain(this)).subscribe({
            // A non-empty errcode means WeChat rejected the request even though HTTP succeeded.
            val errcode = it.errcode
            if (!TextUtils.isEmpty(errcode)) {
                dismissProgress()
                showTip(topBar, "登录失败，请重试")
                return@subscribe
            }
            // loginType "2": the WeChat nickname becomes the nickname, and the openid serves as
            // both username and password.
            registerAccount(it.nickname, it.openid, it.openid, "2")
        }, {
            dismissProgress()
            showTip(topBar, "登录失败，请重试")
        })
    }

    /**
     * 验证一键登录
     */
    private fun verifyOneClickToken(token: String, accessToken: String) {
        //已经获取到一键登录token和accessToken
        val paramsMap = HashMap<String, String>()
        // The server-side check receives the token pair obtained by the SDK together with the
        // configured ids, version, timestamp and nonce.
        paramsMap["token"] = token
        paramsMap["accessToken"] = accessToken
        paramsMap["secretId"] = "YOUR_SECRET_ID" // 易盾业务密钥对ID
        paramsMap["businessId"] = "YOUR_BUSINESS_ID" // 易盾分配的业务支持ID
        paramsMap["version"] = "v1" // 易盾接口版本号
        // Timestamp is in milliseconds since the epoch.
        paramsMap["timestamp"] = System.currentTimeMillis().toString() //时间戳
        val uuid = UUID.randomUUID().toString()
        // A UUID with its four hyphens removed leaves 32 hex characters.
        paramsMap["nonce"] = uuid.replace("-", "") // 随机数
        // The signature is computed over paramsMap before it is added, so it covers every other
        // field but not itself.
        val post: RxHttpFormParam = RxHttp.postForm("https://ye.dun.163.com/v1/oneclick/check")
            .addAll(paramsMap)
            .add(
                "signature",
                Digest.signParams("YOUR_SECRET_KEY", paramsMap)
            )
        post.asClass(
            MobileLoginCheckModel::class.java
        ).to(RxLife.toMain(this)).subscribe({
            if (it.code == 200) {
                val phone = it.data.phone
                // loginType "5": the verified phone number is used as nickname, username and
                // password alike.
                registerAccount(phone, phone, phone, "5")
            } else {
                dismissProgress()
                // A rejected token invalidates this session, so a new prefetch is started.
                resetOneClickSession()
                println("${it.code}, ${it.msg}")
                showTip(topBar, "登录失败，请重试")
            }
        }, {
            dismissProgress()
            showTopBarMessage(topBar, "网络异常，请重试！")
        })
    }

    /**
     * 华为登录
     */
    private fun loginWithHuaweiId() {
        if (!login_policy_agree.isSelected) {
            showTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }

        // Tries silent sign-in first with the default auth parameters; only an ApiException
        // failure falls through to the interactive sign-in screen.
        val authParams: AccountAuthParams =
            AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
        val mService = AccountAuthManager.getService(this, authParams)
        val task = mService.silentSignIn()
        task.addOnSuccessListener {
            loginWithHuaweiAccount(it)
        }
        task.addOnFailureListener {
            if (it is ApiException) {
                val intent = mService.signInIntent
                // Requests full-screen display for the sign-in activity launched through
                // huaweiLoginLauncher.
                intent.putExtra("intent.extra.isfullscreen", true)
                huaweiLoginLauncher.launch(intent)
            } else {
                showTip(topBar, "华为账号登录失败")
            }
        }
    }

    /**
     * 华为注册
     */
    private fun loginWithHuaweiAccount(account: AuthAccount) {
        // Shared by silent and interactive Huawei sign-in; registerAccount or loginWithPassword
        // later dismisses the progress.
        showProgress("正在登录")
        val displayName = account.displayName
        val openid = account.openId
        // loginType "4": display name as nickname, openid as both username and password.
        registerAccount(displayName, openid, openid, "4")
    }

    /**
     * Entry point: passes isBuy as the intent extra that init reads.
     */
    companion object {
        // isBuy 是否是购买商品 true 是 false 否
        @JvmStatic
        fun launch(context: Context?, isBuy: Boolean) {
            // A null context is ignored and nothing starts.
            if (context != null) {
                context.startActivity<LoginIndexActivity>("isBuy" to isBuy)
            }
        }
    }
}
