package com.ixtalio.traight.scale.entity

import android.content.Context
import android.webkit.JavascriptInterface

import com.ixtalio.traight.scale.dialog.TipsDialog
import com.ixtalio.traight.scale.loginAndVip.ui.H5PayActivity

import org.jetbrains.anko.runOnUiThread

class WebAppInterface(val context: Context) {

    private var progressLoadingDialog: TipsDialog? = null

    private fun showLoadingDialog(tipMessage: String = "加载中", isCancelable: Boolean = false) {
        context.runOnUiThread {
            // Each call creates a new dialog and replaces the reference, so hideLoadingDialog
            // dismisses only the latest one.
            progressLoadingDialog = TipsDialog(context, tipMessage,isCancelable)?.apply {
                show()
            }
        }
    }
    fun hideLoadingDialog() {
        context.runOnUiThread {
            progressLoadingDialog?.dismiss()
        }
    }

    @JavascriptInterface
    fun showH5Loading() {
        showLoadingDialog()
        H5PayActivity.setH5Loading(true)
    }
}
