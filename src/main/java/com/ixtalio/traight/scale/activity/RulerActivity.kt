/*
 * Drives a ruler screen. A radio group switches ruler_view between unit type 0 (rb_cm) and 1, and
 * a switch toggles a camera preview. Turning the switch on asks for the CAMERA permission. On
 * grant, the texture view is shown and a FrontCameraHelper is created and initialised once. On
 * denial, the switch is reset to off. Turning the switch off only hides the view and keeps the
 * helper, so later toggles reuse it until onDestroy releases it.
 */
package com.ixtalio.traight.scale.activity

import android.Manifest
import android.view.View
import com.doris.media.picker.utils.permission.PermissionUtils
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.util.FrontCameraHelper
import kotlinx.android.synthetic.main.activity_ruler.*

class RulerActivity : AdActivityBase() {

    private var cameraHelper: FrontCameraHelper? = null

    override fun getLayoutId(): Int = R.layout.activity_ruler

    override fun init() {
        // 初始化TopBar
        topBar.setTitle("直尺")
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_image).setOnClickListener { finish() }

        rg_ruler.setOnCheckedChangeListener { _, checkedId -> onUnitChecked(checkedId) }
        switch_camera.setOnCheckedChangeListener { _, isChecked -> onCameraSwitched(isChecked) }
    }

    private fun onUnitChecked(checkedId: Int) {
        // Any checked id other than rb_cm selects unit type 1.
        if (checkedId == R.id.rb_cm) {
            ruler_view.setUnitType(0)
        } else {
            ruler_view.setUnitType(1)
        }
    }

    private fun onCameraSwitched(isChecked: Boolean) {
        if (isChecked) {
            requestCameraPermission()
        } else {
            texture_view.visibility = View.INVISIBLE
        }
    }

    private fun requestCameraPermission() = PermissionUtils.requestPermission(
        this,
        "用于拍摄场景实现直尺功能。",
        object : PermissionUtils.PermissionListener {
            override fun onDenied() {
                // Unchecking fires the switch listener with false, which hides the texture view.
                switch_camera.isChecked = false
            }

            override fun onGranted() {
                showCameraPreview()
            }
        },
        Manifest.permission.CAMERA
    )

    private fun showCameraPreview() {
        texture_view.visibility = View.VISIBLE
        // The null check keeps one helper across repeated on and off toggles, so init runs only
        // the first time.
        if (cameraHelper == null) {
            cameraHelper = FrontCameraHelper(this, texture_view)
            cameraHelper?.init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper exists only if the camera was granted and switched on at least once, so this
        // call may find null.
        cameraHelper?.release()
        cameraHelper = null
    }
}
