/*
 * Keeps a static reference to the application and decides once at startup whether ads are shown,
 * by comparing a fixed day with the current time. On Lollipop or later it also starts
 * RecorderService, and both fragments read showAd through getInstance.
 */
package com.weltetor.recorder.application;

import android.app.Application;
import android.content.Intent;

import com.weltetor.recorder.service.RecorderService;
import com.weltetor.recorder.utils.AndroidUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecorderApplication extends Application {

    private static RecorderApplication app;

    private static final String TIME_STR="2016-11-12";

    public boolean showAd=false;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // A parse failure is swallowed here, so showAd keeps its default of false.
        try {
            compare_date(TIME_STR);
        }catch (Exception e){ }

        // 5.0即lolliop及以上采用
        if (AndroidUtil.isLolliPopOrLater()) {
            Intent intent=new Intent(this, RecorderService.class);
            startService(intent);
        }
    }

    public static RecorderApplication getInstance() {
        return app;
    }


    //比较给定日期与当前时间，早于今天则显示广告
    public void compare_date(String time) throws  ParseException{
        Date now_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d2 = sdf.parse(time);

        // The parsed date is midnight at the start of the given day, so flag is true from that
        // moment onward and false before it.
        boolean flag = d2.before(now_date);

        if(!flag){
            System.out.print("晚于今天");
        }else {
            System.out.print("早于今天");
            showAd=true;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
}
