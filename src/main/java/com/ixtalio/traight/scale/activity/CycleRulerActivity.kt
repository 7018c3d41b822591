/*
 * Shows a protractor screen whose optional front camera preview is turned on and off by
 * switch_camera. Turning the switch on asks for the CAMERA permission, and only a grant calls
 * startCameraPreview. A denial unchecks the switch, which re-enters the listener and hides the
 * preview. onDestroy releases the camera helper.
 */
package com.ixtalio.traight.scale.activity

import android.Manifest
import android.view.TextureView
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.doris.media.picker.utils.permission.PermissionUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.util.FrontCameraHelper

class CycleRulerActivity : AdActivityBase() {
    /**
     * Built on the first grant and reused after that; set back to null in onDestroy.
     */
    private var cameraPreview: FrontCameraHelper? = null
    private val cachedViews = mutableMapOf<Int, View?>()
    override fun getLayoutId(): Int = R.layout.activity_cycle_ruler

    override fun init() {
        (getCachedView(R.id.topBar) as QMUITopBarLayout).setTitle("量角器")
        // 顶栏按钮，点击关闭页面
        (getCachedView(R.id.topBar) as QMUITopBarLayout).addLeftImageButton(R.mipmap.ic_back, R.id.topbar_back).setOnClickListener(this::onBackClicked)
        (getCachedView(R.id.switch_camera) as SwitchCompat).setOnCheckedChangeListener(this::onCameraSwitchChanged)

    }

    private fun onCameraSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            requestCameraPermission()
        } else {
            (getCachedView(R.id.texture_view) as TextureView).visibility = View.INVISIBLE
        }
    }


    private fun onBackClicked(view: View) {
        finish()
    }

    private fun startCameraPreview() {
        (getCachedView(R.id.texture_view) as TextureView).visibility = View.VISIBLE
        // The helper is created and initialised once, so later calls only make the view visible
        // again.
        if (cameraPreview == null) {
            cameraPreview = FrontCameraHelper(this,
                getCachedView(R.id.texture_view) as TextureView
            )
            cameraPreview?.init()
        }
    }

    private fun requestCameraPermission() {
        PermissionUtils.requestPermissions(
            this,
            "用于拍摄场景实现量角器功能。",
            object : PermissionUtils.Callback {
                override fun onDenied() {
                    (getCachedView(R.id.switch_camera) as SwitchCompat).isChecked =
                        false
                }

                override fun onGranted() {
                    startCameraPreview()
                }

            }, Manifest.permission.CAMERA
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        cameraPreview?.release()
        cameraPreview = null
    }

    /**
     * Caches non-null findViewById results per id; a missing id is searched again each time and
     * fails the caller's non-null cast.
     */
    private fun getCachedView(viewId: Int): View? =
        cachedViews.getOrElse(viewId) {
            findViewById<View>(viewId)?.also { cachedViews[viewId] = it }
        }
}
