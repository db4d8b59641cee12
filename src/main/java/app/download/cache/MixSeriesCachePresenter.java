/*
 * Drives a series-download panel opened with a source of detail, player, search, subshow or
 * download. It reads the launch extras, resets the shared DownloadListState singleton, and lowers
 * the stored download format to one the device and account can use. Network replies and
 * download-task events arrive as messages on uiHandler, whose cases adopt the fetched series list,
 * stream names, languages and subscription changes and refresh the fragment's RecyclerView.
 * Episode clicks pass VIP, password and subscription gates, then checkNetworkAndCache, message 502
 * and startDownload, which builds a DownloadManager.CacheRequest from selection.seriesVideos.
 * Header clicks toggle subscriptions through SubscribeManager, and a nested ItemDecoration spaces
 * the grid cells.
 */
package app.download.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.detail.DetailBaseFragment;
import com.youku.phone.detail.MixDetailSeriesCacheFragment;
import com.youku.phone.detail.data.CacheVideoLanguage;
import com.youku.phone.detail.data.NowPlayingVideo;
import com.youku.phone.detail.data.SeriesVideo;
import com.youku.phone.detail.widget.BannerView;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.request.MtopDownloadPanelAttrRequest;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.series.holder.MixPreCacheHeaderVH;
import com.youku.service.download.BaseDownload;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.entry.SubscribeInfo;
import com.youku.service.track.OldEventTracker;
import com.youku.usercenter.passport.api.Passport;
import com.youku.widget.NotificationDisabledTipDialog;
import com.youku.widget.XRecyclerView;

import app.core.context.holder.AppContextHolder;
import app.logging.core.Logger2;
import app.framework.activity.ActivityProvider;
import app.common.helpers.MiscUtils;
import app.download.ui.DownloadSettingDialog;
import c.q0.j4.language.OnResultListener;
import app.detail.series.model.HeaderItem;
import app.detail.series.model.ScheduledVideoPanel;
import c.q0.j4.language.ui.DefinitionAdapter;
import core.app.feature.language.data.PlayInfo2;
import app.download.panel.DownloadListState;
import app.download.list.LoadMoreListener;
import app.download.list.MixCacheSeriesAdapter;
import app.download.list.SeriesItemCallback;
import app.player.proxy.ActionLogger;
import download.mix.DownloadMixRequester;
import download.mix.listener.DownloadPanelAttrListener;
import app.service.ServiceLocator;
import app.service.download.ClientCapabilities;
import core.app.download.callback.DownloadCompletionCallback;
import app.service.download.DownloadStartCallback;
import app.core.service.download.SpHelper;
import app.service.download.subscribe.SubscribeManager;
import app.service.download.subscribe.SubscribeResult;
import cdn.segment.download.ConfigReader;
import app.service.download.support.capability.CapabilityOptions;
import download.vip.acc.VipDownloadManager;
import download.vip.acc.VipInfoManager;
import app.platform.service.api.ui.ToastUtil2;
import app.stats.StatsReporter;
import app.base.device.info.SystemInfo2;
import app.pip.state.CacheStatsTracker;
import app.ui.UiUtils;
import app.widget.NotificationCancelClickListener;
import app.widget.NotificationSettingClickListener;
import app.core.dialog.ConfirmInputDialog;
import app.widget.SeriesGridConfig;
import app.widget.SeriesGridLayoutManager;
import app.widget.SeriesLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Public fields are read and written directly by the fragment and by the static helpers below
 * through their presenter argument, so changing how one is initialised affects those callers as
 * well.
 */
