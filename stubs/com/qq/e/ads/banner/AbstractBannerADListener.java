// Stand-in for the Tencent ad SDK (com.qq.e.ads), an ad service that can't be had here.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADExposure() {
    }
}
