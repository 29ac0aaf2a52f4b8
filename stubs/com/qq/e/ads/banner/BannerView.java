// Stand-in for the Tencent ad SDK (com.qq.e.ads), an ad service that can't be had here: there is
// no ad network, so a request fails once its time is up, and the view stays empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.interstitial.InterstitialAD;

public class BannerView extends FrameLayout {

    private AbstractBannerADListener listener;

    private final Runnable noAD = new Runnable() {
        @Override
        public void run() {
            listener.onNoAD(InterstitialAD.NO_NETWORK);
        }
    };

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        postDelayed(noAD, InterstitialAD.TIMEOUT_MILLIS);
    }

    public void destroy() {
        removeCallbacks(noAD);
    }
}
