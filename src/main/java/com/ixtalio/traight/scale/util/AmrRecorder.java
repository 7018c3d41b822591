/*
 * Wraps one MediaRecorder for microphone recording in AMR_NB. setOutputFile builds and prepares a
 * fresh recorder, start begins recording, and stop ends and releases it. Every recording therefore
 * needs a new setOutputFile call before start. getMaxAmplitude is polled during recording, and
 * dbCount is only a slot where callers keep the value they compute from it.
 */
package com.ixtalio.traight.scale.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 用MediaRecorder录制AMR_NB，供分贝仪读取振幅
 */
public class AmrRecorder {
    private MediaRecorder recorder;
    private File outputFile;
    // 最近一次算出的分贝值
    private float dbCount;

    public void setOutputFile(File file) throws IOException {
        outputFile = file;
        // Releases any previous recorder first, so calling setOutputFile twice does not leave the
        // old one holding the microphone.
        release();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.prepare();
    }

    /**
     * 开始录音，失败返回false
     */
    public boolean start() {
        // recorder is null before setOutputFile, after stop, and after a failed start.
        if (recorder == null) {
            return false;
        }
        try {
            recorder.start();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            // After a failed start the recorder is gone, so a retry must call setOutputFile again.
            release();
            return false;
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时stop会抛出异常
            e.printStackTrace();
        }
        // Always releases, even when stop threw, so the next start returns false until
        // setOutputFile is called.
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 上次调用以来的最大振幅，未录音时为0
     */
    public float getMaxAmplitude() {
        return recorder == null ? 0f : recorder.getMaxAmplitude();
    }

    /**
     * Only stores the value. Nothing in this class computes it.
     */
    public void setDbCount(float dbCount) {
        this.dbCount = dbCount;
    }

    public float getDbCount() {
        return dbCount;
    }
}
