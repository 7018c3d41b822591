/*
 * Drives a spirit level from the accelerometer and the magnetometer. After both sensors are found
 * in `init`, listeners are registered in `onResume` and removed in `onStop`. Each event stores the
 * newest reading from one sensor and rebuilds the rotation matrix from both stored readings. The
 * matrix is then turned into pitch and roll, which are shown as degrees and passed to the
 * `LevelView`. If either sensor is missing, a dialog that can't be cancelled explains this, and no
 * listeners are ever registered.
 */
package com.ixtalio.traight.scale.activity

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.view.LevelView

class GradienterActivity : AdActivityBase() ,SensorEventListener{


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    private var sensorManager : SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null //指南针
    /**
     * Set from `checkSensors` in `init` and used in the resume and stop callbacks.
     */
    private var hasSensors: Boolean = true
    /**
     * Hold the latest reading of each sensor and start at zero until that sensor reports.
     */
    private var gravity = FloatArray(3)
    private var geomagnetic = FloatArray(3)
    private var rotationMatrix:FloatArray = FloatArray(9)
    private var orientation:FloatArray = FloatArray(3)

    /**
     * Returns true only when both sensors exist; otherwise it shows the dialog and returns false.
     */
    private fun checkSensors():Boolean {
        val hasAccelerometer = accelerometer!=null
        val hasMagnetometer = magnetometer!=null
        if (hasAccelerometer && hasMagnetometer) {
            return true
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setCancelable(false)
                .setMessage("未检测到相关的传感器，水平仪无法运作！")
                .addAction("知道了") {dialog, _ -> dialog.dismiss()}
                .show()
        }
        return false
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("水平仪")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener{onBackClicked(it)}
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        hasSensors = checkSensors()
    }

    private fun onBackClicked(v : View){
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_gradienter

    override fun onResume() {
        super.onResume()
        if (hasSensors) {
            sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        when (event?.sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Copies the values, since the framework may reuse `SensorEvent` objects.
                gravity = event!!.values.clone()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                geomagnetic = event!!.values.clone()
            }
            else -> {
            }
        }
        // Uses both stored readings whichever sensor fired, so the matrix always reflects the
        // freshest pair.
        SensorManager.getRotationMatrix(rotationMatrix,null,gravity,geomagnetic)
        SensorManager.getOrientation(rotationMatrix,orientation)
        //将 rotationMatrix 转化为 ordination 对应的手机方向数组
        updateLevel()
    }

    @SuppressLint("SetTextI18n")
    private fun updateLevel() {
        // Angles from `getOrientation` are in radians; roll is negated so the displayed X sign
        // follows the view, e.g. orientation[2] = −0.5236 gives X: 30°.
        val pitch= orientation[1].toDouble()
        val roll=-orientation[2].toDouble()
        findViewById<TextView>(R.id.tv_value1).text = "X：${Math.toDegrees(roll).toInt()}°"
        findViewById<TextView>(R.id.tv_value2).text = "Y：${-Math.toDegrees(pitch).toInt()}°"
        findViewById<LevelView>(R.id.gradienter_view).setAngle(roll,pitch)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering with no sensor argument removes this listener from both sensors at once.
        if (hasSensors) {
            sensorManager?.unregisterListener(this)
        }
    }
}
