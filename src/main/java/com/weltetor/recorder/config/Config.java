/*
 * Holds ad identifiers; both fragments pass APPID and InterteristalPosID to the interstitial ad
 * constructor.
 */
package com.weltetor.recorder.config;

public class Config {


    public final static  String APPID="YOUR_APP_ID";
    public final static String SplashPosID="YOUR_SPLASH_POS_ID";
    public final static String BannerPosID="YOUR_BANNER_POS_ID";
    public final static String InterteristalPosID="YOUR_INTERSTITIAL_POS_ID";
}
