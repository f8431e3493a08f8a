/*
 * One recording at a time: a non-null recorder field means a recording is running, and every stop
 * path releases the recorder and clears the field. startRecording notes the elapsed-realtime
 * start. stopRecording turns that start into whole seconds and keeps the file, while
 * discardRecording deletes the file.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into an AMR file for a voice message.
 */
public class VoiceRecorder {
    // stopRecording's answer when nothing was recorded for lack of the microphone permission
    private static final int NO_PERMISSION = 401;

    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /**
     * Nothing is posted to the handler: ChatVoiceHelper's ignores every message.
     */
    public VoiceRecorder(Handler handler) {
    }

    /**
     * Starts a new recording in the app's external files dir and returns the file's path.
     */
    public String startRecording(Context context) throws IOException {
        // A recording still running is discarded first, file and all, so two recorders never exist
        // together.
        discardRecording();
        file = new File(context.getExternalFilesDir(null), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder and output file, then
        // prepare before start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startTime = SystemClock.elapsedRealtime();
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Stops the recording and deletes its file.
     */
    public void discardRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet
        }
        recorder.release();
        recorder = null;
        file.delete();
    }

    /**
     * Stops the recording and returns its length in whole seconds. Without a recording it returns
     * NO_PERMISSION when the microphone permission is missing, otherwise 0.
     */
    public int stopRecording() {
        if (recorder == null) {
            Context context = org.cocos2dx.cpp.AppActivity.getContext();
            return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ? 0 : NO_PERMISSION;
        }
        try {
            // If stop throws, the recorder is still released and cleared, but the exception
            // reaches the caller, no length is returned and the file is kept.
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
        }
        // Integer division truncates: 2,900 ms gives 2, and any recording under one second gives
        // 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
