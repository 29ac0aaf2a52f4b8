/*
 * Lists the files in RecorderService's save folder vertically and reloads them each time its tab
 * is chosen. onViewCreated wires the adapter and does the first load. showInstAd repeats the load
 * and, when RecorderApplication's showAd flag is set, builds one InterstitialAD on first use and
 * asks it to load; its listener shows the ad as soon as it arrives. onDestroy releases that ad.
 */
package com.weltetor.recorder.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.weltetor.recorder.R;
import com.weltetor.recorder.adapter.VideoListAdapter;
import com.weltetor.recorder.application.RecorderApplication;
import com.weltetor.recorder.config.Config;
import com.weltetor.recorder.databinding.RecorderListFragmentBinding;
import com.weltetor.recorder.service.RecorderService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the recordings in RecorderService's folder.
 */
public class RecorderListFragment extends BaseFragment<RecorderListFragmentBinding> {

    /**
     * Created with the fragment, so it outlives view recreation and is handed to each new
     * RecyclerView.
     */
    private VideoListAdapter adapter = new VideoListAdapter();

    private InterstitialAD iad;

    @Override
    public int getLayoutId() {
        return R.layout.recorder_list_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setActivity(getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        loadList();
    }

    private void loadList() {
        File[] files = RecorderService.getSaveDirectory().listFiles();
        List<File> list = new ArrayList<>();
        // listFiles gives null when the folder cannot be read, and that case shows an empty list
        // instead of failing.
        if (files != null) {
            list.addAll(Arrays.asList(files));
        }
        adapter.setListData(list);
    }

    /**
     * Called when this tab is selected: reads the folder again, so that a recording made on the
     * first tab shows, and loads an interstitial when ads are on.
     */
    public void showInstAd() {
        loadList();
        if (!RecorderApplication.getInstance().showAd) {
            return;
        }
        // Built once and reused, so later tab selections reload the same ad object.
        if (iad == null) {
            iad = new InterstitialAD(getActivity(), Config.APPID, Config.InterteristalPosID);
            iad.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
                }

                @Override
                public void onADReceive() {
                    Log.i("AD_DEMO", "onADReceive");
                    // Shown as soon as it arrives, while a failure is only logged.
                    iad.show();
                }
            });
        }
        iad.loadAD();
    }

    @Override
    public void onDestroy() {
        // Null when ads were off or the tab was never selected.
        if (iad != null) {
            iad.destory();
        }
        super.onDestroy();
    }
}
