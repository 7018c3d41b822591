/*
 * Shows a compass: it reads the deprecated orientation sensor, rotates the dial image against each
 * new heading and writes the heading as a Chinese direction name plus whole degrees. init fetches
 * the sensor manager and the orientation sensor, then checks that the orientation, magnetic field
 * and accelerometer sensors all exist. If any is missing it shows a dialog and compassEnabled
 * becomes false, which stops onResume from registering and onStop from unregistering the listener.
 * Views are cached per id by getCachedView.
 */
package com.ixtalio.traight.scale.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase

class CompassActivity : AdActivityBase(), SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    override fun getLayoutId(): Int = R.layout.activity_compass
    /**
     * Holds the negated last heading, which is the angle the dial was left at, so each animation
     * starts where the previous one ended.
     */
    private var lastAzimuth = 0f
    private val cachedViews = mutableMapOf<Int, View?>()
    private var compassEnabled = true

    @Suppress("DEPRECATION")
    override fun init() {
        (getCachedView(R.id.topBar) as QMUITopBarLayout).setTitle("指南针")
        (getCachedView(R.id.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener(this::onBackClicked)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // Must run after sensor is assigned, because checkSensorsAvailable reads it.
        compassEnabled = checkSensorsAvailable()
    }

    override fun onResume() {
        super.onResume()
        if (compassEnabled)
            // This registration is undone in onStop under the same compassEnabled check.
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)/*指定获取OrietationSensor  感应的频率*/
    }

    @Suppress("DEPRECATION")
    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor == null) return
        if (event.sensor?.type == Sensor.TYPE_ORIENTATION) {
            // For the orientation sensor, values[0] is the azimuth in degrees from 0 to 360, with
            // 0 as north.
            val currentAzimuth: Float = event.values[0] //转向角度
            // The target is the negated heading, so the dial turns opposite to the device; for a
            // heading of 90 the image ends at -90 degrees, turning about its own centre.
            val anim =
                RotateAnimation(lastAzimuth, -currentAzimuth, //这里ositionX 和 pivotXValue 都使用了相对值0.5
                    // 参考的物件为自身
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
            anim.duration = 200 //动画从开始到结束使用的时间
            (getCachedView(R.id.img_zz) as ImageView).startAnimation(anim) //要做动画的图片

            lastAzimuth = -currentAzimuth
            val str = StringBuilder()
            // The main directions take the inclusive bounds, so 30 gives 北, 45 gives 东北, 300 gives
            // 西 and 310 falls through to the else branch as 西北.
            if (330 <= currentAzimuth || currentAzimuth <= 30) { //330~30之间表示正北
                str.append("北")
            } else if (currentAzimuth > 30 && currentAzimuth < 60) { //30~60之间表示东北
                str.append("东北")
            } else if (60 <= currentAzimuth && currentAzimuth <= 120) { //60~120之间表示正东
                str.append("东")
            } else if (currentAzimuth > 120 && currentAzimuth < 150) { //120~150之间表示东南
                str.append("东南")
            } else if (150 <= currentAzimuth && currentAzimuth <= 210) { //150~210之间表示正南
                str.append("南")
            } else if (currentAzimuth > 210 && currentAzimuth < 240) { //210~240之间表示西南
                str.append("西南")
            } else if (240 <= currentAzimuth && currentAzimuth <= 300) { //240~300之间表示正西
                str.append("西")
            } else { //300~330之间表示西北
                str.append("西北")
            }
            // toInt truncates, so a heading of 45.9 is shown as 东北45°.
            str.append(currentAzimuth.toInt()).append("°")
            (getCachedView(R.id.tv_compass) as TextView).text = str.toString()
        }
    }

    override fun onStop() {
        super.onStop()
        if (compassEnabled) sensorManager?.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    @Suppress("DEPRECATION")
    private fun checkSensorsAvailable(): Boolean {
        // All three sensors are required, even though only the orientation sensor is listened to.
        if (sensor == null || sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null || sensorManager?.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER
            ) == null
        ) {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setTitle("提示")
            builder.setMessage("未检测到相关的传感器，指南针无法运作！")
            builder.addAction("确认", this::dismissDialog)
            builder.create().show()
            return false
        }
        return true
    }

    /**
     * Its signature matches the QMUIDialog action callback, so it can be passed as a method
     * reference.
     */
    private fun dismissDialog(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun getCachedView(viewId: Int): View? =
        cachedViews.getOrElse(viewId) {
            findViewById<View>(viewId)?.also { cachedViews[viewId] = it }
        }
}
