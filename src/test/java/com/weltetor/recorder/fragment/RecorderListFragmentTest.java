/*
 * Robolectric tests of the recordings list, which sits on page 1 of the main ViewPager. setUp
 * makes two empty files in the recorder's save directory, gives one a fixed modified time, and
 * only then starts the app through AppRunner, so the list sees both files from the start. The
 * helpers switch tabs, find rows by their file-name text, count logged interstitial failures and
 * drive a row's popup menu. Each one idles the main looper after a UI action so that posted work
 * is done before anything is asserted.
 */
package com.weltetor.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetor.recorder.AppRunner;
import com.weltetor.recorder.R;
import com.weltetor.recorder.service.RecorderService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecorderListFragmentTest {

    private File clip;
    private File other;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        // The name holds two dots. The first test expects it listed as "clip", so the list shows
        // the text before the first dot.
        clip = new File(RecorderService.getSaveDirectory(), "clip.part.mp4");
        other = new File(RecorderService.getSaveDirectory(), "other.mp4");
        // createNewFile gives false when the file already exists, so setUp fails on leftover
        // files. Because && short-circuits, other is not created when clip fails.
        assertTrue(clip.createNewFile() && other.createNewFile());
        Calendar time = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, which is harmless because textTime
        // only shows minutes. JANUARY is month 0 but is displayed as 01.
        time.set(2020, Calendar.JANUARY, 2, 3, 4);
        clip.setLastModified(time.getTimeInMillis());
        runner = new AppRunner();
    }

    private void select(int tab) {
        runner.activity.<ViewPager>findViewById(R.id.mViewPager).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView list() {
        return runner.page(1, R.id.recyclerView);
    }

    private View row(String name) {
        // Only the RecyclerView's attached children are searched, so rows that are not laid out
        // are never found. When no row matches, the result is null.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.textFileName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.textFileName)).getText().toString());
        }
        // Sorting in natural order lets the tests compare against a List.of literal whatever order
        // the adapter uses.
        names.sort(null);
        return names;
    }

    private int interstitialFailures() {
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AD_DEMO")) {
            // Counts every AD_DEMO log message that begins with the interstitial-failure prefix.
            failures += item.msg.startsWith("LoadInterstitialAd Fail") ? 1 : 0;
        }
        return failures;
    }

    /** Opens the row's more menu and picks the item with this title. */
    private void pick(String name, String title) {
        row(name).findViewById(R.id.imageMore).performClick();
        ShadowLooper.idleMainLooper();
        // The popup opened by imageMore is the newest window, so it is taken from the end of the
        // window list.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getCount(); i++) {
            // The loop does not stop at a match, so every item with this title gets clicked.
            if (title.equals(menu.getItemAtPosition(i).toString())) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsEachRecordingByNameAndDateWithNewOnesAndAnAd() throws Exception {
        assertEquals(List.of("clip", "other"), names());
        assertEquals("2020:01:02 03:04", ((TextView) row("clip").findViewById(R.id.textTime)).getText().toString());

        // The baseline is counted only after one timeout has passed, so failures that were already
        // due are not put down to the tab switch. Showing page 1 and letting one more timeout pass
        // must add exactly one failure.
        AppRunner.adTimesOut();
        int failures = interstitialFailures();
        select(1);
        AppRunner.adTimesOut();
        assertEquals(failures + 1, interstitialFailures());

        select(0);
        // The recording's file is created by hand under the service's save name. Switching back to
        // page 1 must then list three files. The name is compared without its extension, so
        // "x.mp4" matches the row "x".
        runner.record();
        String recording = runner.service.getSaveFileName();
        assertTrue(new File(RecorderService.getSaveDirectory(), recording).createNewFile());
        select(1);
        assertEquals(3, names().size());
        assertTrue(names().contains(recording.split("\\.")[0]));
    }

    @Test
    public void tapPlaysTheRecording() {
        // Tapping a row must start an ACTION_VIEW intent for that file with the video/mp4 type.
        row("clip").performClick();
        Intent play = runner.lastStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(clip), play.getData());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOnly() {
        // Choosing the menu item titled 删除 must remove only clip, from both the disk and the list.
        pick("clip", "删除");
        assertFalse(clip.exists());
        assertEquals(List.of("other"), names());
        assertTrue(other.exists());
    }

    @Test
    public void sendSharesTheFileThroughAChooser() {
        pick("other", "分享");
        Intent chooser = runner.lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT, and its stream extra
        // must be the file's own Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(other), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
