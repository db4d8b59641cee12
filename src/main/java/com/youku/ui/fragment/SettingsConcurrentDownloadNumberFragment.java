/*
 * Lets the user pick how many downloads run at once, from 1 to 5. onCreateView builds five rows
 * from parallel id arrays, marks the row matching the download manager's current count, and keeps
 * the rows and their check images in arrays that selectWorkerCount later updates. Choosing more
 * than one download without ad-free access shows a dialog and records the choice as pending;
 * onResume applies it only if access has since been granted. Stats are reported on show, on each
 * applied change, and on destroy when nothing was applied.
 */
package com.youku.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.logging.core.Logger2;
import download.vip.acc.VipInfoManager;
import app.home.util.HomeUtils;
import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.service.download.DownloadManager;
import com.youku.ui.YoukuFragment;

import java.util.HashMap;

public class SettingsConcurrentDownloadNumberFragment extends YoukuFragment {
    public static final int ZERO_INDEX = 0;

    /**
     * Set while a multi-download choice waits on the dialog; cleared in onCreate and after
     * onResume handles it.
     */
    public boolean mPendingVipCheck = false;
    /**
     * Row index of the pending choice, read by onResume.
     */
    public int mSelectedIndex = 0;

    public int[] itemViewIds = new int[] {
            R.id.setting_item_1,
            R.id.setting_item_2,
            R.id.setting_item_3,
            R.id.setting_item_4,
            R.id.setting_item_5,
    };

    public int[] selectedImageIds = new int[] {
            R.id.setting_item_selected_1,
            R.id.setting_item_selected_2,
            R.id.setting_item_selected_3,
            R.id.setting_item_selected_4,
            R.id.setting_item_selected_5,
    };

    /**
     * Row i runs workerCounts[i] downloads, so index 2 means 3; the three arrays must keep the
     * same length and order.
     */
    public int[] workerCounts = new int[] {
            1,
            2,
            3,
            4,
            5,
    };

    /**
     * Sized from the id arrays and filled in onCreateView, so selectWorkerCount and the click
     * handlers need the view to exist first.
     */
    public View[] itemViews = new View[itemViewIds.length];
    public View[] selectedImageViews = new View[selectedImageIds.length];

    /**
     * Stays 0 until selectWorkerCount applies a count different from the current one; onDestroy
     * checks it.
     */
    public int selectedWorkerCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPendingVipCheck = false;

        //stats
        HashMap<String, String> pageViewUtParams = MiscUtils.createParams("spm", "a2h09.8297132.spenduptryout.cachingnumset");
        pageViewUtParams.put("cachenum", String.valueOf(DownloadManager.getInstance().getVipModeWorkerCount()));
        // 用户身份
        String identity = HomeUtils.getLoginStatus();
        pageViewUtParams.put("identity" , identity);

        StatsReporter.reportCustomEvent("page_download", 2201, "Showcontent", null, null, pageViewUtParams);
        StatsReporter.reportCustomEvent("page_downloading", 2201, "Showcontent", null, null,
                MiscUtils.createParams("spm", "a2h0b.13112985.top.meanwhile_download_choice"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int downloadWorkerCount = DownloadManager.getInstance().getVipModeWorkerCount();

        View returnView = null;

        boolean b = Logger2.debugEnabled;
        returnView = inflater.inflate(R.layout.download_settings_concurrent_download_number, container, false);
        for ( int i = 0 ; i < itemViewIds.length ; i++ ) {
            int itemViewId = itemViewIds[i];
            View itemView = returnView.findViewById(itemViewId);

            int selectedImageId = selectedImageIds[i];
            ImageView imageView = (ImageView)itemView.findViewById(selectedImageId);

            String logText = "onCreateView() - item:" + itemView + " image view:" + imageView;
            boolean b1 = Logger2.debugEnabled;

            // 在点击单张图标时，定位到相对应的父节点，触发点击事件
            imageView.setTag(i);
            // The image's tag (its row index) lets a tap on it be forwarded via performClick to
            // the row's handler, so both run the same checks.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    itemViews[tag].performClick();
                }
            });

            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean b2 = Logger2.debugEnabled;
                    if (b2) MiscUtils.logDebug("onClick() - view:", v);

                    int downloadWorkerCount = DownloadManager.getInstance().getVipModeWorkerCount();

                    Integer tag = (Integer) v.getTag();
                    if (b2)	{
                        int workerCount = workerCounts[tag];
                    }
                    int index = tag;
                    // Row 0 (one download) is always applied at once; for row 2 (three downloads)
                    // without ad-free access the index is saved, the flag set and the dialog shown
                    // instead of changing the count.
                    if ( !VipInfoManager.getInstance().isAdFreeAllowed() && workerCounts[index] > 1) {
                        mSelectedIndex = index;
                        mPendingVipCheck = true;
                        YKCacheCommonDialog vipNonCheckCacheDialog = new YKCacheCommonDialog("download", 10);
                        vipNonCheckCacheDialog.showFromActivity(getActivity());
                    } else {
                        selectWorkerCount(index);
                    }

                }
            });

            // Only the row equal to the current count gets its check image shown here; a current
            // count of 2, for example, shows row 1's image.
            if( downloadWorkerCount == workerCounts[i]) {
                imageView.setVisibility(View.VISIBLE);
            }

            itemViews[i] = itemView;
            selectedImageViews[i] = imageView;
        }
        return returnView;
    }

    //selectWorker's count without checking vip status
    public final void selectWorkerCount(int index) {
        // Shows the check image and selected state only for the given row and clears every other
        // row; the count, the stats and the reported choice change only when that row's count
        // differs from the current one, so re-picking the current row updates just the visuals.
        int downloadWorkerCount = DownloadManager.getInstance().getVipModeWorkerCount();

        for ( int i = 0 ; i < selectedImageViews.length ; i++ ) {
            if (i != index) {
                //ALWAYS UNSELECT ITEM
                itemViews[i].setSelected(false);
                selectedImageViews[i].setVisibility(View.INVISIBLE);
            } else {
                itemViews[i].setSelected(true);
                selectedImageViews[i].setVisibility(View.VISIBLE);

                if ( downloadWorkerCount == workerCounts[i]) {
                    // 如果此时，正是当前数量，则不做处理
                } else {
                    //设置最新的工作数量
                    selectedWorkerCount = workerCounts[i];
                    //stats
                    HashMap<String, String> ut = MiscUtils.createParams("spm", "a2h09.8297132.spenduptryout.cachingnumset", "cachenum",String.valueOf(workerCounts[i]));

                    String identity = HomeUtils.getLoginStatus();
                    ut.put("identity" , identity);

                    // Reports the new count as an event and as the download choice before storing
                    // it in the download manager.
                    StatsReporter.reportEvent("page_download", "cachingnum", ut);
                    HomeUtils.reportDownloadChoice(selectedWorkerCount);

                    //设置设定值
                    DownloadManager.getInstance().enableVipMode(workerCounts[i]);

                    boolean b3 = Logger2.debugEnabled;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A choice of 0 is reported only when no count was applied while this fragment lived.
        if (selectedWorkerCount == 0) {
            HomeUtils.reportDownloadChoice(selectedWorkerCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the pending choice only if ad-free access is now allowed, and clears the flag
        // either way so a declined dialog is not applied on a later resume.
        if ( mPendingVipCheck ) {
            if ( VipInfoManager.getInstance().isAdFreeAllowed() ) {
                boolean b2 = Logger2.debugEnabled;
                // do selection
                selectWorkerCount(mSelectedIndex);
            }
            mPendingVipCheck = false;
        }
    }
}
