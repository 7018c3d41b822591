/*
 * Shows a fixed-size, non-cancelable purchase prompt whose two buttons report to an optional
 * BuyListener and then close the dialog. Launcher.show builds and shows it in one call. onCreate
 * sets the layout, then sizes the window, then binds the clicks.
 */
package com.ixtalio.traight.scale.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtalio.traight.scale.R

/**
 * @信息: 解锁
 */
class BuyDialog(context: Context,
                private val listener: BuyListener?) : Dialog(context, R.style.CommonDialog) {
    companion object Launcher {
        fun show(context: Context, listener: BuyListener?) {
            BuyDialog(context, listener).show()
        }
    }
    private fun bindClicks() {
        /** 购买 */
        findViewById<ImageView>(R.id.ivBuy).setOnClickListener(this::onBuyClicked)
        /** 关闭 */
        findViewById<TextView>(R.id.tvClose).setOnClickListener(this::onCloseClicked)
    }
    /**
     * The listener is told before dismiss(); with a null listener the click only closes the
     * dialog.
     */
    private fun onBuyClicked(view: View) {
        listener?.doBuy()
        dismiss()
    }
    private fun onCloseClicked(view: View) {
        listener?.onClose()
        dismiss()
    }
    /**
     * Widens the dialog to three quarters of the display width, so 1080 px becomes 810; the height
     * stays as the style sets it.
     */
    private fun setupWindow() {
        //获取到当前的窗口
        val wm = window?.windowManager
        val display = wm?.defaultDisplay
        val params = window?.attributes
        val size = Point()// 创建存放尺寸的位置
        display?.getSize(size)
        params?.width = (size.x * 0.75).toInt()
        //将属性params赋值给当前的窗口属性
        window?.attributes = params
    }

    /**
     * setContentView must come before bindClicks, since findViewById searches that layout. Because
     * the dialog cannot be cancelled, the two buttons are the only way to close it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy)
        setupWindow()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindClicks()
    }
    /**
     * onClose has an empty default, so implementers need only doBuy.
     */
    interface BuyListener {
        /** 购买 */
        fun doBuy()
        /** 关闭 */
        fun onClose() {}
    }
}
