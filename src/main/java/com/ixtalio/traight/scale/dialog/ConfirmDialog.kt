/*
 * Shows a non-cancelable message with one positive button whose text and background the caller
 * supplies. Clicks are throttled by time through ClickTimer and forwarded to the event lambda with
 * the code 1 and the dialog itself.
 */
package com.ixtalio.traight.scale.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.util.throttle.ClickTimer

class ConfirmDialog(context: Context, private val backgroundRes: Int, private val tipContent: String,
                    private val buttonText: String, private val event: (Int, Dialog) -> Unit) : Dialog(context, R.style.CommonDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        /** 内容 */
        findViewById<TextView>(R.id.tvMsg).text = tipContent
        /** 按钮 */
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).text = buttonText
        // tvPositive is looked up again on each line; every lookup returns the same view.
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).setBackgroundResource(backgroundRes)
        val positive = findViewById<QMUIAlphaTextView>(R.id.tvPositive)
        // 忽略 200 毫秒内的重复点击
        positive.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The click passes if more than 200 ms have passed since the last recorded click on
            // this view, or if the view is Checkable. With a last click at 1000 ms, a click at
            // 1150 ms (150 ms later) is dropped and one at 1201 ms passes.
            if (currentTimeMillis - ClickTimer.getLastClickTime(positive) > 200L || positive is Checkable) {
                ClickTimer.setLastClickTime(positive, currentTimeMillis)
                // Nothing here dismisses the dialog, so it stays open unless the callback closes
                // it.
                event.invoke(1, this@ConfirmDialog)
            }
        }
    }
}
