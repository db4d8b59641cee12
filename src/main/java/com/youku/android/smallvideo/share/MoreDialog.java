/*
 * Builds and runs a bottom-sheet menu for one feed video: a horizontal row of share channels and a
 * horizontal row of action items such as dislike, report, delete, cache, auto-play,
 * picture-in-picture, danmaku, speed and quality. onCreate builds the action list from the
 * ShareConfigInfo flags and the current settings. onItemClick later tells a clicked item apart by
 * its title. Toggle branches rewrite an item's title and icon in place and refresh the adapter, so
 * the next click lands in the opposite branch. show and dismiss raise and lower a per-activity
 * open-dialog count kept in PipController.extras. Click and exposure statistics take their page
 * name and spm prefix from two static fields that onCreate can override.
 */
package com.youku.android.smallvideo.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.stats.StatsReporter;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.core.ui.api.toast.ToastUtil;
import app.core.download.cache.controller.ShareController;
import app.core.download.cache.listener.CacheStateListener;
import app.discover.util.DiscoverUtil;
import app.player2.Player;
import app.player.helpers.StreamInfo;
import app.player.helpers.QualityUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.sharekit.platform.mapping.ToastHelper;
import app.share.channel.ShareChannel;
import app.config.ConfigCenter;
import app.core.shortvideo.feed.danmaku.comment.config.DanmakuUtils;
import app.smallvideo.interactive.QualityDialogFragment;
import app.smallvideo.interactive.SpeedDialogFragment;
import app.core.shortvideo.feed.favorite.FavorDialog;
import app.core.shortvideo.feed.favorite.FavoriteCheckCallback;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.player.pip.PipController;
import app.player.pip.PlayerManager;
import app.player.pip.TinyWindowController;
import app.smallvideo.track.AdTrackReporter;
import app.share.dialog.FeedbackCallback;
import app.share.dialog.MoreDialogAdapter;
import app.share.dialog.MoreDialogButtonDelegate;
import app.share.dialog.MoreDialogCenterListener;
import app.share.dialog.PlatformListener;
import app.share.dialog.ShareChannelListAdapter;
import app.share.dialog.ShareItem;
import app.share.dialog.ShareItemListener;
import core.video.detail.card.cms.common.decoration.SpacingDecoration;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.ConfigHolder;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.core.shortvideo.feed.util.LayoutUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.shortvideo.feed.widget.dialog.CenterDialogClickListener;
import app.player.util5.PlayerAbilityManager;
import app.ui.effects.ToastBuilder;
import app.common.util.UrlEncoder;
import app.support.device.env.DeviceEnv;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.smallvideo.widget.dialog.CenterDialog;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet with a horizontal row of share channels above a row of action items. It also
 * receives cache-state changes, item clicks and platform picks for itself. Items are told apart
 * only by their displayed title, so every title string used in onItemClick must match the text the
 * item was built with.
 */
public class MoreDialog extends Dialog implements CacheStateListener, ShareItemListener, PlatformListener {
    /**
     * Page name for every exposure and click report. Because it is static, a value copied from the
     * extend map in onCreate stays in force for every later instance until another config replaces
     * it.
     */
    public static String defaultPageName = "Page_dl_share_panel";
    /**
     * Leading spm segment for reports. Like defaultPageName it is static, so an spmAB override
     * from one dialog carries over to later dialogs.
     */
    public static String defaultSpmAB = "a2h8f.share_panel";
    /**
     * Set from outside before the dialog is shown. onCreate reads it once to build the channel
     * row, and the row is skipped when it is null or empty.
     */
    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> platformIds;
    /**
     * Receives platform picks that pass the share-status check in onPlatformSelected; when null,
     * allowed picks are dropped.
     */
    public PlatformListener platformListener;
    public ToastBuilder toastBuilder;
    /**
     * Main-looper handler, created lazily in showToast, that is used to post toasts requested from
     * other threads.
     */
    public Handler mainHandler;
    public RelativeLayout cancelPanel;
    public RecyclerView channelRecyclerView;
    public TextView cancelText;
    public ShareChannelListAdapter channelAdapter;
    public MoreDialogAdapter moreAdapter;
    public ArrayList<ShareItem> shareItems;
    public ShareController shareController;
    public QualityDialogFragment qualityDialog;
    public SpeedDialogFragment speedDialog;
    /**
     * Lite mode trims the menu in onCreate, skips reportClick in onItemClick, and lets dislike and
     * report work without a recInfo or with sharing disabled.
     */
    public boolean liteMode = false;
    public boolean reservedFlag = false;
    /**
     * Guards the lazy creation of toastBuilder and mainHandler, so that two threads calling
     * showToast at once cannot each create their own instance.
     */
    public final Object mInitLock = new Object();

