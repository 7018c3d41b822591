/*
 * Shows the signed-in user's account and VIP status from UserManager, with actions to change the
 * password, renew VIP, log out and delete the account. init registers the VIP launcher and fills
 * both sections. Afterwards only updateVipInfo reruns, when VipCenterActivity returns RESULT_OK,
 * so a purchase shows without rebuilding the account part. Deletion goes through a confirmation
 * dialog, then requestDeleteAccount. The user from UserManager is read without a null check, so a
 * signed-in user is expected when this screen opens.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.loginAndVip.model.AdConfigModel
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.account.VipTypeNames
import kotlinx.android.synthetic.main.activity_user.*
import rxhttp.wrapper.param.RxHttp

class UserActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_user
    }

    override fun init() {
        topBar.setTitle("个人中心")
        topBar.addLeftBackImageButton().setOnClickListener(View.OnClickListener { v -> finish() })

        // Any result other than RESULT_OK, including a cancelled return, leaves the VIP section as
        // it was.
        vipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if(result.resultCode== Activity.RESULT_OK){
                updateVipInfo()
            }
        }

        updateAccountInfo()
        updateVipInfo()
    }

    /**
     * Null until init assigns it; the ?. call in userBtnClick does nothing before then.
     */
    private var vipLauncher: ActivityResultLauncher<Intent>? = null
    
    fun userBtnClick(view: View){
        if(view==changePassword){
            // Started without a result, so returning from it does not refresh this page.
            startActivity(Intent(this,ChangePasswordActivity::class.java))
        }else if(view==continueVip){
            vipLauncher?.launch(Intent(this,VipCenterActivity::class.java))
        }else if(view==loginOut){
            // Logout clears local state only; unlike deletion, no request is sent.
            UserManager.getInstance().logout()
            Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show()
            finish()
        }else if(view==delAccount){
            showDeleteDialog()
        }
    }

    private fun updateAccountInfo(){
        var u = UserManager.getInstance().user
        // "1" is the loginType that LoginPasswordActivity posts. Such accounts show username and
        // may change the password; others show nickName and hide that button.
        if("1" == u.loginType){
            username.text = u.username
            nick.text = u.username
            changePassword.visibility = View.VISIBLE
        }else{
            username.text = u.nickName
            nick.text = u.nickName
            changePassword.visibility = View.GONE
        }
    }
    private fun updateVipInfo(){
        var u = UserManager.getInstance().user
        // VIP state comes from UserManager.isVip, while the type and days come from the user's
        // fields.
        if(UserManager.getInstance().isVip){
            continueVip.visibility = View.GONE
            vipState.text = "已开通会员"
            vipType.text = VipTypeNames.getVipTypeName(u.vipType)
            // vipType "0" counts as permanent, and limitDayLayout visibility is not touched there.
            // Otherwise the row hides when vipDay is empty and shows the text as given, for
            // example "30".
            if("0"==u.vipType){
                //永久
                vipAvailableDays.text = "长期"
            }else{
                if (TextUtils.isEmpty(u.vipDay)) {
                    limitDayLayout.visibility = View.GONE
                } else {
                    limitDayLayout.visibility = View.VISIBLE
                    vipAvailableDays.text = u.vipDay
                }
            }
        }else{
            continueVip.visibility = View.VISIBLE
            vipState.text = "未开通会员"
            vipType.text = "普通用户"
            // limitDayLayout visibility is left as it was.
            vipAvailableDays.text = "0"
        }
    }

    //注销账号
    private fun requestDeleteAccount(){
        // The password field carries the digest stored at login, not plain text. The response is
        // parsed as AdConfigModel, and only its code is read.
        showLoading()
        RxHttp.postForm("api/delAccount")
            .add("username",UserManager.getInstance().user.username)
            .add("appid", "YOUR_APP_ID")
            .add("password",UserManager.getInstance().user.password)
            .asClass(AdConfigModel::class.java)
            .to(RxLife.toMain(this@UserActivity))
            .subscribe({ resultModel ->
                hideLoading()
                // Only code 200 logs out and closes the page. Any other code or a network error
                // keeps the session and shows the same retry tip.
                if (resultModel.code == 200) {
                    UserManager.getInstance().logout()
                    Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    showNormalTip(topBar,"注销失败，请重试")
                }
            }, { t -> hideLoading(); showNormalTip(topBar,"注销失败，请重试")})
    }

    //注销弹窗
    private fun showDeleteDialog() {
        // Both actions dismiss the dialog; only the delete action then sends the request.
        var qMUIDialog = QMUIDialog.MessageDialogBuilder(mActivity)
            .setTitle("1.注销账号不是退出登录，注销后不可恢复。" +
                    "\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复" +
                    "\n3.因您注销账号造成的会员权益损失，由用户个人承担。")
            .addAction("取消",
                { dialog, index ->
                    dialog.dismiss()
                })
            .addAction(
                "注销",
                { dialog, index ->
                    dialog.dismiss()
                    requestDeleteAccount()
                })
        qMUIDialog.show()
    }
}
