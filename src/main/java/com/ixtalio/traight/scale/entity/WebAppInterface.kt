/*
 * Lets WebView JavaScript show a loading dialog: showH5Loading opens a non-cancelable TipsDialog
 * and sets H5PayActivity's loading flag, and hideLoadingDialog dismisses it. Both methods share
 * one dialog reference.
 */
package com.ixtalio.traight.scale.entity

import android.content.Context
import android.webkit.JavascriptInterface

import com.ixtalio.traight.scale.dialog.TipsDialog
import com.ixtalio.traight.scale.loginAndVip.ui.H5PayActivity

import org.jetbrains.anko.runOnUiThread

class WebAppInterface(val context: Context) {

    private var progressLoadingDialog: TipsDialog? = null

    private fun showLoadingDialog(tipMessage: String = "加载中", isCancelable: Boolean = false) {
        // JavaScript interface calls arrive off the main thread, so all dialog work is posted to
        // the UI thread.
        context.runOnUiThread {
            // A dialog still shown is closed first, so hideLoadingDialog closes the only one.
            progressLoadingDialog?.dismiss()
            progressLoadingDialog = TipsDialog(context, tipMessage,isCancelable).apply {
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
