/*
 * Lets a password-login user change their password. init wires the submit button to attemptChange,
 * which checks that both fields are filled. It then sends the username with MD5 hashes of the old
 * and new passwords. On code 200 the new hash is stored on the saved user and the screen closes;
 * otherwise a tip shows the server message or a fallback.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.account.Digest
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.entity.ApiConfig
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel
import rxhttp.wrapper.param.RxHttp

/**
 * 修改密码（账号密码登录的用户）
 */
class ChangePasswordActivity : BaseActivity() {
    private lateinit var topBar: QMUITopBarLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun init() {
        topBar = findViewById(R.id.topBar)
        topBar.setTitle("修改密码")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<View>(R.id.change_password_submit).setOnClickListener { attemptChange() }
    }

    private fun attemptChange() {
        val oldPassword = findViewById<EditText>(R.id.old_password).text.toString()
        // Only emptiness is checked. Spaces count as input, since the text is not trimmed.
        if (oldPassword.isEmpty()) {
            showNormalTip(topBar, "请输入原密码")
            return
        }
        val newPassword = findViewById<EditText>(R.id.new_password).text.toString()
        if (newPassword.isEmpty()) {
            showNormalTip(topBar, "请输入新密码")
            return
        }
        // Expects a logged-in user, because its username goes into the request.
        val user = UserManager.getInstance().user
        // Hashed once, so the value sent and the value saved later are the same string.
        val newPwd = Digest.md5(newPassword)
        showLoading("正在修改")
        RxHttp.postForm(ApiConfig.modifyPw)
            .add("username", user.username)
            .add("oldPwd", Digest.md5(oldPassword))
            .add("newPwd", newPwd)
            .add("appid", "YOUR_APP_ID")
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    // 保存的密码（md5）用于注销账号等接口
                    user.password = newPwd
                    // Going through the setter saves to prefs and posts UserEvent.
                    UserManager.getInstance().user = user
                    Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    // Uses the server's msg when it has one, otherwise a generic message.
                    showErrorTip(topBar, if (TextUtils.isEmpty(it.msg)) "修改失败，请重试" else it.msg)
                }
            }, {
                hideLoading()
                // Any request error ends here, after the loading dialog is closed.
                showErrorTip(topBar, "网络异常，请重试！")
            })
    }
}
