/*
 * Logs in with a phone number and SMS code, and can switch to password login. Sending a code
 * disables the button, and on success a 60-second countdown runs before it is enabled again. Login
 * needs a valid phone, a code and the agreement tick. On success the user is saved, a buyer who is
 * not VIP is sent to the VIP center, and the screen returns RESULT_OK. A RESULT_OK from the
 * password screen is passed on the same way.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.activity.PrivacyActivity
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel
import com.ixtalio.traight.scale.loginAndVip.model.CodeLoginModel
import rxhttp.wrapper.param.RxHttp

/**
 * 验证码登录，也可转到账号密码登录
 */
class LoginCodeActivity : BaseActivity() {
    /**
     * Read from the "isBuy" extra, false when missing. It is passed on to the password screen and
     * checked after login.
     */
    private var isBuy = false
    private var countDownTimer: CountDownTimer? = null
    private lateinit var topBar: QMUITopBarLayout
    private lateinit var phoneInput: EditText
    private lateinit var codeInput: EditText
    private lateinit var sendCodeText: TextView
    private lateinit var policyAgree: ImageView
    private lateinit var passwordLoginLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        return R.layout.activity_login_code
    }

    override fun init() {
        isBuy = intent.getBooleanExtra("isBuy", false)
        topBar = findViewById(R.id.topBar)
        topBar.setTitle("验证码登录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        phoneInput = findViewById(R.id.login_phone)
        codeInput = findViewById(R.id.login_code)
        sendCodeText = findViewById(R.id.login_send_code)
        policyAgree = findViewById(R.id.login_policy_agree)

        // Registered in init, which runs inside onCreate, so it is in place before the activity
        // starts, as the Activity Result API needs.
        passwordLoginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        sendCodeText.setOnClickListener { sendCode() }
        findViewById<View>(R.id.login).setOnClickListener { attemptLogin() }
        findViewById<View>(R.id.login_turn_password).setOnClickListener {
            val intent = Intent(this, LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            passwordLoginLauncher.launch(intent)
        }
        policyAgree.setOnClickListener {
            setPolicyAgree(!policyAgree.isSelected)
        }
        findViewById<View>(R.id.login_privacy_policy).setOnClickListener {
            // Opening either document also ticks the agreement box.
            setPolicyAgree(true)
            PrivacyActivity.start(this, 0)
        }
        findViewById<View>(R.id.login_user_agreement).setOnClickListener {
            setPolicyAgree(true)
            PrivacyActivity.start(this, 1)
        }
    }

    private fun setPolicyAgree(agree: Boolean) {
        policyAgree.isSelected = agree
        policyAgree.setImageResource(if (agree) R.mipmap.icon_yuan_hook else R.mipmap.icon_yuan)
    }

    // 手机号为空或不是11位时提示并返回null
    private fun checkPhone(): String? {
        // The phone is trimmed, then only its length is checked: "1380013800" (10 digits) is
        // rejected, while any 11 characters pass.
        val phone = phoneInput.text.toString().trim()
        if (phone.isEmpty()) {
            showNormalTip(topBar, "请输入手机号")
            return null
        }
        if (phone.length != 11) {
            showNormalTip(topBar, "请输入正确的手机号")
            return null
        }
        return phone
    }

    //获取验证码
    private fun sendCode() {
        val phone = checkPhone() ?: return
        // Disabled at once to block repeat taps. It is enabled again on an error, and after a
        // success only when the countdown ends.
        sendCodeText.isEnabled = false
        RxHttp.postForm("api/sendCode")
            .add("appid", "YOUR_APP_ID")
            .add("phone", phone)
            .asClass(CodeLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.code == 200) {
                    showNormalTip(topBar, "验证码已发送")
                    startCountDown()
                } else {
                    sendCodeText.isEnabled = true
                    showErrorTip(topBar, if (TextUtils.isEmpty(it.msg)) "验证码发送失败" else it.msg)
                }
            }, {
                sendCodeText.isEnabled = true
                showErrorTip(topBar, "网络异常，请重试！")
            })
    }

    // 60秒后才能重新获取
    private fun startCountDown() {
        // Counts 60 s in 1 s steps. The label shows whole seconds left, e.g. 45300 ms shows
        // 重新获取(45s).
        countDownTimer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                sendCodeText.text = "重新获取(${millisUntilFinished / 1000}s)"
            }

            override fun onFinish() {
                sendCodeText.text = "获取验证码"
                sendCodeText.isEnabled = true
            }
        }.start()
    }

    //登录
    private fun attemptLogin() {
        val phone = checkPhone() ?: return
        val code = codeInput.text.toString().trim()
        if (code.isEmpty()) {
            showNormalTip(topBar, "请输入验证码")
            return
        }
        // Checked after the inputs, so empty fields are reported first.
        if (!policyAgree.isSelected) {
            showNormalTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        showLoadingMessage("正在登录")
        RxHttp.postForm("api/doLoginByCode")
            .add("appid", "YOUR_APP_ID")
            .add("phone", phone)
            .add("code", code)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    val user = it.obj
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    // The setter saves the user and posts UserEvent before this screen closes.
                    UserManager.getInstance().user = user
                    // A buyer who is not VIP is sent to the VIP center. This screen still returns
                    // RESULT_OK and finishes.
                    if (isBuy && user.isVip == 0) {
                        startActivity(Intent(this, VipCenterActivity::class.java))
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // Any non-200 code keeps the screen open and shows the server message, or a
                    // network message when it is empty.
                    showErrorTip(topBar, if (TextUtils.isEmpty(it.msg)) "网络异常，请重试！" else it.msg)
                }
            }, {
                hideLoading()
                showErrorTip(topBar, "登录失败")
            })
    }

    override fun onDestroy() {
        // Stops the timer so onTick and onFinish do not touch sendCodeText after the activity is
        // destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
