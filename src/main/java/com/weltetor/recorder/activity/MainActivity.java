/*
 * Builds the main screen: it inflates the main layout through data binding, sets up the action
 * bar, two tabs linked to a ViewPager, and a banner ad. onCreate binds the layout first because
 * init and initBanner both read views from mainBinding. The first page is a RecorderFragment on
 * Lollipop or later and an EmptyFragment otherwise, and the second page is the
 * RecorderListFragment, which is asked to show its interstitial ad each time that page is
 * selected. An options-menu item tries to start an external activity by its component name and
 * shows a toast if that fails.
 */
package com.weltetor.recorder.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.weltetor.recorder.R;
import com.weltetor.recorder.application.RecorderApplication;
import com.weltetor.recorder.config.Config;
import com.weltetor.recorder.databinding.MainBinding;
import com.weltetor.recorder.fragment.EmptyFragment;
import com.weltetor.recorder.fragment.RecorderFragment;
import com.weltetor.recorder.fragment.RecorderListFragment;
import com.weltetor.recorder.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Tab titles, kept index-aligned with mFragmentLists; the adapter takes its page count from
     * this list's size.
     */
    private List<String> list_title = new ArrayList<String>();
    /**
     * Holds exactly two fragments after init, one per page, in the same order as the titles.
     */
    private List<Fragment> mFragmentLists = new ArrayList<Fragment>();
    private TabLayout mTabLayout = null;

    private ViewPager mViewPager = null;

    private RecorderFragment mRecorderFragment = null;



    private RecorderListFragment mRecorderListFragment = null;

    private Find_tab_Adapter adapter = null;

    private ActionBar actionBar;

    private BannerView bv;

    private MainBinding mainBinding;

    private EmptyFragment emptyFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and is not attached, so its root can be handed to
        // setContentView on the next line.
        mainBinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.main,null,false);
        super.setContentView(mainBinding.getRoot());
        initActionBar();
        init();
        initBanner();
    }

    private void init() {

        mTabLayout = mainBinding.mTabLayout;
        mViewPager = mainBinding.mViewPager;
        // Only the first page depends on the platform level; the list page is added on every
        // version, so both lists end up with two entries.
        if(AndroidUtil.isLolliPopOrLater()){
            mRecorderFragment = new RecorderFragment();
            mFragmentLists.add(mRecorderFragment);
        }else{
            emptyFragment = new EmptyFragment();
            mFragmentLists.add(emptyFragment);
        }
        mRecorderListFragment = new RecorderListFragment();
        mFragmentLists.add(mRecorderListFragment);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式
        list_title.add("录屏");
        list_title.add("我的录屏");
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the titles
        // shown come from list_title through the adapter.
        TabLayout.Tab tab1 = mTabLayout.newTab().setText(list_title.get(0));
        mTabLayout.addTab(tab1);
        TabLayout.Tab tab2 = mTabLayout.newTab().setText(list_title.get(1));
        mTabLayout.addTab(tab2);

        adapter = new Find_tab_Adapter(getSupportFragmentManager(), mFragmentLists, list_title);

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);// 将TabLayout和ViewPager关联起来。
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the list page. The ad request runs on every switch to that page,
                // but not when page 0 is shown at launch.
                if(position==1){
                    mRecorderListFragment.showInstAd();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.icon);
        actionBar.setHomeAsUpIndicator(R.mipmap.icon);
        // The app icon is used as the up indicator and the separate home icon is hidden, so the
        // icon appears once, in the up position.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }





//设置ViewPage适配器
    public class Find_tab_Adapter extends FragmentPagerAdapter {
        private List<Fragment> list_fragment;
        private List<String> list_Title;

        /**
         * The adapter keeps the caller's lists by reference, so any later change to them changes
         * what the pager shows.
         */
        public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so the title list must not be longer than the
            // fragment list, or getItem will fail at a missing index; here both hold two entries.
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pager positions stay below the count, so the modulo leaves a valid position
            // unchanged, for example 1 % 2 = 1.
            return list_Title.get(position % list_Title.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check handles the case where initBanner never ran, and clearing the field stops
        // a second destroy.
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }

    private void initBanner() {
        this.bv = new BannerView(this, ADSize.BANNER, Config.APPID, Config.BannerPosID);
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onADExposure() {
                super.onADExposure();
            }

            @Override
            public void onNoAD(int errorCode) {
                // Failures are only logged; a missing ad leaves the container empty and triggers
                // no retry.
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }


        });
        // The banner view is always added to the layout, but an ad is requested only when the
        // application's showAd flag is set; otherwise the view stays empty.
        mainBinding.linearAd.addView(bv);
        if(RecorderApplication.getInstance().showAd){
            bv.loadAD();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // Id 5 must match the case in onOptionsItemSelected.
            MenuItem item = menu.add(0, 5, 0, "打开文件管理器");
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 5: {
                // If no activity matches the component, startActivity throws and the catch shows
                // the failure toast in its place.
                try {
                Intent mIntent = new Intent();
                ComponentName comp = new ComponentName(
                        "com.mediatek.filemanager",
                        "com.mediatek.filemanager.FileManagerOperationActivity");
                mIntent.setComponent(comp);
                mIntent.setAction("android.intent.action.VIEW");
                    startActivity(mIntent);
                } catch (Exception e) {
                    Toast.makeText(this,"打开文件管理器失败!",Toast.LENGTH_SHORT).show();
                }
                // The selection counts as handled even when the launch failed.
                return true;
            }
        }

        // Any id other than 5 goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
