package com.ixtalio.traight.scale.util

import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.entity.AppUpdateModel
import com.ixtalio.traight.scale.entity.AppUpdateResp
import h.b
import update.UpdateAppUtils

object CheckVersionUtils {
    fun checkAppVersion(event: (Int) -> Unit = {}) {
        rxhttp.wrapper.param.o.r("api/appIsRenew")
            .v("appid", "YOUR_APP_ID")
            .v("versionCode", 186)
            .v("channel", App.getInstance().getString(R.string.channel))
            .c(AppUpdateResp::class.java)
            .d(f.a.a.a.b.b.b())
            .g { handleResponse(event,it) }
    }

    private fun handleResponse(event: (Int) -> Unit,resp: AppUpdateResp) {
        event.invoke(resp.code)
        if (resp.code== 200){
            showUpdateDialog(resp.obj)
        }
    }

    private fun showUpdateDialog(update: AppUpdateModel) {
        b().apply {
            p(update.isRenew == 1)
            o(true)
        }.let {
            UpdateAppUtils.c()
                .a(update.apkUrl)
                .m("版本更新")
                .k(it)
                .l("更新版本：${update.versionName}\n${update.renewContent}")
                .j()
        }
    }
}
