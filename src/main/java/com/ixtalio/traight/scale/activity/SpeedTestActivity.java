/*
 * Measures download speed by streaming one file on a background thread while a second thread
 * samples the byte count once a second and posts the readings to a main-thread Handler, which
 * updates the speed labels and swings a needle image. Both threads read the Info object that
 * startTest creates before building them, and the running flag stops both the reporter's loop and
 * the handler's sample updates. Each tap on the start button toggles between starting a run and
 * interrupting its threads. The download thread reports a failure as message 0x101 or an
 * interrupted stream as 0x102, and the reporter signals completion with 0x100.
 */
package com.ixtalio.traight.scale.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.account.ApiUrls;
import com.ixtalio.traight.scale.ad.AdActivityBase;
import com.ixtalio.traight.scale.entity.Info;
import com.ixtalio.traight.scale.entity.SpeedInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class SpeedTestActivity extends AdActivityBase {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.cur_speed)
    TextView curSpeed;
    @BindView(R.id.index)
    ImageView index;
    @BindView(R.id.start_btn)
    QMUIAlphaTextView startBtn;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    @BindView(R.id.min_speed)
    TextView minSpeedTv;
    @BindView(R.id.max_speed)
    TextView maxSpeedTv;
    @BindView(R.id.average_speed)
    TextView averageSpeedTv;

    /**
     * Angle in degrees where the previous needle animation ended, used as the start of the next
     * one so the needle moves on from where it stopped.
     */
    private int lastAngle=0;
    private int needleAngle;
    /**
     * Mirrors the start button: true while a run is shown as active, flipped on each tap and
     * cleared by the handler when a run ends.
     */
    private boolean testing;
    /**
     * Gates both the reporter loop and the handler's sample updates; set by startTest and
     * onResume, cleared by onDestroy and by a download failure.
     */
    private boolean running;
    private Info info;
    private DownloadThread downloadThread;
    private SpeedReporter reportThread;
    /**
     * Lowest and highest running averages seen this run, in bytes per second; 0 means no sample
     * yet.
     */
    private double minSpeed;
    private double maxSpeed;

    /**
     * Runs on the main thread and dispatches on msg.what: 0x123 is a sample, 0x100 a completed
     * download, 0x101 a connection failure and 0x102 an interrupted stream.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0x123 && running) {
                SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                curSpeed.setText(formatSpeed(speedInfo.getNowSpeed()));

                double aveSpeed = speedInfo.getAveSpeed();

                // A zero minimum is treated as unset, so the first average fills it.
                if(minSpeed==0){
                    minSpeed = aveSpeed;
                }else if (minSpeed>aveSpeed){
                    minSpeed = aveSpeed;
                }

                if(maxSpeed==0){
                    maxSpeed = aveSpeed;
                }else if (maxSpeed<aveSpeed){
                    maxSpeed = aveSpeed;
                }

                minSpeedTv.setText(formatSpeed(minSpeed));
                maxSpeedTv.setText(formatSpeed(maxSpeed));
                // The average shown is the midpoint of min and max, not the reporter's own
                // average; for example, 1 MB/s and 3 MB/s show 2.00.
                averageSpeedTv.setText(formatSpeed((minSpeed+maxSpeed)/2));

                // Converts bytes per second into the scale speedToAngle expects, for example
                // 2,457,600 B/s / 1024 / 24 = 100.
                rotateNeedle((int)(speedInfo.getNowSpeed()/1024/24));
            }
            // Completion only resets the toggle, so the next tap starts a new run instead of
            // stopping one.
            if (msg.what == 0x100) {
                testing = false;
                startBtn.setText("开始测速");
            }
            if (msg.what == 0x101) {
                testing = false;
                startBtn.setText("开始测速");
                minSpeedTv.setText("0");
                maxSpeedTv.setText("0");
                averageSpeedTv.setText("0");
                curSpeed.setText("0");
                showTip(topBar,"网络连接失败，请重试！");
            }
            // An interrupted stream zeroes the readouts without showing the failure tip.
            if (msg.what == 0x102) {
                minSpeedTv.setText("0");
                maxSpeedTv.setText("0");
                averageSpeedTv.setText("0");
                curSpeed.setText("0");
            }
        }
    };

    /**
     * 将数字格式化
     */
    private String formatSpeed(double speed) {
        // Turns bytes per second into MB/s with two decimals, for example 2,621,440 gives 2.50.
        DecimalFormat formatter = new DecimalFormat("0.00");
        double r = speed / 1024.0 / 1024.0;
        return formatter.format(r);
    }

    /**
     * The state must be reset and info replaced before the threads are built, because each thread
     * copies info into its own field when it is constructed.
     */
    private void startTest() {
        running = true;
        lastAngle = 0;
        needleAngle = 0;
        minSpeed = 0;
        maxSpeed = 0;
        // A new Info each run, so a stopped run's threads, which keep their own, cannot touch it.
        info = new Info();
        // The placeholder total lets the reporter's loop condition (0 < 1024) pass before the
        // download thread stores the real content length.
        info.totalByte = 1024;
        downloadThread = new DownloadThread();
        reportThread = new SpeedReporter();
        downloadThread.start(); //启动下载线程
        reportThread.start();
    }

    /**
     * The needle rests 100 degrees left of the computed angle and pivots about a point at half its
     * width and 90% of its height. For example, a scaled speed of 100 gives 11 degrees, so the
     * needle animates to -89. setFillAfter keeps it there until the next animation.
     */
    private void rotateNeedle(int scaledSpeed) {

        int angle=speedToAngle(scaledSpeed);
        int angleOffset = 100;
        needleAngle = angle-angleOffset;
        RotateAnimation rotateAnim = new RotateAnimation(lastAngle, needleAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.9f);

        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(1000);
        lastAngle = needleAngle;
        index.startAnimation(rotateAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    protected void init() {
        topBar.setTitle("网速测试");
        // The back button in the top bar just closes the screen.
        topBar.addLeftImageButton(R.mipmap.navigation_return_icon,R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gives info a value before the first run; startTest replaces it.
        info = new Info();
    }



    @OnClick({R.id.start_btn})
    public void onClick(View view) {
        // Stopping interrupts both threads and clears the needle animation, which also drops its
        // held rotation. Starting restyles the button and calls startTest.
        testing = !testing;

        if (!testing) {
            if (downloadThread != null) {
                downloadThread.interrupt();
            }
            if (reportThread != null) {
                reportThread.interrupt();
            }
            index.clearAnimation();
            startBtn.setText("开始测速");
            startBtn.setTextColor(Color.BLACK);
            startBtn.setBackgroundResource(R.drawable.circle_white_fill_btn);
        } else {//启动网速测试
            startBtn.setText("停止测速");
            startBtn.setTextColor(Color.WHITE);
            startBtn.setBackgroundResource(R.drawable.circle_red_fill_btn);
            startTest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing running stops handler sample updates and ends the reporter loop at its next
        // check; the download ends at its next read.
        running = false;
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }

    /**
     * Re-arms sample updates after onDestroy or a failure has cleared the flag; it does not
     * restart any thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        running = true;
    }

    /**
     * 网速转为角度
     */
    private int speedToAngle(double speed) {
        // Piecewise mapping from the scaled speed to degrees. 512 gives 60, 1024 gives 90, 3072
        // gives 120, 5120 gives 150 and 10240 gives 180; anything above 10240 or below 0 gives 180.
        double angle;
        // A value on a shared boundary takes the earlier branch, and the result is truncated
        // toward zero. For example, 768 gives 60 + 45 - 30 = 75.
        if (speed >= 0 && speed <= 512) {
            angle = 15.0 * speed / (512 / 4);
        } else if (speed >= 512 && speed <= 512 * 2) {
            angle = 60 + 15.0 * speed / (512 / 2) - 2 * 15;
        } else if (speed >= 512 * 2 && speed <= 512 * 6) {
            angle = 90 + 15.0 * speed / (512 * 2) - 15;
        } else if (speed >= 512 * 6 && speed <= 512 * 10) {
            angle = 120 + 15.0 * speed / (512 * 2) - 3 * 15;
        } else if (speed >= 512 * 10 && speed <= 512 * 20) {
            angle = 150 + 6.0 * speed / (512 * 2) - 6 * 5.0;
        } else {
            angle = 180;
        }
        return (int) angle;
    }


    /**
     * Streams the speed-test URL and keeps the byte count and cumulative speed in the Info it
     * captured when it was built.
     */
    class DownloadThread extends Thread {
        private final Info info = SpeedTestActivity.this.info;

        @Override
        public void run() {
            String uri = ApiUrls.speedTestUrl();
            try {
                URL url = new URL(uri);
                URLConnection conn = url.openConnection();
                conn.connect();

                // Replaces the 1024 placeholder. If the server sends no length, this is -1, and
                // the reporter's loop ends at its next check.
                info.totalByte = conn.getContentLength();

                // Bytes are counted from conn's own stream, which is closed on every path. A stop
                // (interrupt) ends the loop at the next read.
                try (InputStream is = new BufferedInputStream(conn.getInputStream())) {
                    byte buff[] = new byte[1024];

                    int current = 0;
                    // Resets the count so the reporter's completion test compares only this run's
                    // bytes.
                    info.hadfinishByte = 0;
                    long startMillis = System.currentTimeMillis();
                    while (!isInterrupted() && (current = is.read(buff)) != -1) {
                        long nowMillis = System.currentTimeMillis();
                        info.hadfinishByte += current;
                        //计算速度
                        long gap = nowMillis - startMillis;
                        // Skips reads that land within the first millisecond, where the elapsed
                        // time would be zero.
                        if (gap != 0) {
                            // startMillis is never updated, so this is the average since the start. For
                            // example, 5,000,000 bytes after 2,000 ms gives 2500 * 1000 = 2,500,000
                            // B/s.
                            info.speed = info.hadfinishByte / gap * 1000;
                        }

                    }
                }

            } catch (Exception e) {
                // Clearing running stops the reporter and the handler's sample updates. An
                // interrupted read reports 0x102, which only zeroes the labels; any other failure
                // reports 0x101, which also shows the retry tip.
                running = false;
                if(e instanceof InterruptedIOException){
                    handler.sendEmptyMessage(0x102);
                }else{
                    handler.sendEmptyMessage(0x101);
                }
            }
        }
    }

    /**
     * Once a second, posts the latest speed and the mean of all samples so far to the handler as a
     * SpeedInfo.
     */
    class SpeedReporter extends Thread {
        private final Info info = SpeedTestActivity.this.info;

        @Override
        public void run() {
            double speed_sum = 0;
            double speed_num = 0;
            try {
                // Runs until every expected byte is counted or running is cleared; sleeping first
                // means the first sample arrives after one second.
                while (info.hadfinishByte < info.totalByte && running) {
                    Thread.sleep(1000);
                    speed_sum += info.speed;
                    speed_num++;
                    // This is the mean of per-second samples that are themselves cumulative
                    // averages; for example, samples of 1000 and 3000 give 2000.
                    double ave_speed = speed_sum / speed_num;
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + ave_speed);

                    SpeedInfo result = new SpeedInfo();
                    result.setNowSpeed(info.speed);
                    result.setAveSpeed(ave_speed);

                    Message msg = new Message();
                    msg.obj = result;
                    msg.arg2 = (int) ave_speed;
                    msg.what = 0x123;
                    handler.sendMessage(msg);
                }

                // Completion is signalled only when the count equals the content length exactly
                // and the run was not stopped.
                if ((info.hadfinishByte == info.totalByte) && running) {
                    handler.sendEmptyMessage(0x100);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
