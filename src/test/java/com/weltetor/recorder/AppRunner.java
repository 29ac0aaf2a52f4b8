/*
 * Starts the app under Robolectric for the tests to drive. The constructor builds RecorderService
 * first and registers its binder, so MainActivity's bindService connects to that same instance. It
 * then takes MainActivity through create, start and resume. lastStarted drains the
 * started-activity queue, answerPermissions and consent deliver results, and record chains them
 * into one recording.
 */
package com.weltetor.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.weltetor.recorder.activity.MainActivity;
import com.weltetor.recorder.service.RecorderService;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does and plays the system's parts around it: the service
 * connection, permission answers, screen-capture consent and the ad network's time-out.
 */
public class AppRunner {

    /**
     * Key of the string-array extra that names the asked permissions in a permission request
     * intent.
     */
    public static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    public final Application app = RuntimeEnvironment.getApplication();
    public final RecorderService service;
    public final ActivityController<MainActivity> controller;
    /**
     * Not final, because a test replaces it after controller.recreate().
     */
    public MainActivity activity;

    public AppRunner() {
        Intent bind = new Intent(app, RecorderService.class);
        // Set up before the activity, so the binding registered below points at this instance.
        service = Robolectric.setupService(RecorderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                service.onBind(bind));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    public static void adTimesOut() {
        ShadowLooper.idleMainLooper(InterstitialAD.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Finds a view inside the fragment that the pager holds at the position, which must already
     * have its view.
     */
    public <T extends View> T page(int position, int id) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView().findViewById(id);
    }

    /** The activity started last, or null when none was started since the last call. */
    public Intent lastStarted() {
        Intent last = shadowOf(activity).getNextStartedActivity();
        // Also clears the application's queue, so older starts cannot appear in a later call.
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    /** Answers the permission request that is pending, and returns the permissions it asked. */
    public String[] answerPermissions(int result) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PERMISSION_NAMES);
        // Every asked permission gets the same answer, so two names with DENIED yield two DENIED
        // results.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Called directly, as the system would after its dialog, with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, names, results);
        return names;
    }

    /** Answers the screen-capture request that the last click started. */
    public void consent(int resultCode) {
        Intent request = lastStarted();
        // The result carries the projection extra, which holds a new Binder.
        Intent token = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION",
                new Binder());
        shadowOf(activity).receiveResult(request, resultCode, token);
        // Lets work posted by onActivityResult run before the test checks state.
        ShadowLooper.idleMainLooper();
    }

    /** Grants the permissions, clicks 开始录屏 once the ad has timed out and gives consent. */
    public void record() {
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        // Must come before the click, because while the ad is pending a click only shows a toast.
        adTimesOut();
        page(0, R.id.textStart).performClick();
        consent(Activity.RESULT_OK);
    }
}