    /**
     * Attached in onCreate to both cancelPanel and cancelText; the identity check limits dismissal
     * to those two views.
     */
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == MoreDialog.this.cancelPanel || view == MoreDialog.this.cancelText) {
                MoreDialog.this.dismiss();
            }
        }
    };
    /**
     * Installed on favorDialog by the constructor, so every result of FavoriteToggler or of the
     * favorite check comes back through these three methods.
     */
    public FavorDialog.FavoriteCallback favoriteCallback = new FavorDialog.FavoriteCallback() {
        @Override
        public void onFavoriteSuccess(boolean isFavor) {
            // Writes the new state into the feed model, creating a FavorDTO when the item had
            // none, so the feed sees the change even after this dialog is gone.
            FeedItemValue feedItemValue = MoreDialog.this.getFeedItemValue();
            if (feedItemValue != null) {
                if (feedItemValue.favor == null) {
                    feedItemValue.favor = new FavorDTO();
                }
                feedItemValue.favor.isFavor = isFavor;
            }
            // showTip is true here, so a successful add or remove also shows a toast, unlike
            // onFavoriteChanged.
            MoreDialog.this.updateFavoriteItem(isFavor, true);
            MoreDialog.this.dismiss();
        }

        @Override
        public void onFavoriteError(boolean isAdd) {
            if (isAdd) {
                MoreDialog.this.showToastRes(R.string.svf_add_playlist_toast_fail);
            } else {
                MoreDialog.this.showToastRes(R.string.svf_remove_playlist_toast_fail);
            }
            MoreDialog.this.dismiss();
        }

        @Override
        public void onFavoriteChanged(boolean isFavor) {
            MoreDialog.this.updateFavoriteItem(isFavor, false);
        }
    };
    /**
     * Held weakly so an open dialog does not pin the activity; every use re-reads get() and
     * several paths skip their work when it returns null.
     */
    public WeakReference<Activity> activityRef;
    public Handler handler;
    public FavorDialog favorDialog;
    public String collectedText;
    public String uncollectText;
    /**
     * Supplied per video; most branches read contentId, iItem, position, extend and the display
     * flags from it.
     */
    public ShareConfigInfo shareConfig;

    /**
     * Both favorite titles are read once here; updateFavoriteItem and onItemClick compare item
     * titles against these cached strings.
     */
    public MoreDialog(Activity activity, ShareConfigInfo shareConfigInfo) {
        super(activity, R.style.ShortVideo_BottomDialog);
        this.activityRef = new WeakReference<>(activity);
        this.handler = new Handler();
        this.favorDialog = new FavorDialog();
        // Routes favorite results into this dialog, so favoriteCallback must be assigned before
        // any favorite call or check is made.
        this.favorDialog.callback = this.favoriteCallback;
        this.collectedText = getContext().getString(R.string.svf_share_collected);
        this.uncollectText = getContext().getString(R.string.svf_share_uncollect);
        this.shareConfig = shareConfigInfo;
    }

    /**
     * Static, so it works without a dialog instance. It does nothing when there is no
     * PlayerManager instance, no player context or no event bus.
     */
    public static void requestDlnaSwitch() {
        PlayerManager playerManager = PlayerManager.instance;
        if (playerManager != null && playerManager.getPlayerContext() != null) {
            PlayerContext playerContext = playerManager.getPlayerContext();
            EventBus eventBus = playerContext.getEventBus();
            if (eventBus == null) {
                return;
            }
            // The request depends on the current mode: a context already in DLNA mode gets a quit
            // request, any other context gets a request to show the small DLNA view.
            Event event = ModeManager.isDlna(playerContext) ? new Event("kubus://dlna/notification/request_dlna_quit") : new Event("kubus://dlna/notification/request_dlna_show_small");
            // The payload is always Boolean.FALSE, for both event kinds.
            event.data = Boolean.FALSE;
            eventBus.post(event);
        }
    }

    @Override
    public void onCacheStateChanged(boolean cached) {
        // Does nothing when no item carries the cache title, for example in lite mode or with
        // justShowDelete set, where onCreate never adds one.
        if (!cached) {
            ShareItem cacheItem = findItemByTitle(getContext().getString(R.string.svf_share_cache));
            if (cacheItem == null) {
                return;
            }
            cacheItem.iconUrl = "https://static.example/imgextra/i4/O1CN01zvQykw1ncsxO5QWWD_!!6000000005111-2-tps-144-144.png";
            cacheItem.disabled = false;
            // The adapter is refreshed through runOnUiThread because this callback may arrive off
            // the main thread. If the activity is gone, the item is still changed but nothing is
            // redrawn.
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MoreDialog.this.moreAdapter != null) {
                            MoreDialog.this.moreAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(ShareItem shareItem) {
        // Defaults that survive only for the branches that leave them alone: report keeps
        // "report", and adding a favorite keeps actionName "favorite".
        String clickName = "report";
        String actionName = "favorite";
        // Non-zero means the tail dismisses after 200 ms instead of at once.
        int delayDismiss = 0;
        if (shareItem.title.equals(getContext().getString(R.string.svf_share_delete))) {
            // Delete needs a content id. Without one a toast is shown instead of the confirmation
            // dialog, and the click is still reported as "delete".
            if (this.shareConfig != null && !TextUtils.isEmpty(this.shareConfig.contentId)) {
                Context context = this.activityRef.get();
                // The real delete is started by the confirmation dialog's listener, not here; this
                // dialog closes right away through the tail whether or not the user confirms.
                MoreDialogCenterListener centerListener = new MoreDialogCenterListener(this);
                String tips = getContext().getString(R.string.svf_confirm_delete);
                CenterDialog centerDialog = new CenterDialog(context, R.layout.svf_base_center_dialog_layout,
                        new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                centerDialog.tipsText = tips;
                centerDialog.tipsViewId = R.id.base_center_dialog_tips;
                centerDialog.clickListener = new CenterDialogClickListener(centerListener, centerDialog);
                centerDialog.show();
            } else {
                showToastRes(R.string.svf_share_videoinfo_error);
            }
            clickName = "delete";
            actionName = null;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_report))) {
            // The feedback page opens only while the activity is alive, but the report statistic
            // is still sent either way.
            if (this.activityRef.get() != null) {
                if (SmallVideoUtils.debugEnabled) {
                    String reportUrl = this.shareConfig.reportUrl;
                }
                // Uses the config's reportUrl when it is non-empty and the built-in feedback page
                // otherwise, then adds "&playId=" and the contentId, e.g. contentId "abc" gives a
                // URL ending in "&playId=abc".
                StringBuilder feedbackUrl = MiscUtils.bufferOf(!TextUtils.isEmpty(this.shareConfig.reportUrl) ? this.shareConfig.reportUrl
                        : "https://h5.videoapp.example/app/androidFeedback.html?", "&playId=").append(this.shareConfig.contentId);
                // The whole feedback URL is URL-encoded into the url parameter so its own '?' and
                // '&' do not split the outer route.
                String navUrl = new StringBuffer("videoapp://feedback?url=").append(UrlEncoder.encode(feedbackUrl.toString())).toString();
                MiscUtils.openUrl(this.activityRef.get(), navUrl);
            }
            // Lite mode reports through AdTrackReporter because the generic reportClick in the
            // tail is skipped when liteMode is set.
            if (this.liteMode && (getItemProperty() instanceof FeedItemValue)) {
                AdTrackReporter.trackClick(null, getFeedFragment(), (FeedItemValue) getItemProperty(), getFeedPosition(), "report");
            }
            actionName = null;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_dislike))) {
            RecInfoDTO recInfoDTO = this.shareConfig.recInfo;
            // Passes with a recInfo or in lite mode. Because of this, the non-lite feedback below
            // only runs when recInfoDTO is non-null.
            if (recInfoDTO != null || this.liteMode) {
                if (this.shareConfig.iItem != null) {
                    Event event = new Event("kubus://dislike/event:/");
                    event.data = this.shareConfig.iItem;
                    this.shareConfig.iItem.getContainer().getPageContext().getEventBus().post(event);
                }
                ToastUtil.showToast(R.string.yk_feed_base_discover_no_interest);
                // Server feedback carries the target id, type and app id from recInfo. Lite mode
                // only posts the local dislike event and the toast.
                if (!this.liteMode) {
                    Bundle buildBundle = MiscUtils.buildBundle("actionType", "feedback");
                    buildBundle.putString("targetId", recInfoDTO.itemId);
                    buildBundle.putString("targetType", recInfoDTO.itemType);
                    buildBundle.putString("cmsAppId", recInfoDTO.cmsAppId);
                    DiscoverUtil.sendFeedback(buildBundle, new FeedbackCallback(this));
                }
            }
            dismiss();
            return;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_cache))) {
            // The controller is created at the end of onCreate; before that the branch does
            // nothing except report "download".
            ShareController controller = this.shareController;
            if (controller != null) {
                int state = controller.state;
                // state 1 opens the download page for this contentId. state 0 shows the
                // controller's message when it is non-empty. Any other state does nothing.
                if (state == 1) {
                    Nav nav = new Nav(getContext());
                    getFeedItemValue();
                    nav.k(MiscUtils.builderOf("videoapp://openDownloadAdd?source=6&videoid=").append(this.shareConfig.contentId)
                            .append("").toString());
                } else if (state == 0 && !TextUtils.isEmpty(controller.message)) {
                    showToast(this.shareController.message);
                }
            }
            clickName = "download";
            actionName = null;
        } else if (shareItem.title.equals(this.uncollectText)) {
            FavoriteToggler(true);
            clickName = "favorite";
        } else if (shareItem.title.equals(this.collectedText)) {
            FavoriteToggler(false);
            clickName = "favorite";
            actionName = "cancel_favorite";
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_danmu_setting))) {
            Intent intent = new Intent("com.ali.youku.danmaku.show.vertical.setting.view.ACTION");
            intent.putExtra("videoId", FeedUtils.getItemVidValue(this.shareConfig.iItem));
            LocalBroadcastManager.getInstance(this.activityRef.get()).sendBroadcast(intent);
            clickName = "danmusetting2";
            actionName = null;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_auto_play_on)) || shareItem.title.equals(getContext().getString(R.string.svf_share_auto_play_off))) {
            // true when the item currently shows the off title, meaning this click turns auto-play
            // on; e.g. the off title gives clickName "lianbo_on" and setCanAutoPlayNext(true).
            boolean equals = shareItem.title.equals(getContext().getString(R.string.svf_share_auto_play_off));
            clickName = equals ? "lianbo_on" : "lianbo_off";
            AutoPlayNextManager.INSTANCE.setCanAutoPlayNext(equals);
            // Records that the user changed the setting themselves, separately from the new value
            // stored above.
            ShortVideoUtils.putBooleanPref("key_auto_play_changed", true);
            if (this.shareConfig.iItem != null) {
                SmallVideoUtils.updatePlayNextVideo(this.shareConfig.iItem.getPageContext().getFragment(), equals);
            }
            // Looks up the list entry by the clicked title and flips its title and icon, so the
            // next click on it takes the opposite path.
            ShareItem autoPlayItem = findItemByTitle(shareItem.title);
            if (autoPlayItem != null) {
                if (equals) {
                    autoPlayItem.iconUrl = "https://static.example/imgextra/i4/O1CN01NOQ1MI23vh6C2fDHG_!!6000000007318-2-tps-126-126.png";
                    autoPlayItem.title = getContext().getString(R.string.svf_share_auto_play_on);
                    showToastRes(R.string.svf_auto_play_on_toast);
                } else {
                    autoPlayItem.iconUrl = "https://static.example/imgextra/i1/O1CN01dE96Du1OHU55CaNkU_!!6000000001680-2-tps-126-126.png";
                    autoPlayItem.title = getContext().getString(R.string.svf_share_auto_play_off);
                    showToastRes(R.string.svf_auto_play_off_toast);
                }
                if (this.moreAdapter != null) {
                    this.moreAdapter.notifyDataSetChanged();
                }
            }
            actionName = null;
            // The 200 ms delay keeps the dialog on screen briefly with the refreshed item before
            // it closes.
            delayDismiss = 1;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_comment_danmaku_on))) {
            // The on title means danmaku comments are showing, so show=false turns them off.
            // toggleDanmakuComment sends its own "bullet_comment_switch" report, and the tail
            // reports again with an empty name when not in lite mode.
            toggleDanmakuComment(false, shareItem.title);
            actionName = null;
            clickName = "";
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_comment_danmaku_off))) {
            toggleDanmakuComment(true, shareItem.title);
            actionName = null;
            clickName = "";
        } else if (shareItem.title.equals("投屏")) {
            requestDlnaSwitch();
            clickName = "tv";
            actionName = null;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_change_speed))) {
            if (this.activityRef.get() != null) {
                FragmentManager fragmentManager = this.activityRef.get().getFragmentManager();
                if (fragmentManager != null) {
                    // The picker fragment is created once and reused on later clicks of this
                    // dialog.
                    if (this.speedDialog == null) {
                        this.speedDialog = new SpeedDialogFragment();
                    }
                    // The picker gets the page event bus when the config item has a page context;
                    // otherwise its eventBus keeps whatever it held before.
                    if (!(this.shareConfig == null || this.shareConfig.iItem == null || this.shareConfig.iItem.getPageContext() == null)) {
                        this.speedDialog.eventBus = this.shareConfig.iItem.getPageContext().getEventBus();
                    }
                    this.speedDialog.show(fragmentManager, "TAG_FRAGMENT_SPEED_DIALODG");
                    // supported speeds in descending order and the index of the current speed
                    Pair<Integer, List<String>> speedPair = null;
                    PlayerManager playerManager = PlayerManager.instance;
                    if (playerManager != null) {
                        Player player = playerManager.getPlayer();
                        if (player != null) {
                            ArrayList<String> speedList = new ArrayList<>();
                            // Double.toString gives forms like "1.0" or "1.25", and this must
                            // match the ability strings exactly for a speed to be marked as
                            // selected.
                            String speedNow = Double.toString(player.getCurrentSpeed());
                            if (Logger.enabled) {
                                Logger.debug("ShareDialog_TAG", MiscUtils.concat("getSpeedList before speedNow", speedNow));
                            }
                            // A reported speed of 0.0 is treated as normal speed "1.0" for the
                            // match below.
                            if (speedNow.equals(Double.toString(0.0))) {
                                speedNow = "1.0";
                            }
                            String[] speeds = PlayerAbilityManager.getQualitySpeedAbility(player);
                            if (speeds != null && speeds.length != 0) {
                                // This is a descending string sort, e.g. {"0.5","2.0","1.0","1.5"}
                                // becomes {"2.0","1.5","1.0","0.5"}. Empty strings sort last, so
                                // skipping them below does not shift the index of any earlier
                                // speed.
                                Arrays.sort(speeds, Collections.reverseOrder());
                                // Stays 0, which is the highest speed after the sort, when no
                                // listed speed equals speedNow.
                                int selectedIndex = 0;
                                int index = 0;
                                // index counts every array entry, including skipped empty ones.
                                // With speedNow "1.0" and the sorted list above, selectedIndex
                                // becomes 2.
                                for (String speed : speeds) {
                                    if (!TextUtils.isEmpty(speed)) {
                                        speedList.add(speed);
                                        if (speedNow.equals(speed)) {
                                            selectedIndex = index;
                                        }
                                    }
                                    index++;
                                }
                                // The pair is built only when the player returns a non-empty
                                // ability array; otherwise the picker keeps its earlier speeds and
                                // selection.
                                speedPair = new Pair<>(selectedIndex, speedList);
                            }
                        }
                    }
                    if (speedPair != null) {
                        if (speedPair.first != null) {
                            this.speedDialog.selectedSpeed = speedPair.first;
                        }
                        if (speedPair.second != null) {
                            this.speedDialog.setSpeeds(speedPair.second);
                        }
                    }
                    // The statistic needs the config item, its fragment and its property; without
                    // any of them the picker still opens but nothing is reported.
                    if (this.shareConfig != null && this.shareConfig.iItem != null) {
                        GenericFragment fragment = this.shareConfig.iItem.getPageContext().getFragment();
                        if (fragment != null) {
                            ItemValue property = this.shareConfig.iItem.getProperty();
                            if (property != null) {
                                String pageName = AdTrackReporter.getPageName(fragment);
                                String spmAB = AdTrackReporter.getSpmAB(fragment);
                                HashMap<String, String> args = new HashMap<>(1);
                                StringBuilder spmBuilder = new StringBuilder(spmAB);
                                // Feed positions are reported 1-based: coordinate index 2 gives
                                // "feed_3", spm "<spmAB>.feed_3.speed_entry" and arg
                                // "feed_3_speed_entry".
                                String feedSpm = String.format("feed_%d",
                                        Integer.valueOf(this.shareConfig.iItem.getCoordinate().index + 1));
                                args.put("spm", spmBuilder.append(".").append(feedSpm).append(".").append("speed_entry").toString());
                                String sourceFrom = ShortVideoUtils.getSourceFrom(fragment);
                                args.putAll(AdTrackReporter.buildTrackParams((FeedItemValue) property, sourceFrom, fragment));
                                // The click is sent under the fragment's own page name, not
                                // defaultPageName, and the property is cast to FeedItemValue for
                                // the track params.
                                StatsReporter.report(pageName,
                                        new StringBuilder(feedSpm).append("_").append("speed_entry").toString(), args);
                            }
                        }
                    }
                }
            }
            actionName = null;
            clickName = "";
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_change_quality))) {
            if (this.activityRef.get() != null) {
                FragmentManager fragmentManager2 = this.activityRef.get().getFragmentManager();
                if (fragmentManager2 != null) {
                    // Like the speed picker, the quality fragment is created once and reused for
                    // the life of this dialog.
                    if (this.qualityDialog == null) {
                        this.qualityDialog = new QualityDialogFragment();
                    }
                    PlayerManager playerManager = PlayerManager.instance;
                    if (playerManager != null) {
                        PlayerContext playerContext = playerManager.getPlayerContext();
                        if (playerContext != null) {
                            // Event payload: showTopTip is always TRUE and quality holds the
                            // player's current stream type.
                            HashMap<String, Object> tipData = new HashMap<>();
                            tipData.put("showTopTip", Boolean.TRUE);
                            tipData.put("quality", playerContext.getPlayer().getVideoInfo().currentStreamType);
                            Event event = new Event("kubus://player/notification/play_online_tip_change_quality");
                            event.data = tipData;
                            if (playerContext.getEventBus() != null) {
                                playerContext.getEventBus().post(event);
                            }
                            if (!(this.shareConfig == null || this.shareConfig.iItem == null || this.shareConfig.iItem.getPageContext() == null)) {
                                this.shareConfig.iItem.getPageContext().getEventBus();
                            }
                            String qualityTag = "ShareDialog_TAG";
                            // The quality list comes from the video URL info, and
                            // findSelectedIndex matches the current video info against it.
                            List<StreamInfo> qualityList = QualityUtils.getQualityList(playerContext.getPlayer().getVideoUrlInfo());
                            this.qualityDialog.show(fragmentManager2, "TAG_FRAGMENT_QUALITY_DIALOG");
                            this.qualityDialog.appendFpsLabels(qualityList);
                            this.qualityDialog.qualities = qualityList;
                            int selectedIndex = QualityUtils.findSelectedIndex(qualityList, playerContext.getPlayer().getVideoInfo());
                            QualityDialogFragment dialog = this.qualityDialog;
                            dialog.selectedIndex = selectedIndex;
                            GenericFragment fragment;
                            String spmPrefix;
                            // spmPrefix becomes "<spmAB>.feed_<index+1>", e.g. index 0 gives
                            // "<spmAB>.feed_1", and it is empty when there is no config item or
                            // fragment.
                            if (this.shareConfig != null && this.shareConfig.iItem != null
                                    && (fragment = this.shareConfig.iItem.getPageContext().getFragment()) != null) {
                                spmPrefix = MiscUtils.concatThree(AdTrackReporter.getSpmAB(fragment), ".",
                                        String.format(Locale.US, "feed_%d",
                                                Integer.valueOf(this.shareConfig.iItem.getCoordinate().index + 1)));
                            } else {
                                spmPrefix = "";
                            }
                            dialog.spmPrefix = spmPrefix;
                            // The tracking context is taken from the helpers below and is -1 or
                            // null when the config has no item.
                            this.qualityDialog.feedPosition = getFeedPosition();
                            this.qualityDialog.fragment = getFeedFragment();
                            this.qualityDialog.itemValue = getItemProperty();
                            if (this.shareConfig != null && this.shareConfig.iItem != null) {
                                GenericFragment feedFragment = this.shareConfig.iItem.getPageContext().getFragment();
                                if (feedFragment != null) {
                                    ItemValue property = this.shareConfig.iItem.getProperty();
                                    if (property != null) {
                                        // The "qxd_entry" click is sent with the raw coordinate
                                        // index, while the spm prefix above uses index + 1.
                                        AdTrackReporter.reportClickWithArgs(null, feedFragment, (FeedItemValue) property,
                                                this.shareConfig.iItem.getCoordinate().index, "qxd_entry", "qxd_entry",
                                                ShortVideoUtils.getSourceFrom(feedFragment), ShortVideoUtils.getPvSpmUrl(feedFragment));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            actionName = null;
            clickName = "";
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_pip_window_on)) || shareItem.title.equals(getContext().getString(R.string.svf_share_pip_window_off))) {
            // true when the item shows the off title, meaning this click turns the floating window
            // on; e.g. the off title gives clickName "xiaochuang_on".
            boolean pipOn = shareItem.title.equals(getContext().getString(R.string.svf_share_pip_window_off));
            clickName = pipOn ? "xiaochuang_on" : "xiaochuang_off";
            TinyWindowController tinyWindowController = TinyWindowController.getInstance();
            boolean pipOff = !pipOn;
            // Turning off tears down the tiny window for the controller's current activity before
            // the off flag is saved.
            if (pipOff) {
                tinyWindowController.onActivityDestroyed(tinyWindowController.currentActivityRef.get());
            }
            // The stored flag is what onCreate reads next time to choose this item's title and
            // icon; the title is not rewritten here.
            LoginHelper.putBoolean("sv_tiny_window", "pipWindowOff", pipOff);
            showToastRes(pipOn ? R.string.svf_share_pip_window_on_tip : R.string.svf_share_pip_window_off_tip);
            // Turning on binds the controller to this activity and asks for the window permission.
            if (pipOn) {
                TinyWindowController.getInstance().setCurrentActivity(this.activityRef.get());
                TinyWindowController.getInstance().showPermissionDialog(this.activityRef.get());
            }
            actionName = null;
            // Same 200 ms delayed close as auto-play, so the toast above is shown while the dialog
            // is still up.
            delayDismiss = 1;
        } else if (shareItem.title.equals(getContext().getString(R.string.svf_share_auto_buy))) {
            // The management page is opened by a fixed route with its own title parameter.
            MiscUtils.openUrl(getContext(), "videoapp://dynamic/multiTabs?disableRefresh=1&nodeKey=DISCOVER_AUTOPAYSHOW&mscode=2019071900&bizKey=PGC&title=自动购买管理");
            actionName = null;
            clickName = "";
        } else {
            actionName = null;
            clickName = "";
        }
        // Only a non-null actionName reaches the report, so only favorite add and remove send one.
        HashMap<String, String> hashMap = new HashMap<>(1);
        if (actionName != null) {
            hashMap.put("actionName", actionName);
        }
        // Lite mode skips the generic click report; some of its branches track clicks on their own
        // path instead.
        if (!this.liteMode) {
            reportClick(clickName, hashMap);
        }
        // Favorite items are left open here because favoriteCallback closes the dialog once the
        // add or remove finishes.
        if (!isFavoriteTitle(shareItem.title)) {
            // Uses a fresh main-thread Handler here, not this.handler, for the 200 ms delay.
            if (delayDismiss != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MoreDialog.this.dismiss();
                    }
                }, 200L);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onPlatformSelected(ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        FeedItemValue feedItemValue = getFeedItemValue();
        boolean shareDisabled = false;
        if (feedItemValue != null) {
            ShareInfoDTO shareInfo = feedItemValue.shareInfo;
            // A share status of exactly 0 blocks the pick with a toast; a missing feed item or
            // shareInfo lets it through.
            if (shareInfo != null && shareInfo.shareStatus == 0) {
                shareDisabled = true;
            }
        }
        if (shareDisabled) {
            showToast("该视频不支持分享");
            return;
        }
        if (this.platformListener != null) {
            this.platformListener.onPlatformSelected(platformId);
        }
    }

    /**
     * Builds an item drawn from an icon-font code instead of an image URL, with an empty spm.
     */
    public final ShareItem createIconCodeItem(int resId, String iconCode) {
        ShareItem shareItem = new ShareItem();
        shareItem.title = getContext().getString(resId);
        shareItem.iconFont = iconCode;
        shareItem.spm = "";
        return shareItem;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.handler != null) {
            this.handler.removeCallbacks(null);
        }
        // Releases the favorite helper on every dismiss; favorite results that arrive after this
        // point are not checked here.
        if (this.favorDialog != null) {
            this.favorDialog.release();
        }
        // one fewer open dialog for this activity
        PipController pipController = PipController.getInstance();
        Context context = this.activityRef.get();
        if (context != null) {
            // The key is the activity's identity hash code as a string, the same key that show()
            // uses.
            String key = String.valueOf(System.identityHashCode(context));
            Integer count = pipController.extras.get(key);
            // The count is lowered only while it is positive, so a dismiss without a matching show
            // never takes it below zero.
            if (count != null && count.intValue() > 0) {
                pipController.extras.put(key, MiscUtils.plus(count, -1));
            }
        }
    }

    /**
     * Shortcut for an image item with an empty spm.
     */
    public final ShareItem createIconItem(int resId, String iconUrl) {
        return createItem(resId, iconUrl, "");
    }

    /**
     * The title is resolved from the resource id now, which is the text onItemClick later compares
     * against.
     */
    public final ShareItem createItem(int resId, String iconUrl, String spm) {
        ShareItem shareItem = new ShareItem();
        shareItem.title = getContext().getString(resId);
        shareItem.iconUrl = iconUrl;
        shareItem.spm = spm;
        return shareItem;
    }

    /**
     * show is the new state. The item found by its current title gets the opposite title and icon,
     * and the player is told to switch comment danmaku. Nothing at all happens when no item has
     * the given title.
     */
    public final void toggleDanmakuComment(boolean show, String title) {
        ShareItem danmakuItem = findItemByTitle(title);
        if (danmakuItem != null) {
            // This report is sent even in lite mode, unlike the report in onItemClick's tail.
            reportClick("bullet_comment_switch", null);
            if (show) {
                danmakuItem.iconUrl = "https://images.example/imgextra/i3/O1CN01WWrz6u28vJ18kCcMQ_!!6000000007994-2-tps-126-126.png";
                danmakuItem.title = getContext().getString(R.string.svf_share_comment_danmaku_on);
            } else {
                danmakuItem.iconUrl = "https://images.example/imgextra/i2/O1CN017UVKSk1nw7nG2pDVq_!!6000000005153-2-tps-126-126.png";
                danmakuItem.title = getContext().getString(R.string.svf_share_comment_danmaku_off);
            }
            // The adapter is refreshed directly, so this method is expected to run on the main
            // thread, as item clicks do.
            if (this.moreAdapter != null) {
                this.moreAdapter.notifyDataSetChanged();
            }
            // The switch event goes to the player's event bus with show as its data; without a
            // player context or bus, only the item changes.
            PlayerManager playerManager = PlayerManager.instance;
            if (playerManager != null) {
                PlayerContext playerContext = playerManager.getPlayerContext();
                if (playerContext != null) {
                    Event event = new Event("kubus://smallvideo/danmaku/switch_comment_danmaku_state");
                    event.data = show;
                    if (playerContext.getEventBus() != null) {
                        playerContext.getEventBus().post(event);
                    }
                }
            }
        }
    }

    /**
     * Builds an exposure record under defaultSpmAB with the given C and D segments and adds the
     * scm from the config's extend map when present.
     */
    public final void reportExposure(String spmC, String spmD, String extra) {
        ReportExtend reportExtend = new ReportExtend();
        reportExtend.spmAB = defaultSpmAB;
        reportExtend.spmC = spmC;
        reportExtend.spmD = spmD;
        // shareConfig is dereferenced without a check here, so this must only run once a config is
        // set.
        if (!(this.shareConfig.extend == null || this.shareConfig.extend.get("scm") == null)) {
            reportExtend.scm = this.shareConfig.extend.get("scm");
        }
        if (TextUtils.isEmpty(null)) {
            ShortVideoUtils.showContentReport(defaultPageName, ShortVideoUtils.buildSpmMap(reportExtend));
        } else {
            ShortVideoUtils.reportWithSource(defaultPageName, ShortVideoUtils.buildSpmMap(reportExtend), null);
        }
    }

    /**
     * Returns the 0-based coordinate index of the config item, or -1 when there is no config or
     * item.
     */
    public final int getFeedPosition() {
        if (this.shareConfig == null || this.shareConfig.iItem == null) {
            return -1;
        }
        return this.shareConfig.iItem.getCoordinate().index;
    }

    /**
     * The fragment comes from the item's page context; it is null when there is no config or item.
     */
    public final GenericFragment getFeedFragment() {
        if (this.shareConfig == null || this.shareConfig.iItem == null) {
            return null;
        }
        return this.shareConfig.iItem.getPageContext().getFragment();
    }

    /**
     * Returns the item's property, which callers cast to FeedItemValue after an instanceof check
     * or by assumption.
     */
    public final ItemValue getItemProperty() {
        if (this.shareConfig == null || this.shareConfig.iItem == null) {
            return null;
        }
        return this.shareConfig.iItem.getProperty();
    }

    /**
     * Linear search that returns the first item whose title equals the given one. It returns null
     * for a null or empty list, an empty title, or no match, and it skips null entries.
     */
    public final ShareItem findItemByTitle(String title) {
        if (this.shareItems == null || this.shareItems.isEmpty() || TextUtils.isEmpty(title)) {
            return null;
        }
        Iterator<ShareItem> it = this.shareItems.iterator();
        while (it.hasNext()) {
            ShareItem next = it.next();
            // Titles are unique in practice only because each onCreate branch adds at most one
            // item of a kind; with duplicates, only the first would ever be updated.
            if (next != null && title.equals(next.title)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Starts an add (true) or a remove (false) for the item's video id, and does nothing when the
     * id is empty. Its result arrives through favoriteCallback.
     */
    public final void FavoriteToggler(boolean favor) {
        if (!(this.shareConfig == null || this.shareConfig.iItem == null)) {
            String itemVidValue = FeedUtils.getItemVidValue(this.shareConfig.iItem);
            if (!TextUtils.isEmpty(itemVidValue) && this.favorDialog != null) {
                this.favorDialog.setFavorite(getContext(), favor, null, itemVidValue);
            }
        }
    }

    /**
     * Reads the two resource strings on each call; they are the same texts cached in collectedText
     * and uncollectText.
     */
    public final boolean isFavoriteTitle(String title) {
        return getContext().getString(R.string.svf_share_uncollect).equals(title) || getContext().getString(R.string.svf_share_collected).equals(title);
    }

    /**
     * Returns null when there is no config; otherwise it returns whatever FeedUtils derives from
     * iItem, which may itself be null.
     */
    public final FeedItemValue getFeedItemValue() {
        if (this.shareConfig == null) {
            return null;
        }
        return FeedUtils.getFeedValue(this.shareConfig.iItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Bottom gravity with a 0.6 dim and a menu animation makes the dialog behave as a bottom
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.6f);
        window.setWindowAnimations(R.style.ShortVideo_common_bottom_menu_animation);
        // With a dead activity, no layout is set and no items are built, but the cache controller
        // below is still created.
        if (this.activityRef.get() != null) {
            // Overrides from extend are written into the static report fields, so they also affect
            // later dialogs.
            if (this.shareConfig.extend != null) {
                if (this.shareConfig.extend.get("pageName") != null) {
                    defaultPageName = this.shareConfig.extend.get("pageName");
                }
                if (this.shareConfig.extend.get("spmAB") != null) {
                    defaultSpmAB = this.shareConfig.extend.get("spmAB");
                }
            }
            Context context = this.activityRef.get();
            // The content view must be set before any findViewById; the views looked up below all
            // come from this layout.
            setContentView(R.layout.svf_dialog_share_layout);
            this.channelRecyclerView = (RecyclerView) findViewById(R.id.itemRVForShare);
            this.cancelText = (TextView) findViewById(R.id.share_dialog_gridview_cancel_dark);
            this.cancelPanel = (RelativeLayout) findViewById(R.id.svf_more_cancel_panel);
            // The cancel panel gets an accessibility delegate only while an accessibility service
            // is on.
            if (DeviceUtils.isAccessibilityEnabled()) {
                ViewCompat.setAccessibilityDelegate(this.cancelPanel, new MoreDialogButtonDelegate(this));
            }
            if (!(this.cancelPanel == null || this.cancelText == null)) {
                // In the compact layout the cancel panel is 49 dp tall and its text sits 13 dp
                // from the top.
                if (!LayoutUtils.isLargeCancelPanel()) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cancelPanel.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = DisplayUtils.dp2px(49);
                        this.cancelPanel.setLayoutParams(layoutParams);
                    }
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.cancelText.getLayoutParams();
                    if (layoutParams2 != null) {
                        layoutParams2.topMargin = DisplayUtils.dp2px(13);
                        this.cancelText.setLayoutParams(layoutParams2);
                    }
                }
                this.cancelPanel.setOnClickListener(this.cancelClickListener);
            }
            // Item order here is the display order in the row.
            ArrayList<ShareItem> arrayList = new ArrayList<>();
            if (this.shareConfig != null) {
                // Delete-only mode shows just the delete item, and only when the current user is
                // the uploader; otherwise the action row stays empty.
                if (this.shareConfig.justShowDelete) {
                    if (SmallVideoUtils.isCurrentUser(this.shareConfig.uploaderId)) {
                        arrayList.add(createIconCodeItem(R.string.svf_share_delete, "&#xe655;"));
                    }
                } else {
                    // The floating-window item is offered only outside lite mode, when the device
                    // allows it and the item supports it. Its title reflects the saved off flag.
                    if (!this.liteMode && !DeviceEnv.isPipDisabled(DebugConfig.getAppContext()) && FeedUtils.supportsPip(this.shareConfig.iItem)) {
                        TinyWindowController.getInstance();
                        // The same preference key that onItemClick writes, so the item shows the
                        // opposite of the saved state as the action to take.
                        boolean pipOff = LoginHelper.getBoolean("sv_tiny_window", "pipWindowOff");
                        arrayList.add(pipOff ? createIconItem(R.string.svf_share_pip_window_off, "https://images.example/imgextra/i3/O1CN01cLgALH1ya6Pr2MNL3_!!6000000006594-2-tps-126-126.png") : createIconItem(R.string.svf_share_pip_window_on, "https://images.example/imgextra/i4/O1CN01tnrWLX1gfRxMgFlPT_!!6000000004169-2-tps-126-126.png"));
                        StringBuilder feedBuilder = new StringBuilder().append("feed_");
                        // Exposure for the floating-window entry uses a C segment built from
                        // "feed_" and the position plus 1, with D "xiaochuang_off" or
                        // "xiaochuang_on" to match the item shown.
                        reportExposure(MiscUtils.appendSum(this.shareConfig.position, 1, feedBuilder), pipOff ? "xiaochuang_off" : "xiaochuang_on", null);
                    }
                    // Dislike is added when the config allows it or always in lite mode;
                    // createFeedItem receives the position, 1 and an ".more_uninterest" suffix for
                    // its spm.
                    if (this.shareConfig.mIsSupportDisLike || this.liteMode) {
                        arrayList.add(MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".more_uninterest", this, R.string.svf_share_dislike, "https://static.example/imgextra/i1/O1CN01qOcTfO1rcCrBGqMVi_!!6000000005651-2-tps-126-126.png"));
                    }
                    // Everything from danmaku through danmu settings is skipped in lite mode, so
                    // those branches of onItemClick never fire there.
                    if (!this.liteMode) {
                        if (DanmakuUtils.isEnabled() && DanmakuUtils.canShow(getFeedItemValue())) {
                            arrayList.add(LoginHelper.getBoolean("svf_comment_danmaku", "svf_comment_danmaku_switch_state") ? createIconItem(R.string.svf_share_comment_danmaku_on, "https://images.example/imgextra/i3/O1CN01WWrz6u28vJ18kCcMQ_!!6000000007994-2-tps-126-126.png") : createIconItem(R.string.svf_share_comment_danmaku_off, "https://images.example/imgextra/i2/O1CN017UVKSk1nw7nG2pDVq_!!6000000005153-2-tps-126-126.png"));
                        }
                        // The cast item is added only while the "miniPlayer" config is off.
                        if (!ConfigCenter.getConfig().isEnabled("miniPlayer")) {
                            arrayList.add(MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".tv", this, R.string.svf_share_screen, "https://static.example/imgextra/i4/O1CN01lmoOkw1kgbLhimcxm_!!6000000004713-2-tps-126-126.png"));
                        }
                        arrayList.add(MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".download", this, R.string.svf_share_cache, "https://static.example/imgextra/i3/O1CN01no7RPD26XMua3rhZx_!!6000000007671-2-tps-126-126.png"));
                        // Auto-buy is hidden either by the fragment check or by remote config
                        // value "1" for disable_auto_pay_manager_entry; the config is loaded first
                        // so the lookup sees current values.
                        boolean hideAutoBuy = ShortVideoUtils.shouldHideAutoBuy(getFeedFragment());
                        ConfigStore remoteConfig = ConfigHolder.instance.remoteConfig;
                        remoteConfig.ensureLoaded();
                        if (!"1".equals((String) remoteConfig.values.get("disable_auto_pay_manager_entry")) && !hideAutoBuy) {
                            // spm is "feed_" plus position + 1 plus ".autobuy", e.g. position 4
                            // gives "feed_5.autobuy".
                            String spm = MiscUtils.builderOf("feed_").append(this.shareConfig.position + 1).append(".autobuy").toString();
                            ShareItem autoBuyItem = new ShareItem();
                            autoBuyItem.title = getContext().getString(R.string.svf_share_auto_buy);
                            autoBuyItem.iconFont = "&#xe700;";
                            autoBuyItem.spm = spm;
                            arrayList.add(autoBuyItem);
                        }
                        arrayList.add(MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".qxd_entry", this, R.string.svf_change_quality, "https://static.example/imgextra/i4/O1CN01lXhINb1IMARCfj15r_!!6000000000878-2-tps-126-126.png"));
                        arrayList.add(MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".speed_entry", this, R.string.svf_change_speed, "https://images.example/imgextra/i1/O1CN01RD8Mbo1eC1Ci0Y3l1_!!6000000003834-2-tps-126-126.png"));
                        // The auto-play item's title tracks the manager's current state for this
                        // item, matching the toggle logic in onItemClick.
                        if (this.shareConfig.showAutoPlayNext) {
                            arrayList.add(AutoPlayNextManager.INSTANCE.isAutoPlayEnabled(this.shareConfig.iItem) ? MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".lianbo_on", this, R.string.svf_share_auto_play_on, "https://static.example/imgextra/i4/O1CN01NOQ1MI23vh6C2fDHG_!!6000000007318-2-tps-126-126.png") : MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".lianbo_off", this, R.string.svf_share_auto_play_off, "https://static.example/imgextra/i1/O1CN01dE96Du1OHU55CaNkU_!!6000000001680-2-tps-126-126.png"));
                        }
                        if (this.shareConfig.showDanmuSetting) {
                            arrayList.add(createIconCodeItem(R.string.svf_share_danmu_setting, "&#xe65c;"));
                        }
                    }
                    // The uploader gets delete instead of report. Others get report unless sharing
                    // is disabled, and lite mode adds report regardless.
                    if (SmallVideoUtils.isCurrentUser(this.shareConfig.uploaderId)) {
                        arrayList.add(createIconCodeItem(R.string.svf_share_delete, "&#xe655;"));
                    } else if (!this.shareConfig.disableShare || this.liteMode) {
                        arrayList.add(MiscUtils.createFeedItem(this.shareConfig.position, 1, MiscUtils.builderOf("feed_"), ".report", this, R.string.svf_share_report, "https://static.example/imgextra/i4/O1CN018xhzQF21XlAdpUIfG_!!6000000006995-2-tps-126-126.png"));
                    }
                }
            }
            // Kept in a field because findItemByTitle and updateFavoriteItem mutate these same
            // objects later.
            this.shareItems = arrayList;
            // An empty action list leaves both rows without adapters, and cancelText gets no click
            // listener in that case.
            if (!arrayList.isEmpty()) {
                // Half the resource size through an integer shift, e.g. 25 px gives 12; the same
                // spacing is used for both rows.
                int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_25) >> 1;
                if (this.platformIds != null && this.platformIds.size() > 0) {
                    ArrayList<ShareChannel> arrayList2 = new ArrayList<>();
                    ShareChannel shareChannel = null;
                    // Every platform but save-to-album is added in order. Save-to-album is held
                    // back, and only the last one seen is kept when it appears more than once.
                    for (ShareInfo.SHARE_OPENPLATFORM_ID platformId : this.platformIds) {
                        if (platformId != ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_SAVETOALUMB) {
                            arrayList2.add(ToastHelper.toChannel(platformId));
                        } else {
                            shareChannel = ToastHelper.toChannel(platformId);
                        }
                    }
                    // the save-to-album channel always goes last
                    if (shareChannel != null) {
                        arrayList2.add(shareChannel);
                    }
                    // The channel adapter reports picks to this dialog, so onPlatformSelected
                    // applies the share-status check before anything is forwarded.
                    this.channelAdapter = new ShareChannelListAdapter(arrayList2, this);
                    this.channelRecyclerView.setAdapter(this.channelAdapter);
                    // Span count 1 with orientation 0, which is horizontal, makes a single
                    // scrolling row.
                    this.channelRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
                    this.channelRecyclerView.addItemDecoration(new SpacingDecoration(dimensionPixelOffset, dimensionPixelOffset * 2, dimensionPixelOffset));
                }
                // The action adapter sends clicks back to onItemClick on this dialog.
                this.moreAdapter = new MoreDialogAdapter(this.shareItems, this);
                // The action items take a scrolling row of their own under the channels.
                RecyclerView itemRecyclerView = (RecyclerView) findViewById(R.id.item_recyclerview);
                itemRecyclerView.setAdapter(this.moreAdapter);
                itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
                itemRecyclerView.addItemDecoration(new SpacingDecoration(dimensionPixelOffset, dimensionPixelOffset * 2, dimensionPixelOffset));
                this.cancelText.setOnClickListener(this.cancelClickListener);
            }
            this.activityRef.get().getWindowManager().getDefaultDisplay();
            // Width -1 is MATCH_PARENT, so the sheet spans the full screen width.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = -1;
            // nav == 1 adds flags 2 and 4096 (hide navigation, immersive sticky) to the existing
            // decor flags while keeping the flags already set.
            if (this.shareConfig.nav == 1) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 2 | 4096);
            }
            getWindow().setAttributes(attributes);
            // A non-empty routeType is appended as a query, e.g. linkUrl "L" and routeType "2"
            // give "L?routeType=2".
            if (!(this.shareConfig == null || TextUtils.isEmpty(this.shareConfig.routeType))) {
                StringBuilder routeBuilder = MiscUtils.builderOf("?routeType=").append(this.shareConfig.routeType);
                this.shareConfig.linkUrl = this.shareConfig.linkUrl + routeBuilder.toString();
            }
            // Touching outside the sheet closes it through dismiss, which also lowers the
            // open-dialog count.
            setCanceledOnTouchOutside(true);
            reportExposure("share", "layer", null);
        }
        // The controller reports cache changes back to onCacheStateChanged and is what the cache
        // branch of onItemClick reads state and message from.
        this.shareController = new ShareController(this);
        this.shareController.setContentId(this.shareConfig.contentId);
        Context context = getContext();
        // The initial favorite check runs only outside lite mode and with a non-empty video id;
        // its callback wraps favorDialog.
        if (this.shareConfig != null && this.shareConfig.iItem != null && !this.liteMode) {
            String itemVidValue = FeedUtils.getItemVidValue(this.shareConfig.iItem);
            if (!TextUtils.isEmpty(itemVidValue) && this.favorDialog != null) {
                FavoriteManager.getInstance(context).checkFavorite(null, itemVidValue, new FavoriteCheckCallback(this.favorDialog));
            }
        }
    }

    /**
     * Sends a click statistic named "share_" plus name under defaultPageName. The spm and the
     * context fields come from the config, and the caller's map is merged in last.
     */
    public final void reportClick(String name, HashMap<String, String> hashMap) {
        // e.g. name "download" gives arg1 "share_download"; an empty name gives "share_".
        String arg1 = MiscUtils.concat("share_", name);
        HashMap<String, String> hashMap2 = new HashMap<>();
        // These names get a feed-scoped spm, e.g. "download" at position 0 gives
        // "a2h8f.share_panel.feed_1.download" with the default spmAB; all other names use the
        // ".share." form.
        if ("danmusetting2".equals(name) || "download".equals(name) || "save".equals(name) || "favorite".equals(name) || "tv".equals(name) || "lianbo_on".equals(name) || "lianbo_off".equals(name) || "xiaochuang_on".equals(name) || "xiaochuang_off".equals(name) || "bullet_comment_switch".equals(name)) {
            hashMap2.put("spm", defaultSpmAB + ".feed_" + (this.shareConfig.position + 1) + "." + name);
        } else {
            hashMap2.put("spm", MiscUtils.buildSpm(new StringBuilder(), defaultSpmAB, ".share.", name));
        }
        if (!(this.shareConfig.extend == null || this.shareConfig.extend.get("scm") == null)) {
            hashMap2.put("scm", this.shareConfig.extend.get("scm"));
        }
        if (!(this.shareConfig.extend == null || this.shareConfig.extend.get("bangid") == null)) {
            hashMap2.put("bangid", this.shareConfig.extend.get("bangid"));
        }
        // Without an extend map every context field is sent empty, and source_from defaults to
        // "navigation".
        if (this.shareConfig.extend == null) {
            hashMap2.put("taskid", "");
            hashMap2.put("eventid", "");
            hashMap2.put("micro_show", "");
            hashMap2.put("show_id", "");
            hashMap2.put("video_id", "");
            hashMap2.put("album_id", "");
            hashMap2.put("source_from", "navigation");
            hashMap2.put("vvreason", "");
            hashMap2.put("pv-spm-url", "");
        } else {
            // Each field falls back to "" when missing or empty, so the report always carries the
            // key.
            if (!TextUtils.isEmpty(this.shareConfig.extend.get("taskid"))) {
                hashMap2.put("taskid", this.shareConfig.extend.get("taskid"));
            } else {
                hashMap2.put("taskid", "");
            }
            if (!TextUtils.isEmpty(this.shareConfig.extend.get("eventid"))) {
                hashMap2.put("eventid", this.shareConfig.extend.get("eventid"));
            } else {
                hashMap2.put("eventid", "");
            }
            if (!TextUtils.isEmpty(this.shareConfig.extend.get("micro_show"))) {
                hashMap2.put("micro_show", this.shareConfig.extend.get("micro_show"));
            } else {
                hashMap2.put("micro_show", "");
            }
            if (this.shareConfig.extend != null) {
                hashMap2.put("vvreason", this.shareConfig.extend.get("vvreason"));
            }
            if (!TextUtils.isEmpty(this.shareConfig.extend.get("show_id"))) {
                hashMap2.put("show_id", this.shareConfig.extend.get("show_id"));
            } else {
                hashMap2.put("show_id", "");
            }
            if (!TextUtils.isEmpty(this.shareConfig.extend.get("video_id"))) {
                hashMap2.put("video_id", this.shareConfig.extend.get("video_id"));
            } else {
                hashMap2.put("video_id", "");
            }
            if (!TextUtils.isEmpty(this.shareConfig.extend.get("source_from"))) {
                hashMap2.put("source_from", this.shareConfig.extend.get("source_from"));
            } else {
                hashMap2.put("source_from", "navigation");
            }
            // These three are copied as they are, so a missing key puts a null value into the map.
            hashMap2.put("album_id", this.shareConfig.extend.get("album_id"));
            hashMap2.put("vvreason", this.shareConfig.extend.get("vvreason"));
            hashMap2.put("pv-spm-url", this.shareConfig.extend.get("pv-spm-url"));
        }
        // arg1 and sourceid are set after the config fields so they cannot be replaced by extend
        // values, though the caller's map below can still replace them.
        hashMap2.put("arg1", arg1);
        hashMap2.put("sourceid", name);
        // The caller's entries are merged last and win over any key set above, e.g. actionName.
        if (hashMap != null) {
            hashMap2.putAll(hashMap);
        }
        // Sent under the possibly overridden static page name.
        StatsReporter.report(defaultPageName, arg1, hashMap2);
    }

    /**
     * Resolves the string now and passes it to showToast, which ignores empty text.
     */
    public final void showToastRes(int resId) {
        showToast(getContext().getString(resId));
    }

    /**
     * Shows a short toast on the main thread, reusing one builder so that a new toast first
     * cancels the one still showing.
     */
    public final void showToast(final CharSequence charSequence) {
        // Null or empty text does nothing, without creating the builder or handler.
        if (!TextUtils.isEmpty(charSequence)) {
            // Only the lazy creation and the cancel are locked; configure and show in the runnable
            // run outside the lock.
            synchronized (this.mInitLock) {
                if (this.toastBuilder == null) {
                    this.toastBuilder = new ToastBuilder();
                } else {
                    // Cancels the previous toast so rapid messages replace each other instead of
                    // queueing.
                    this.toastBuilder.toast.cancel();
                }
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            // Reads toastBuilder when it runs rather than capturing it, which is fine because the
            // field is only ever assigned once.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ToastBuilder builder = MoreDialog.this.toastBuilder;
                    builder.configure(MoreDialog.this.getContext(), charSequence, 0);
                    builder.toast.show();
                }
            };
            // Runs at once on the main thread and otherwise posts to the main-looper handler,
            // since toasts are shown from the main thread here.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                this.mainHandler.post(runnable);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // one more open dialog for this activity
        PipController pipController = PipController.getInstance();
        Context context = this.activityRef.get();
        if (context != null) {
            // e.g. an activity with identity hash 12345 uses the key "12345".
            String key = String.valueOf(System.identityHashCode(context));
            Integer count = null;
            if (pipController.extras.containsKey(key)) {
                count = pipController.extras.get(key);
            }
            // A missing, null or non-positive count restarts from 0 before adding 1, so the first
            // show stores 1 and a second open dialog makes it 2.
            pipController.extras.put(key, MiscUtils.plus(count == null || count.intValue() <= 0 ? Integer.valueOf(0) : count, 1));
        }
    }

    /**
     * Flips the first item with either favorite title to match isFavor. The toast for a change
     * appears only when showTip is set, and a no-op happens when the item already matches or no
     * favorite item exists.
     */
    public final void updateFavoriteItem(boolean isFavor, boolean showTip) {
        ShareItem shareItem;
        // Unlike findItemByTitle, this loop does not skip null entries, so it relies on the list
        // holding none.
        if (this.shareItems == null || this.shareItems.isEmpty()) {
            shareItem = null;
        } else {
            Iterator<ShareItem> it = this.shareItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    shareItem = null;
                    break;
                }
                shareItem = it.next();
                if (isFavoriteTitle(shareItem.title)) {
                    break;
                }
            }
        }
        if (shareItem != null) {
            // A change to favorited is only applied when the title differs, so a repeated success
            // does not toast twice.
            if (isFavor && !this.collectedText.equals(shareItem.title)) {
                shareItem.iconUrl = "https://static.example/imgextra/i1/O1CN01U7AiSC1LAfKupAwnn_!!6000000001259-2-tps-126-126.png";
                shareItem.title = this.collectedText;
                if (showTip) {
                    // A non-empty custom success toast from the config takes the place of the
                    // default string.
                    if (this.shareConfig == null || TextUtils.isEmpty(this.shareConfig.mFavoriteSuccessToast)) {
                        showToastRes(R.string.svf_add_playlist_toast_success);
                    } else {
                        showToast(this.shareConfig.mFavoriteSuccessToast);
                    }
                }
                if (this.moreAdapter != null) {
                    this.moreAdapter.notifyDataSetChanged();
                }
            } else if (!isFavor && !this.uncollectText.equals(shareItem.title)) {
                shareItem.iconUrl = "https://static.example/imgextra/i2/O1CN01fdVIZH1GurCk5zXJu_!!6000000000683-2-tps-126-126.png";
                shareItem.title = this.uncollectText;
                if (this.moreAdapter != null) {
                    this.moreAdapter.notifyDataSetChanged();
                }
                if (showTip) {
                    showToastRes(R.string.svf_remove_playlist_toast_success);
                }
            }
        }
    }
}
