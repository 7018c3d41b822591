/*
 * Runs a sound-level meter: once microphone permission is granted, a start/stop button records to
 * a temporary AMR file and samples its amplitude every 100 ms. The main-thread handler is the
 * sampling loop. Each pass turns the peak amplitude into decibels, updates the min, max and mid
 * readouts and the live reading, and rotates the gauge pointer. The loop runs only while
 * `recording` is true. Stopping a session saves its min, max, average and duration as a
 * `RecordBean`, then resets the gauge.
 */
package com.ixtalio.traight.scale.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.doris.media.picker.utils.permission.PermissionUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.App
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.entity.RecordBean
import com.ixtalio.traight.scale.util.AmrRecorder
import com.ixtalio.traight.scale.util.CacheFileUtils
import org.jetbrains.anko.startActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.log10

@SuppressLint("SetTextI18n")
class DecibelActivity : AdActivityBase() {

    private val recorder: AmrRecorder = AmrRecorder()
    /**
     * Holds the last amplitude read; the first sample overwrites the starting value.
     */
    private var amplitude = 10000F
    private var recording:Boolean = false
    private var startTime:Long = 0
    /**
     * Zero in `minDb` and `maxDb` means no reading yet, so the first valid sample sets both.
     */
    private var minDb = 0F
    private var maxDb = 0F
    private val MSG_WHAT: Int = 0x1001
    private val interval:Long = 100
    /**
     * Pointer rotation for 0 dB; the gauge sweeps 180 degrees across 0–120 dB.
     */
    private val startAngle:Float = -150F

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Acts only when no sample is already queued and a session is active; once `recording`
            // is false the loop stops, because nothing is rescheduled.
            if(!hasMessages(MSG_WHAT) && recording) {
                amplitude = recorder.getMaxAmplitude()
                // Samples of zero or less, and very large ones, are skipped, but the loop still
                // reschedules below.
                if (amplitude > 0f && amplitude < 1000000f) {
                    // Amplitude to decibels, e.g. 1000 gives 20 × log10(1000) = 60 dB.
                    val valueDB: Float = 20 * log10(amplitude.toDouble()).toFloat()
                    recorder.setDbCount(valueDB)
                    // Min and max are compared against the value read back through `getDbCount`,
                    // not `valueDB` directly.
                    if (minDb == 0f || minDb > recorder.getDbCount()) {
                        minDb = recorder.getDbCount()
                        findViewById<TextView>(R.id.tv_value1).text = "${minDb.toInt()} dB"
                    }
                    if (maxDb == 0f || maxDb < recorder.getDbCount()) {
                        maxDb = recorder.getDbCount()
                        findViewById<TextView>(R.id.tv_value2).text = "${maxDb.toInt()} dB"
                    }
                    // Midpoint of the session's range, e.g. min 40 and max 70 show 55 dB.
                    findViewById<TextView>(R.id.tv_value3).text = "${((minDb + maxDb) / 2).toInt()} dB"
                    findViewById<TextView>(R.id.tv_content).text = "${recorder.getDbCount().toInt()}"
                    // Above 120 the pointer is placed at 149 degrees; below 1 it rests at the
                    // start angle.
                    if (recorder.getDbCount() > 120f) {
                        findViewById<LinearLayout>(R.id.ll_pointer).rotation = abs(startAngle) - 1
                    } else if (recorder.getDbCount() < 1f) {
                        findViewById<LinearLayout>(R.id.ll_pointer).rotation = startAngle
                    } else {
                        // Linear map, e.g. 60 dB gives 60 × 180 / 120 − 150 = −60 degrees, and 120
                        // dB gives 30 degrees.
                        findViewById<LinearLayout>(R.id.ll_pointer).rotation =
                            recorder.getDbCount() * 180 / 120 + startAngle
                    }
                }
                // Queues the next sample 100 ms later, keeping the loop alive.
                sendEmptyMessageDelayed(MSG_WHAT, interval)
            }
        }
    }

    private fun saveRecord() {
        // Builds and saves the record on a worker thread. It reads `minDb` and `maxDb`, which stay
        // unchanged until the next session starts.
        thread {
            val bean = RecordBean()
            val time = Calendar.getInstance().time
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm").format(time )
            // The same midpoint as the live readout, e.g. min 40 and max 70 give 55.
            bean.average = (minDb / 2 + maxDb / 2).toInt()
            bean.min = minDb.toInt()
            bean.max = maxDb.toInt()
            bean.date = date
            // Whole seconds since `startRecording` set `startTime`, e.g. 12,500 ms gives 12.
            bean.time = ((time.time - startTime)/ 1000).toInt()
            bean.save()
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("分贝仪测试")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.ic_base_back, R.id.topbar_left).setOnClickListener{onBackClicked(it)}
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_decibels_menu, R.id.topbar_right).setOnClickListener{onRecordListClicked(it)}
        findViewById<QMUIAlphaTextView>(R.id.qtv_start).setOnClickListener {onStartClicked(it)}
        findViewById<LinearLayout>(R.id.ll_pointer).rotation = startAngle
        findViewById<ConstraintLayout>(R.id.ll).setOnClickListener {onInfoClicked(it)}
    }

    private fun onBackClicked(v : View)
    {
        finish()
    }

    private fun onRecordListClicked(v : View)
    {
        startActivity<RecordListActivity>()
    }

    private fun onStartClicked(v : View)
    {
        // `toggleTest` runs only from the granted callback, so recording never starts without
        // microphone permission.
        PermissionUtils.requestPermission(
            this,
            "用于录制声音，实现分贝测试功能。",
            object : PermissionUtils.PermissionListener { override fun onGranted() = toggleTest() },Manifest.permission.RECORD_AUDIO
        )
    }

    private fun onInfoClicked(v : View)
    {
        startActivity<DecibelsInfoActivity>()
    }

    private fun toggleTest() {
        // When stopping, the record is saved before the state is reset, and the pointer and
        // reading return to zero.
        if (recording) {
            saveRecord()
            recording = false
            recorder.stop()
            findViewById<QMUIAlphaTextView>(R.id.qtv_start).text = "开始测试"
            findViewById<QMUIAlphaTextView>(R.id.qtv_start).setTextColor(Color.BLACK)
            findViewById<QMUIAlphaTextView>(R.id.qtv_start).setBackgroundResource(R.drawable.bg_btn_stop)
            findViewById<LinearLayout>(R.id.ll_pointer).rotation = startAngle
            findViewById<TextView>(R.id.tv_content).text = "0"

        }else {
            // Every session reuses the same cache path.
            val soundFile = CacheFileUtils.createFile(App.getInstance().cacheTempPath + "/temp.amr")
            if(soundFile != null) {
                startRecording(soundFile)
            }else{
                showErrorTip(findViewById<QMUIAlphaTextView>(R.id.qtv_start), "创建文件失败")
            }
        }
    }

    private fun startRecording(soundFile: File){
        try{
            recorder.setOutputFile(soundFile)
            // The loop is queued and the session state is reset only when `start` reports success.
            if(recorder.start()){
                handler.sendEmptyMessageDelayed(MSG_WHAT, interval)
                recording = true
                // Clears the sentinels so min and max come from this session alone.
                minDb = 0F
                maxDb = 0F
                startTime = System.currentTimeMillis()
                findViewById<QMUIAlphaTextView>(R.id.qtv_start).text = "停止测试"
                findViewById<QMUIAlphaTextView>(R.id.qtv_start).setTextColor(Color.WHITE)
                findViewById<QMUIAlphaTextView>(R.id.qtv_start).setBackgroundResource(R.drawable.bg_btn_run)

            }else{
                showErrorTip(findViewById<QMUIAlphaTextView>(R.id.qtv_start), "启动录音失败")
            }
        } catch (e: Exception) {
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.qtv_start), "录音机已被占用或录音权限被禁止")
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        // Setting `recording` to false also keeps any queued handler message from rescheduling.
        if (recording) {
            recording = false
            recorder.stop()
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_decibel

}
