/*
 * Logs a user in with an account name and password. Every view click except the back button goes
 * through loginPasswordBtnClick, which compares the view with the synthetic view references. That
 * click either toggles password visibility, toggles the agreement mark, opens a policy page, or
 * starts attemptLogin. attemptLogin validates the input and shows a loading message, then doLogin
 * posts the password digest; both of its callbacks hide that message. On success the returned user
 * goes to UserManager, the screen finishes with RESULT_OK, and fromBuy decides whether the VIP
 * center opens first.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.rxjava.rxlife.RxLife
import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.activity.PrivacyActivity
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel
import com.ixtalio.traight.scale.account.Digest
import com.ixtalio.traight.scale.account.UserManager
import kotlinx.android.synthetic.main.activity_login_password.*
import rxhttp.wrapper.param.RxHttp

class LoginPasswordActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_login_password
    }

    override fun init() {
        //返回按钮
        topBar.addLeftImageButton(R.mipmap.ic_base_back, R.id.topbar_back)
            .setOnClickListener(View.OnClickListener { v -> finish() })
        topBar.setBottomDividerAlpha(0)
        // Defaults to false when the launching intent carries no isBuy extra.
        fromBuy = intent.getBooleanExtra("isBuy",false)
    }

    /**
     * A view that matches none of the branches is ignored.
     */
    fun loginPasswordBtnClick(v: View){
        if(v == login_password_op){
            // isSelected doubles as the visibility flag: selected means the password is shown as
            // plain text.
            login_password_op.isSelected = !login_password_op.isSelected
            if(login_password_op.isSelected){
                login_password_op.setImageResource(R.mipmap.icon_pwd_show)
                login_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else{
                login_password_op.setImageResource(R.mipmap.icon_pwd_hide)
                login_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor after the last character so typing continues at the end after the
            // toggle.
            login_password.setSelection(login_password.length())
        }
        else if(v==login_turn_code){
            // Only finishes this screen and sets no result.
            finish()
        }else if(v==login){
            attemptLogin()
        }else if(v==login_privacy_policy){
            //隐私政策
            login_policy_agree.isSelected = true
            login_policy_agree.setImageResource(R.mipmap.icon_yuan_hook)
            // Opening either document also marks the agreement as accepted; the integer picks the
            // page, 0 here and 1 in the next branch.
            PrivacyActivity.start(mActivity,0)
        }else if(v==login_user_agreement){
            //用户协议
            login_policy_agree.isSelected = true
            login_policy_agree.setImageResource(R.mipmap.icon_yuan_hook)
            PrivacyActivity.start(mActivity,1)
        }else if(v==login_policy){
            //隐私政策
            login_policy_agree.isSelected = !login_policy_agree.isSelected
            // attemptLogin reads isSelected, not the icon, so the two must change together.
            if(login_policy_agree.isSelected){
                login_policy_agree.setImageResource(R.mipmap.icon_yuan_hook)
            }else{
                login_policy_agree.setImageResource(R.mipmap.icon_yuan)
            }
        }
    }

    /**
     * Set once in init and read only in doLogin's success branch.
     */
    private var fromBuy: Boolean = false

    //登录
    private fun attemptLogin() {
        // Checks run in order: account, password, agreement. The first failure shows a tip and
        // returns before any request. The text is not trimmed, so a field of spaces passes.
        var account = login_account.text.toString()
        if(account.isEmpty()){
            showNormalTip(topBar,"请输入账号")
            return
        }
        var password = login_password.text.toString()
        if(password.isEmpty()){
            showNormalTip(topBar,"请输入密码")
            return
        }
        if(!login_policy_agree.isSelected) {
            //隐私政策
            showNormalTip(topBar,"请阅读并同意隐私政策和用户协议")
            return
        }
        showLoadingMessage("正在登录")
        doLogin(account,password)
    }

    private fun doLogin(username:String,password:String){
        // Only the digest is sent and later stored on the user object. UserActivity sends that
        // same digest when deleting the account.
        val passwordMd5 = Digest.md5(password)
        RxHttp.postForm("api/doLoginOnNew")
            .add("appid", "YOUR_APP_ID")
            .add("username",username)
            .add("pwd",passwordMd5)
            .add("loginType","1")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)

            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this@LoginPasswordActivity))
            .subscribe({ resultModel ->
                hideLoading()
                if (resultModel.code == 200) {
                    val o = resultModel.obj
                    o.password = passwordMd5
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    UserManager.getInstance().user = o
                    // The VIP center opens only when login came from a purchase flow and the
                    // returned user has isVip == 0. It is started before finish, so it takes this
                    // screen's place.
                    if(fromBuy && o.isVip == 0){
                        startActivity(Intent(this,VipCenterActivity::class.java))
                    }
                    // Callers started for result see RESULT_OK only on this path.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // An empty server message on a non-200 code falls back to a generic network
                    // tip. Otherwise the server text is shown as it is.
                    if(TextUtils.isEmpty(resultModel.msg)){
                        showErrorTip(topBar,"网络异常，请重试！")
                    }else{
                        showErrorTip(topBar,resultModel.msg)
                    }
                }
            }, { t -> hideLoading(); showErrorTip(topBar,"登录失败")})
    }

}
