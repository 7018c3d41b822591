/*
 * Shows a non-cancelable two-button message dialog with a title, a body, and per-button text,
 * colour and size. Launcher.show supplies defaults for everything except the context, content and
 * listener, then builds and shows the dialog. onCreate sets the layout, sizes the window to three
 * quarters of the display width and fills the views. Either button notifies the optional
 * ButtonListener and then dismisses.
 */
package com.ixtalio.traight.scale.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtalio.traight.scale.R
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen

/**
 * @信息: 提示弹框
 */
class MessageDialog(context: Context,
                    private val title: String,
                    private val content: String,
                    private val leftText: String,
                    private val leftTextColor: Int,
                    private val leftTextSize: Int,
                    private val rightText: String,
                    private val rightTextColor: Int,
                    private val rightTextSize: Int,
                    private val listener: ButtonListener?,
                    private val rightBackground: Int) : Dialog(context, R.style.CommonDialog) {

    companion object Launcher {
        /**
         * listener comes before rightTextSize and rightBackground, so callers who leave those at
         * their defaults should pass the later arguments by name. leftTextColor, rightTextColor,
         * leftTextSize and rightTextSize are resource IDs, not raw values.
         */
        fun show(context: Context,
                 title: String = "提示",
                 content: String,
                 leftText: String = "取消",
                 leftTextColor: Int = R.color.black,
                 leftTextSize: Int = R.dimen.message_dialog_left_text_size,
                 rightText: String = "确认",
                 rightTextColor: Int = R.color.black,
                 listener: ButtonListener?,
                 rightTextSize: Int = R.dimen.message_dialog_right_text_size,
                 rightBackground: Int = 0) {
            MessageDialog(context, title, content, leftText, leftTextColor, leftTextSize,
                    rightText, rightTextColor, rightTextSize, listener, rightBackground).show()
        }
    }
    private fun bindViews() {
        /** 标题 */
        findViewById<TextView>(R.id.tvTitle).text = title
        /** 内容 */
        findViewById<TextView>(R.id.tvContent).text = content
        /** 左侧按钮 */
        findViewById<TextView>(R.id.tvLeftBtn).text = leftText
        // The colour resource ID is resolved here against the dialog's context, so a raw ARGB int
        // passed in would be treated as an ID.
        findViewById<TextView>(R.id.tvLeftBtn).textColor = ContextCompat.getColor(context, leftTextColor)
        // textSizeDimen reads a dimension resource ID, so the size follows the dimens file rather
        // than a fixed number.
        findViewById<TextView>(R.id.tvLeftBtn).textSizeDimen = leftTextSize
        /** 右侧按钮 */
        findViewById<TextView>(R.id.tvRightBtn).text = rightText
        findViewById<TextView>(R.id.tvRightBtn).textColor = ContextCompat.getColor(context, rightTextColor)
        findViewById<TextView>(R.id.tvRightBtn).textSizeDimen = rightTextSize
        // A rightBackground of 0, the default, keeps whatever background the layout gives
        // tvRightBtn.
        if (rightBackground != 0) findViewById<TextView>(R.id.tvRightBtn).setBackgroundResource(rightBackground)
        /** 点击事件监听 */
        findViewById<TextView>(R.id.tvLeftBtn).setOnClickListener(this::onLeftClicked)
        findViewById<TextView>(R.id.tvRightBtn).setOnClickListener(this::onRightClicked)
    }
    /**
     * The listener receives this dialog before it is dismissed. With no listener the click only
     * closes the dialog.
     */
    private fun onLeftClicked(view: View) {
        listener?.onLeftClick(this)
        dismiss()
    }
    private fun onRightClicked(view: View) {
        listener?.onRightClick(this)
        dismiss()
    }
    private fun setupWindow() {
        //获取到当前的窗口
        val wm = window?.windowManager
        val display = wm?.defaultDisplay
        val params = window?.attributes
        val size = Point()// 创建存放尺寸的位置
        display?.getSize(size)
        // The width is 75% of the display width, for example 1440 px becomes 1080. Integer
        // conversion drops any fraction.
        params?.width = (size.x * 0.75).toInt()
        //将属性params赋值给当前的窗口属性
        window?.attributes = params
    }

    /**
     * The content view must be set before bindViews, which finds its views in that layout. Turning
     * off both kinds of cancel makes the two buttons the only way out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        setupWindow()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindViews()
    }
    /**
     * Both callbacks take a nullable dialog, though this class always passes itself.
     */
    interface ButtonListener {
        /** 左侧按钮 */
        fun onLeftClick(dialog: MessageDialog?)
        /** 右侧按钮 */
        fun onRightClick(dialog: MessageDialog?)
    }
}
