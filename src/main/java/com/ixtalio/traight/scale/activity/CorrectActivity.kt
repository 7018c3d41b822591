/*
 * Helps straighten a hung object: an orientation listener rotates the iv_correct icon to the
 * device angle, and a switch can show the front camera preview behind it. The camera path runs
 * from switch on, to the CAMERA permission request, to startCameraPreview. A denial flips the
 * switch back off. onDestroy disables the listener and releases the camera helper.
 */
package com.ixtalio.traight.scale.activity

import android.Manifest
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.TextureView
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.doris.media.picker.utils.permission.PermissionUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.util.FrontCameraHelper

class CorrectActivity : AdActivityBase() {
    /**
     * Enabled in init only when the device can detect orientation, and disabled in onDestroy.
     */
    private var orientationListener: OrientationEventListener? = null
    /**
     * Created on the first granted permission and kept until onDestroy, so later toggles only
     * change the preview's visibility.
     */
    private var cameraPreview: FrontCameraHelper? = null
    private val cachedViews = mutableMapOf<Int, View?>()
    override fun getLayoutId(): Int = R.layout.activity_correct
    override fun init() {
        (getCachedView(R.id.topBar) as QMUITopBarLayout).setTitle("挂物矫正")
        // 顶栏按钮，点击关闭页面
        (getCachedView(R.id.topBar) as QMUITopBarLayout).addLeftImageButton(R.mipmap.ic_back, R.id.topbar_back).setOnClickListener(this::onBackClicked)
        (getCachedView(R.id.switch_camera) as SwitchCompat).setOnCheckedChangeListener(this::onCameraSwitchChanged)
        orientationListener = object :
            OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Android reports 0 to 359, or -1 when the angle is unknown such as when lying
                // flat; this range drops -1 and 0, and a reading of 90 sets the icon rotation to
                // 90 degrees.
                if (orientation in 1..360)
                    // Posting to the UI thread keeps the view update on the main thread, whichever
                    // thread delivers the callback.
                    runOnUiThread { rotateIconTo(orientation) }
            }

            private fun rotateIconTo(orientation: Int) {
                (getCachedView(R.id.iv_correct) as ImageView).apply {
                    rotation = orientation.toFloat()
                }
            }

        }
        // Without orientation detection the listener is never enabled, and a dialog that back or
        // an outside tap cannot cancel tells the user; only its button closes it.
        if (orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setCancelable(false)
            builder.setMessage("未检测到相关的传感器，挂物矫正无法运作！")
            builder.addAction("知道了", this::dismissDialog)
            builder.show()
        }
    }

    private fun onCameraSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            requestCameraPermission()
        } else {
            (getCachedView(R.id.texture_view) as TextureView).visibility = View.INVISIBLE
        }
    }

    private fun dismissDialog(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun startCameraPreview() {
        (getCachedView(R.id.texture_view) as TextureView).visibility = View.VISIBLE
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
            "用于拍摄场景实现挂物矫正。",
            object : PermissionUtils.Callback {
                // Setting isChecked to false re-enters onCameraSwitchChanged with false, which
                // hides the preview.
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
        orientationListener?.disable()
        cameraPreview?.release()
        cameraPreview = null
    }

    private fun getCachedView(viewId: Int): View? =
        cachedViews.getOrElse(viewId) {
            findViewById<View>(viewId)?.also { cachedViews[viewId] = it }
        }
}
