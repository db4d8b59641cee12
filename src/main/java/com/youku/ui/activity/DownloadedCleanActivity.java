/*
 * Storage cleanup page that lists downloaded videos in a grid with check boxes, so the user can
 * pick ones to delete. onCreate reads the needed size and a vid to exclude from the intent, builds
 * the views and calls refreshList. refreshList loads the downloaded list on a background task,
 * drops the excluded vid, preselects finished videos on the first load, sorts with DOWNLOAD_ORDER
 * and applies the result on the UI thread. The adapter, updateButtons and the external select-all,
 * delete and item-click listeners share the public fields downloadList and selectedInfos, which is
 * keyed by taskId. onStop unregisters the download change listener and sets needsRefresh, so
 * onStart reloads.
 */
package com.youku.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.download.service.DownloadListener2;
import upload.file.FileSizeUtil;
import app.core.activity.BaseActivity2;
import app.ui.listener.DownloadDeleteListener;
import app.ui.listener.DownloadItemClickListener;
import app.ui.listener.DownloadSelectAllListener;
import ad.weex.util.AdHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.net.util.NetworkUtils;
import core.modules.statusbar.ActivityStateChecker;
import app.playhistory.db.PlayHistoryCache;
import app.media.util.FileHelper;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.youku.widget.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.PatternSyntaxException;

/**
 * 清理存储空间页面
 */
public class DownloadedCleanActivity extends BaseActivity2 {

    /**
     * Emptied at the end of each UI-thread refresh step, after the new list is applied.
     */
    public Map<String, Long> sizeCache = new HashMap<String, Long>();

    /**
     * 多选信息
     */
    public final ConcurrentHashMap<String, DownloadInfo> selectedInfos = new ConcurrentHashMap<String, DownloadInfo>();


    /**
     * Shown only when the refreshed list is null or empty; its message is set once in onCreate.
     */
    public YKPageErrorView emptyView;
    /**
     * Holds the grid and its buttons; its visibility is always set opposite to emptyView.
     */
    public View cleanContainer;
    public GridViewWithHeaderAndFooter gridView;
    public TextView selectAllView;
    public TextView deleteView;

    /**
     * Hidden again on every onStart.
     */
    public View tipsView;
    /**
     * Set in onCreate; the background task in refreshList reads it, so refreshList must not run
     * before onCreate.
     */
    public DownloadManager downloadManager;
    /**
     * Replaced as a whole on the UI thread after each refresh and null until the first refresh
     * finishes; the adapter and updateButtons read it directly.
     */
    public List<DownloadInfo> downloadList;
    /**
     * Created lazily on the first non-empty result, so it stays null while the list is empty.
     */
    public DownloadGridAdapter gridAdapter;
    /**
     * Set by onStop and consumed by the next onStart, so returning to the page reloads the list
     * once.
     */
    public boolean needsRefresh;
    /**
     * Created in registerReceivers and set back to null in unregisterReceivers, so each start
     * registers a new instance.
     */
    public DownloadListener2 downloadListener;
    /**
     * Lets the finished-video preselection run only on the first background load, so later
     * refreshes keep the user's own selection.
     */
    public boolean firstLoad = true;
    /**
     * Blocks a second refreshList while one is running. It is set when the background task is scheduled
     * and cleared on the UI thread after the result is applied.
     */
    public volatile boolean updating = false;
    public volatile boolean cleaning = false;
    /**
     * Parsed from the "need_size" extra, 0 when absent.
     */
    public int neededSize;
    /**
     * The video excluded from the list, URL-decoded; null when the intent carries none or its
     * encoding is invalid.
     */
    public String vid;

    @Override
    public String getPageTitle() {
        return getString(R.string.download_clean_title);
    }

