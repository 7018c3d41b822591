/*
 * Measures download speed. start stops any earlier run, then starts a thread that streams the test
 * URL and adds to bytesRead. A main-thread Handler samples every second and reports the last
 * interval's speed and the average since start. Finish and failure are posted to the main thread
 * tagged with the generation they began in, and stop bumps the generation, so results from an
 * older run are dropped. setListener must be called before start.
 */
package com.ixtalio.traight.scale.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtalio.traight.scale.account.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 下载测速：一个线程下载文件，主线程每秒取样一次。速度单位 MB/s，按实际读到的字节计算。
 * 回调都在主线程。
 */
public class SpeedTester {
    private static final double MB = 1024.0 * 1024.0;

    public interface SpeedListener {
        void onStart();

        void onSpeedChanged(double speed, double average);

        void onFinish();

        void onError();
    }

    /**
     * Bound to the main looper, so sampling and every listener call run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeedListener listener;
    private Thread downloadThread;
    // 每次start/stop加一，旧的测速线程发来的结果据此丢弃
    private int generation;
    // 已读字节数，只由下载线程写
    private volatile long bytesRead;
    /**
     * startTime and the lastSample pair are the baselines for the average and the per-interval
     * speed, and only the main thread touches them.
     */
    private long startTime;
    private long lastSampleTime;
    private long lastSampleBytes;

    /**
     * Reschedules itself, and runs until removeCallbacks or removeCallbacksAndMessages takes it
     * off the handler.
     */
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.postDelayed(this, 1000);
        }
    };

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // stop runs first so the previous thread's posts carry an old generation. gen is read
        // after that increment.
        stop();
        final int gen = generation;
        bytesRead = 0;
        startTime = SystemClock.elapsedRealtime();
        lastSampleTime = startTime;
        lastSampleBytes = 0;
        downloadThread = new Thread(() -> download(gen));
        downloadThread.start();
        // The listener is called without a null check, so it must be set beforehand.
        listener.onStart();
        handler.postDelayed(sampler, 1000);
    }

    public void stop() {
        generation++;
        // A null token removes the sampler and any finish or failure runnables already posted.
        handler.removeCallbacksAndMessages(null);
        if (downloadThread != null) {
            // The read loop checks the interrupt flag between reads; the 10 s read timeout bounds
            // how long a stalled read can hold it.
            downloadThread.interrupt();
            downloadThread = null;
        }
    }

    public String format(double speed) {
        return String.format(Locale.US, "%.2f", speed);
    }

    private void download(int gen) {
        String url = ApiUrls.speedTestUrl();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while (!Thread.currentThread().isInterrupted() && (n = in.read(buffer)) != -1) {
                bytesRead += n;
            }
            in.close();
            // An interrupted thread belongs to a stopped run, so it posts nothing.
            if (!Thread.currentThread().isInterrupted()) {
                handler.post(() -> onDownloadFinished(gen));
            }
        } catch (IOException e) {
            if (!Thread.currentThread().isInterrupted()) {
                handler.post(() -> onDownloadFailed(gen));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 主线程：上次取样以来的速度和从开始起的平均速度
    private void sample() {
        long now = SystemClock.elapsedRealtime();
        long bytes = bytesRead;
        // Skips a sample with no elapsed time, which would divide by zero.
        if (now <= lastSampleTime) {
            return;
        }
        // Example: 5242880 new bytes over 2000 ms is 5 MB over 2 s, which is 2.5 MB/s.
        double speed = (bytes - lastSampleBytes) / MB / ((now - lastSampleTime) / 1000.0);
        // Uses total bytes and the time since start, so the average smooths out the swings between
        // samples.
        double average = bytes / MB / ((now - startTime) / 1000.0);
        lastSampleTime = now;
        lastSampleBytes = bytes;
        listener.onSpeedChanged(speed, average);
    }

    private void onDownloadFinished(int gen) {
        // A result from an earlier start or a stopped run has a generation that no longer matches,
        // so it is ignored.
        if (gen != generation) {
            return;
        }
        handler.removeCallbacks(sampler);
        downloadThread = null;
        // A last sample reports the final partial second before onFinish. It is skipped when no
        // time has passed since the previous one.
        sample();
        listener.onFinish();
    }

    private void onDownloadFailed(int gen) {
        if (gen != generation) {
            return;
        }
        handler.removeCallbacks(sampler);
        downloadThread = null;
        listener.onError();
    }
}
