/*
 * Runs an H5 payment page in a WebView and hands payment-app links to the system. createIntent
 * passes the order URL and pay type. init turns the paying flag off, loads the page and keeps
 * http(s) links inside the WebView. openPayApp starts the app and turns the flag on, and
 * onRestart, seeing the flag on return, finishes with RESULT_OK. The page's JS can turn on a
 * loading state that onPageFinished clears.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.base.PrefsHelperFlags
import com.ixtalio.traight.scale.entity.Params
import com.ixtalio.traight.scale.entity.WebAppInterface
import com.ixtalio.traight.scale.util.FuncSwitchUtils

/**
 * H5支付页：在WebView中打开下单页，页面跳转到微信/支付宝（非http链接）时打开对应App。
 * 从支付App返回后以RESULT_OK结束，由调用方查询订单状态；用户直接关闭则不返回结果。
 */
class H5PayActivity : BaseActivity() {

    private lateinit var webView: WebView
    private lateinit var webAppInterface: WebAppInterface
    private var payType = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_pay
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun init() {
        // Any value other than "alipay", empty included, is treated as WeChat for the title and
        // the not-installed message.
        payType = intent.getStringExtra(Params.payType) ?: ""
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(if (payType == "alipay") "支付宝支付" else "微信支付")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // Clears a flag left by an earlier payment, so coming back before any payment app opens
        // does not finish at once.
        setPaying(false)
        webAppInterface = WebAppInterface(this)
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The page reaches webAppInterface as window.android.
        webView.addJavascriptInterface(webAppInterface, "android")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Web links stay in the WebView. Any other scheme is handed to openPayApp and
                // blocked here.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                openPayApp(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // h5Loading is set from the JS side through setH5Loading. The first page to finish
                // afterwards hides the dialog and clears the flag, so it is hidden once per
                // request.
                if (h5Loading) {
                    h5Loading = false
                    webAppInterface.hideLoadingDialog()
                }
            }
        }

        val url = intent.getStringExtra(Params.orderUrl) ?: ""
        // 微信H5支付校验来源页
        val referer = FuncSwitchUtils.getPayReferer()
        // With no referer configured, the page loads without an extra header.
        if (referer.isEmpty()) {
            webView.loadUrl(url)
        } else {
            webView.loadUrl(url, mapOf("Referer" to referer))
        }
    }

    // weixin:// 或 alipays:// 等链接交给支付App
    private fun openPayApp(url: String) {
        try {
            // The flag is set only after startActivity succeeds. A missing app throws first, so
            // paying stays false.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            setPaying(true)
        } catch (e: ActivityNotFoundException) {
            showErrorTip(webView, if (payType == "alipay") "未安装支付宝" else "未安装微信")
        }
    }

    override fun onRestart() {
        super.onRestart()
        // 从支付App返回
        if (isPaying()) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        // Hides the page's loading dialog before the activity is torn down, so it is not left on
        // screen.
        webAppInterface.hideLoadingDialog()
        super.onDestroy()
    }

    companion object {
        // 页面通过JS显示了加载框（JS线程写入）
        @Volatile
        private var h5Loading = false

        @JvmStatic
        fun createIntent(context: Context, url: String, payType: String): Intent {
            return Intent(context, H5PayActivity::class.java)
                .putExtra(Params.orderUrl, url)
                .putExtra(Params.payType, payType)
        }

        @JvmStatic
        fun setPaying(paying: Boolean) {
            // Stored in PrefsHelperFlags, so other code reads the same flag.
            PrefsHelperFlags.paying = paying
        }

        @JvmStatic
        fun isPaying(): Boolean = PrefsHelperFlags.paying

        @JvmStatic
        fun setH5Loading(loading: Boolean) {
            h5Loading = loading
        }
    }
}
