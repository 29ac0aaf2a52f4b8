// Stand-in for the Tencent ad SDK (com.qq.e.ads), an ad service that can't be had here: there is
// no ad network, so a request fails once its time is up, and show() shows nothing.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {

    public static final int NO_NETWORK = 501;
    public static final long TIMEOUT_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractInterstitialADListener listener;

    private final Runnable noAD = new Runnable() {
        @Override
        public void run() {
            listener.onNoAD(NO_NETWORK);
        }
    };

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.postDelayed(noAD, TIMEOUT_MILLIS);
    }

    public void show() {
    }

    public void destory() {
        handler.removeCallbacks(noAD);
    }
}
