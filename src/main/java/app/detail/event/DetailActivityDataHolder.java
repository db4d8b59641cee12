package app.detail.event;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

import app.core.cache.download.DownloadChecker;
import app.core.onepage.page.ActivityPage;
import app.core.service.lookup.TLogReporter;
import app.detail.activity.ActivityData2;
import app.detail.playend.DetailPageDataStore;
import app.main.detail.page.holder.ActivityDataHolder;

/**
 * The detail page's data as its cards read it: the loaded page the page now shows (from the page
 * data store), its session, tabs and comment count, and the videos downloaded to the device. It
 * also tells a card whether a part of the data changed since the card last asked.
 */
public class DetailActivityDataHolder implements ActivityDataHolder {
    public final ActivityData2 activityData;
    /** The page id each (module, key) pair was last asked about under. */
    private final Map<String, String> seenPageIds = new HashMap<>();

    public DetailActivityDataHolder(ActivityData2 activityData) {
        this.activityData = activityData;
    }

    @Override
    public ActivityData2 getActivityData() {
        return activityData;
    }

    /** The loaded page now shown; null before the first load. */
    public DetailPageData getPageData() {
        String pageId = currentPageId();
        return pageId == null ? null : ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(pageId, 1);
    }

    private String currentPageId() {
        Activity activity = activityData.getPropertyProvider() == null ? null
                : activityData.getPropertyProvider().getActivity();
        return activity == null ? null
                : TLogReporter.getPageDataService(ActivityPage.resolvePageCode(activity)).getPageId();
    }

    @Override
    public String getSession() {
        DetailPageData data = getPageData();
        return data == null ? null : data.getSession();
    }

    @Override
    public String getTabsJson() {
        DetailPageData data = getPageData();
        return data == null || data.getSelectTabs() == null ? null : JSON.toJSONString(data.getSelectTabs());
    }

    @Override
    public long getCommentCount() {
        DetailPageData data = getPageData();
        JSONObject extra = data == null ? null : data.getExtraObject();
        return extra == null ? 0 : extra.getLongValue("commentCount");
    }

    /** Open unless the page data's extra block says "commentEnable": false. */
    @Override
    public boolean isActive() {
        DetailPageData data = getPageData();
        JSONObject extra = data == null ? null : data.getExtraObject();
        return extra == null || !extra.containsKey("commentEnable") || extra.getBooleanValue("commentEnable");
    }

    /** The page data's extra block says "isFocus": true. */
    @Override
    public boolean isFocused() {
        DetailPageData data = getPageData();
        JSONObject extra = data == null ? null : data.getExtraObject();
        return extra != null && extra.getBooleanValue("isFocus");
    }

    @Override
    public com.youku.newdetail.vo.VideoCacheConfig getCacheConfig() {
        DetailPageData data = getPageData();
        return data == null || data.getVideoInfo() == null ? null : data.getVideoInfo().getCacheConfig();
    }

    @Override
    public boolean isLocalVideo(String videoId, String langCode) {
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(videoId);
        return info != null && (TextUtils.isEmpty(langCode) || TextUtils.isEmpty(info.language)
                || langCode.equals(info.language));
    }

    /** True the first time a card asks about this part, and whenever the shown page changed since. */
    @Override
    public synchronized boolean isDataChanged(String key, String module) {
        String pageId = currentPageId();
        String slot = module + "/" + key;
        boolean changed = !TextUtils.equals(seenPageIds.get(slot), pageId) || !seenPageIds.containsKey(slot);
        seenPageIds.put(slot, pageId);
        return changed;
    }

    @Override
    public String getVid() {
        DetailPageData data = getPageData();
        return data == null || data.getVideoInfo() == null ? null : data.getVideoInfo().getVideoId();
    }

    @Override
    public String getShowId() {
        DetailPageData data = getPageData();
        return data == null || data.getVideoInfo() == null ? null : data.getVideoInfo().getShowId();
    }

    /** Allowed unless the page data's extra block says "downloadEnable": false. */
    @Override
    public boolean isAllowDownload() {
        return isExtraFlagOn("downloadEnable");
    }

    /** The same as isActive: comments are open. */
    @Override
    public boolean isAllowComment() {
        return isActive();
    }

    /** Allowed unless the page data's extra block says "shareEnable": false. */
    @Override
    public boolean isAllowShare() {
        return isExtraFlagOn("shareEnable");
    }

    /** The same as isFocused: the show is followed. */
    @Override
    public boolean isFollowed() {
        return isFocused();
    }

    private boolean isExtraFlagOn(String key) {
        DetailPageData data = getPageData();
        JSONObject extra = data == null ? null : data.getExtraObject();
        return extra == null || !extra.containsKey(key) || extra.getBooleanValue(key);
    }

    /** Listeners of the page data; the page's data loader tells them of progress and ready parts. */
    public final java.util.List<DataListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void addListener(DataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean checkDownloadState(String videoId, String showId) {
        return DownloadChecker.isDownloaded(videoId, null);
    }
}
