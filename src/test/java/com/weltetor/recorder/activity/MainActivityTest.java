/*
 * Checks options item 5: it first starts the file manager activity named below, and once
 * unresolvable starts throw, it shows a failure toast instead.
 */
package com.weltetor.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.weltetor.recorder.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fileManagerItemStartsItOrSaysItFailed() {
        AppRunner runner = new AppRunner();
        // Drains the starts made at launch, so the next call returns the menu's intent.
        runner.lastStarted();
        assertTrue(shadowOf(runner.activity).clickMenuItem(5));
        assertEquals(new ComponentName("com.mediatek.filemanager", "com.mediatek.filemanager.FileManagerOperationActivity"),
                runner.lastStarted().getComponent());

        // With checking on, starting an activity that no package resolves throws, which drives the
        // failure branch.
        shadowOf(runner.app).checkActivities(true);
        assertTrue(shadowOf(runner.activity).clickMenuItem(5));
        assertEquals("打开文件管理器失败!", ShadowToast.getTextOfLatestToast());
    }
}
