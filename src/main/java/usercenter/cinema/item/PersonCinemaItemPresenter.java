/*
 * Binds one user-center cinema card to its view and, for download cards, keeps a cache status
 * badge in step with the download service. The constructor picks a placeholder by type, fills in
 * cover, tips and title, and binds the click action. For "UC_ITEM_DOWNLOAD" it also creates a
 * DownloadStateListener, schedules DownloadListenerRegistrar and calls refreshCacheState once.
 * refreshCacheState computes the state in a page CPU task, keeps the state's priority in shared
 * preferences between calls, and posts the view update to the item view. The listener calls
 * refreshCacheState again whenever a download changes or finishes.
 */
package usercenter.cinema.item;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.service.ServiceLocator;
import app.core.download.service.DownloadListener2;
import passport.util.PassportHelper;
import app.playhistory.HistoryDeleter;
import app.core.util.common.JsonHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.middleware.service.scheduler.TaskScheduler;
import app.core.usercenter.ui.common.action.EntranceActionHandler;
import core.app.usercenter.business.uc.component.cinema.item.data.CacheStateResult;
import app.home.util.HomeUtils;
import core.app.usercenter.prefs.AppContextHolder;
import app.log4.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.usercenter.business.uc.component.cinema.item.PersonCinemaItemView;
import com.youku.usercenter.business.uc.component.cinema.item.data.CacheEnumState;

import java.util.ArrayList;
import java.util.List;

/**
 * Person Cinema Item Presenter
 */
public class PersonCinemaItemPresenter {


    /**
     * 视图
     */
    public CinemaItemView view;

    /**
     * model
     */
    public PersonItemModel model;

    /**
     * Set the first time refreshCacheState finds the state priority unchanged from the stored one;
     * after that, an unchanged non-NORMAL state yields a null cacheState so the animation is not
     * played again. It is written from the background task.
     */
    public boolean firstStateSet = false;

    /**
     * refreshCacheState also reads this for its page context; when it is null, that method returns
     * without doing anything.
     */
    public ComponentItem module = null;

    /**
     * Created only for download cards and read later by DownloadListenerRegistrar, so it must be
     * set before that task is scheduled.
     */
    public DownloadListener2 downloadListener = null;

