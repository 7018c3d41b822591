/*
 * Fills a screen of device details: name, model, system version, screen resolution, storage and
 * memory. Each field is one call to `DeviceInfoUtils`, and the top bar offers back navigation.
 */
package com.ixtalio.traight.scale.activity

import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.util.DeviceInfoUtils

class DeviceInfoActivity : AdActivityBase() {
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("设备信息")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.ic_base_back, R.id.topbar_left).setOnClickListener{onBackClicked(it)}
        // Each `tv_contentN` field is tied to one `DeviceInfoUtils` call, so the layout's label
        // order must follow this list.
        findViewById<TextView>(R.id.tv_content1).text = DeviceInfoUtils.getDeviceName(this)
        findViewById<TextView>(R.id.tv_content2).text = DeviceInfoUtils.getDeviceModel()
        findViewById<TextView>(R.id.tv_content3).text = DeviceInfoUtils.getSystemVersion()
        findViewById<TextView>(R.id.tv_content4).text = DeviceInfoUtils.getScreenResolution(this)
        findViewById<TextView>(R.id.tv_content5).text = DeviceInfoUtils.getStorageInfo(this)
        findViewById<TextView>(R.id.tv_content6).text = DeviceInfoUtils.getMemoryInfo(this)
    }

    private fun onBackClicked(v : View){
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_device_info
}