    /**
     * 下载顺序排序
     */
    public static final Comparator<DownloadInfo> DOWNLOAD_ORDER = new Comparator<DownloadInfo>() {
        // When both items are finished or both unfinished, scaled size decides (larger first),
        // then title. Otherwise sortOrder decides (higher first).
        @Override
        public int compare(DownloadInfo lhs, DownloadInfo rhs) {
            boolean l_finished = isFinished(lhs);
            boolean r_finished = isFinished(rhs);
            if ((l_finished && r_finished) || (!l_finished) && (!r_finished)) {
                //都已播放完成或都未播放完成
                long l_size = scaleSize(lhs.size);
                long r_size = scaleSize(rhs.size);
                // Returning 1 when lhs is smaller puts the larger file first.
                if (l_size < r_size) {
                    return 1;
                } else if (l_size == r_size) {
                    // Equal sizes with both titles present sort by title in ascending string
                    // order.
                    if (lhs.title != null && rhs.title != null) {
                        return lhs.title.compareTo(rhs.title);
                    }

                    if (lhs.title == null && rhs.title == null) {
                        return 0;
                    }

                    // A null title sorts before a non-null one: lhs non-null against null returns
                    // 1, and lhs null against non-null falls through to -1.
                    if (lhs.title != null) {
                        return 1;
                    }
                }
            } else if (lhs.sortOrder < rhs.sortOrder) {
                return 1;
            } else if (lhs.sortOrder == rhs.sortOrder) {
                return 0;
            }

            // Also reached when the lhs size is larger or its sortOrder is higher, which puts
            // it first.
            return -1;
        }
    };

    /**
     * 获取规格化的文件大小
     */
    public static long scaleSize(long size) {
        // Rounds down to whole GiB if at least 1 GiB, else whole MiB if at least 1 MiB, else whole
        // KiB if at least 1 KiB. Example: 1,572,864 bytes gives 0 after >> 30 and 1 after >> 20,
        // so it becomes 1 << 20 = 1,048,576. Sizes under 1024, zero and negative values are
        // returned unchanged.
        int bits = 30;
        long tmp = size >> bits;
        if (tmp <= 0) {
            bits = 20;
            tmp = size >> bits;

            if (tmp <= 0) {
                bits = 10;
                tmp = size >> bits;
                if (tmp <= 0) {
                    return size;
                }
            }
        }

        return (tmp << bits);
    }

    /**
     * 以99%的播放进度判定是否全部播放
     */
    public static boolean isFinished(DownloadInfo dlInfo) {
        // Without a history entry, or when parsing fails, both values stay 0.
        int duration = 0;
        int playpos = 0;
        PlayHistoryInfo historyItem = PlayHistoryCache.historyCache.get(dlInfo.vid);
        if (historyItem != null) {
            try {
                duration = Integer.parseInt(String.valueOf(historyItem.duration));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                playpos = Integer.parseInt(String.valueOf(historyItem.point));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A zero duration is treated as 1, so any point of 1 or more counts as finished. With
        // duration 1000, point 995 is finished (995 >= 990) and point 980 is not; with no history,
        // 0 >= 0.99 is false.
        return (playpos >= (0.99f * (duration == 0 ? 1 : duration)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title text is turned white to match the dark navigation bar colour applied below.
        final TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        ActivityStateChecker.applyStatusBarMode(this, false);
        // Action bar styling is wrapped in a try block so that a failure here is only logged and
        // the rest of onCreate still runs.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ColorDrawable navigationColor = new ColorDrawable(
                        getResources().getColor(R.color.ykn_black_navigation_bar));
                getSupportActionBar().setBackgroundDrawable(navigationColor);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (ActivityStateChecker.canTintStatusBar()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.download_ui_status_bar_color));
        }
        if (this.actionBar != null) {
            this.actionBar.setHomeAsUpIndicator(R.drawable.btn_titlebar_back);
        }

        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_download_clean_page);

        // Runs before refreshList so that the background task already sees the vid to exclude.
        parseIntent(getIntent());
        downloadManager = DownloadManager.getInstance();

        // 初始化views
        emptyView = (YKPageErrorView) findViewById(R.id.empty_layout);
        // The empty message is set once here; refreshList only toggles this view's visibility.
        emptyView.showError(getString(R.string.download_clean_empty), 2);


        cleanContainer = findViewById(R.id.clean_download);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridview_downloaded);
        tipsView = findViewById(R.id.clean_tips);
        TextView tipsSizeView = (TextView) findViewById(R.id.clean_tips_size);
        selectAllView = (TextView) findViewById(R.id.download_select_all);
        selectAllView.setOnClickListener(new DownloadSelectAllListener(this));

