/*
 * Shows a dialog saying that screen recording needs Android 5.0 or later, along with the device's
 * release version. When the application's showAd flag is set, it first loads an interstitial ad,
 * and the ad listener opens the dialog once the ad is received or fails to load. The show flag
 * limits those callbacks to a single dialog, and the lazily created ad object is released in
 * onDestroy.
 */
package com.weltetor.recorder.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.weltetor.recorder.R;
import com.weltetor.recorder.application.RecorderApplication;
import com.weltetor.recorder.config.Config;

public class EmptyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.recorder_fragment;
    }

    /**
     * Cleared after the first onNoAD or onADReceive, so a later callback does not open a second
     * dialog.
     */
    private boolean show=true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(RecorderApplication.getInstance().showAd){
            showAD();
        }else{
            showVersionDialog();
        }
    }


    private InterstitialAD iad;

    /**
     * Creates the ad on the first call only; showAD relies on this call having set iad before it
     * calls loadAD on the field.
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
            }


            @Override
            public void onADClosed() {
                super.onADClosed();
            }

            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
                if (show)
                    showVersionDialog();
                show=false;

            }

            @Override
            public void onADReceive() {
                Log.i("AD_DEMO", "onADReceive");
                // The ad is shown first and the dialog is opened right after it.
                iad.show();
                if (show)
                    showVersionDialog();
                show=false;
            }
        });

        iad.loadAD();
    }

    @Override
    public void onDestroy() {
        if (iad != null) {
            iad.destory();
        }
        super.onDestroy();
    }



    private void showVersionDialog(){
        new AlertDialog.Builder(getActivity())
                .setMessage("不好意思,系统限制录屏只能在5.0及以上，你当前系统"+ Build.VERSION.RELEASE)
                .setNegativeButton("确定",null).show();
    }
}