    /**
     * 构造函数
     *
     * @param view
     * @param module
     */
    public PersonCinemaItemPresenter(CinemaItemView view, ComponentItem module) {
        this.view = view;
        this.model = new PersonCinemaItemModel(module);
        this.module = module;

        // Default placeholder when the type matches none of the cases below, a null type included.
        // The first three types match ignoring case, while UC_EXLOGIN and GENERAL must match
        // exactly. The rendering branches further down all compare exactly, so "uc_item_history"
        // gets the history placeholder but the generic rendering.
        int placeHolderResId = R.drawable.usercenter_cinema_empty_placeholder;
        String type = ((PersonCinemaItemModel) model).getType();
        if ("UC_ITEM_RESERVE".equalsIgnoreCase(type)) {
            placeHolderResId = R.drawable.usercenter_cinema_reserve_placeholder;
        } else if ("UC_ITEM_HISTORY".equalsIgnoreCase(type)) {
            placeHolderResId = R.drawable.usercenter_cinema_history_placeholder;
        } else if ("UC_ITEM_DOWNLOAD".equalsIgnoreCase(type)) {
            placeHolderResId = R.drawable.usercenter_cinema_download_placeholder;
        } else if ("UC_EXLOGIN".equals(type)) {
            placeHolderResId = R.drawable.usercenter_cinema_exlogin_placeholder;
        } else if ("GENERAL".equals(type)) {
            placeHolderResId = R.drawable.usercenter_cinema_scene_placeholder;
        }
        ((PersonCinemaItemView) view).setPlaceHolder(placeHolderResId);

        //预约类型，封面图，右上角tips，标题
        if ("UC_ITEM_RESERVE".equals(((PersonCinemaItemModel) model).getType())) {
            // Reservation cards keep whatever cover and animation visibility the view already has,
            // unlike the history and generic branches, and they are the only type whose getTips
            // can return a non-empty string.
            String imageUrl = ((PersonCinemaItemModel) model).imageUrl;
            ((PersonCinemaItemView) view).coverView.setImageUrl(imageUrl);

            String tips = ((PersonCinemaItemModel) model).getTips();
            ((PersonCinemaItemView) view).setTips(tips);

            String title = ((PersonCinemaItemModel) model).title;
            ((PersonCinemaItemView) view).setTitle(title, "");

            ((PersonCinemaItemView) view).showPlaceholder(false, false);

        } else if ("UC_ITEM_DOWNLOAD".equals(((PersonCinemaItemModel) model).getType())) {
            //缓存类型，注册缓存变更监听
            boolean isAvailable;
            // Registration needs both a backing module and a ready download SDK. If either is
            // missing, no listener is attached, so download changes will not trigger a refresh
            // through this presenter.
            ComponentItem thisModule = module;
            if (thisModule == null || thisModule.getModule() == null) {
                isAvailable = false;
            } else {
                isAvailable = TaskScheduler.isReady("DOWNLOAD_SDK");
            }
            if (isAvailable) {
                // An existing listener is reused so repeated setup creates no second one; in the
                // constructor the field is still null at this point.
                if (downloadListener == null) {
                    downloadListener = new DownloadStateListener(this);
                }
                // Registration runs asynchronously on the scheduler, so change callbacks may start
                // only after the initial refresh below, or never if creating the manager fails.
                TaskScheduler.execute(new DownloadListenerRegistrar(this));
            }

            String title = ((PersonCinemaItemModel) model).title;
            ((PersonCinemaItemView) view).setTitle(title, "");

            String imageUrl = ((PersonCinemaItemModel) model).imageUrl;
            ((PersonCinemaItemView) view).coverView.setImageUrl(imageUrl);

            ((PersonCinemaItemView) view).showPlaceholder(false, false);
            // Runs whether or not the listener was registered, giving the card an initial badge
            // computed from the current downloads.
            refreshCacheState();
        } else if ("UC_ITEM_HISTORY".equals(
                ((PersonCinemaItemModel) model).getType())) {
            //播放历史类型，封面图，右上角tips，标题
            ((PersonCinemaItemView) view).coverView.setVisibility(View.VISIBLE);
            ((PersonCinemaItemView) view).animationView.setVisibility(View.GONE);
            // getTips returns an empty string for this type, so this clears any tip text left on
            // the view.
            String tips = ((PersonCinemaItemModel) model).getTips();
            ((PersonCinemaItemView) view).setTips(tips);
            String imageUrl = ((PersonCinemaItemModel) model).imageUrl;
            ((PersonCinemaItemView) view).coverView.setImageUrl(imageUrl);
            String title = ((PersonCinemaItemModel) model).title;
            ((PersonCinemaItemView) view).setTitle(title, "");
            ((PersonCinemaItemView) view).showPlaceholder(false, false);
        } else {
            //其他类型, 封面图，右上角tips，标题
            ((PersonCinemaItemView) view).coverView.setVisibility(View.VISIBLE);
            ((PersonCinemaItemView) view).animationView.setVisibility(View.GONE);
            // For any type other than reservation, getTips returns an empty string, so the tip
            // area is cleared.
            String tips = ((PersonCinemaItemModel) model).getTips();
            ((PersonCinemaItemView) view).setTips(tips);
            String imageUrl = ((PersonCinemaItemModel) model).imageUrl;
            ((PersonCinemaItemView) view).coverView.setImageUrl(imageUrl);
            String title = ((PersonCinemaItemModel) model).title;
            ((PersonCinemaItemView) view).setTitle(title, "");
            ((PersonCinemaItemView) view).showPlaceholder(false, false);
        }

        // Every type binds the card's "action" object to the item view as its click action; this
        // runs after the type branches, so it applies to all of them.
        JSONObject action = JsonHelper.getJSONObject(((PersonCinemaItemModel) model).json, "action");
        EntranceActionHandler.bindAction(((PersonCinemaItemView) view).getItemView(), action);
    }

