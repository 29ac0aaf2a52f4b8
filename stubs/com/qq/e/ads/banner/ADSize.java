// Stand-in for the Tencent ad SDK (com.qq.e.ads), an ad service that can't be had here.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
