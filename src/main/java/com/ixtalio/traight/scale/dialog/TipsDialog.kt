/*
 * Shows a short text tip at full screen width using the TipsDialog style. Whether it can be
 * cancelled comes from a nullable flag.
 */
package com.ixtalio.traight.scale.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.ixtalio.traight.scale.R

/**
 * 文字提示
 * @param tipsContent 提示内容
 * @param cancelable 是否可以取消
 */
class TipsDialog(private val mContext: Context,
                 private val tipsContent: String,
                 private val cancelable: Boolean?) : Dialog(mContext, R.style.TipsDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tips)
        // Sets the width to the whole screen width taken from QMUIDisplayHelper, unlike the other
        // dialogs, which use three quarters of it.
        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        // A null cancelable counts as false, so only an explicit true allows a back press or an
        // outside touch to dismiss.
        setCanceledOnTouchOutside(cancelable == true)
        setCancelable(cancelable == true)

        findViewById<TextView>(R.id.tvTipsContent).text = tipsContent
    }
}