        deleteView = (TextView) findViewById(R.id.download_delete);
        deleteView.setOnClickListener(new DownloadDeleteListener(this));
        // The first load shows the loading dialog because nothing is on screen yet.
        refreshList(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return the new one.
        setIntent(intent);
        if (intent == null) {
            Logger2.error("DownloadedCleanActivity", "onNewIntent() - invalid intent");
            return;
        }

        // Only vid and neededSize change here; the list is not reloaded, and the new vid takes
        // effect the next time refreshList runs.
        parseIntent(intent);
    }

    /**
     * 从Intent中解析所需空间大小和vid
     */
    public final void parseIntent(Intent intent) {
        // Both values are reset first so a new intent lacking them does not keep the previous
        // ones.
        vid = null;
        neededSize = 0;
        if (intent == null) {
            return;
        }
        neededSize = intent.getIntExtra("need_size", 0);
        final String vidTokensStr = intent.getDataString();
        String currentVid = null;


        if (!TextUtils.isEmpty(vidTokensStr)) {
            // The query is everything after the first '?'; a '?' at index 0 or no '?' at all skips
            // the data string.
            int p = vidTokensStr.indexOf("?");
            if (p > 0 && p < vidTokensStr.length()) {
                String params = vidTokensStr.substring(p + 1);

                try {
                    // Each token must split into exactly two parts with key "vid", and the first
                    // match wins. For "x?a=1&vid=ab%3D" the result is "ab%3D"; "vid=a=b" (three
                    // parts) and "vid=" (one part, since split drops the trailing empty string)
                    // are skipped.
                    String[] tokens = params.split("&");
                    for (int i = 0; i < tokens.length; ++i) {
                        String tmpToken = tokens[i];
                        if (!TextUtils.isEmpty(tmpToken)) {
                            String[] subTokens = tmpToken.split("=");
                            if (subTokens.length == 2 && "vid".equals(subTokens[0])) {
                                currentVid = subTokens[1];
                                break;
                            }
                        }
                    }
                } catch (PatternSyntaxException e) {
                    Logger2.error("DownloadedCleanActivity", "getParams() - caught PatternSyntaxException");
                    e.printStackTrace();
                }
            }
        }

        // Falls back to the "vid" string extra only when the data Uri gave no vid.
        if (currentVid == null) {
            currentVid = intent.getStringExtra("vid");
        }

        if (!TextUtils.isEmpty(currentVid)) {
            try {
                // The one-argument decode uses the platform default charset; a malformed escape
                // such as "%zz" throws, and vid stays null, so nothing is excluded.
                vid = URLDecoder.decode(currentVid);
            } catch (IllegalArgumentException e) {
                Logger2.error("DownloadedCleanActivity", "parseIntent() - invalid vid encoding");
            }
        }
    }

