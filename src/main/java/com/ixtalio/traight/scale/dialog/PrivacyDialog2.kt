/*
 * Shows a non-cancelable prompt asking the user to agree to a purchase agreement, with a tappable
 * agreement link inside the body text. Tapping the link opens PrivacyActivity. Tapping the confirm
 * button calls the optional PurchaseListener.doBuy and then closes, while the cancel button only
 * closes. onCreate sets the layout, sizes the window, and then builds the text and binds the
 * buttons.
 */
package com.ixtalio.traight.scale.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.activity.PrivacyActivity
import com.blankj.utilcode.util.SpanUtils

/**
 * @信息: 购买协议
 */
class PrivacyDialog2(context: Context,
                    private val listener: PurchaseListener?) : Dialog(context, R.style.CommonDialog) {
    companion object Launcher {
        fun show(context: Context, listener: PurchaseListener?) {
            PrivacyDialog2(context, listener).show()
        }
    }
    private fun bindClicks() {
        setupAgreementText()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::onCancelClicked)
        findViewById<TextView>(R.id.tvOpenVip).setOnClickListener(this::onOpenVipClicked)
    }
    /**
     * Cancel does not notify the listener, so callers learn nothing when the user declines.
     */
    private fun onCancelClicked(view: View) {
        dismiss()
    }
    private fun onOpenVipClicked(view: View) {
        listener?.doBuy()
        dismiss()
    }
    /**
     * SpanUtils applies each style call to the segment appended last, so the colour and click span
     * cover only the second segment and not the lead-in text.
     */
    private fun setupAgreementText() {
        val builder = SpanUtils()
        builder.append("我已阅读并同意")
        builder.append("《购买协议》")
        builder.setForegroundColor(ContextCompat.getColor(context, R.color.agreement_link))
        builder.setClickSpan(object :
                ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            // Overriding the draw state keeps the link colour and forces an underline, instead of
            // using the default link styling.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.agreement_link)
                ds.isUnderlineText = true
            }
        })
        findViewById<TextView>(R.id.tvContent).text = builder.create()
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan, so
        // the link would not respond.
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the coloured box that would otherwise flash over the link
        // when it is pressed.
        findViewById<TextView>(R.id.tvContent).highlightColor = Color.TRANSPARENT
    }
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_agreement)
        setupWindow()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindClicks()
    }
    interface PurchaseListener {
        /** 购买 */
        fun doBuy()
    }
}
