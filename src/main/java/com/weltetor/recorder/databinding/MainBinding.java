/*
 * Binding for the main layout: the constructor looks up the tab strip, the pager and the ad
 * container once, so callers reach them as final fields.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.weltetor.recorder.R;

public class MainBinding extends BaseBinding {
    public final TabLayout mTabLayout;
    public final ViewPager mViewPager;
    public final LinearLayout linearAd;

    MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById gives null when the layout lacks the id; BindingsTest checks that all three
        // are found.
        mTabLayout = (TabLayout) root.findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) root.findViewById(R.id.mViewPager);
        linearAd = (LinearLayout) root.findViewById(R.id.linearAd);
    }

    public static MainBinding bind(View view, DataBindingComponent bindingComponent) {
        return new MainBinding(bindingComponent, view);
    }
}
