/*
 * Drives screen recording through a bound RecorderService. The start button stays disabled until
 * the service connects; it then either stops a running recording or asks the system for
 * screen-capture consent, and a granted consent starts recording in onActivityResult. When the
 * application's showAd flag is set, the button is also gated on an interstitial ad: isClickAd
 * starts false and turns true once the ad is clicked, closed or fails to load, or when the service
 * is already recording. Storage and audio permissions are requested when the view is created, the
 * service is unbound in onDestroy and the ad is released there too.
 */
package com.weltetor.recorder.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.weltetor.recorder.R;
import com.weltetor.recorder.application.RecorderApplication;
import com.weltetor.recorder.config.Config;
import com.weltetor.recorder.databinding.RecorderFragmentBinding;
import com.weltetor.recorder.service.RecorderService;

public class RecorderFragment extends BaseFragment<RecorderFragmentBinding> implements View.OnClickListener {
    /**
     * The codes route results: the consent result goes to onActivityResult, and the two permission
     * requests go to onRequestPermissionsResult.
     */
    private final static int RECORD_REQUEST_CODE = 101;
    private final static int STORAGE_REQUEST_CODE = 102;
    private final static int AUDIO_REQUEST_CODE = 103;
    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;
    private RecorderService recordService;

    /**
     * Evaluated when the fragment is constructed, so it reads showAd as set in the application's
     * onCreate; true means the start button works without going through the ad.
     */
    private boolean isClickAd=!RecorderApplication.getInstance().showAd;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.textStart.setOnClickListener(this);
        // Stays disabled until onServiceConnected sets recordService, because onClick calls
        // recordService directly.
        binding.textStart.setEnabled(false);

        projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        init();

        // Loading starts at once so the ad can be shown from onClick; the listener decides when
        // isClickAd turns true.
        showAD();

    }

    /**
     * 初始化
     */
    private void init() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    STORAGE_REQUEST_CODE);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    AUDIO_REQUEST_CODE);
        }

        // BIND_AUTO_CREATE creates the service if it is not running; the connection below finishes
        // setup, and onDestroy unbinds it.
        Intent intent = new Intent(getActivity(), RecorderService.class);
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The display's pixel size and density reach the service through setConfig before the
            // button is enabled, so setConfig has run before any click can lead to startRecord.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            RecorderService.RecordBinder binder = (RecorderService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            binding.textStart.setEnabled(true);
            binding.textStart.setText(recordService.isRunning() ? R.string.stop_record
                    : R.string.start_record);
            if (recordService.isRunning()) {

                // A recording already in progress can be stopped without going through the ad.
                isClickAd=true;
                binding.mSwingIndicator.start();
                binding.textFileName.setText("爱录屏目录下\n视频文件名:" + recordService.getSaveFileName());
            }else{
                binding.mSwingIndicator.stop();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    private InterstitialAD iad;

    /**
     * Created on the first call; showAD then uses the iad field directly, relying on this call
     * having set it.
     */
    private InterstitialAD getIAD() {
        if (iad == null) {
            iad = new InterstitialAD(getActivity(),Config.APPID,Config.InterteristalPosID);
        }
        return iad;
    }

    private void showAD() {

        getIAD().setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onADClicked() {
                super.onADClicked();
                isClickAd=true;
                Toast.makeText(getActivity(),"谢了，现在可以点击开始录屏了!",Toast.LENGTH_LONG).show();
            }


            @Override
            public void onADClosed() {
                super.onADClosed();
                // Closing the ad opens the gate as well, so clicking the ad is not required.
                isClickAd=true;
            }

            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
                isClickAd=true;

            }

            @Override
            public void onADReceive() {
                Log.i("AD_DEMO", "onADReceive");
            }
        });

        iad.loadAD();
    }

    @Override
    public void onDestroy() {
        if (iad != null) {
            iad.destory();
        }
        // Pairs with the bindService call in init.
        getActivity().unbindService(connection);
        super.onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.recorder_fragment;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // While the gate is closed, a click shows the loaded ad instead of acting; iad is non-null
        // once onViewCreated has run showAD.
        if(!isClickAd&&iad!=null){
            Toast.makeText(getActivity(),"麻烦点一个广告嘛！谢谢了,你的支持就是我的动力",Toast.LENGTH_LONG).show();
            iad.show();
            return;
        }
        // The running state decides the action: stopping happens at once, while starting waits for
        // consent in onActivityResult.
        if (recordService.isRunning()) {
            binding.mSwingIndicator.stop();
            recordService.stopRecord();
            binding.textStart.setText(R.string.start_record);
        } else {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
            binding.mSwingIndicator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECORD_REQUEST_CODE) {
            // A cancelled consent leaves the service idle and stops the indicator that onClick
            // started.
            if (resultCode != Activity.RESULT_OK) {
                binding.mSwingIndicator.stop();
                return;
            }
            // The consent result code and data produce the MediaProjection, which is handed to the
            // service before startRecord.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordService.setMediaProject(mediaProjection);
            recordService.startRecord();
            binding.textStart.setText(R.string.stop_record);
            binding.textFileName.setText("爱录屏目录下\n视频文件名:" + recordService.getSaveFileName());

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE || requestCode == AUDIO_REQUEST_CODE) {
            // Only the first result is checked; for the storage request that is
            // WRITE_EXTERNAL_STORAGE. A denial closes the activity; a request that the system
            // cancels, as it does the second of two made at once, comes back empty.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                getActivity().finish();
            }
        }
    }
}
