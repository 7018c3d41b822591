/*
 * Asks the server whether a newer build exists and shows the UpdateAppUtils update dialog when the
 * answer has code 200. checkAppVersion posts the form request, moves the result to the main thread
 * and passes it to handleResponse. handleResponse gives the code to the caller's callback before
 * it decides whether to show the dialog.
 */
package com.ixtalio.traight.scale.util

import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.entity.AppUpdateModel
import com.ixtalio.traight.scale.entity.AppUpdateResp
import model.UpdateConfig
import update.UpdateAppUtils

object CheckVersionUtils {
    fun checkAppVersion(event: (Int) -> Unit = {}) {
        rxhttp.wrapper.param.RxHttp.postForm("api/appIsRenew")
            .add("appid", "YOUR_APP_ID")
            .add("versionCode", 186)
            .add("channel", App.getInstance().getString(R.string.channel))
            .asClass(AppUpdateResp::class.java)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { handleResponse(event,it) }
    }

    private fun handleResponse(event: (Int) -> Unit,resp: AppUpdateResp) {
        event.invoke(resp.code)
        if (resp.code== 200){
            showUpdateDialog(resp.obj)
        }
    }

    private fun showUpdateDialog(update: AppUpdateModel) {
        UpdateConfig().apply {
            // An isRenew of 1 makes the update mandatory, and any other value leaves it optional.
            setForce(update.isRenew == 1)
            setCheckWifi(true)
        }.let {
            UpdateAppUtils.getInstance()
                .apkUrl(update.apkUrl)
                .updateTitle("版本更新")
                .updateConfig(it)
                .updateContent("更新版本：${update.versionName}\n${update.renewContent}")
                .update()
        }
    }
}
