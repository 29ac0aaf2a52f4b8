/*
 * Inflates every layout both through DataBindingUtil.inflate and by plain inflation followed by
 * bind, and checks that each gives exactly its binding class with its views found. It also checks
 * the BR id mapping and that a view without a binding tag is rejected.
 */
package com.weltetor.recorder.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.weltetor.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * An AppCompat theme, because support widgets such as TabLayout refuse to inflate under a
     * plain theme.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat));

    private <T extends ViewDataBinding> T check(int layout, Class<T> type) {
        T binding = DataBindingUtil.inflate(inflater, layout, null, false);
        // assertSame on the class rejects subclasses, so the mapper must return this exact type.
        assertSame(type, binding.getClass());
        // Covers the second path, where the tag on an already inflated root picks the binding.
        assertSame(type, DataBindingUtil.bind(inflater.inflate(layout, null, false)).getClass());
        return binding;
    }

    @Test
    public void eachLayoutGivesItsBindingWithItsViews() {
        MainBinding main = check(R.layout.main, MainBinding.class);
        assertNotNull(main.mTabLayout);
        assertNotNull(main.mViewPager);
        assertNotNull(main.linearAd);
        RecorderFragmentBinding recorder = check(R.layout.recorder_fragment, RecorderFragmentBinding.class);
        assertNotNull(recorder.textStart);
        assertNotNull(recorder.mSwingIndicator);
        assertNotNull(recorder.textFileName);
        assertNotNull(check(R.layout.recorder_list_fragment, RecorderListFragmentBinding.class).recyclerView);
        VideoListItemBinding item = check(R.layout.video_list_item, VideoListItemBinding.class);
        assertNotNull(item.textFileName);
        assertNotNull(item.textTime);
        assertNotNull(item.imageThem);
        assertNotNull(item.imageMore);
        check(R.layout.ad_fragment, AdFragmentBinding.class);
        check(R.layout.start_activity, StartActivityBinding.class);
        // BR id 0 is the generated _all entry, the id used when every binding changes at once.
        assertEquals("_all", DataBindingUtil.convertBrIdToString(0));
    }

    @Test
    public void aViewWithoutALayoutTagIsNoBinding() {
        // A FrameLayout built in code has no layout tag, so bind has nothing to match and throws.
        assertThrows(IllegalArgumentException.class,
                () -> DataBindingUtil.bind(new FrameLayout(RuntimeEnvironment.getApplication())));
    }
}