public class MixSeriesCachePresenter {
    /**
     * Cleared before the password dialog opens. startDownload copies it onto the single-video item
     * only when it is non-empty, so a batch request never carries it.
     */
    public String password;
    public View vipClickView;
    /**
     * Holds the mode argument of the latest item or header click, not a list index.
     * startCacheFromEpisode hands it to fragment.onCacheStarted as the mode.
     */
    public int pendingClickPosition;
    /**
     * Set together with pendingAppointmentView when a header click needs a VIP power the account
     * lacks, just before fragment.requestVip(3, ...).
     */
    public HeaderItem pendingAppointmentItem;
    public View pendingAppointmentView;
    /**
     * closePanel forwards to this only when source is "detail"; if it is null, closing does
     * nothing there.
     */
    public OnResultListener detailPanelController;
    /**
     * Built at most once, on the first list result that has a VIP image URL, is on page 1 and
     * comes from a source other than "player". The null check in onSeriesListObtained stops later
     * pages from adding a second banner.
     */
    public BannerView headerBanner;
    public String vipImageUrl;
    public String vipImageClickUrl;
    /**
     * Last episode picked in onItemClick. Message 502, cancelEpisodeDownload and the cancel dialog
     * all act on this field rather than on the video carried in the message bundle.
     */
    public SeriesVideo currentVideo;
    /**
     * Header item picked in onHeaderItemClick; startCacheFromEpisode builds a stub SeriesVideo
     * from it.
     */
    public HeaderItem clickedEpisode;
    /**
     * Becomes the same list object as streamNames once message 2009 arrives.
     * requestPanelAttributes only sends its request while this is null or empty, so the request
     * goes out once per presenter.
     */
    public List<String> streamLabels;
    public NowPlayingVideo nowPlayingVideo;
    /**
     * Refreshed by updateSubscribeInfos: the show's subscriptions when a header and a showId
     * exist, otherwise all subscriptions. updateCacheCount and isSubscribed read it.
     */
    public List<SubscribeInfo> subscribeInfos;
    /**
     * Set to the first offered stream name when the current format's name is not among the offered
     * names.
     */
    public String selectedStream;
    /**
     * Created once in onSeriesListObtained, linear for the list layout and a grid otherwise. The
     * scroll-to-video step is skipped while it is null.
     */
    public LinearLayoutManager layoutManager;
    public MixCacheSeriesAdapter adapter;
    /**
     * Video id to scroll to after the next list load; message 20032018 sets it together with
     * needsScrollToVideo.
     */
    public String scrollTargetVideoId;
    /**
     * Replaced by message 2011 or, in player mode, by videoContext.getLanguages(). Two or more
     * entries switch startDownload and buildVideoTitle into per-language handling.
     */
    public ArrayList<CacheVideoLanguage> languages = new ArrayList<>();
    /**
     * Player-mode language label. startDownload turns it into a language key when at least two
     * languages exist.
     */
    public String selectedLanguage = "";
    public boolean hasDetailSource = false;
    // "电影","电视剧","综艺","动漫"
    public String category = "";
    /**
     * Holds the "latest_created_vid" extra, which is a video id. For sources other than detail and
     * player, message 20032018 loads the list around it and scrolls to it.
     */
    public String videoType = null;
    /**
     * When true, episode clicks toggle membership in selection.seriesVideos instead of starting or
     * cancelling a download. The batch path of dispatchCacheStart and resetSelectMode turn it off.
     */
    public boolean selectMode = false;
    /**
     * Copied into DownloadListState.langCode by message 20032018 before the list reloads. It is
     * updated from the detail adapter's selection in message 2011 or by updateLanguageCode.
     */
    public String languageCode = "";
    /**
     * Becomes true when the user proceeds in the network warning dialog. From then on,
     * checkNetworkAndCache starts downloads on mobile data without asking again, for the life of
     * the presenter.
     */
    public boolean allow3GDownload = false;
    /**
     * Set when the user proceeds on mobile data while DownloadManager disallows mobile downloads.
     * checkNetworkAndCache then shows the wifi-only toast on each later start.
     */
    public boolean showWifiTip = false;
    /**
     * Limits the member tip toast in startDownload to once per presenter.
     */
    public boolean vipTipShown = false;
    /**
     * Display names of the offered formats, rebuilt in place by message 2009. The player stream
     * adapter is given this same list as its items.
     */
    public List<String> streamNames = new ArrayList<>();
    public List<String> languageLabels = new ArrayList<>();
    public boolean needsScrollToVideo = false; // default no scroll
    /**
     * Decides what closePanel does and how stats encode the caller. detail, search, download and
     * player become "1" to "4", and other values are sent unchanged.
     */
    public String source = "detail";
    /**
     * After messages 20032016, 20032010 and 20032011 this is the same list object as
     * downloadState.videos, so cache_state written through one is visible through the other.
     * onItemClick indexes it by adapter position.
     */
    public List<SeriesVideo> seriesVideos = MiscUtils.newArrayList();
    /**
     * Position of the click that hit the VIP gate. vipClickView and pendingClickPosition hold its
     * view and mode; all three are stored just before fragment.requestVip(1, ...).
     */
    public int pendingVipPosition = -1;
    public boolean isAudio = false;
    /**
     * Makes the "Showcontent" panel event fire once per presenter, even though a list result
     * arrives for every page.
     */
    public boolean hasReportedShow = false;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the presenter. Every case below touches views, which Android allows only on the
     * main thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after downloadManager or fragment has been cleared are dropped
            // here instead of touching a torn-down view. Until the constructor sets
            // downloadManager, every message is dropped.
            if (downloadManager == null || fragment == null) {
                Logger2.log("MixSeriesCachePresenter", "handleMessage. alread destroyed , stop now.");
                return;
            }
            switch (msg.what) {
                // start caching a single episode
                case 502: {
                    // Payload packed by dispatchCacheStart: arg1 is the list position, arg2 the
                    // click mode, obj the clicked view, and the bundle's "video" entry the
                    // SeriesVideo.
                    int pos = msg.arg1;
                    View view = (View) msg.obj;
                    SeriesVideo video = (SeriesVideo) msg.getData().getSerializable("video");
                    int mode = msg.arg2;
                    if (uiHandler != null && fragment != null) {
                        boolean debug = Logger2.debug;
                        // Drops repeat starts within 350 ms of the previous accepted click, so a
                        // double tap does not queue two requests.
                        if (UiUtils.checkClickInterval(350L)) {
                            // The video is added to the selection only when DownloadManager has no
                            // record for it. startDownload("1") below takes the first entry of
                            // that map; if the map is empty, it shows the "pick episodes" toast
                            // instead.
                            if (!downloadManager.existsDownloadInfo(currentVideo.videoId)) {
                                if (!selection.isChecking) {
                                    // prepareTips is skipped while an SD-card check is already
                                    // running (isChecking), the same flag cancelEpisodeDownload
                                    // tests.
                                    selection.prepareTips();
                                }
                                int showVideoSeq = video.show_videoseq;
                                // A show_videoseq of 0 falls back to the list position. Position 4
                                // with seq 0 gives seq 4 and onCacheStarted(3, ...); seq 12 gives
                                // onCacheStarted(11, ...).
                                int seq = showVideoSeq == 0 ? pos : showVideoSeq;
                                fragment.onCacheStarted(seq - 1, view, video, mode, source);
                                StringBuilder builder = new StringBuilder();
                                if (!TextUtils.isEmpty(currentVideo.stage_seq)) {
                                    builder.append(currentVideo.stage_seq + " : ");
                                }
                                if (!TextUtils.isEmpty(currentVideo.title)) {
                                    builder.append(currentVideo.title);
                                }
                                // The map is keyed by videoId, so tapping the same video again
                                // replaces its entry rather than adding a second one.
                                selection.seriesVideos.put(currentVideo.videoId, currentVideo);
                            }
                            startDownload("1");
                            updateDownloadButton();
                            // -1 is the started state. onItemClick treats cache_state >= -1 as
                            // cancellable, and updateDownloadButton counts only values below -1 as
                            // still downloadable.
                            currentVideo.cache_state = -1;
                            // The bounds check keeps a list that shrank since the click from
                            // throwing on set.
                            if (pos < seriesVideos.size()) {
                                seriesVideos.set(pos, currentVideo);
                            }
                            if (adapter != null) {
                                adapter.notifyItemChanged(pos);
                            }
                        }
                    } else {
                        Logger2.log("MixSeriesCachePresenter",
                                "doSingleCacheStartDownload after fragment destroyed.., return");
                    }
                    break;
                }
                case 509: {
                    // Message 509 is sent by updateSeriesListCacheStatusDelayed after it has
                    // rewritten cache states. The refresh task runs only while the host activity
                    // is alive and not finishing.
                    Activity activity = fragment.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new RefreshTask(MixSeriesCachePresenter.this));
                    }
                    updateDownloadButton();
                    break;
                }
                case 2007:
                    updateDownloadButton();
                    break;
                // update stream and language
                case 2009: {
                    // "streams" holds integer format ids, each mapped to its display name. The
                    // names replace the previous ones in the same list object, so adapters sharing
                    // that list see the change.
                    List<Integer> streams = (List<Integer>) msg.getData().getSerializable("streams");
                    streamNames.clear();
                    for (Integer i : streams) {
                        streamNames.add(DownloadFormats.getFormatName(i.intValue()));
                    }
                    isAudio = msg.getData().getBoolean("isAudio");
                    vipImageUrl = msg.getData().getString("vipImage");
                    vipImageClickUrl = msg.getData().getString("vipImageClickUrl");

                    // Audio panels retitle the list and, in player mode, hide the stream picker.
                    // startDownload uses stream id 2 for audio regardless of any picker choice.
                    if (isAudio) {
                        TextView titleView = fragment.titleView;
                        if (titleView != null) {
                            titleView.setText("选择下载的集数(音频)");
                        }
                        if (isPlayerMode()) {
                            View optionView = fragment.streamOptionView;
                            if (optionView != null) {
                                optionView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        fragment.showDefinitionOption(true);
                    }

                    // The names of formats 10 and 14 are withdrawn when
                    // ConfigReader.isSdrHdSupported is false, and format 99 when isDolbySupported
                    // is false. These are the same formats the constructor lowers to 4.
                    if (!ConfigReader.isSdrHdSupported(fragment.getContext())) {
                        streamNames.remove(DownloadFormats.getFormatName(10));
                        streamNames.remove(DownloadFormats.getFormatName(14));
                    }

                    if (!ConfigReader.isDolbySupported(fragment.getContext())) {
                        streamNames.remove(DownloadFormats.getFormatName(99));
                    }

                    // Because of this aliasing, streamLabels is non-empty from now on, which stops
                    // requestPanelAttributes from requesting again.
                    streamLabels = streamNames;
                    // When the current format's name is not offered, the first offered name
                    // becomes both selectedStream and selection.currentFormat.
                    if (!streamLabels.contains(DownloadFormats.getCurrentFormatName())) {
                        selectedStream = streamNames.get(0);
                        selection.currentFormat = selectedStream;
                    }

                    // The constructor creates either detailAdapter or the player adapters, never
                    // both, so normally only one of these two blocks applies.
                    if (detailAdapter != null) {
                        detailAdapter.definitionNames = (ArrayList<String>) streamNames;
                        fragment.setSettingSummary(detailAdapter.getDownloadPath());
                    }
                    // stream select widget in player layer
                    if (playerStreamAdapter != null) {
                        playerStreamAdapter.selectedName = getDefaultStream();
                        playerStreamAdapter.items = streamNames;
                        fragment.setFormatName(
                                DownloadFormats.getLabel(DownloadFormats.getFormatIdByName(getDefaultStream())));
                    }
                    break;
                }
                case 2011: {
                    languages = (ArrayList<CacheVideoLanguage>) msg.getData().getSerializable("languages");
                    // In the detail panel, the code of the adapter's selected language is looked
                    // up by label. The loop keeps the last matching entry and leaves "" when
                    // nothing matches.
                    if (!"player".equals(source)) {
                        if (detailAdapter != null) {
                            detailAdapter.setLanguages(languages);
                            fragment.setSettingSummary(detailAdapter.getDownloadPath());
                            List<CacheVideoLanguage> list = detailAdapter.languages;
                            String code = "";
                            if (list != null) {
                                for (CacheVideoLanguage language : list) {
                                    if (!TextUtils.isEmpty(language.lang)
                                            && language.lang.equals(detailAdapter.selectedLanguage)) {
                                        code = language.langCode;
                                    }
                                }
                            }
                            languageCode = code;
                        }
                    } else {
                        // player select language
                        if (playerLanguageAdapter != null) {
                            // The player panel lists the language labels and preselects the one
                            // resolved for the now-playing video. With one language or none, the
                            // language row is hidden.
                            languageLabels = c.q0.j4.language.LanguageUtils.buildLanguageList(languages);
                            playerLanguageAdapter.selectedName =
                                    c.q0.j4.language.LanguageUtils.resolveLanguage(source, showId, getNowPlayingVideo());
                            playerLanguageAdapter.items = languageLabels;
                        }
                        if (languages != null && languages.size() > 1) {
                            selectedLanguage = c.q0.j4.language.LanguageUtils.resolveLanguage(source, showId, getNowPlayingVideo());
                            fragment.setLanguageText(selectedLanguage);
                            updateLanguageCode(selectedLanguage);
                        } else {
                            fragment.showLanguageOption(false);
                        }
                    }
                    break;
                }
                // subscribe state changed
                case 20032008: {
                    Object obj = msg.obj;
                    // instanceof is already false for null, so any payload that is not a
                    // SubscribeResult is ignored.
                    if (obj != null && obj instanceof SubscribeResult) {
                        SubscribeResult subscribeMsg = (SubscribeResult) obj;
                        if (adapter != null) {
                            ScheduledVideoPanel request = downloadState.request;
                            if (request != null) {
                                ArrayList<HeaderItem> headerItems = request.headerItems;
                                if (headerItems != null) {
                                    // Action 1 marks each header with a matching stage as
                                    // subscribed, and action 2 unmarks it; other actions change
                                    // nothing.
                                    int subscribeType = subscribeMsg.action;
                                    SubscribeInfo item = subscribeMsg.info;
                                    if (item != null) {
                                        for (HeaderItem headerItem : headerItems) {
                                            if (headerItem != null && TextUtils.equals(headerItem.stage, item.stage)) {
                                                if (subscribeType == 1) {
                                                    headerItem.subscribed = true;
                                                    continue;
                                                }
                                                if (subscribeType == 2) {
                                                    headerItem.subscribed = false;
                                                }
                                            }
                                        }
                                    } else {
                                        // Without a specific info, every header is re-synced from
                                        // SubscribeManager.
                                        markSubscribedEpisodes();
                                    }
                                    adapter.setHeaderItems(downloadState.request.headerItems);
                                    adapter.refreshHeaders();
                                }
                            }
                        }
                        // Runs even without an adapter, so the task badge reflects the new
                        // subscription count.
                        updateCacheCount();
                    }
                    break;
                }
                case 20032010:
                    // Both success codes share onSeriesListObtained. 20032010 passes
                    // silently=true, which announces the new page at the end; 20032011 announces
                    // items from position 0.
                    onSeriesListObtained(MixSeriesCachePresenter.this, msg, true);
                    break;
                case 20032011:
                    onSeriesListObtained(MixSeriesCachePresenter.this, msg, false);
                    break;
                case 20032012:
                    // Both failure codes are handled the same way.
                    onSeriesListFailed(MixSeriesCachePresenter.this);
                    break;
                case 20032013:
                    onSeriesListFailed(MixSeriesCachePresenter.this);
                    break;
                // refresh cache state of one item
                case 20032014:
                    // 20032014 only repaints the item's state; 20032015 also recounts tasks for
                    // the badge.
                    if (adapter != null && msg.obj != null) {
                        DownloadInfo info = (DownloadInfo) msg.obj;
                        boolean debug = Logger2.debug;
                        adapter.updateCacheState(info.videoid, info.state);
                    }
                    break;
                case 20032015:
                    if (adapter != null && msg.obj != null) {
                        DownloadInfo info = (DownloadInfo) msg.obj;
                        boolean debug = Logger2.debug;
                        adapter.updateCacheState(info.videoid, info.state);
                    }
                    updateCacheCount();
                    break;
                case 20032016:
                    // Adopts the shared list by reference, so later writes to downloadState.videos
                    // show up here.
                    seriesVideos = downloadState.videos;
                    updateDownloadButton();
                    refreshSeriesAdapter();
                    break;
                case 20032017:
                    // Headers are pushed to the adapter only when the appointment request has
                    // items.
                    if (adapter != null) {
                        ScheduledVideoPanel request = downloadState.request;
                        if (request != null && !request.headerItems.isEmpty()) {
                            adapter.setHeaderItems(downloadState.request.headerItems);
                            adapter.refreshHeaders();
                        }
                    }
                    break;
                // detail/player --> playing videoId, or not --> latest created vid
                case 20032018:
                    // The language code is published on the shared state before any reload, so
                    // requests built from that state use the current choice.
                    DownloadListState.getInstance().langCode = languageCode;
                    // Sources other than detail and player scroll to the latest-created video if
                    // one was passed. Otherwise they reload the page for videoId without
                    // scrolling.
                    if (!"detail".equals(source) && !"player".equals(source)) {
                        if (!TextUtils.isEmpty(videoType)) {
                            needsScrollToVideo = true;
                            downloadState.loadDetailList(videoType, showId, playlistId, uiHandler);
                            scrollTargetVideoId = videoType;
                            break;
                        }
                        downloadState.reloadPage(videoId, showId, playlistId, uiHandler);
                        break;
                    }
                    // Detail and player use the now-playing video as the scroll target, and fall
                    // back to a plain reload of videoId when it is missing.
                    if (videoContext != null && !TextUtils.isEmpty(videoContext.getNowPlayingVideoId())) {
                        needsScrollToVideo = true;
                        downloadState.loadDetailList(videoContext.getNowPlayingVideoId(), showId, playlistId, uiHandler);
                        scrollTargetVideoId = videoContext.getNowPlayingVideoId();
                        break;
                    }
                    downloadState.reloadPage(videoId, showId, playlistId, uiHandler);
                    break;
                default:
                    break;
            }
        }
    };

    public SubscribeManager.SubscribeListener subscribeListener = new SubscribeManager.SubscribeListener() {
        @Override
        public void onSubscribeResult(SubscribeResult msg) {
            // Successful results go to uiHandler as message 20032008, so header flags change on
            // the handler's thread. Failures only show a toast, with errorCode 5 choosing a
            // different text; without an activity the text is empty and no toast appears.
            if (msg != null && msg.success) {
                Handler handler = uiHandler;
                if (handler != null) {
                    Message handlerMsg = handler.obtainMessage();
                    handlerMsg.what = 20032008;
                    handlerMsg.obj = msg;
                    uiHandler.sendMessage(handlerMsg);
                }
            } else if (msg != null) {
                Activity context = fragment.getActivity();
                String body;
                if (context != null) {
                    body = context.getString(R.string.detail_base_precache_error_text);
                } else {
                    body = "";
                }
                if (msg.errorCode == 5 && context != null) {
                    body = context.getString(R.string.download_base_detail_base_precache_num_error_text);
                }
                if (!TextUtils.isEmpty(body)) {
                    ToastUtil2.show(body);
                }
            }
        }
    };

    public SeriesItemCallback itemClickListener = new SeriesItemCallback() {
        // cache video
        @Override
        public void onItemClick(View view, int pos, int mode) {
            // Nothing happens before the list has loaded or after the fragment is gone. pos must
            // be a valid index into seriesVideos.
            if (seriesVideos.isEmpty() || fragment == null) {
                return;
            }

            SeriesVideo video = seriesVideos.get(pos);
            currentVideo = video;
            if (video == null) {
                return;
            }

            // A limited video passes only with vipDownloadFlag "1". Otherwise, isNewSubscribedPlay
            // or a subScribeDownloadFlag of "1" brings the need-subscribed toast; failing that, a
            // passwordDownloadFlag of "1" opens the password dialog, and anything left gets the
            // unknown-error toast. Each of these paths returns without starting a download.
            if (video.isNewLimitDownload()) {
                if (!"1".equals(currentVideo.vipDownloadFlag)) {
                    if (!currentVideo.isNewSubscribedPlay() && !"1".equals(currentVideo.subScribeDownloadFlag)) {
                        if ("1".equals(currentVideo.passwordDownloadFlag)) {
                            // Cleared so that a password entered for an earlier video is not
                            // attached; startDownload copies only a non-empty value.
                            password = "";
                            int titleId = R.string.player_error_dialog_password_required;
                            SeriesCacheConfirmListener confirmListener =
                                    new SeriesCacheConfirmListener(MixSeriesCachePresenter.this, pos, view, mode);
                            ConfirmInputDialog dialog = new ConfirmInputDialog();
                            dialog.callback = confirmListener;
                            Bundle bundle = new Bundle();
                            bundle.putInt("title", titleId);
                            dialog.setArguments(bundle);
                            dialog.showDialog(fragment.getActivity());
                            return;
                        }
                        UiUtils.showToast(R.string.download_base_download_unknown_error);
                        trackDownloadEvent("1", "1", "DOWN_DISABLE");
                        return;
                    }
                    UiUtils.showToast(R.string.download_base_download_need_subscribed);
                    trackDownloadEvent("1", "1", "DOWN_SUBSCRIBE");
                    return;
                }
                // download vip video
                if (!Passport.isLogin() || !VipInfoManager.getInstance().canDownloadVipVideo()) {
                    // Without login or VIP download rights, the attempt is tracked and the click
                    // is parked in the pending fields before the fragment is asked for VIP type 1.
                    // Source "download" tracks the clicked video's id; detail, player, search and
                    // subshow track videoId; other sources are not tracked.
                    if (!"detail".equals(source) && !"player".equals(source)) {
                        if ("download".equals(source)) {
                            OldEventTracker.trackVipDownload(currentVideo.videoId, showId, source);
                        } else if ("search".equals(source)) {
                            OldEventTracker.trackVipDownload(videoId, showId, source);
                        } else if ("subshow".equals(source)) {
                            OldEventTracker.trackVipDownload(videoId, showId, source);
                        }
                    } else {
                        OldEventTracker.trackVipDownload(videoId, showId, source);
                    }
                    pendingVipPosition = pos;
                    vipClickView = view;
                    pendingClickPosition = mode;
                    fragment.requestVip(1, showId, currentVideo.videoId);
                    trackDownloadEvent("1", "1", "DOWN_VIP");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h0b.13028397.addregion.jumpto_vip");
                    StatsReporter.reportClick("page_downloadadd", "addregion.jumpto_vip", params);
                    return;
                }
            }

            // The branch order matters. A completed video (state 1) is caught here before the >=
            // -1 cancel branch. Select mode toggles membership, any started state cancels, a video
            // without an assigned download flag is only tracked, and the rest (states below -1
            // outside select mode) start a download.
            if (currentVideo.cache_state == 1) {
                ToastUtil2.show("该视频已下载完成");
                OldEventTracker.trackDownloadCache(showId, videoId, playlistId, getDefinitionLabel(),
                        LanguageUtils.getDownloadLanguageCode(), "1", "1", source, "DOWN_DOWNLOADED");
            } else if (selectMode && selection.seriesVideos.containsKey(currentVideo.videoId)) {
                // cancel select
                selection.seriesVideos.remove(currentVideo.videoId);
                // The adapter is pointed at the selection map, so the repainted cell and the
                // counter text read the updated selection.
                adapter.cachedVideos = selection.seriesVideos;
                adapter.notifyItemChanged(pos);
                selection.refreshTips();
                updateSelectedCountText();
            } else if (selectMode && !selection.seriesVideos.containsKey(currentVideo.videoId)) {
                // select highlight
                selection.seriesVideos.put(currentVideo.videoId, currentVideo);
                adapter.cachedVideos = selection.seriesVideos;
                adapter.notifyItemChanged(pos);
                selection.refreshTips();
                updateSelectedCountText();
            } else if (currentVideo.cache_state >= -1 && !selectMode) {
                // Progress is rounded up before the test. 1.2 becomes 2, which is above 1, so the
                // dialog asks and shows "2%". 0.5 becomes 1, so the task is cancelled at once with
                // a toast, as is any video without a downloading record.
                DownloadInfo downloadInfo = cacheStore.downloadingInfos.get(currentVideo.videoId);
                if (downloadInfo != null && ((int) Math.ceil(downloadInfo.progress)) > 1) {
                    FragmentActivity hostActivity = fragment.getActivity();
                    YKCommonDialog ykCommonDialog = new YKCommonDialog(hostActivity, "dialog_a1");
                    // Registered so dismissDialogs can close it when the panel goes away.
                    dialogs.add(ykCommonDialog);
                    try {
                        ykCommonDialog.titleView.setText("温馨提示");
                        ykCommonDialog.messageView.setText("该视频已下载" + ((int) Math.ceil(downloadInfo.progress))
                                + "%，是否取消下载？");
                        ykCommonDialog.noButton.setText("取消下载");
                        ykCommonDialog.yesButton.setText("继续下载");
                        // The continue button takes the cancel button's text colours, so the two
                        // buttons look alike.
                        ykCommonDialog.yesButton.setTextColor(ykCommonDialog.noButton.getTextColors());
                        // "继续下载" (continue) closes through DialogCancelClickListener. "取消下载"
                        // (cancel download) gets the position, so DialogClickListener can cancel
                        // that item.
                        ykCommonDialog.yesButton.setOnClickListener(
                                new DialogCancelClickListener(MixSeriesCachePresenter.this, hostActivity, ykCommonDialog));
                        ykCommonDialog.noButton.setOnClickListener(
                                new DialogClickListener(MixSeriesCachePresenter.this, pos, hostActivity, ykCommonDialog));
                        ykCommonDialog.show();
                    } catch (Exception e) {
                    }
                } else {
                    cancelEpisodeDownload(pos);
                    ToastUtil2.show("该视频已取消下载");
                }
            } else if (!currentVideo.isDownloadFlagAssigned) {
                trackDownloadEvent("1", "1", "DOWN_DISABLE");
            } else {
                // Single-start path: checkNetworkAndCache with startCache=true ends, when allowed,
                // in message 502 for this position.
                video = seriesVideos.get(pos);
                if (currentVideo != null) {
                    checkNetworkAndCache(true, pos, view, mode, video);
                }

                // Click stats map the sources detail, search, download and player to "1" to "4"
                // and pass any other source unchanged.
                HashMap<String, String> args = new HashMap<>();
                args.put("show_id", DownloadListState.getInstance().showId);
                args.put("vid", videoId);
                args.put("playlist_id", DownloadListState.getInstance().playlistId);
                MiscUtils.appendAndPut(
                        MiscUtils.putAndNewBuilder(args, "category", DownloadListState.getInstance().title),
                        DownloadListState.getInstance().uiStyle, "", args, "style");
                if ("detail".equals(source)) {
                    args.put("source", "1");
                } else if ("search".equals(source)) {
                    args.put("source", "2");
                } else if ("download".equals(source)) {
                    args.put("source", "3");
                } else if ("player".equals(source)) {
                    args.put("source", "4");
                } else {
                    args.put("source", source);
                }
                args.put("spm", "a2h0b.13028397.addregion.task");
                StatsReporter.reportClick("page_downloadadd", "addregion.task", args);
            }
        }

        // appointment of an upcoming episode
        @Override
        public void onHeaderItemClick(View view, int pos, int mode) {
            // Recorded before the 500 ms throttle, so even a dropped click updates the mode that
            // startCacheFromEpisode later uses.
            pendingClickPosition = mode;
            if (!UiUtils.checkClickInterval(500L)) {
                return;
            }

            ScheduledVideoPanel request = downloadState.request;
            // pos indexes downloadState.request.headerItems; out-of-range positions are ignored.
            if (request != null && !request.headerItems.isEmpty() && downloadState.request.headerItems.size() > pos) {
                clickedEpisode = downloadState.request.headerItems.get(pos);
                // Only unsubscribed, non-free headers are gated. A logged-out user, or one for
                // whom queryPower(100056) is false, is sent to fragment.requestVip(3, ...) with
                // the header parked in the pending fields.
                if (clickedEpisode != null && !clickedEpisode.subscribed && !clickedEpisode.free) {
                    boolean auth = false;
                    if (Passport.isLogin()) {
                        auth = VipInfoManager.getInstance().queryPower(100056);
                        boolean debug = Logger2.debug;
                    }
                    if (!auth) {
                        pendingAppointmentItem = clickedEpisode;
                        pendingAppointmentView = view;
                        fragment.requestVip(3, showId, "");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("spm", "a2h0b.13028397.appointment.jumpto_vip");
                        StatsReporter.reportClick("page_downloadadd", "appointment.jumpto_vip", params);
                        return;
                    }
                }
                // Free or already subscribed headers go straight to the subscribe toggle.
                onEpisodeClick(clickedEpisode, view);
            }
        }
    };

    /** Hands the task helper's events to this presenter's handler. */
    public static class CacheTaskCallback implements MixCacheTaskHelper.CacheCallback {
        public final MixSeriesCachePresenter presenter;

        public CacheTaskCallback(MixSeriesCachePresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor passes it to MixCacheTaskHelper.
     */
    public MixCacheTaskHelper.CacheCallback cacheListener = new CacheTaskCallback(this);
    /**
     * Column count used by the spacing decoration; onSeriesListObtained sets it to 5 or 6 for grid
     * layouts.
     */
    public int spanCount = 5;
    /**
     * Process-wide singleton. The constructor resets its paging and identity fields so values from
     * an earlier panel do not carry over.
     */
    public DownloadListState downloadState = DownloadListState.getInstance();
    public MixDetailSeriesCacheFragment fragment;
    /**
     * Owns the map of selected videos, keyed by videoId, that startDownload turns into download
     * items, plus the SD-card tip state.
     */
    public MixSdCardHelper selection;
    public PlayInfo2 videoContext;
    /**
     * Dialogs opened by this presenter that dismissDialogs cancels.
     */
    public HashSet<YKCommonDialog> dialogs;
    public String videoId;
    public String playlistId;
    public String showId;
    public int videoTypeCode;
    /**
     * Tracks downloading and downloaded infos, per-video update times and the task count shown on
     * the badge.
     */
    public MixCacheTaskHelper cacheStore;
    public DownloadManager downloadManager;
    /**
     * The two DefinitionAdapters are built only in player mode; detailAdapter is built only
     * otherwise.
     */
    public DefinitionAdapter playerStreamAdapter;
    public DefinitionAdapter playerLanguageAdapter;
    public DownloadSettingDialog detailAdapter;

    public MixSeriesCachePresenter(Intent intent, MixDetailSeriesCacheFragment frag, PlayInfo2 playerContext) {
        fragment = frag;
        selection = new MixSdCardHelper();
        selection.fragment = frag;
        videoContext = playerContext;
        // Set before source is assigned from the arguments.
        selection.isLoading =
                "detail".equals(source) && videoContext != null && !TextUtils.isEmpty(videoContext.getPlayListId());
        dialogs = new HashSet<>();
        // Resets the shared state to first-page defaults: page 1, order 1, page size 100, and no
        // request, handler or videos.
        downloadState.vid = "";
        downloadState.showId = "";
        downloadState.playlistId = "";
        downloadState.title = "";
        downloadState.playlistTitle = "";
        downloadState.langCode = "";
        downloadState.source = "detail";
        downloadState.lastIndexUnused = 0;
        downloadState.order = 1;
        downloadState.pageNo = 1;
        downloadState.nextPage = 1;
        downloadState.prevPage = 1;
        downloadState.pageSize = 100;
        downloadState.lastIndex = 0;
        downloadState.lastPage = 0;
        downloadState.loading = false;
        downloadState.videos.clear();
        downloadState.request = null;
        downloadState.handler = null;

        // Each extra is tested on the intent argument, but its value is read from the host
        // activity's own intent, so both must carry it.
        if (intent != null && fragment != null) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                Intent dataIntent = activity.getIntent();
                if (dataIntent != null) {
                    if (intent.hasExtra("videoid")) {
                        videoId = dataIntent.getStringExtra("videoid");
                    }
                    if (intent.hasExtra("playlistid")) {
                        playlistId = dataIntent.getStringExtra("playlistid");
                    }
                    // Without a playlist id, the panel pages by show at 100 items a page, and the
                    // show id also becomes the fragment's sourceName. With a playlist id, only the
                    // page size of 50 is set and showId stays unset.
                    if (TextUtils.isEmpty(playlistId)) {
                        if (intent.hasExtra("showid")) {
                            showId = dataIntent.getStringExtra("showid");
                            fragment.sourceName = showId;
                        }
                        downloadState.pageSize = 100;
                    } else {
                        downloadState.pageSize = 50;
                    }
                    if (intent.hasExtra("videoType")) {
                        videoTypeCode = dataIntent.getIntExtra("videoType", videoTypeCode);
                    }
                    if (intent.hasExtra("latest_created_vid")) {
                        videoType = dataIntent.getStringExtra("latest_created_vid");
                    }
                    // The source branches only read the debug flag. What matters is that source is
                    // copied to downloadState.source and to fragment.pageType, which picks the spm
                    // in startDownload.
                    if (intent.hasExtra("source")) {
                        source = intent.getStringExtra("source");
                        if ("detail".equals(source)) {
                            boolean debug = Logger2.debug;
                        } else if ("download".equals(source)) {
                            boolean debug = Logger2.debug;
                        } else if ("search".equals(source)) {
                            boolean debug = Logger2.debug;
                        } else if ("subshow".equals(source)) {
                            boolean debug = Logger2.debug;
                        } else {
                            boolean debug = Logger2.debug;
                        }
                        downloadState.source = source;
                        fragment.pageType = source;
                    }
                    if (intent.hasExtra("cats")) {
                        category = intent.getStringExtra("cats");
                        downloadState.title = category;
                    }
                    // Copied even when null, so the shared state mirrors exactly what this launch
                    // provided.
                    downloadState.vid = videoId;
                    downloadState.showId = showId;
                    downloadState.playlistId = playlistId;
                }
            }
        }

        cacheStore = new MixCacheTaskHelper(cacheListener);
        downloadManager = DownloadManager.getInstance();

        // The player branch seeds languages from videoContext and builds the two
        // DefinitionAdapters. The inner "player" test repeats isPlayerMode, so it always holds
        // here.
        if (isPlayerMode()) {
            if (videoContext != null) {
                languages = videoContext.getLanguages();
            }
            languageLabels = c.q0.j4.language.LanguageUtils.buildLanguageList(languages);
            if ("player".equals(source)) {
                playerStreamAdapter = new DefinitionAdapter(fragment.getContext(), streamNames, true,
                        new FormatClickListener(this));
                playerLanguageAdapter = new DefinitionAdapter(fragment.getContext(), languageLabels, false,
                        new LanguageClickListener(this));
                // resolveLanguage picks the label from the source, the show id and the lazily
                // built now-playing video.
                selectedLanguage = c.q0.j4.language.LanguageUtils.resolveLanguage(source, showId, getNowPlayingVideo());
                if (streamNames != null && streamNames.size() != 0) {
                    playerStreamAdapter.items = streamNames;
                    playerStreamAdapter.selectedName = getDefaultStream();
                }
                if (languages != null && languages.size() != 0) {
                    playerLanguageAdapter.items = languageLabels;
                    playerLanguageAdapter.selectedName = selectedLanguage;
                }
            }
        } else {
            // Detail and the other non-player sources use DownloadSettingDialog, which shares
            // streamNames and later receives languages from message 2011.
            detailAdapter = new DownloadSettingDialog(
                    videoContext, source, category, showId, streamNames, fragment);
            if ("detail".equals(source) || "player".equals(source)) {
                detailAdapter.setLanguages(languages);
            }
        }
        // stream format: fall back when the device or the account can't use it
        FragmentActivity hostActivity = fragment.getActivity();
        // A stored format 99 on a device that ConfigReader reports as unsupported is replaced by 4
        // before the rights checks below run.
        if (hostActivity != null && !ConfigReader.isDolbySupported(hostActivity)
                && DownloadManager.getInstance().getDownloadFormat() == 99) {
            DownloadManager.getInstance().setDownloadFormat(4);
        }

        FragmentActivity hostActivity1 = fragment.getActivity();
        // Formats 10 and 14 likewise fall back to 4 when isSdrHdSupported is false.
        if (hostActivity1 != null && !ConfigReader.isSdrHdSupported(hostActivity1)) {
            int format = DownloadManager.getInstance().getDownloadFormat();
            if (format == 14 || format == 10) {
                DownloadManager.getInstance().setDownloadFormat(4);
            }
        }

        // Rights checks, in order: logged out resets any of 4, 10, 14, 57 or 99 to 0. Logged in, 4
        // needs hasFormat4Right or drops to 0; 10 or 14 without hasHdrRight, and 99 without
        // hasDolbyRight, drop to 4 when hasFormat4Right holds and to 0 otherwise; 57 is kept.
        // Example: logged in, format 14, no HDR right but format-4 right, ends at 4.
        int f = DownloadManager.getInstance().getDownloadFormat();
        if (f == 10 || f == 14 || f == 4 || f == 99 || f == 57) {
            if (!Passport.isLogin()) {
                DownloadManager.getInstance().setDownloadFormat(0);
            } else {
                if (f == 4) {
                    if (!VipInfoManager.getInstance().hasFormat4Right()) {
                        DownloadManager.getInstance().setDownloadFormat(0);
                    }
                } else if (f == 10 || f == 14) {
                    if (!VipInfoManager.getInstance().hasHdrRight()) {
                        if (VipInfoManager.getInstance().hasFormat4Right()) {
                            DownloadManager.getInstance().setDownloadFormat(4);
                        } else {
                            DownloadManager.getInstance().setDownloadFormat(0);
                        }
                    }
                } else if (f == 99) {
                    if (!VipInfoManager.getInstance().hasDolbyRight()) {
                        // Dolby not available, downgrade
                        if (VipInfoManager.getInstance().hasFormat4Right()) {
                            DownloadManager.getInstance().setDownloadFormat(4);
                        } else {
                            DownloadManager.getInstance().setDownloadFormat(0);
                        }
                    }
                }
            }
        }
    }

    // obtained list of series
    public static void onSeriesListObtained(MixSeriesCachePresenter presenter, Message message, boolean silently) {
        // Shared by message codes 20032010 and 20032011; it returns at once when the fragment has
        // been detached.
        if (presenter.fragment == null) {
            return;
        }
        presenter.seriesVideos = presenter.downloadState.videos;
        // Schedules the 500 ms cache-state pass, which ends by sending message 509.
        presenter.updateSeriesListCacheStatusDelayed();
        MixDetailSeriesCacheFragment fragment = presenter.fragment;
        XRecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null) {
            MixSeriesCachePresenter owner = fragment.presenter;
            // One-time setup guarded by listInitialized. The layout manager, scroll listener, item
            // decoration and adapter are attached only on the first result.
            if (owner != null && !fragment.listInitialized) {
                DownloadListState state = owner.downloadState;
                LinearLayoutManager manager;
                if (state == null) {
                    manager = owner.layoutManager;
                } else {
                    if (state.isListLayout()) {
                        owner.layoutManager = new SeriesLinearLayoutManager(owner.fragment.getContext());
                    } else {
                        // Grids use 5 columns, or 6 outside player mode when the screen is wider
                        // than 1300 px. A 1440 px screen gives 6 columns, a 1080 px screen gives
                        // 5.
                        boolean playerMode = owner.isPlayerMode();
                        Context context = owner.fragment.getContext();
                        int columns = 5;
                        if (!playerMode) {
                            // The width is cached in a static field on first use; a value of 0
                            // means it has not been measured yet.
                            if (UiUtils.screenWidth == 0) {
                                UiUtils.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                            }
                            if (UiUtils.screenWidth > 1300) {
                                columns = 6;
                            }
                        }
                        // The column count is mirrored into SeriesGridConfig.spanCount so code
                        // reading that static sees the same value.
                        SeriesGridConfig.spanCount = columns;
                        owner.spanCount = columns;
                        GridLayoutManager gridManager = new SeriesGridLayoutManager(owner.fragment.getContext(),
                                owner.spanCount);
                        owner.layoutManager = gridManager;
                        gridManager.setSpanSizeLookup(new SeriesSpanSizeLookup(owner));
                    }
                    manager = owner.layoutManager;
                }
                fragment.layoutManager = manager;
                fragment.recyclerView.setLayoutManager(manager);

                MixSeriesCachePresenter decorOwner = fragment.presenter;
                XRecyclerView listView = fragment.recyclerView;
                if (decorOwner.downloadState != null) {
                    // Removing the item animator makes the range notifications below redraw
                    // without animation.
                    listView.setItemAnimator(null);
                    listView.addOnScrollListener(new LoadMoreListener(listView));
                    if (decorOwner.downloadState.isListLayout()) {
                        listView.setPadding(0, 0, 0, 0);
                    }
                    int spacing = decorOwner.fragment.getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
                    // includeEdge receives isListLayout. In list layouts only the first item gets
                    // a top gap; in grids the whole first row does.
                    listView.addItemDecoration(decorOwner.new GridSpacingDecoration(spacing,
                            decorOwner.downloadState.isListLayout(), decorOwner.spanCount));
                }

                // The adapter is built on downloadState.videos, the same list seriesVideos points
                // to, so later state changes need only notify calls.
                if (fragment.adapter == null) {
                    MixSeriesCachePresenter adapterOwner = fragment.presenter;
                    MixCacheSeriesAdapter seriesAdapter;
                    if (adapterOwner.downloadState == null) {
                        seriesAdapter = adapterOwner.adapter;
                    } else {
                        seriesAdapter = adapterOwner.adapter = new MixCacheSeriesAdapter(adapterOwner.videoContext,
                                adapterOwner.fragment.getContext(), adapterOwner.downloadState.videos,
                                adapterOwner.itemClickListener);
                    }
                    fragment.adapter = seriesAdapter;
                    if (seriesAdapter != null) {
                        fragment.recyclerView.setAdapter(seriesAdapter);
                    }
                }
                fragment.listInitialized = true;
            }
        }

        // The error view appears only when both the video list and the appointment headers are
        // empty. Without a bundle, it shows the default text with retry enabled.
        if (presenter.isVideoListEmpty() && presenter.isEpisodeListEmpty()) {
            Bundle bundle = message.getData();
            if (bundle != null) {
                presenter.fragment.showError(bundle.getString("tips"), bundle.getBoolean("enableRetry"));
            } else {
                presenter.fragment.showError(null, true);
            }
            CacheStatsTracker.trackPanelError(presenter.source, presenter.showId, presenter.videoId,
                    presenter.playlistId, true);
        } else {
            presenter.fragment.showContent();
            // report show track once
            if (!presenter.hasReportedShow) {
                String sourceValue = presenter.source;
                HashMap<String, String> params = MiscUtils.newHashMap("show_id", presenter.showId, "vid",
                        presenter.videoId);
                params.put("playlist_id", presenter.playlistId);
                params.put("is_mix", "true");
                // The style value is the category title followed by uiStyle. "appointment" is "1"
                // whenever the shared state holds an appointment request.
                params.put("style", MiscUtils.putAndNewBuilder(params, "category", DownloadListState.getInstance().title)
                        .append(DownloadListState.getInstance().uiStyle).append("").toString());
                params.put("appointment", DownloadListState.getInstance().request == null ? "0" : "1");
                // Same mapping as the click stats; unknown sources are sent as given.
                if ("detail".equals(sourceValue)) {
                    sourceValue = "1";
                } else if ("search".equals(sourceValue)) {
                    sourceValue = "2";
                } else if ("download".equals(sourceValue)) {
                    sourceValue = "3";
                } else if ("player".equals(sourceValue)) {
                    sourceValue = "4";
                }
                params.put("source", sourceValue);
                params.put("spm", "a2h0b.13028397.downloadadd.panel");
                StatsReporter.reportEvent("page_downloadadd", 2201, "Showcontent", null, null, params);
                presenter.hasReportedShow = true;
            }
        }

        if (!TextUtils.isEmpty(presenter.vipImageUrl)) {
            DownloadListState state = presenter.downloadState;
            // The banner needs a VIP image URL, a non-player source, vipHeaderEnabled, the first
            // page, and no banner yet.
            if (!TextUtils.equals(state.source, "player") && state.vipHeaderEnabled && state.pageNo == 1
                    && presenter.headerBanner == null) {
                presenter.headerBanner = new BannerView(presenter.fragment.getContext());
                presenter.headerBanner.setImageUrl(presenter.vipImageUrl);
                presenter.headerBanner.setJumpUrl(presenter.vipImageClickUrl);
                MixDetailSeriesCacheFragment hostFragment = presenter.fragment;
                BannerView banner = presenter.headerBanner;
                RelativeLayout container = hostFragment.headerContainer;
                if (container != null && hostFragment.recyclerView != null) {
                    container.addView(banner);
                    XRecyclerView listView = hostFragment.recyclerView;
                    // The list's existing header views are cleared first, so the header container
                    // becomes its only header.
                    listView.headerViewList.clear();
                    listView.headerCache = null;
                    hostFragment.recyclerView.addHeaderView(hostFragment.headerContainer);
                }
                // uiStyle 1 drops the banner's side and bottom padding and keeps only its top
                // padding.
                if (DownloadListState.getInstance().uiStyle == 1) {
                    RelativeLayout layout = presenter.headerBanner.bannerRoot;
                    layout.setPadding(0, layout.getPaddingTop(), 0, 0);
                }
            }
        }

        // Appended pages sit at the end. With 150 videos and lastIndex 50, items 100 to 149 are
        // announced as inserted; otherwise lastIndex items are announced from position 0.
        if (silently) {
            MixCacheSeriesAdapter seriesAdapter = presenter.adapter;
            if (seriesAdapter != null) {
                seriesAdapter.videos = presenter.seriesVideos;
                int size = presenter.seriesVideos.size();
                int lastIndex = presenter.downloadState.lastIndex;
                seriesAdapter.notifyItemRangeInserted(size - lastIndex, lastIndex);
            }
        } else {
            MixCacheSeriesAdapter seriesAdapter = presenter.adapter;
            if (seriesAdapter != null) {
                seriesAdapter.videos = presenter.seriesVideos;
                seriesAdapter.notifyItemRangeInserted(0, presenter.downloadState.lastIndex);
            }
        }

        if (!"电视剧".equals(presenter.category) && !"综艺".equals(presenter.category)) {
            "动漫".equals(presenter.category);
        }

        // update subscribe state
        boolean subscribeEnabled = SubscribeManager.getInstance().enabled;
        boolean debug = Logger2.debug;
        if (subscribeEnabled) {
            DownloadListState state = presenter.downloadState;
            // With subscriptions enabled and an appointment request present, the listener is
            // registered once (the contains check prevents duplicates). Header subscribed flags
            // are then rebuilt from SubscribeManager before a full redraw.
            if (state.lastIndexUnused <= state.videos.size() && presenter.downloadState.request != null) {
                if (presenter.subscribeListener != null) {
                    SubscribeManager manager = SubscribeManager.getInstance();
                    SubscribeManager.SubscribeListener listener = presenter.subscribeListener;
                    if (!manager.listeners.contains(listener)) {
                        manager.listeners.add(listener);
                    }
                }
                DownloadListState state1 = presenter.downloadState;
                if (state1 != null && presenter.adapter != null) {
                    ScheduledVideoPanel request = state1.request;
                    if (request != null && !request.headerItems.isEmpty()) {
                        presenter.markSubscribedEpisodes();
                        presenter.adapter.setHeaderItems(presenter.downloadState.request.headerItems);
                        presenter.adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // scroll to the target video
        if (presenter.needsScrollToVideo) {
            // Cleared first, so the scroll is attempted once per request even when no video
            // matches.
            presenter.needsScrollToVideo = false;
            if (!TextUtils.isEmpty(presenter.scrollTargetVideoId) && presenter.adapter != null
                    && !presenter.downloadState.videos.isEmpty() && presenter.layoutManager != null) {
                for (int i = 0; i < presenter.downloadState.videos.size(); i++) {
                    if (presenter.downloadState.videos.get(i) != null) {
                        SeriesVideo sv = presenter.downloadState.videos.get(i);
                        if (sv != null && presenter.scrollTargetVideoId.equals(sv.videoId)) {
                            MixDetailSeriesCacheFragment hostFragment = presenter.fragment;
                            RecyclerView listView = hostFragment.recyclerView;
                            if (listView != null) {
                                LinearLayoutManager llm = (LinearLayoutManager) listView.getLayoutManager();
                                if (llm != null) {
                                    // The first matching video is placed two thirds of the list's
                                    // height from the top edge; with a 900 px tall list the offset
                                    // is 600 px.
                                    llm.scrollToPositionWithOffset(i,
                                            hostFragment.recyclerView.getMeasuredHeight() * 2 / 3);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a " (tag)" suffix only when the shared title is "电影", at least two languages exist and
     * a tag resolves for the name. A title "A" with tag "B" becomes "A (B)".
     */
    public static String buildVideoTitle(MixSeriesCachePresenter presenter, SeriesVideo video, String languageName) {
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(video.title)) {
            title.append(video.title);
        }
        if ("电影".equals(presenter.downloadState.title)) {
            // show language
            if (presenter.languages != null && presenter.languages.size() >= 2
                    && !TextUtils.isEmpty(languageName)) {
                String langTag = LanguageUtils.getLanguageName(languageName);
                if (!TextUtils.isEmpty(langTag)) {
                    MiscUtils.appendAll(title, " (", langTag, ")");
                }
            }
        }
        return title.toString();
    }

    /**
     * The size is picked by format id, and any id not listed, such as the audio stream id 2 from
     * startDownload, uses videoSize. The backup extras copy show data from the shared state, so
     * they reflect the panel that is currently open.
     */
    public static DownloadManager.CacheRequest.Item buildDownloadItem(MixSeriesCachePresenter presenter,
            SeriesVideo video, String videoTitle, int languageId, int format, String languageName) {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("title_girdle", video.stage_seq);
        extras.put("imgUrl", video.img);
        extras.put("traceId", video.traceId);
        extras.put("isOgc", video.isOgc);
        extras.put("ownerId", video.ownerId);
        extras.put("ownerName", video.ownerName);

        long size;
        if (format == 1) {
            size = video.videoSizeHD;
        } else if (format == 0) {
            size = video.videoSizeHD2;
        } else if (format == 4) {
            size = video.videoSize1080P;
        } else if (format == 10) {
            size = video.videoSizeSdrHD2;
        } else if (format == 14) {
            size = video.videoSizeSdr1080;
        } else if (format == 99) {
            size = video.videoSizeDolby;
        } else if (format == 57) {
            size = video.videoSizeHBR;
        } else {
            size = video.videoSize;
        }
        // The size is stored as text, joined with an empty string.
        MiscUtils.putJoined(size, "", extras, "size");

        extras.put("backup_stage", String.valueOf(video.show_videoseq));
        extras.put("backup_showname", DownloadListState.getInstance().playlistTitle);
        extras.put("backup_cats", DownloadListState.getInstance().title);
        // The episode total is taken from lastIndexUnused on the shared state.
        extras.put("backup_showepisode_total", String.valueOf(DownloadListState.getInstance().lastIndexUnused));
        TLog.logi("YKDownload", "MixSeriesCachePresenter", "addTask,vid:" + video.videoId + ",size:" + size);
        DownloadManager.CacheRequest.Item item = new DownloadManager.CacheRequest.Item();
        item.videoId = video.videoId;
        item.title = videoTitle;
        item.extras = extras;
        item.languageId = languageId;
        item.language = languageName;
        item.format = format;
        return item;
    }

    // requester failed
    public static void onSeriesListFailed(MixSeriesCachePresenter presenter) {
        // Keeps any content already loaded, and shows the error view only when both the video list
        // and the appointment headers are empty.
        Logger2.log("MixSeriesCachePresenter", "get series list failed!!");
        if (presenter.uiHandler != null && presenter.fragment != null) {
            if (presenter.isVideoListEmpty() && presenter.isEpisodeListEmpty()) {
                presenter.fragment.showError(null, true);
                CacheStatsTracker.trackPanelError(presenter.source, presenter.showId, presenter.videoId,
                        presenter.playlistId, true);
            } else {
                presenter.fragment.showContent();
            }
        } else {
            Logger2.log("MixSeriesCachePresenter", "doFallGetData after fragment destroyed.., return");
        }
    }

    /**
     * Builds a stub SeriesVideo from clickedEpisode: stage "12" gives seq 12 and
     * onCacheStarted(11, ...), and payType "2" sets pay_state 1. A non-numeric stage throws before
     * the title, thumb and waist text are copied and leaves seq 0, so onCacheStarted receives -1.
     * It also receives -1 when there is no clicked episode.
     */
    public final void startCacheFromEpisode(View view) {
        SeriesVideo video = new SeriesVideo();
        int showVideoSeq = 0;
        if (clickedEpisode != null) {
            int seq = 0;
            try {
                seq = Integer.valueOf(clickedEpisode.stage);
                video.title = clickedEpisode.title;
                video.img = clickedEpisode.thumb;
                video.stage_seq = clickedEpisode.waistText;
                if ("2".equals(clickedEpisode.payType)) {
                    showVideoSeq = 1;
                }
                video.pay_state = showVideoSeq;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            showVideoSeq = seq;
        }
        fragment.onCacheStarted(showVideoSeq - 1, view, video, pendingClickPosition, source);
    }

    /**
     * Off mobile data, or when the network check itself throws, the download starts unless a
     * record for the video already exists. On mobile data with free flow, the start goes ahead
     * with a toast unless isNeedTransformUrl calls for the warning dialog. Without free flow, the
     * dialog appears until allow3GDownload is set.
     */
    public final void checkNetworkAndCache(boolean startCache, int pos, View view, int mode, SeriesVideo video) {
        Fragment hostFragment = fragment;
        if (hostFragment == null) {
            return;
        }

        Context context = hostFragment.getContext();
        boolean in3GNetwork;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            in3GNetwork = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            in3GNetwork = false;
        }
        if (in3GNetwork) {
            YKFreeFlowResult result = YoukuFreeFlowApi.getFreeFlowResult("");
            boolean hasFreeFlow = result != null && result.isFreeFlow();
            if (hasFreeFlow) {
                YoukuFreeFlowApi instance = YoukuFreeFlowApi.getInstance();
                YKFreeFlowResult freeFlowResult;
                boolean needsConfirm = instance != null
                        && (freeFlowResult = YoukuFreeFlowApi.getFreeFlowResult("")) != null
                        && freeFlowResult.isNeedTransformUrl();
                if (needsConfirm) {
                    showNetworkWarningDialog(startCache, pos, view, mode, video);
                } else {
                    UiUtils.showToast(R.string.download_base_detail_base_free_flow_liantong_tip);
                    dispatchCacheStart(startCache, pos, view, mode, video);
                }
            } else if (!allow3GDownload) {
                showNetworkWarningDialog(startCache, pos, view, mode, video);
            } else if (!isVideoDownloaded(video)) {
                Activity act = fragment.getActivity();
                // The wifi-only toast shows after the user has chosen to proceed while
                // DownloadManager disallows mobile downloads; its line breaks become <br>.
                if (showWifiTip && !canDownloadOn3G() && act != null) {
                    ToastUtil2.show(act.getString(R.string.detail_cache_modfiy_isOnlyWifi).replace("\n", "<br>"));
                }
                dispatchCacheStart(startCache, pos, view, mode, video);
            }
        } else if (!isVideoDownloaded(video)) {
            dispatchCacheStart(startCache, pos, view, mode, video);
        }
    }

    /**
     * startSingle sends message 502, so the start runs on uiHandler after the click returns. The
     * batch path marks every selected video as started (-1), calls startDownload("2") and leaves
     * select mode.
     */
    public final void dispatchCacheStart(boolean startSingle, int pos, View view, int mode, SeriesVideo video) {
        if (startSingle) {
            if (uiHandler != null && fragment != null) {
                Message msg = new Message();
                msg.what = 502;
                msg.arg1 = pos;
                msg.arg2 = mode;
                msg.obj = view;
                Bundle bundle = new Bundle();
                bundle.putSerializable("video", video);
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
            } else {
                Logger2.log("MixSeriesCachePresenter", "sendSingleStartCacheHandler after fragment destroyed.., return");
            }
        } else {
            selectMode = false;
            if (fragment != null && adapter != null) {
                if (!isVideoListEmpty()) {
                    for (SeriesVideo video1 : seriesVideos) {
                        if (video1 == null || !selection.seriesVideos.containsKey(video1.videoId)) {
                            continue;
                        }
                        video1.cache_state = -1;
                    }
                }
                startDownload("2");
                fragment.setSelectMode(false);
                updateDownloadButton();
                adapter.cachedVideos.clear();
                refreshSeriesAdapter();
            }
            MixSdCardHelper helper = selection;
            if (helper != null) {
                helper.refreshTips();
            }
        }
    }

    /**
     * downloadType "1" downloads the first selected video and "2" downloads every selected video.
     * With nothing selected, it shows a toast and returns. Otherwise SpHelper.runWithCheck decides
     * whether onContinue runs; onCancel does nothing.
     */
    public final void startDownload(final String downloadType) {
        Fragment hostFragment = fragment;
        if (hostFragment == null) {
            return;
        }
        FragmentActivity hostActivity = hostFragment.getActivity();
        if (hostActivity == null) {
            return;
        }
        if (selection.seriesVideos.isEmpty()) {
            ToastUtil2.show("请选择要下载的剧集");
            if (!selection.seriesVideos.isEmpty()) {
                updateSelectedCountText();
            }
            return;
        }
        // The member tip is shown at most once per presenter, and only to logged-in users when
        // isMemberAllowed is true.
        if (Passport.isLogin() && !vipTipShown && isMemberAllowed()) {
            int tipRes = R.string.download_base_detail_base_cache_vip_tip;
            String tag = ToastUtil2.tag;
            ToastUtil2.showCustom(AppContextHolder.getContext().getString(tipRes), -1L, 102);
            vipTipShown = true;
        }
        SpHelper.runWithCheck(hostActivity, new DownloadStartCallback() {
            @Override
            public void onContinue() {
                Fragment current = fragment;
                if (current == null) {
                    Logger2.log("MixSeriesCachePresenter", "doDownload after fragment destroyed.., return");
                    return;
                }
                final Activity activity = current.getActivity();
                if (activity == null) {
                    return;
                }

                if (!TextUtils.isEmpty(showId)) {
                    String showId1 = showId;
                } else {
                    PlayInfo2 playInfo = videoContext;
                    if (playInfo != null && !TextUtils.isEmpty(playInfo.getDetailShowId())) {
                        videoContext.getDetailShowId();
                    }
                }

                // With two or more languages, the label chosen in the player or detail panel
                // becomes the language key; with fewer, the default download language code is
                // used. languageId is derived from that name.
                String languageName;
                if (languages != null && languages.size() >= 2) {
                    String languageLabel;
                    if ("player".equals(source)) {
                        languageLabel = selectedLanguage;
                    } else {
                        languageLabel = detailAdapter != null ? detailAdapter.selectedLanguage : "";
                    }
                    languageName = LanguageUtils.getLanguageKey(languageLabel);
                } else {
                    languageName = LanguageUtils.getDownloadLanguageCode();
                }

                int languageId = LanguageUtils.getLanguageIdByName(languageName);
                // Audio panels always request stream id 2; otherwise the id comes from the default
                // stream name.
                int streamId = 2;
                if (!isAudio) {
                    streamId = DownloadFormats.getFormatIdByName(getDefaultStream());
                }

                DownloadManager.CacheRequest cacheRequest = new DownloadManager.CacheRequest();
                String previousVideoId;
                // Each selected video gets its own item and a start time in cacheStore.
                // previousVideoId stays empty, so tracking carries no single id.
                if ("2".equals(downloadType)) {
                    for (SeriesVideo v : selection.seriesVideos.values()) {
                        String videoTitle = buildVideoTitle(MixSeriesCachePresenter.this, v, languageName);
                        DownloadManager.CacheRequest.Item item = buildDownloadItem(MixSeriesCachePresenter.this, v,
                                videoTitle, languageId, streamId, languageName);
                        TLog.logi("YKDownload", "MixSeriesCachePresenter",
                                MiscUtils.newBuilder("doDownload batch item=").append(item.toString()).toString());
                        cacheRequest.addItem(item);
                        cacheStore.markTaskStarted(v.videoId, System.currentTimeMillis());
                    }
                    previousVideoId = "";
                } else if (!selection.seriesVideos.isEmpty()) {
                    // Single path: only the first entry the map's iterator returns is downloaded,
                    // with the password attached when one was entered.
                    Iterator<SeriesVideo> iterator = selection.seriesVideos.values().iterator();
                    SeriesVideo video = iterator.hasNext() ? iterator.next() : null;
                    if (video == null) {
                        Logger2.logMessage("MixSeriesCachePresenter", "realExecuteDownload : get single video null");
                        return;
                    }
                    previousVideoId = video.videoId;
                    String videoTitle = buildVideoTitle(MixSeriesCachePresenter.this, video, languageName);
                    DownloadManager.CacheRequest.Item item = buildDownloadItem(MixSeriesCachePresenter.this, video,
                            videoTitle, languageId, streamId, languageName);
                    if (!TextUtils.isEmpty(password)) {
                        item.password = password;
                    }
                    cacheRequest.addItem(item);
                    TLog.logi("YKDownload", "MixSeriesCachePresenter", "doDownload single item=" + item.toString());
                    cacheStore.markTaskStarted(previousVideoId, System.currentTimeMillis());
                } else {
                    previousVideoId = "";
                }

                boolean debug = Logger2.debug;
                DetailBaseFragment baseFragment = fragment;
                String pageType = baseFragment.pageType;
                // The spm is chosen by the fragment's pageType, which the constructor set from the
                // source extra; unknown page types send an empty spm.
                if ("detail".equals(pageType)) {
                    cacheRequest.spm = "a2h08.8165823.page.downloadbutton";
                } else if ("download".equals(pageType)) {
                    cacheRequest.spm = "a2h09.8166716.page.downloadbutton";
                } else if ("search".equals(pageType)) {
                    cacheRequest.spm = "a2h0c.8166622.page.downloadbutton";
                } else if ("subshow".equals(pageType)) {
                    cacheRequest.spm = "a2h06.8168104.page.downloadbutton";
                } else {
                    cacheRequest.spm = "";
                }

                if (!TextUtils.isEmpty(showId)) {
                    cacheRequest.showId = showId;
                }
                DownloadManager.getInstance().createDownloadWithLoginAndFreeFlowDialog(activity, cacheRequest,
                        new DownloadCompletionCallback() {
                    @Override
                    public void onCompleted(boolean download) {
                        if (fragment == null) {
                            Logger2.log("MixSeriesCachePresenter", "doDownload after fragment destroyed.., return");
                            return;
                        }
                        // ask to enable notifications once per version
                        Activity tipActivity = activity;
                        int displayState = NotificationDisabledTipDialog.displayState;
                        // The tip shows only when notifications are disabled for the app and the
                        // "download_notification_tips" preferences do not hold true for
                        // "displayed_v" followed by the version name.
                        if (tipActivity != null
                                && !NotificationManagerCompat.from(tipActivity).areNotificationsEnabled()
                                && !tipActivity.getSharedPreferences("download_notification_tips", 0)
                                .getBoolean(MiscUtils.newBuilder("displayed_v").append(ToastUtil2.getVersionName())
                                        .toString(), false)) {
                            YKCommonDialog dialog = new YKCommonDialog(tipActivity, "dialog_a1");
                            try {
                                dialog.titleView.setVisibility(View.GONE);
                                dialog.messageView.setText(R.string.download_notification_disabled);
                                dialog.noButton.setText(R.string.download_notification_cancel);
                                dialog.yesButton.setText(R.string.download_notification_go_setting);
                                dialog.yesButton.setTextColor(dialog.noButton.getTextColors());
                                dialog.yesButton.setOnClickListener(
                                        new NotificationSettingClickListener(tipActivity, dialog));
                                dialog.noButton.setOnClickListener(
                                        new NotificationCancelClickListener(tipActivity, dialog));
                                dialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                String languageCode = LanguageUtils.getDownloadLanguageCode();
                String fmt = getDefinitionLabel();
                String.valueOf(seriesVideos.size() - selection.seriesVideos.size());
                String selectedVids = String.valueOf(selection.seriesVideos.size());
                boolean debug2 = Logger2.debug;

                // Tracking and the badge update run as soon as
                // createDownloadWithLoginAndFreeFlowDialog returns, without waiting for
                // onCompleted.
                OldEventTracker.trackDownloadCache(showId, previousVideoId, playlistId, fmt,
                        languageCode, downloadType, selectedVids, source, "DOWN_OK");
                updateCacheCount();

                selection.showTips();
                // The selection is cleared last, after the items were built and selectedVids was
                // counted.
                selection.seriesVideos.clear();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The badge shows the subscription count from updateSubscribeInfos, counted only when the
     * appointment request has headers, plus the task count, with a negative task count treated as
     * 0. For example, 2 subscriptions and 3 tasks show 5, and a total of 0 hides the badge.
     */
    public final void updateCacheCount() {
        int count;
        ScheduledVideoPanel request = downloadState.request;
        if (request != null && !request.headerItems.isEmpty()) {
            updateSubscribeInfos(downloadState.request.headerItems.get(0));
            count = subscribeInfos != null ? subscribeInfos.size() : 0;
        } else {
            count = 0;
        }

        MixDetailSeriesCacheFragment hostFragment = fragment;
        int cacheTaskSize = cacheStore.taskCount;
        int taskCounts = count + (cacheTaskSize <= 0 ? 0 : cacheTaskSize);
        TextView countView = hostFragment.taskCountView;
        if (countView != null) {
            if (taskCounts > 0) {
                countView.setVisibility(View.VISIBLE);
                MiscUtils.setTextWithSuffix(taskCounts, "", hostFragment.taskCountView);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two layouts, chosen by canDownloadOn3G. When mobile downloads are allowed, the message shows
     * the download size in blue and the confirm button proceeds. Otherwise the text is the
     * settings tip, the confirm button closes the dialog and opens the settings page, and the
     * other button proceeds anyway.
     */
    public final void showNetworkWarningDialog(final boolean startSingle, final int pos,
                                               final View view, final int mode,
                                               final SeriesVideo video) {
        Fragment hostFragment = fragment;
        if (hostFragment == null) {
            return;
        }
        final Context context = hostFragment.getContext();
        final Activity hostActivity = fragment.getActivity();
        if (context == null) {
            return;
        }
        String yesButton = context.getString(R.string.download_base_detail_cache_modfiysetting_button);
        String noButton = context.getString(R.string.download_base_detail_cache_modfiy_wifi);
        String tips = context.getString(R.string.ownload_base_detail_cache_modfiysetting_tips);
        CharSequence message;
        if (canDownloadOn3G()) {
            yesButton = context.getString(R.string.download_base_detail_cache_modfiy_3G);
            noButton = context.getString(R.string.detail_cache_modfiy_3G_NO);
            try {
                String calcSize;
                if (video != null) {
                    // A single video's size comes from selection.getVideoSize; a null video means
                    // a batch, which uses selection.calcTotalSize.
                    calcSize = ToastUtil2.formatSize(selection.getVideoSize(video));
                } else {
                    calcSize = ToastUtil2.formatSize(selection.calcTotalSize());
                }
                String detailText = String.format(
                        context.getString(R.string.download_base_detail_base_cache_modfiysetting_3Gtips), calcSize);
                SpannableStringBuilder ss = new SpannableStringBuilder(detailText);
                // Only the first occurrence of the size text in the formatted message is coloured.
                // Any failure while formatting falls back to the plain tips text.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2692FF")), detailText.indexOf(calcSize),
                        detailText.indexOf(calcSize) + calcSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message = ss;
            } catch (Exception e) {
                e.printStackTrace();
                message = tips;
            }
        } else {
            message = tips;
        }
        final YKCommonDialog dialog = new YKCommonDialog(context, "dialog_a1");
        dialogs.add(dialog);
        try {
            View.OnClickListener onNoClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && hostActivity != null && !hostActivity.isFinishing()) {
                        dialog.cancel();
                    }
                    if (!canDownloadOn3G()) {
                        new Nav(context).toUri("youku://usercenter/openSetting?show_item_id=300");
                    }
                }
            };
            View.OnClickListener onYesClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Proceeding sets allow3GDownload for the rest of the presenter's life. When
                    // mobile downloads are disallowed, it also sets showWifiTip.
                    allow3GDownload = true;
                    if (!canDownloadOn3G()) {
                        showWifiTip = true;
                    }
                    if (dialog != null && hostActivity != null && !hostActivity.isFinishing()) {
                        dialog.cancel();
                    }
                    if (fragment != null) {
                        dispatchCacheStart(startSingle, pos, view, mode, video);
                    }
                }
            };
            dialog.messageView.setText(message);
            dialog.noButton.setText(noButton);
            dialog.yesButton.setText(yesButton);
            // The two listeners swap buttons depending on canDownloadOn3G, which gives the two
            // layouts described for this dialog.
            dialog.yesButton.setOnClickListener(canDownloadOn3G() ? onYesClick : onNoClick);
            dialog.noButton.setOnClickListener(!canDownloadOn3G() ? onYesClick : onNoClick);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the download-all button when at least one video has no task in cacheStore, has
     * cache_state below -1, and is either unrestricted or carries vipDownloadFlag "1".
     */
    public final void updateDownloadButton() {
        boolean result = false;
        if (seriesVideos != null && seriesVideos.size() != 0) {
            for (int index = 0; index < seriesVideos.size(); index++) {
                SeriesVideo video = seriesVideos.get(index);
                if (video != null && !cacheStore.hasTask(video.videoId) && video.cache_state < -1) {
                    if (!video.isNewLimitDownload() || "1".equals(video.vipDownloadFlag)) {
                        result = true;
                        break;
                    }
                    video.isNewSubscribedPlay();
                }
            }
        }

        if (result) {
            fragment.showDownloadAll(true);
        } else {
            fragment.showDownloadAll(false);
        }
    }

    /**
     * Keeps the last entry whose label equals the argument; with no match, languageCode keeps its
     * previous value.
     */
    public final void updateLanguageCode(String language) {
        ArrayList<CacheVideoLanguage> list = languages;
        if (list == null) {
            return;
        }
        for (CacheVideoLanguage item : list) {
            if (!TextUtils.isEmpty(item.lang) && item.lang.equals(language)) {
                languageCode = item.langCode;
            }
        }
    }

    /**
     * With 3 selected videos, the confirm button reads "确定下载 （3）".
     */
    public final void updateSelectedCountText() {
        DetailBaseFragment baseFragment = fragment;
        String downloadText = MiscUtils.newBuilder("确定下载 （").append(selection.seriesVideos.size()).append("）")
                .toString();
        TextView confirmView = baseFragment.downloadConfirmView;
        if (confirmView != null) {
            confirmView.setText(downloadText);
        }
    }

    /**
     * After 500 ms on uiHandler, downloaded videos get state 1, and downloading ones take their
     * task's state and a fresh start time. Any other state below -1 becomes -2, then message 509
     * triggers the refresh.
     */
    public final void updateSeriesListCacheStatusDelayed() {
        Handler handler = uiHandler;
        if (handler != null && fragment != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment == null) {
                        return;
                    }
                    MixCacheTaskHelper helper = cacheStore;
                    List<SeriesVideo> list = seriesVideos;
                    if (list != null && !list.isEmpty()) {
                        // Locks the list so this pass does not interleave with other code that
                        // synchronises on the same list object.
                        synchronized (list) {
                            for (SeriesVideo video : list) {
                                if (video == null) {
                                    continue;
                                }
                                if (helper.downloadedInfos.containsKey(video.videoId)) {
                                    video.cache_state = 1;
                                    continue;
                                }
                                if (helper.downloadingInfos.containsKey(video.videoId)) {
                                    video.cache_state = helper.downloadingInfos.get(video.videoId).state;
                                    helper.markTaskStarted(video.videoId, System.currentTimeMillis());
                                    continue;
                                }
                                if (video.cache_state < -1) {
                                    video.cache_state = -2;
                                }
                            }
                        }
                    }
                    Handler handler = uiHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(509);
                    }
                }
            }, 500L);
            return;
        }
        Logger2.log("MixSeriesCachePresenter", "updateSeriesListCacheStatus after fragment destroyed.., return");
    }

    /**
     * Repaints every row in place and recounts the badge.
     */
    public final void refreshSeriesAdapter() {
        MixCacheSeriesAdapter seriesAdapter = adapter;
        if (seriesAdapter != null) {
            List<SeriesVideo> list = seriesVideos;
            seriesAdapter.videos = list;
            if (list != null) {
                seriesAdapter.notifyItemRangeChanged(0, list.size());
            }
        }
        updateCacheCount();
    }

    /**
     * For "detail" the flag goes to detailPanelController. For "player" the control-show event is
     * posted with data TRUE, whatever the argument. Any other source finishes the activity.
     */
    public final void closePanel(boolean show) {
        if ("detail".equals(source)) {
            OnResultListener controller = detailPanelController;
            if (controller != null) {
                controller.onResult(show);
            }
        } else if ("player".equals(source)) {
            PlayerContext playerContext = videoContext.getPlayerContext();
            if (playerContext != null) {
                EventBus eventBus = playerContext.getEventBus();
                if (eventBus != null) {
                    Event event = new Event("kubus://player/notification/notify_control_show_change");
                    event.data = Boolean.TRUE;
                    eventBus.post(event);
                }
            }
        } else {
            Fragment hostFragment = fragment;
            if (hostFragment != null) {
                Activity activity = hostFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Stays false until VipDownloadManager's singleton instance exists.
     */
    public final boolean isMemberAllowed() {
        return VipDownloadManager.SingletonHolder.instance != null ? VipInfoManager.getInstance().isVipTipEnabled()
                : false;
    }

    /**
     * False when downloadManager is unset, so the network dialog then uses its settings layout.
     */
    public boolean canDownloadOn3G() {
        DownloadManager manager = downloadManager;
        return manager != null && manager.canUse3GDownload();
    }

    /**
     * Does nothing once the shared state's lastPage is above 1. Otherwise it loads every page from
     * prevPage to nextPage inclusive: 1 to 3 loads three pages, and none are loaded when prevPage
     * exceeds nextPage.
     */
    public final void fillEpisodeRange() {
        if (DownloadListState.getInstance().lastPage > 1) {
            return;
        }
        for (int page = downloadState.prevPage; page <= downloadState.nextPage; page++) {
            downloadState.loadPage(page);
        }
    }

    /**
     * Only dialogs that are showing are cancelled. An exception stops the loop, but the set is
     * still emptied.
     */
    public void dismissDialogs() {
        HashSet<YKCommonDialog> set = dialogs;
        if (set == null) {
            return;
        }
        try {
            for (Dialog dialog : set) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        } catch (Exception e) {
        }
        dialogs.clear();
    }

    /**
     * Needs both a stage and a showId; otherwise no subscription is made.
     */
    public final void subscribeEpisode(HeaderItem episode) {
        if (episode != null && !TextUtils.isEmpty(episode.stage) && !TextUtils.isEmpty(showId)) {
            SubscribeInfo subscribeInfo = new SubscribeInfo();
            subscribeInfo.category = episode.category;
            subscribeInfo.releaseDate = episode.releaseDate;
            subscribeInfo.showId = showId;
            subscribeInfo.source = source;
            subscribeInfo.stage = episode.stage;
            subscribeInfo.showName = episode.showName;
            subscribeInfo.thumb = episode.thumb;
            subscribeInfo.title = episode.title;
            SubscribeManager.getInstance().subscribe(subscribeInfo);
        }
    }

    /**
     * Acts on currentVideo; pos only picks the row to replace and repaint. The task count drops
     * only when cacheStore had an update time for the video, so cancelling twice does not
     * decrement twice. State -2 makes the video downloadable again for updateDownloadButton, and
     * an SD-card check is posted unless one is already running.
     */
    public final void cancelEpisodeDownload(int pos) {
        try {
            HashMap<String, DownloadInfo> downloadInfoMap = new HashMap<>();
            String vid = currentVideo.videoId;
            downloadInfoMap.put(vid, downloadManager.getDownloadInfo(vid));
            downloadManager.deleteDownloadingVideos(downloadInfoMap);
            MixCacheTaskHelper helper = cacheStore;
            String currentVid = currentVideo.videoId;
            if (helper.lastUpdateTimes.containsKey(currentVid)) {
                helper.lastUpdateTimes.remove(currentVid);
                helper.downloadingInfos.remove(currentVid);
                helper.decreaseTaskCount();
            }
            currentVideo.setCached(false);
            SeriesVideo video = currentVideo;
            video.cache_state = -2;
            seriesVideos.set(pos, video);
            updateCacheCount();
            updateDownloadButton();
            MixSdCardHelper helper1 = selection;
            if (!helper1.isChecking) {
                helper1.isChecking = true;
                helper1.handler.post(new SdCardCheckTask(helper1));
            }
            RecyclerView.Adapter seriesAdapter = adapter;
            if (seriesAdapter != null) {
                seriesAdapter.notifyItemChanged(pos);
            }
            trackDownloadEvent("1", "1", "DOWN_CANCELSELECT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An already subscribed header is unsubscribed. Otherwise the header is subscribed, a cache
     * start is sent to the fragment and an appointment is tracked; an empty subscription list
     * counts as not subscribed.
     */
    public final void onEpisodeClick(HeaderItem episode, View view) {
        updateSubscribeInfos(episode);
        List<SubscribeInfo> infos = subscribeInfos;
        if (infos != null && !infos.isEmpty()) {
            if (isSubscribed(episode)) {
                if (episode != null && !TextUtils.isEmpty(episode.stage) && !TextUtils.isEmpty(showId)) {
                    SubscribeManager.getInstance().unsubscribe(showId, episode.stage);
                }
            } else {
                subscribeEpisode(episode);
                startCacheFromEpisode(view);
                CacheStatsTracker.trackAppointment(source);
            }
        } else {
            subscribeEpisode(episode);
            startCacheFromEpisode(view);
            CacheStatsTracker.trackAppointment(source);
        }
    }

    /**
     * True when DownloadManager holds any record for the id, whatever its progress.
     */
    public final boolean isVideoDownloaded(SeriesVideo video) {
        DownloadManager download = downloadManager;
        return download != null && video != null && download.existsDownloadInfo(video.videoId);
    }

    /**
     * Clears the selection along with the select-mode flag and its UI, then tracks the action with
     * "2".
     */
    public final void resetSelectMode() {
        selectMode = false;
        if (fragment != null && adapter != null) {
            selection.seriesVideos.clear();
            fragment.setSelectMode(false);
            updateSelectedCountText();
            adapter.cachedVideos = selection.seriesVideos;
            refreshSeriesAdapter();
            selection.refreshTips();
            OldEventTracker.trackSelectAll(source, "2");
        }
    }

    /**
     * The current format's name is used unless DownloadFormats does not support the stored format
     * and names are available, in which case the first offered name is used.
     */
    public final String getDefaultStream() {
        String defaultFormat = DownloadFormats.getCurrentFormatName();
        List<String> names = streamNames;
        return names != null && !names.isEmpty()
                && !DownloadFormats.isSupportedFormat(DownloadManager.getInstance().getDownloadFormat())
                ? streamNames.get(0) : defaultFormat;
    }

    /**
     * Built once from videoContext; later changes to the playing video are not reflected in it.
     */
    public final NowPlayingVideo getNowPlayingVideo() {
        if (nowPlayingVideo == null) {
            nowPlayingVideo = new NowPlayingVideo();
            if (videoContext != null) {
                nowPlayingVideo.videoId = videoContext.getNowPlayingVideoId();
                nowPlayingVideo.showId = videoContext.getNowPlayingShowId();
                nowPlayingVideo.languageCode = videoContext.getLanguageCode();
            }
        }
        return nowPlayingVideo;
    }

    /**
     * Shows the loading state, then fails through message 20032012 when showId, playlistId and
     * videoId are all empty. The request goes out only while streamLabels is empty, and its
     * listener is given uiHandler.
     */
    public void requestPanelAttributes() {
        MixDetailSeriesCacheFragment hostFragment = fragment;
        if (hostFragment == null) {
            return;
        }

        hostFragment.showLoading(true);
        boolean debug = Logger2.debug;
        if (TextUtils.isEmpty(showId) && TextUtils.isEmpty(playlistId) && TextUtils.isEmpty(videoId)) {
            uiHandler.sendEmptyMessage(20032012);
            return;
        }
        List<String> labels = streamLabels;
        if (labels == null || labels.size() == 0) {
            DownloadMixRequester requester = DownloadMixRequester.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            String systemInfo = new SystemInfo2().toString();
            // The device score prefers the "oldDeviceScore" preference, falls back to the stored
            // "device_score", and is -1 when neither is set.
            String deviceScore = String.valueOf(ActivityProvider.getPreferences()
                    .getInt("oldDeviceScore",
                            ServiceLocator.context.getApplicationContext().getSharedPreferences("device_score", 0)
                                    .getInt("device_score", -1)));
            params.put("system_info", systemInfo);
            params.put("vid", videoId);
            params.put("show_id", showId);
            params.put("device_score", deviceScore);
            params.put("playlist_id", playlistId);
            params.put("device", "ANDROID");
            ClientCapabilities capabilities = new ClientCapabilities();
            CapabilityOptions options = new CapabilityOptions(null);
            HashMap<String, String> capabilityMap = new HashMap<>();
            // Client capabilities are collected into a string map and sent as a single JSON
            // string.
            capabilities.collect(capabilityMap, capabilities.resolve(capabilities.config, options), null, options);
            params.put("client_capabilities", JSON.toJSONString(capabilityMap));
            new MtopDownloadPanelAttrRequest().doMtopRequest(params, new DownloadPanelAttrListener(uiHandler));
        }
    }

    /**
     * Only formats 1, 7 and 8 get their own labels, and 8 uses the 1080 label only when
     * ActionLogger enables it. Every other format, including 4, is reported as standard
     * definition.
     */
    public String getDefinitionLabel() {
        int f = DownloadManager.getInstance().getDownloadFormat();
        if (f == 1) {
            return AppContextHolder.context.getString(R.string.high_definition);
        } else if (f == 7) {
            return AppContextHolder.context.getString(R.string.super_definition);
        } else if (f == 8) {
            if (ActionLogger.isSuperPic1080Enabled()) {
                return AppContextHolder.context.getString(R.string.super_pic_1080);
            } else {
                return AppContextHolder.context.getString(R.string.super_definition);
            }
        } else {
            return AppContextHolder.context.getString(R.string.standard_definition);
        }
    }

    /**
     * With a header and a showId, only that show's subscriptions are loaded; otherwise all
     * subscriptions are loaded.
     */
    public final void updateSubscribeInfos(HeaderItem header) {
        if (header != null && !TextUtils.isEmpty(showId)) {
            subscribeInfos = SubscribeManager.getInstance().getSubscribes(showId);
        } else {
            subscribeInfos = SubscribeManager.getInstance().getAllSubscribes();
        }
    }

    /**
     * Matches on a non-empty stage against subscribeInfos as last loaded by updateSubscribeInfos,
     * so callers refresh that list first.
     */
    public final boolean isSubscribed(HeaderItem episode) {
        if (episode != null && subscribeInfos != null && !subscribeInfos.isEmpty()) {
            for (SubscribeInfo item : subscribeInfos) {
                if (item != null && !TextUtils.isEmpty(item.stage) && TextUtils.equals(item.stage, episode.stage)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isPlayerMode() {
        return "player".equals(source);
    }

    /**
     * Empty means there is no appointment request, or one with no headers.
     */
    public final boolean isEpisodeListEmpty() {
        DownloadListState state = downloadState;
        if (state != null) {
            ScheduledVideoPanel request = state.request;
            if (request != null && !request.headerItems.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isVideoListEmpty() {
        return seriesVideos == null || seriesVideos.size() == 0;
    }

    /**
     * Rebuilds every header's subscribed flag from SubscribeManager. An exception is logged and
     * may leave the flags partly updated.
     */
    public final void markSubscribedEpisodes() {
        // set episode appointment state
        ScheduledVideoPanel request = downloadState.request;
        if (request != null && !request.headerItems.isEmpty()) {
            try {
                updateSubscribeInfos(downloadState.request.headerItems.get(0));
                for (HeaderItem item : downloadState.request.headerItems) {
                    if (item != null) {
                        if (isSubscribed(item)) {
                            item.subscribed = true;
                            continue;
                        }
                        item.subscribed = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the launch videoId, not the clicked one, together with the current format label and
     * download language.
     */
    public final void trackDownloadEvent(String downloadCount, String status, String downloadResult) {
        OldEventTracker.trackDownloadCache(showId, videoId, playlistId,
                getDefinitionLabel(), LanguageUtils.getDownloadLanguageCode(),
                downloadCount, status, source, downloadResult);
    }

    /**
     * An inner class, so it is created through a presenter instance; its spanCount is fixed at
     * construction.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing = 0;
        public int spanCount = 5;
        /**
         * 是否包含edge边距
         */
        public boolean includeEdge = false;

        /**
         * Position of the last MixPreCacheHeaderVH laid out; rows after it are numbered from zero
         * again for the column maths.
         */
        public int headerPosition = -1;

        public GridSpacingDecoration(int spacing, boolean includeEdge, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Positions exclude the XRecyclerView's own header views, and those rows keep the zero
            // offsets from super.
            int position = parent.getChildLayoutPosition(view) - ((XRecyclerView) parent).getHeadersCount();
            if (position < 0) {
                boolean debug = Logger2.debug;
                return;
            }

            if (parent.getChildViewHolder(view) instanceof MixPreCacheHeaderVH) {
                headerPosition = position;
                return;
            }

            // Rows after the header are rebased: a header at 3 turns position 7 into 3, and these
            // rows keep the top offset from super. Rows before the header, or with no header seen,
            // get a top gap on the first item (includeEdge) or on the first row.
            if (headerPosition != -1 && position > headerPosition) {
                position = position - headerPosition - 1;
            } else {
                //设置上下间距
                if (includeEdge && position == 0) {
                    outRect.top = spacing;
                } else if (!includeEdge && position / spanCount == 0) {
                    outRect.top = spacing;
                } else {
                    outRect.top = 0;
                }
            }

            //设置左右处理
            int column = position % spanCount;
            // Cells are spread with padding rather than outRect. The first column pads only its
            // right side, the last column only its left, and the rest both sides. With 5 columns,
            // position 9 is column 4 and pads only its left.
            int extralWidth = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_3);//差值
            if (column == 0) {
                view.setPadding(0, view.getPaddingTop(), extralWidth, view.getPaddingBottom());
            } else if (column == spanCount - 1) {
                view.setPadding(extralWidth, view.getPaddingTop(), 0, view.getPaddingBottom());
            } else {
                view.setPadding(extralWidth, view.getPaddingTop(), extralWidth, view.getPaddingBottom());
            }
        }
    }
}