    /**
     * 后台刷新列表
     *
     * @param showDialog 是否显示对话框
     */
    public final void refreshList(final boolean showDialog) {
        // A call made while a refresh is running is dropped, not queued, so changes during that
        // window appear only on a later refresh.
        if (updating) {
            return;
        }

        if (showDialog) {
            AdHelper.showLoading(this);
        }


        // The flag is set on the calling thread before scheduling, so a second call made before
        // the task starts is also rejected.
        updating = true;
        TaskScheduler.runTask("VideoDownloadUITaskGroup", "cleanAtyUpdateDownloadList", TaskType.NORMAL, Priority.NORMAL,
                new Runnable() {
                    @Override
                    public void run() {
                        updating = true;

                        ArrayList<DownloadInfo> downloadedList = downloadManager.getDownloadedList();
                        // 过滤vid
                        if (!TextUtils.isEmpty(vid)) {
                            DownloadInfo filterInfo = null;
                            for (DownloadInfo tmpDownloadInfo : downloadedList) {
                                if (vid.equals(tmpDownloadInfo.vid)) {
                                    filterInfo = tmpDownloadInfo;
                                    break;
                                }
                            }

                            if (filterInfo != null) {
                                downloadedList.remove(filterInfo);
                            }
                        }

                        // 首次进入默认勾选全部播放完成的视频
                        if (firstLoad) {
                            ArrayList<DownloadInfo> defaultSelectList = new ArrayList<DownloadInfo>();
                            for (DownloadInfo downloadInfo : downloadedList) {
                                if (downloadInfo != null) {
                                    if (isFinished(downloadInfo)) {
                                        defaultSelectList.add(downloadInfo);
                                    }
                                }
                            }
                            for (DownloadInfo defaultSelectInfo : defaultSelectList) {
                                // A duplicate task overwrites the earlier entry.
                                selectedInfos.put(defaultSelectInfo.taskId, defaultSelectInfo);
                            }
                            firstLoad = false;
                        }

                        // 排序并记录vid对应的位置
                        Collections.sort(downloadedList, DOWNLOAD_ORDER);
                        final UpdateResult result = new UpdateResult();
                        result.downloadList = downloadedList;
                        // Maps each vid to its position in the sorted list; null entries are
                        // skipped, and a vid that appears twice keeps the later index.
                        HashMap<String, Integer> vidIndexMap = new HashMap<String, Integer>(downloadedList.size());
                        for (int i = 0; i < downloadedList.size(); ++i) {
                            final DownloadInfo info = downloadedList.get(i);
                            if (info != null) {
                                vidIndexMap.put(info.vid, i);
                            }
                        }
                        result.vidIndexMap = vidIndexMap;

                        // Views and downloadList change only on the UI thread, which is where the
                        // adapter reads them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 有数据时显示列表，否则显示空页面
                                downloadList = result.downloadList;

                                if (downloadList != null && downloadList.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    cleanContainer.setVisibility(View.VISIBLE);

                                    // Adapter and item-click listener are created once; later
                                    // refreshes reuse them.
                                    if (gridAdapter == null) {
                                        gridAdapter = new DownloadGridAdapter(DownloadedCleanActivity.this);
                                        gridView.setAdapter(gridAdapter);
                                        gridView.setOnItemClickListener(new DownloadItemClickListener(DownloadedCleanActivity.this));
                                    }
                                    // Buttons are refreshed only when the list is non-empty,
                                    // because only then are they visible.
                                    updateButtons(false);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    cleanContainer.setVisibility(View.GONE);
                                }

                                // gridAdapter is non-null here, because the branch above creates
                                // it whenever the list is non-empty.
                                if (downloadList != null && downloadList.size() > 0) {
                                    gridAdapter.notifyDataSetChanged();
                                }

                                sizeCache.clear();

                                if (showDialog) {
                                    AdHelper.dismissLoading();
                                }

                                // Cleared last, after the result is applied and the dialog closed,
                                // so the next refresh cannot overlap this one.
                                updating = false;
                            }
                        });
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        tipsView.setVisibility(View.GONE);

        // The dialog is shown only when nothing is displayed yet; a page that already has items
        // refreshes silently.
        if (needsRefresh) {
            refreshList(downloadList == null || downloadList.size() <= 0);
            needsRefresh = false;
        }
        // Registered on every start and removed on every stop, so change events are handled only
        // while the page is visible.
        registerReceivers();
    }

