/*
 * Shows the download-location setting: each storage volume reported by SdCardStat becomes a row
 * with a title, a usage bar, a capacity line and a selection mark, and tapping a row other than
 * the current one asks for confirmation before switching. initView rebuilds all rows from scratch;
 * it runs on every resume and, one second after a storage-change or download-finished broadcast,
 * from the receiver registered in onCreateView and unregistered in onDestroy. MarginAdjuster
 * reapplies margins to the root view on creation and after each configuration change. The confirm
 * listener receives the fragment, the dialog, the filtered list, the tapped row and its path.
 */
package com.youku.android.youkusetting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.download.common.storage.SdCardStat;
import cdn.segment.download.ConfigReader;
import app.platform.service.api.ui.ToastUtil2;
import app.context.AppContext;
import app.settings.listener.DialogDismissClickListener;
import app.settings.listener.DownloadPathSelectListener;
import app.common.helpers.MiscUtils;
import download.cache.MarginAdjuster;
import com.youku.service.download.DownloadManager;

import com.hihonor.youku.video.R;
import com.youku.ui.YoukuFragment;
import com.youku.widget.YoukuDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Class for the settings of download path.
 */
public class SettingsDownloadPathFragment extends YoukuFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Parent of the per-volume rows; initView empties it first, so repeated rebuilds never stack
     * duplicate rows.
     */
    public LinearLayoutCompat suggestionContainer;

    /**
     * Root view kept from onViewCreated so onConfigurationChanged can reapply margins to it.
     */
    public View mView;

    /**
     * Time in milliseconds of the last accepted row click, shared by all rows, so a tap on any row
     * within one second of the previous accepted tap is ignored.
     */
    public long lastClickTime = 0;

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        MarginAdjuster.applyMargins(getContext(), mView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        MarginAdjuster.applyMargins(getContext(), mView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment_download_path, container, false);
        suggestionContainer = (LinearLayoutCompat) view.findViewById(R.id.cache_path_suggestion);
        // Both actions trigger a rebuild, so capacity figures and the row list follow volumes
        // being mounted or removed and space being used by finished downloads.
        IntentFilter filter = MiscUtils.createIntentFilter("com.youku.service.download.ACTION_SDCARD_CHANGED", "com.youku.service.download.ACTION_DOWNLOAD_FINISH");
        getActivity().registerReceiver(storageChangeReceiver, filter);
        return view;
    }

    public BroadcastReceiver storageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new handler on the receiving thread's looper delays the rebuild by one second
            // instead of running initView inside onReceive.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    initView();
                    super.handleMessage(msg);
                }
            };
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    public void onDestroy() {
        // The field is set to null after unregistering, so a repeated onDestroy call skips the
        // unregister.
        if (storageChangeReceiver != null) {
            getActivity().unregisterReceiver(storageChangeReceiver);
            storageChangeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    public final void initView() {
        suggestionContainer.removeAllViews();
        final String phone = SdCardStat.getPhonePath();
        final ArrayList<SdCardStat.Entry> newArrayList = SdCardStat.getSdCardList();
        // Entries are filtered when SdCardStat reports custom storage or when the app's package
        // name equals the fixed value below; otherwise every listed entry gets a row.
        boolean filterStorage = SdCardStat.isCustomStorage;
        if (!filterStorage) {
            AppContext.getAppContext();
            filterStorage = "com.huawei.hwvplayer.youku".equals(AppContext.context.getPackageName());
        }
        if (filterStorage) {
            // The loop drops entries with an empty path, the primary external storage directory,
            // and, depending on useSdCard, the SD-card root or the phone root.
            final String ccd = Environment.getExternalStorageDirectory().getAbsolutePath();
            for (Iterator<SdCardStat.Entry> ite = newArrayList.listIterator(); ite.hasNext(); ) {
                String perPath = ite.next().path;
                if (TextUtils.isEmpty(perPath)) {
                    ite.remove();
                    continue;
                }
                if (Objects.equals(perPath, ccd)) {
                    ite.remove();
                    continue;
                }
                if (SdCardStat.useSdCard) {
                    if (Objects.equals(perPath, SdCardStat.sdCardRootPath)) {
                        ite.remove();
                    }
                } else {
                    if (Objects.equals(perPath, SdCardStat.phoneRootPath)) {
                        ite.remove();
                    }
                }
            }
        }
        final int suggestionSize = newArrayList.size();
        // Running number for SD-card titles, used only when more than two rows remain.
        int ii = 1;
        for (int i = 0; i < suggestionSize; i++) {
            if (getActivity() == null) {
                return;
            }
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.settings_fragment_download_path_item, null);
            final String storagePath = newArrayList.get(i).path;
            TextView sdTitle = (TextView) item.findViewById(R.id.sd_title);
            // With three entries where the first is the phone path, titles are phone storage, SD
            // card 1, SD card 2; with two, the non-phone one is plain SD card storage; a single
            // entry is always labelled phone storage.
            if (suggestionSize > 1) {
                if (newArrayList.get(i).path.equals(phone)) {
                    sdTitle.setText("手机存储");
                } else if (suggestionSize > 2) {
                    sdTitle.setText("SD卡" + (ii++) + "存储");
                } else {
                    sdTitle.setText("SD卡存储");
                }
            } else {
                sdTitle.setText("手机存储");
            }

            ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.mem_used);
            TextView memText = (TextView) item.findViewById(R.id.setting_mem_info);

            // The bar uses a 0 to 1000 scale, giving one-tenth-percent resolution.
            progressBar.setMax(1000);
            // A config flag, true by default, chooses between reading StatFs directly and the
            // older SdCardStat calculation below.
            boolean getDiskSizeNew = ConfigReader.getBoolean(ConfigReader.getConfigValue("getDiskSizeNew"), true);
            if (getDiskSizeNew) {
                long[] infos;
                try {
                    StatFs statFs = new StatFs(storagePath);
                    long blockCount = statFs.getBlockCountLong();
                    long availableBlocks = statFs.getAvailableBlocksLong();
                    long blockSize = statFs.getBlockSizeLong();
                    infos = new long[]{blockCount * blockSize, availableBlocks * blockSize};
                } catch (Exception e) {
                    MiscUtils.logError(e, new StringBuilder("StatFs failed: "), "download/sdcard");
                    // Any StatFs failure, such as a path that no longer exists, yields zero sizes,
                    // which the next check turns into the unknown-capacity text.
                    infos = new long[]{0L, 0L};
                }
                long total = infos[0];
                long free = infos[1];
                if (total <= 0 || free < 0) {
                    progressBar.setProgress(0);
                    memText.setText("未知容量,此空间不可用");
                } else {
                    // The bar shows the free fraction: 16 GB free of 64 GB gives 0.25 × 1000 =
                    // 250.
                    progressBar.setProgress((int) (((float) free / total) * 1000));
                    memText.setText(String.format(getString(R.string.setting_download_path_mem_desc), ToastUtil2.formatSize(total), ToastUtil2.formatSize(free)));
                }
            } else {
                SdCardStat sdCardStat = new SdCardStat(storagePath);
                int CoverPreProgress = 0;
                long totalCoverPrePro;
                if (!sdCardStat.isAvailable()) {
                    progressBar.setProgress(0);
                    progressBar.setSecondaryProgress(0);
                    memText.setText("");
                } else {
                    if (sdCardStat.isAvailable()) {
                        long allSendSize = 0;
                        if (sdCardStat.isAvailable()) {
                            // Used space here excludes the app's own youkudisk folder: total 100
                            // GB, free 40 GB and a 10 GB folder give 50 GB, so progress is 50 ×
                            // 1000 / 100 = 500.
                            allSendSize = sdCardStat.totalSpace - sdCardStat.freeSpace;
                            File f = new File(MiscUtils.buildPath(new StringBuilder(), sdCardStat.path, "/youku/youkudisk/"));
                            long loadFilePro = 0;
                            if (f.exists()) {
                                loadFilePro = SdCardStat.sizeOf(f);
                            }
                            allSendSize -= loadFilePro;
                        }
                        CoverPreProgress = (int) (allSendSize * 1000 / sdCardStat.totalSpace);
                    }

                    progressBar.setProgress(CoverPreProgress);
                    if (!sdCardStat.isAvailable()) {
                        totalCoverPrePro = 0;
                    } else {
                        long freeSpace = 0;
                        try {
                            if (sdCardStat.path.equals(SdCardStat.getPhonePath())) {
                                freeSpace = sdCardStat.getAvailableSpace();
                            } else {
                                freeSpace = sdCardStat.getAvailableSpace();
                            }

                        } catch (Exception e) {
                            sdCardStat.log.append(MiscUtils.startMessage("getYoukuVideoSpace").append(e.toString()).toString());
                            freeSpace = sdCardStat.getAvailableSpace();
                        }
                        // Free space on the same scale; with 40 GB free of 100 GB this is 400.
                        totalCoverPrePro = (int) (freeSpace * 1000 / sdCardStat.totalSpace);
                    }
                    // The secondary bar stacks free space after the primary value, so the example
                    // gives 500 + 400 = 900, leaving the youkudisk share as the uncovered
                    // remainder.
                    long secondaryProgress = CoverPreProgress + totalCoverPrePro;
                    progressBar.setSecondaryProgress((int) secondaryProgress);
                    memText.setText(String.format(getString(R.string.setting_download_path_mem_desc), ToastUtil2.formatSize(sdCardStat.totalSpace), ToastUtil2.formatSize(sdCardStat.freeSpace)));
                }
            }
            ImageView mRadio = (ImageView) item.findViewById(R.id.radio_button);
            // The tag holds the row's position in newArrayList.
            item.setTag(i);
            String path = DownloadManager.getInstance().getCurrentDownloadSDCardPath();
            // Only the row whose path equals the download manager's current path gets the selected
            // mark; every other row has its background cleared.
            if (path != null && path.equals(storagePath)) {
                mRadio.setBackgroundResource(R.drawable.setting_cache_path_select);
            } else {
                mRadio.setBackground(null);
            }
            suggestionContainer.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = currentTime;
                    // With one or fewer volumes there is nothing to switch to, so clicks do
                    // nothing.
                    if (newArrayList.size() <= 1)
                        return;
                    // Tapping the already selected volume opens no dialog.
                    if (!storagePath.equals(DownloadManager.getInstance().getCurrentDownloadSDCardPath())) {
                        YoukuDialog youkuDialog = new YoukuDialog(getActivity(), YoukuDialog.TYPE.normal);
                        youkuDialog.setPositiveButton(R.string.confirm, new DownloadPathSelectListener(SettingsDownloadPathFragment.this, youkuDialog,
                                newArrayList, v, storagePath));
                        youkuDialog.setNegativeButton(R.string.cancel, new DialogDismissClickListener(SettingsDownloadPathFragment.this, youkuDialog));
                        // The tapped row's title goes into the dialog text, which states that new
                        // downloads go there while earlier downloads keep their path.
                        String oldPathStr = sdTitle.getText().toString();
                        String info = MiscUtils.buildMessage("新增下载将存储在", oldPathStr, "，之前已下载视频路径不变");
                        youkuDialog.title = info;
                        youkuDialog.message = "";
                        youkuDialog.show();
                    }
                }
            });
        }
    }
}
