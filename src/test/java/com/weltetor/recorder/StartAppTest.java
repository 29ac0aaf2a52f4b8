/*
 * A single test launches the app and checks its startup work: the application instance, the ad
 * flag and the started service. It then checks the action bar, both tabs, the first page and the
 * banner slot, and lets the banner time out. It prints the bar title, the tabs and the start
 * button's text, then draws the decor view into a PNG. Native graphics and the 360 by 640 dp
 * xxhdpi qualifiers make that picture a real rendering at a fixed size.
 */
package com.weltetor.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qq.e.ads.banner.BannerView;
import com.weltetor.recorder.application.RecorderApplication;
import com.weltetor.recorder.fragment.RecorderFragment;
import com.weltetor.recorder.service.RecorderService;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start in its host: prints what the main screen shows and draws it to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartAppTest {

    @Test
    public void startsOnTheRecorderTabWithTheBanner() throws Exception {
        AppRunner runner = new AppRunner();
        // The application object that Robolectric created is the one RecorderApplication exposes.
        assertSame(runner.app, RecorderApplication.getInstance());
        assertTrue(RecorderApplication.getInstance().showAd);
        // Startup launches RecorderService as a started service, not only as a bound one.
        assertEquals(RecorderService.class.getName(),
                shadowOf(runner.app).getNextStartedService().getComponent().getClassName());

        ActionBar bar = runner.activity.getSupportActionBar();
        assertTrue(bar.isShowing());
        // Checks the up-arrow display bit, not only that the bar is shown.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TabLayout tabs = runner.activity.findViewById(R.id.mTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("录屏", tabs.getTabAt(0).getText());
        assertEquals("我的录屏", tabs.getTabAt(1).getText());
        ViewPager pager = runner.activity.findViewById(R.id.mViewPager);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof RecorderFragment);
        ViewGroup linearAd = runner.activity.findViewById(R.id.linearAd);
        assertTrue(linearAd.getChildAt(0) instanceof BannerView);
        AppRunner.adTimesOut();
        // Only after the time-out does the banner's failure appear as the first AD_DEMO log.
        assertTrue(ShadowLog.getLogsForTag("AD_DEMO").get(0).msg.startsWith("BannerNoAD"));

        System.out.println("action bar: " + bar.getTitle() + (bar.isShowing() ? ", shown" : ", hidden"));
        System.out.println("tabs: " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText()
                + ", selected: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        System.out.println("page: " + runner.<Button>page(pager.getCurrentItem(), R.id.textStart).getText());
        View decor = runner.activity.getWindow().getDecorView();
        // Runs pending layout so the decor view has its size before the bitmap is made from it.
        ShadowLooper.idleMainLooper();
        // At xxhdpi's factor of 3, 360 by 640 dp comes to 1080 by 1920 pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and its target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/main-screen.png");
    }
}
