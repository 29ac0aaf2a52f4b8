/*
 * Drives the recorder tab through AppRunner. It covers a full recording that stops, a refused
 * capture consent, denied permissions, recreation during a recording, the ad gate on the start
 * button and EmptyFragment's dialog. Each test builds its own AppRunner, so the service,
 * permissions and ad state start fresh.
 */
package com.weltetor.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.weltetor.recorder.AppRunner;
import com.weltetor.recorder.R;
import com.weltetor.recorder.service.RecorderService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecorderFragmentTest {

    private static boolean ticking(Chronometer indicator) {
        // Chronometer has no public started flag, so its private mStarted field is read by
        // reflection.
        return ReflectionHelpers.getField(indicator, "mStarted");
    }

    @Test
    public void recordsTheScreenToANewMp4InItsFolderAndStops() {
        AppRunner runner = new AppRunner();
        // Launch asks for storage through a permission intent and for audio as the last requested
        // permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(runner.activity)
                .peekNextStartedActivityForResult().intent.getStringArrayExtra(AppRunner.PERMISSION_NAMES)[0]);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(runner.activity).getLastRequestedPermission().requestedPermissions[0]);
        Button start = runner.page(0, R.id.textStart);
        assertTrue(start.isEnabled());
        assertEquals("开始录屏", start.getText().toString());

        runner.record();

        // A granted run must leave the activity open.
        assertFalse(runner.activity.isFinishing());
        assertTrue(runner.service.isRunning());
        String name = runner.service.getSaveFileName();
        assertTrue(name.endsWith(".mp4"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "爱录屏"), RecorderService.getSaveDirectory());
        assertEquals("停止录屏", start.getText().toString());
        // The text joins the folder label and the file name with a line break.
        assertEquals("爱录屏目录下\n视频文件名:" + name, ((TextView) runner.page(0, R.id.textFileName)).getText().toString());
        assertTrue(ticking(runner.<Chronometer>page(0, R.id.mSwingIndicator)));

        // The same button stops the recording, restores its label and halts the chronometer.
        start.performClick();
        assertFalse(runner.service.isRunning());
        assertEquals("开始录屏", start.getText().toString());
        assertFalse(ticking(runner.<Chronometer>page(0, R.id.mSwingIndicator)));
    }

    @Test
    public void refusedConsentRecordsNothing() {
        AppRunner runner = new AppRunner();
        runner.answerPermissions(PackageManager.PERMISSION_GRANTED);
        AppRunner.adTimesOut();
        runner.page(0, R.id.textStart).performClick();
        runner.consent(Activity.RESULT_CANCELED);
        assertFalse(runner.service.isRunning());
        // startRecord never ran, so no file name was made.
        assertNull(runner.service.getSaveFileName());
    }

    @Test
    public void deniedStorageOrAudioPermissionFinishesTheActivity() {
        AppRunner fresh = new AppRunner();
        fresh.answerPermissions(PackageManager.PERMISSION_DENIED);
        assertTrue(fresh.activity.isFinishing());

        // With storage already granted, a new launch's pending request asks for audio first, and
        // denying it also closes the activity.
        shadowOf(fresh.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner storageGranted = new AppRunner();
        String[] asked = storageGranted.answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        assertTrue(storageGranted.activity.isFinishing());
    }

    @Test
    public void recreatedFragmentShowsTheRunningRecording() {
        AppRunner runner = new AppRunner();
        runner.record();
        // recreate builds a new activity and new fragments, so the runner must point at the new
        // activity while the service instance lives on.
        runner.activity = runner.controller.recreate().get();
        ShadowLooper.idleMainLooper();

        // The new fragment reads the running service and restores the label, the name text and the
        // ticking chronometer.
        assertEquals("停止录屏", runner.<Button>page(0, R.id.textStart).getText().toString());
        assertEquals("爱录屏目录下\n视频文件名:" + runner.service.getSaveFileName(),
                runner.<TextView>page(0, R.id.textFileName).getText().toString());
        assertTrue(ticking(runner.<Chronometer>page(0, R.id.mSwingIndicator)));
    }

    @Test
    public void untilTheAdFailsToLoadAClickShowsTheAdInstead() {
        AppRunner runner = new AppRunner();
        runner.lastStarted();
        Button start = runner.page(0, R.id.textStart);
        // Before the ad fails to load, a click only shows a toast and starts nothing.
        start.performClick();
        assertEquals("麻烦点一个广告嘛！谢谢了,你的支持就是我的动力", ShadowToast.getTextOfLatestToast());
        assertNull(runner.lastStarted());

        AppRunner.adTimesOut();
        start.performClick();
        assertNotNull(runner.lastStarted());
    }

    @Test
    public void emptyFragmentShowsTheReleaseDialogAfterTheAd() {
        AppRunner runner = new AppRunner();
        // commitNow attaches the fragment at once, yet its dialog still waits for the ad to time
        // out.
        runner.activity.getSupportFragmentManager().beginTransaction().add(new EmptyFragment(), null).commitNow();
        assertNull(ShadowDialog.getLatestDialog());

        AppRunner.adTimesOut();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("不好意思,系统限制录屏只能在5.0及以上，你当前系统" + Build.VERSION.RELEASE,
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Exactly one dialog has been shown in the whole run.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