    @Override
    public void onStop() {
        super.onStop();
        needsRefresh = true;
        unregisterReceivers();
    }

    private void registerReceivers() {
        if (downloadListener == null) {
            // Progress events are ignored; only onChanged triggers a reload.
            downloadListener = new DownloadListener2() {

                @Override
                public void onProgress(DownloadInfo downloadInfo) {
                    // 进度变化无需刷新列表
                }

                @Override
                public void onChanged(DownloadInfo downloadInfo) {
                    // Posts to the UI thread and skips the refresh when the activity is finishing;
                    // refreshList drops the call if a refresh is already running.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            refreshList(false);
                        }
                    });
                }
            };
        }
        if (downloadListener != null) {
            downloadManager.registerOnChangedListener(downloadListener);
        }
    }

    private void unregisterReceivers() {
        if (downloadListener != null) {
            downloadManager.unregisterOnChangeListener(downloadListener);
            // Cleared so the next registerReceivers builds and registers a new listener.
            downloadListener = null;
        }
    }

    /**
     * Grid adapter that reads the outer downloadList and selectedInfos directly, so it reflects
     * whatever the last refresh and the selection listeners stored.
     */
    public class DownloadGridAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public Context context;

        public DownloadGridAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list, before the first refresh, shows no items.
            return downloadList == null ? 0 : downloadList.size();
        }


        @Override
        public Object getItem(int position) {
            return downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types: type 0 for videoType 1 and type 1 for everything else.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty list or a position greater than the count is logged and reported as type 1.
            if (getCount() == 0 || position > getCount()) {
                Logger2.error("DownloadedCleanActivity.MyAdapter", "getItemViewType() - OutOfBounds to find info @ position:" + position);
                return 1;
            }
            final DownloadInfo info = downloadList.get(position);
            if (info == null) {
                Logger2.error("DownloadedCleanActivity.MyAdapter", "getItemViewType() - failed to find info @ position:" + position);
            }

            if (info.videoType == 1) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DownloadInfo info = downloadList.get(position);
            if (info == null) {
                Logger2.error("DownloadedCleanActivity.MyAdapter", "getView() - failed to find info @ position:" + position);
            }

            ViewHolder holder = null;
            // A new view is inflated and its holder cached in the tag; a recycled view reuses that
            // holder, so every field below must be reset on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_download, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (TUrlImageView) convertView.findViewById(R.id.thumbnail);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_delete);
                holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
                holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
                // The delete check box is always visible on this page.
                holder.checkBox.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // An empty or null title shows the placeholder string instead.
            if (TextUtils.isEmpty(info.title)) {
                holder.titleView.setText(R.string.downloaded_title_no);
            } else {
                holder.titleView.setText(info.title);
            }

            holder.sizeView.setText(FileSizeUtil.formatSize(info.size));

            // Online, the remote image URL is used; offline, a local "1.png" under the download's
            // save path is preferred, then the remote URL, and null when neither exists.
            if (NetworkUtils.isNetworkAvailable()) {
                if (!TextUtils.isEmpty(info.imgUrl)) {
                    holder.thumbnail.setImageUrl(info.imgUrl);
                } else {
                    holder.thumbnail.setImageUrl(null);
                }
            } else {
                // The file name is appended directly to savePath with no separator added.
                final String gifPath = MiscUtils.concat(new StringBuilder(), info.savePath, "1.png");
                boolean exists = new File(gifPath).isFile() && new File(gifPath).exists();
                if (exists) {
                    holder.thumbnail.setImageUrl(FileHelper.toFileUrl(gifPath));
                } else if (!TextUtils.isEmpty(info.imgUrl)) {
                    holder.thumbnail.setImageUrl(info.imgUrl);
                } else {
                    holder.thumbnail.setImageUrl(null);
                }
            }

            // The check state comes from selectedInfos by taskId and is set on each bind because
            // views are recycled.
            final boolean selected = selectedInfos.containsKey(info.taskId);

            holder.checkBox.setChecked(selected);
            int duration = 0;
            int playpos = 0;
            PlayHistoryInfo historyItem = PlayHistoryCache.historyCache.get(info.vid);
            if (historyItem != null) {
                try {
                    duration = Integer.parseInt(String.valueOf(historyItem.duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    playpos = Integer.parseInt(String.valueOf(historyItem.point));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Integer percentage with a zero duration treated as 1. Point 450 of duration 1000
            // gives 45 and shows "45%"; point 995 gives 99, and isFinished then shows the done
            // label.
            int p = (playpos * 100 / (duration == 0 ? 1 : duration));
            // A percentage of 0 (not started or no history) or above 100 (point past the duration)
            // shows the not-played label.
            if (p > 0 && p <= 100) {
                if (isFinished(info)) {
                    holder.stateView.setText(R.string.download_playstate_done);
                    setStateColor(holder.stateView, R.color.color_text_video_playstate_played);
                } else {
                    holder.stateView.setText(String.format(context.getString(R.string.download_playstate_played), (String.valueOf(p) + "%")));
                    setStateColor(holder.stateView, R.color.color_text_video_playstate_played);
                }
            } else {
                holder.stateView.setText(R.string.download_playstate_no);
                setStateColor(holder.stateView, R.color.color_text_video_playstate_no);
            }

            return convertView;
        }

        /**
         * Skips the colour change when the adapter has no context.
         */
        public final void setStateColor(TextView view, int cid) {
            if (context != null) {
                MiscUtils.setTextColorRes(context, cid, view);
            }
        }
    }

    /**
     * 更新全选、删除按钮
     */
    public final void updateButtons(boolean isManagingCacheMode) {
        // The select-all label switches to cancel-all when the selection count equals the list
        // size; an empty list with nothing selected also matches, since 0 == 0.
        int length = downloadList == null ? 0 : downloadList.size();

        if (selectedInfos.size() == length) {
            selectAllView.setText(R.string.download_ui_download_edit_select_cancel_all);
        } else {
            selectAllView.setText(R.string.download_ui_download_edit_select_all);
        }

        // Delete is enabled only when something is selected and managing-cache mode is off, and
        // its label shows the total selected size.
        if (selectedInfos.size() > 0 && !isManagingCacheMode) {
            deleteView.setTextColor(getResources().getColor(R.color.ykn_brand_info));
            deleteView.setEnabled(true);
            deleteView.setText(String.format(this.getString(R.string.download_delete_size), getSelectedSizeText()));
        } else {
            deleteView.setEnabled(false);
            deleteView.setTextColor(getResources().getColor(R.color.color_delete_text_disable));
            deleteView.setText(this.getString(R.string.download_ui_downloading_delete));
        }
    }

    /**
     * Sums the raw sizes, not the scaled ones, of every selected download, including any selected
     * entry that is no longer in the current list.
     */
    public final String getSelectedSizeText() {
        long totalSize = 0;
        for (DownloadInfo info : selectedInfos.values()) {
            totalSize += info.size;
        }

        return FileSizeUtil.formatSize(totalSize);
    }

    /**
     * Caches one grid cell's views in the convertView tag so getView does not repeat findViewById.
     */
    public static class ViewHolder extends BaseViewHolder2 {
        public TUrlImageView thumbnail;
        public TextView titleView;
        public TextView sizeView;
        public TextView stateView;
    }

    /**
     * Base holder carrying the delete check box.
     */
    public static class BaseViewHolder2 {

        public CheckBox checkBox;
    }

    /**
     * Carries the sorted list and the vid-to-index map from the background task to the UI-thread
     * runnable; the private constructor limits creation to this class.
     */
    public static class UpdateResult implements Serializable {
        public ArrayList<DownloadInfo> downloadList;
        public HashMap<String, Integer> vidIndexMap;

        private UpdateResult() {
        }
    }
}
