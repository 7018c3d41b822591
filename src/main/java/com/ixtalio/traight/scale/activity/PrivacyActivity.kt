/*
 * Shows one of three documents in a web view, chosen by the "type" extra that start passes in.
 * Type 0 asks the server for a policy page address, and types 2 and all others load bundled asset
 * pages. Each time a page finishes loading, onPageFinished decides whether applyPageScripts runs.
 * That method calls JavaScript functions in the page to fill in the company name, the app name,
 * the VIP content and notices that depend on the channel. For type 0, the scripts run only after a
 * fallback to the bundled privacy page, which hasLoadError marks, so a page from the server is
 * left untouched.
 */
package com.ixtalio.traight.scale.activity

import android.content.Context
import com.rxjava.rxlife.RxLife
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.account.ApiUrls
import com.ixtalio.traight.scale.ad.AdSdkHelper
import com.ixtalio.traight.scale.base.BaseActivity
import com.ixtalio.traight.scale.loginAndVip.model.ChannelIdConfig
import com.ixtalio.traight.scale.loginAndVip.model.PolicyInfoModel
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class PrivacyActivity : BaseActivity() {
    private var type = 0
    private var hasLoadError = false

    companion object {
        /**
         * @param type 0 : 隐私条约 ; 1:用户协议;2:购买须知
         */
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context makes start do nothing.
            context ?: return
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getLayoutId() = R.layout.activity_privacy

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra gives 0, so the screen opens the privacy policy.
        type = intent.getIntExtra("type", 0)
        webView.apply {
            settings.defaultTextEncodingName = "UTF-8"
            // The listener is set before any loadUrl below, so the first page finish is caught.
            setOnPageFinishedListener { onPageFinished() }
        }

        when (type) {
            0 -> {
                topBar.setTitle("隐私政策")
                requestPolicy()
            }
            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    /**
     * 获取隐私协议
     */
    private fun requestPolicy() {
        showLoading("加载中...")
        RxHttp.postForm("api/getPolicyInfo")
            .add("umengid", "com.ixtalio.traight.scale")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .to(RxLife.toMain<PolicyInfoModel>(this))
            .subscribe(
                {
                    hideLoading()
                    println("onNext: $it")
                    // Only code 200 uses the server page, whose address is ApiUrls.BASE_URL
                    // followed by obj.pageUrl.
                    if (it.code == 200) {
                        webView.loadUrl(ApiUrls.BASE_URL + it.obj.pageUrl)
                    } else {
                        // The flag is set before loadUrl so that onPageFinished sees it when the
                        // fallback page ends.
                        hasLoadError = true
                        webView.loadUrl("file:///android_asset/privacy_policy.html")
                    }
                },
                {
                    hideLoading()
                    hasLoadError = true
                    println("onError: ${it.printStackTrace()}")
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                }
            )
    }

    /**
     * For type 0, the scripts run only on the bundled fallback page. Types 1 and 2 always get
     * them.
     */
    private fun onPageFinished() {
        if (type == 0) {
            if (hasLoadError) {
                applyPageScripts()
            }
        } else {
            applyPageScripts()
        }
    }

    private fun applyPageScripts() {
        webView.evaluateJavascript("setCompany('${getString(R.string.company_name_short)}')") { }
        webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") { }
        webView.evaluateJavascript("setVipContent('尺子测量、噪音测试、网络测试、无广告打扰')") { }

        // The personalised-ads notice is added only when opNoticeState returns true.
        val isDomestic = AdSdkHelper.opNoticeState()
        if (isDomestic) {
            webView.evaluateJavascript(
                "setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')"
            ) { }
        }

        // The contact line is added only when the channel string resource equals "xiaomi".
        if ("xiaomi" == getString(R.string.channel)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')") { }
        }
    }
}