    /**
     * 刷新缓存状态
     */
    public final void refreshCacheState() {
        // Lite mode or a missing page context makes this a no-op, so no badge is shown or updated.
        // Otherwise the whole computation runs as a high-priority CPU task on the page, off the
        // calling thread, and only the final view changes are posted back to the item view.
        try {
            if (DebugConfig.isLiteMode()) {
                return;
            }

            if (module == null || module.getPageContext() == null) {
                return;
            }
            module.getPageContext().runTask("PersonCinemaItemPresenter",
                    TaskType.CPU, Priority.HIGH, new Runnable() {
                        @Override
                        public void run() {
                            // result starts empty and is filled step by step. If anything below
                            // throws, the partly filled result is still posted, and the UI step
                            // skips its null fields.
                            final CacheStateResult result = new CacheStateResult();
                            try {
                                // The aggregate state starts at NORMAL, and the loop below only
                                // ever replaces it with a state of higher priority.
                                CacheEnumState mCacheEnumState = CacheEnumState.NORMAL;
                                String mLogUrl = ((PersonCinemaItemModel) model).title;

                                // The loop sees active downloads first and then all downloads.
                                // Only the active list is replaced with an empty one when it is
                                // null.
                                List<DownloadInfo> allDownloads = PassportHelper.getAllDownloads();
                                List<DownloadInfo> downLoadingDatas = PassportHelper.getActiveDownloads();
                                if (downLoadingDatas == null) {
                                    downLoadingDatas = new ArrayList<>();
                                }
                                List<DownloadInfo> allDataList = new ArrayList<>();
                                allDataList.addAll(downLoadingDatas);
                                allDataList.addAll(allDownloads);

                                if (allDataList.size() > 0) {
                                    // itemState carries over between iterations, so an entry whose
                                    // state is none of 0 to 3 compares the previous entry's state
                                    // again, which cannot change the maximum.
                                    CacheEnumState itemState = mCacheEnumState;
                                    int downloadStatus = -1;
                                    for (DownloadInfo downLoadInfo : allDataList) {
                                        downloadStatus = downLoadInfo.state;
                                        if (downloadStatus == 0) {
                                            //正在缓存
                                            itemState = CacheEnumState.CACHE_DOWNLOADING;
                                            // The count of all downloads is stored on the shared
                                            // enum constant and read back later as tips through
                                            // showTipsInfo; the complete state gets no count here.
                                            itemState.showTipsInfo = String.valueOf(
                                                    allDownloads.size());
                                        } else if (downloadStatus == 3) {
                                            //暂停中
                                            itemState = CacheEnumState.CACHE_PAUSING;
                                            itemState.showTipsInfo = String.valueOf(
                                                    allDownloads.size());
                                        } else if (downloadStatus == 2) {
                                            //缓存异常
                                            itemState = CacheEnumState.CACHE_FAILED;
                                            itemState.showTipsInfo = String.valueOf(
                                                    allDownloads.size());
                                        } else if (downloadStatus == 1) {
                                            //缓存完成
                                            itemState = CacheEnumState.CACHE_COMPLETE;
                                        }

                                        //根据优先级最高的设置状态
                                        if (mCacheEnumState.priority < itemState.priority) {
                                            // Keeps the highest priority seen. For example,
                                            // entries in states 1, 3 and 0 give COMPLETE, PAUSING
                                            // and DOWNLOADING, and the result is whichever of
                                            // these has the largest priority, with ties keeping
                                            // the earlier one.
                                            mCacheEnumState = itemState;
                                        }
                                    }
                                }
                                //当且仅当缓存全部完成,需要计算是否有播放进度的状态
                                if (mCacheEnumState == CacheEnumState.CACHE_COMPLETE && downLoadingDatas.size() > 0) {
                                    // Runs only when the aggregate is COMPLETE and there are
                                    // active downloads. Each active download is checked against
                                    // play history; the first unplayed one created after the
                                    // stored "download_click_key" time keeps COMPLETE and ends the
                                    // loop, and if none does, the state ends as NORMAL.
                                    for (DownloadInfo downLoadInfo : downLoadingDatas) {
                                        PlayHistoryInfo playHistoryInfo = HistoryDeleter.getHistoryByVideo(ServiceLocator.context,
                                                downLoadInfo.videoId);
                                        if (playHistoryInfo != null) {
                                            int point = 0;
                                            int du = 0;
                                            // A point or duration that cannot be parsed stays 0.
                                            try {
                                                //播放时间
                                                point = Integer.parseInt(String.valueOf(playHistoryInfo.point));
                                            } catch (Exception e) {
                                            }
                                            try {
                                                //播放长度
                                                du = Integer.parseInt(String.valueOf(playHistoryInfo.duration));
                                            } catch (Exception e) {
                                            }
                                            // Percent played in integer math, with a zero duration
                                            // treated as 1. Point 30 and duration 120 give 3000 /
                                            // 120 = 25, so the video counts as played; point 1 and
                                            // duration 200 give 100 / 200 = 0, so it does not.
                                            int percent = point * 100 / (du == 0 ? 1 : du);
                                            //播放进度>0; 并且播放时间不为0 则真实播放过
                                            boolean hasPlayToday = percent > 0 && point != 0;
                                            if (hasPlayToday) {
                                                // A played download clears the badge but does not
                                                // end the loop, so a later unplayed download created
                                                // after the click time can still restore COMPLETE.
                                                mCacheEnumState = CacheEnumState.NORMAL;
                                            } else {
                                                //未播放过
                                                if (downLoadInfo.createTime >
                                                        AppContextHolder.getLong("download_click_key")) {
                                                    // Downloads created after the stored click time
                                                    // count as new, so the completed badge stays.
                                                    mCacheEnumState = CacheEnumState.CACHE_COMPLETE;
                                                    break;
                                                } else {
                                                    mCacheEnumState = CacheEnumState.NORMAL;
                                                }
                                            }
                                        } else {
                                            //无播放记录
                                            boolean downloadNull = true;
                                            // Without a play history, the remote config flag
                                            // "ucenter_download_history_null_new" decides whether
                                            // a new download still shows COMPLETE. It defaults to
                                            // "true" and any lookup error also gives true, while
                                            // any value other than "true" in any letter case gives
                                            // false.
                                            try {
                                                String downloadNullConfig = HomeUtils.getOrangeConfigValue(
                                                        "android_usercenter_config_v2",
                                                        "ucenter_download_history_null_new",
                                                        "true");
                                                boolean loggerEnabled = Logger2.enabled;
                                                downloadNull = Boolean.parseBoolean(downloadNullConfig);
                                            } catch (Exception e) {
                                                downloadNull = true;
                                            }
                                            if (downloadNull && downLoadInfo.createTime >
                                                    AppContextHolder.getLong("download_click_key")) {
                                                mCacheEnumState = CacheEnumState.CACHE_COMPLETE;
                                                break;
                                            } else {
                                                mCacheEnumState = CacheEnumState.NORMAL;
                                            }
                                        }
                                    }
                                }

                                //上次状态优先级
                                int lastCaChePriority = CacheEnumState.NORMAL.priority;
                                // Priority stored by the previous computation: NORMAL's priority
                                // when nothing was saved, and 0 when no preferences object exists.
                                try {
                                    SharedPreferences preferences = AppContextHolder.preferences;
                                    if (preferences != null) {
                                        lastCaChePriority = preferences.getInt("cache_state_priority", lastCaChePriority);
                                    } else {
                                        lastCaChePriority = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // savedState is the value that gets persisted. It differs from
                                // mCacheEnumState only in the resumed case, so the next call
                                // compares against the resumed priority.
                                CacheEnumState savedState = mCacheEnumState;
                                //上次为缓存异常或暂停,本次为缓存中, 则本次为缓存恢复中
                                if (((lastCaChePriority == CacheEnumState.CACHE_FAILED.priority
                                        || lastCaChePriority == CacheEnumState.CACHE_PAUSING.priority) &&
                                        mCacheEnumState == CacheEnumState.CACHE_DOWNLOADING)) {
                                    // The last stored state was FAILED or PAUSING and the new
                                    // aggregate is DOWNLOADING, so the card shows RESUMED with the
                                    // total download count as tips.
                                    result.cacheState = CacheEnumState.CACHE_RESUMED;
                                    result.tips = String.valueOf(allDownloads.size());
                                    savedState = result.cacheState;
                                } else if (lastCaChePriority == mCacheEnumState.priority) {
                                    // The priority is unchanged. Only the first such result in
                                    // this presenter passes the state through; later ones pass
                                    // NORMAL or null. A null state skips the animation switch so
                                    // the animation is not replayed, while the tips are still
                                    // updated.
                                    if (!firstStateSet) {
                                        result.cacheState = mCacheEnumState;
                                        firstStateSet = true;
                                    } else {
                                        result.cacheState =
                                                (mCacheEnumState == CacheEnumState.NORMAL
                                                        ? mCacheEnumState : null);
                                    }
                                    result.tips = mCacheEnumState.showTipsInfo;
                                } else {
                                    // The priority changed, so the new state and its tips are
                                    // shown.
                                    result.cacheState = mCacheEnumState;
                                    result.tips = mCacheEnumState.showTipsInfo;
                                }
                                //记录本次状态优先级
                                SharedPreferences.Editor editor = AppContextHolder.editor;
                                // Stores this priority for the next call in app-wide shared
                                // preferences, so the resumed check also works across presenters;
                                // apply() writes asynchronously.
                                if (editor != null) {
                                    editor.putInt("cache_state_priority", savedState.priority).apply();
                                }

                                String url = null;
                                if (mCacheEnumState == CacheEnumState.NORMAL) {
                                    url = ((PersonCinemaItemModel) model).title;
                                } else if (mCacheEnumState == CacheEnumState.CACHE_COMPLETE && downLoadingDatas.size() > 0) {
                                    for (DownloadInfo downLoadInfo : downLoadingDatas) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else if (mCacheEnumState == CacheEnumState.CACHE_DOWNLOADING && allDownloads.size() > 0) {
                                    for (DownloadInfo downLoadInfo : allDownloads) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else if (mCacheEnumState == CacheEnumState.CACHE_FAILED && allDownloads.size() > 0) {
                                    for (DownloadInfo downLoadInfo : allDownloads) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else if (mCacheEnumState == CacheEnumState.CACHE_PAUSING && allDownloads.size() > 0) {
                                    for (DownloadInfo downLoadInfo : allDownloads) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else if (mCacheEnumState == CacheEnumState.CACHE_RESUMED && allDownloads.size() > 0) {
                                    for (DownloadInfo downLoadInfo : allDownloads) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else if (downLoadingDatas.size() > 0) {
                                    for (DownloadInfo downLoadInfo : downLoadingDatas) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else if (allDownloads.size() > 0) {
                                    for (DownloadInfo downLoadInfo : allDownloads) {
                                        url = downLoadInfo.title;
                                        break;
                                    }
                                } else {
                                    url = ((PersonCinemaItemModel) model).title;
                                }

                                // Both branches set the card title as the result title; only the
                                // non-NORMAL branch may also set an empty subtitle.
                                if (result.cacheState == CacheEnumState.NORMAL) {
                                    result.title = ((PersonCinemaItemModel) model).title;
                                } else {
                                    String name = ((PersonCinemaItemModel) model).title;
                                    if (PassportHelper.isBlankString("")) {
                                        result.title = name;
                                    } else {
                                        result.title = name;
                                        result.subtitle = "";
                                    }
                                }
                            } catch (Throwable e) {
                                if(DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                // Stops when the view or its item view is gone. Otherwise the
                                // update is posted to the item view, so it runs on that view's UI
                                // thread.
                                if (view == null || ((PersonCinemaItemView) view).getItemView() == null) {
                                    return;
                                }
                                ((PersonCinemaItemView) view).getItemView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (result != null) {
                                                if (result.cacheState != null) {
                                                    PersonCinemaItemView itemView = (PersonCinemaItemView) view;
                                                    String url = null;
                                                    if (result.cacheState != null) {
                                                        url = result.cacheState.jsonUrl;
                                                    }
                                                    // Dispatches on the state's ordinal, using its
                                                    // jsonUrl as the animation source. Ordinal 1 plays
                                                    // through CinemaItemTipsUpdater after 1200 ms,
                                                    // ordinals 0 and 2 to 4 play at once with different
                                                    // flags, 5 shows the static cover and hides the
                                                    // animation, and any other ordinal does nothing.
                                                    // Reordering the enum constants changes this
                                                    // mapping.
                                                    switch (result.cacheState.ordinal()) {
                                                        case 1:
                                                            // new Handler() binds to the current thread's
                                                            // looper, which here is the item view's UI thread
                                                            // because this block runs from post().
                                                            new Handler().postDelayed(
                                                                    new CinemaItemTipsUpdater(
                                                                            itemView, url), 1200L);
                                                            break;
                                                        case 0:
                                                        case 2:
                                                        case 3:
                                                        case 4:
                                                            itemView.playAnimation(url, false, false,
                                                                    true);
                                                            break;
                                                        case 5:
                                                            itemView.coverView.setVisibility(
                                                                    View.VISIBLE);
                                                            itemView.animationView.setVisibility(View.GONE);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }

                                            if (result != null) {
                                                // Title and tips are applied separately and only
                                                // when non-null, so a field left null by a failed
                                                // computation keeps the current text.
                                                if (result.title != null) {
                                                    ((PersonCinemaItemView) view).setTitle(result.title,
                                                            result.subtitle);
                                                }
                                            }

                                            if (result != null) {
                                                if (result.tips != null) {
                                                    ((PersonCinemaItemView) view).setTips(
                                                            result.tips);
                                                }
                                            }
                                        } catch (Throwable e) {
                                            if(DebugConfig.isDebug()) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } catch (Throwable e) {
                                if(DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
