/*
 * Records the screen to an MP4 file. A client hands in a MediaProjection and a capture size;
 * startRecord then wires a MediaRecorder's input surface to a virtual display of that projection
 * and starts it, and stopRecord tears all three down. The running flag guards both calls, so a
 * second start or stop does nothing. Clients reach the instance through RecordBinder.
 */
package com.weltetor.recorder.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen of a MediaProjection into an .mp4 file in the folder 爱录屏. Started by the
 * application, so a recording outlives the fragments that bind to it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RecorderService extends Service {

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    private boolean running;
    private int width = 720;
    private int height = 1080;
    /**
     * Stays 0 until setConfig is called; width and height default to 720 by 1080.
     */
    private int dpi;
    private String saveFileName;

    /**
     * The folder on external storage that recordings are written to and listed from.
     */
    public static File getSaveDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "爱录屏");
        // Created on every call when missing, and the result of mkdirs is not checked.
        dir.mkdirs();
        return dir;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void startRecord() {
        // stopRecord stops the projection, so each new recording needs a fresh projection set
        // through setMediaProject.
        if (mediaProjection == null || running) {
            return;
        }
        // Named by the current epoch milliseconds, so each start gets a new file.
        saveFileName = System.currentTimeMillis() + ".mp4";
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: sources, then output format, then file, size and
        // encoders, then prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(new File(getSaveDirectory(), saveFileName).getPath());
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 5 × 1024 × 1024 gives 5,242,880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("RecorderService", "prepare failed", e);
            // Released so the recorder's native resources are freed; running stays false.
            mediaRecorder.release();
            return;
        }
        // Android 14 and later want this before capture; the system stops a projection on its own too.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // Routes the end of the projection into the same teardown as a user stop.
                stopRecord();
            }
        }, null);
        // Comes after prepare because the recorder's surface exists only then; the display mirrors
        // the projection into it at the configured size and dpi.
        virtualDisplay = mediaProjection.createVirtualDisplay("RecorderService", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        running = true;
    }

    public void stopRecord() {
        if (!running) {
            return;
        }
        // Cleared first, so when mediaProjection.stop() below triggers the onStop callback, the
        // re-entered call returns at once.
        running = false;
        mediaRecorder.stop();
        mediaRecorder.release();
        virtualDisplay.release();
        mediaProjection.stop();
    }

    public class RecordBinder extends Binder {
        public RecorderService getRecordService() {
            return RecorderService.this;
        }
    }
}
