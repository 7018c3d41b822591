/*
 * Member center screen: it shows the plans held by the base class in a horizontal list, offers
 * WeChat or the other pay button, tracks the agreement checkbox and starts payment. setupViews
 * wires the views once. A tap on buy passes through the login, plan and agreement checks in that
 * order, and only then does pay hand the chosen method to startPay.
 */
package com.ixtalio.traight.scale.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.activity.PrivacyActivity
import com.ixtalio.traight.scale.adapter.VipGoodsAdapter
import com.ixtalio.traight.scale.dialog.PrivacyDialog2

/**
 * 会员中心：套餐列表、支付方式、购买协议，然后支付
 */
class VipCenterActivity : BasePayActivity() {

    private val goodsAdapter = VipGoodsAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    override fun getPageType(): Int = BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type

    override fun getPayAnchorView(): View = findViewById(R.id.vip_buy)

    override fun setupViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("会员中心")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val goodsList = findViewById<RecyclerView>(R.id.vip_goods_list)
        goodsList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        goodsList.adapter = goodsAdapter
        // Both the adapter highlight and the base class's selected plan are updated here, because
        // onBuyClicked reads the selection from the base class and not from the adapter.
        goodsAdapter.setOnItemClickListener { _, _, position ->
            goodsAdapter.setSelectedPosition(position)
            setSelectedGoods(goodsAdapter.getItem(position))
        }

        initPayWayView(findViewById(R.id.vip_pay_wechat), findViewById(R.id.vip_pay_alipay))

        val agree = findViewById<ImageView>(R.id.vip_policy_agree)
        agree.setOnClickListener { setAgree(!agree.isSelected) }
        findViewById<View>(R.id.vip_agreement).setOnClickListener { PrivacyActivity.start(this, 2) }
        findViewById<View>(R.id.vip_buy).setOnClickListener { onBuyClicked() }
    }

    /**
     * 套餐加载完成后调用：显示套餐并选中默认的那个
     */
    override fun requestVipData(requestCode: Int) {
        goodsAdapter.setList(getVipGoodsList())
        // indexOf yields -1 when no plan is selected or the selected plan is not in the list, and
        // that -1 goes to the adapter unchanged.
        goodsAdapter.setSelectedPosition(getVipGoodsList().indexOf(getSelectedGoods()))
    }

    private fun onBuyClicked() {
        // 未登录先去登录，登录后（非会员）会再打开会员中心
        if (!UserManager.getInstance().isLoggedIn) {
            LoginIndexActivity.launch(this, true)
            finish()
            return
        }
        // With no plan selected, this tap only requests the price config again and never pays, so
        // the user has to tap buy once more.
        if (getSelectedGoods() == null) {
            getVipPriceConfig()
            return
        }
        val agree = findViewById<ImageView>(R.id.vip_policy_agree)
        if (agree.isSelected) {
            pay()
            return
        }
        PrivacyDialog2.show(this, object : PrivacyDialog2.PurchaseListener {
            override fun doBuy() {
                setAgree(true)
                pay()
            }
        })
    }

    /**
     * The agreement state lives in the ImageView's isSelected flag, which onBuyClicked reads. The
     * icon is switched in the same call so that the picture always matches the flag.
     */
    private fun setAgree(agree: Boolean) {
        val view = findViewById<ImageView>(R.id.vip_policy_agree)
        view.isSelected = agree
        view.setImageResource(if (agree) R.mipmap.icon_yuan_hook else R.mipmap.icon_yuan)
    }

    private fun pay() {
        // Passes true only when the WeChat radio button is checked, and false in every other case.
        startPay(findViewById<RadioButton>(R.id.vip_pay_wechat).isChecked)
    }

    companion object {
        /**
         * JvmStatic lets Java callers write VipCenterActivity.start(context) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}
