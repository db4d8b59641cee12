/*
 * Presents a bottom-sheet "more" menu for one feed item and carries out the chosen action:
 * favorite, follow, dislike, report, praise, share, recommendation details or debug pages.
 * bindItem must run first, because nearly every path reads component, pageItem and itemValue from
 * it, and show() refuses to open when itemValue is null. The first show() creates the dialog, and
 * onCreate then inflates and wires the menu rows. show() then reads the show* flags to pick which
 * rows are visible and reports an exposure for each one. Taps go to onClick, which dismisses the
 * menu and then dispatches on the view id. The report flow uses an event listener and a weakly
 * held Handler, so the card is removed a short time after the report page signals back.
 */
package com.alibaba.vase.v2.content;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.vase.content.feed.more.BackKeyListener;
import app.vase.content.feed.more.DelayedShowTask;
import app.vase.content.feed.more.DialogOutlineProvider;
import app.vase.content.feed.more.FavoriteCallback;
import app.vase.content.feed.more.FeedbackCallback;
import app.vase.content.feed.more.FollowStateListener;
import app.vase.content.feed.more.LayoutChangeListener;
import app.vase.content.feed.more.PraiseCallback;
import app.feed.menu.ShareClickListener;
import app.vase.content.feed.petals.footer.presenter.FeedFooterCallback;
import app.vase.content.feed.petals.footer.presenter.FooterPresenterHolder;
import app.feedback.EaseInOutCubicInterpolator;
import app.base.stats.ad.internal.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import app.feed.interaction.FeedEvents;
import app.core.onefeed.report.PowerManager2;
import app.main.onefeed.request.PraiseRequest;
import feed.playback.report.TLogReporter;
import app.log3.ViewUtils;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.platform.service.api.ui.ToastUtil2;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.social.follow.FollowCallback;
import app.social.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.feed.player.util.FeedPlayerUtils;
import app.feed.track.AutoTrackUtils;
import app.core.action.util.ActionBundleUtils;
import app.discover.util.DiscoverUtil;
import ad.weex.share.sdk.action.ShareClickGuard;
import app.share.model.platform.OpenPlatformInfo;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.core.config.AppConfig;
import app.core.resource.utils.ThemeManager2;
import androidx.fragment.app.FragmentActivity;
import lib.event.bus.core.EventCallback;
import c.a.r.b.b.events.EventData;
import lib.event.bus.core.EventManager;
import app.ralnenix.EventResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customviews.FeedMoreDialogItemTextLayout;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.device.UTDevice;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.feed2.content.BaseFeedDialog;
import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A single instance serves as the click listener for every fixed row. The public show* flags,
 * fromDiscover, shareFrom, the callbacks and the mode flags are meant to be set by the caller
 * between construction and show().
 */
public class FeedMoreDialog extends BaseFeedDialog implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public ModuleComponent component;
    public ComponentItem pageItem;
    public Context context;
    public FragmentActivity activity;
    public String title;
    public FooterCallback footerCallback;
    public PresenterCallback presenterCallback;
    public FeedDislikeDialog dislikeDialog;
    public LinearLayout bottomLayout;
    public LinearLayout shareLayout;
    /**
     * Caller-set visibility switches, read in show(). show() writes some of them back: showFollow
     * goes false without follow data or for own content, showReport goes false for own content,
     * and showDislike goes false when hideDislike is "true". Once cleared, they stay cleared for
     * later shows of the same instance.
     */
    public boolean showBottom = true;
    public boolean showFollow = true;
    public boolean showFavor = true;
    public boolean showDislike = true;
    public boolean showShare = true;
    public boolean showReport = true;
    /**
     * When true, a successful follow that asks for a tip triggers the follow guide instead of the
     * focus toast. It also feeds the follow-guide switch in onCreate.
     */
    public boolean fromDiscover = false;
    public boolean enableTrack = true;

    public FeedMoreDialogItemTextLayout topItem;
    public FeedMoreDialogItemTextLayout deleteItem;
    public FeedMoreDialogItemTextLayout collectItem;
    public FeedMoreDialogItemTextLayout reportItem;
    public FeedMoreDialogItemTextLayout recommendReasonItem;
    public FeedMoreDialogItemTextLayout debugItem;
    public FeedMoreDialogItemTextLayout feedBackItem;
    public FeedMoreDialogItemTextLayout disclaimerItem;
    /**
     * Tracking parameters built once by initTrackParams and reused by every click report.
     * reportFollow may replace the map with the result of appendLoginFrom, so a loginFrom it adds
     * stays for later reports.
     */
    public Map<String, String> trackParams;
    /**
     * Guards the report flow so that only the first 3005 event schedules the delayed card removal.
     * It is reset each time the report row is tapped.
     */
    public boolean reportPending = false;
    public MoreDialogHandler reportHandler;
    public ReportEventListener reportListener;
    public RecInfoDTO recInfo;
    /**
     * 分享来源
     */
    public ShareInfo.SHARE_SOURCE_ID shareFrom = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_HOME_FEEDS;
    /** The mini-program page a WeChat share opens (set by the footer that opens the dialog); built from the vid when null. */
    public String miniProgramPath;

    /**
     * In show mode, a favorite uses only the show id when goShow carries one and falls back to the
     * video id otherwise. Outside show mode, both ids are sent.
     */
    public boolean isShowMode = false;

    /**
     * Chooses the playId of the report page: the show or live id from getShowLiveId when true,
     * otherwise the component's first video id.
     */
    public boolean useShowId = false;

    public FeedItemValue itemValue;

    public RelativeLayout formalMoreLayout;
    public TUrlImageView formalAvatar;
    public TextView formalName;
    /**
     * The show-recommendation row is visible only when this is true and the item carries
     * showRecommend data.
     */
    public boolean showRecommendEnabled = false;

    /**
     * Praise count parsed from like.count in show(), where an unparsable value counts as 0.
     * likeHandler then adjusts it by one per confirmed toggle.
     */
    public int likeCount = 0;
    public boolean liked;
    /**
     * Handler that applies a praise result to the UI. Message 1 reads the current value of liked.
     * presenterCallback, when set, must be a FooterPresenterHolder, or the cast throws. itemValue
     * must be non-null here.
     */
    public Handler likeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Case 1 first mirrors the liked state into the footer presenter, so that the
                // card's own praise icon matches the menu.
                case 1:
                    if (presenterCallback != null){
                        DiscoverFocusFooterPresenter presenter = ((FooterPresenterHolder) presenterCallback).presenter;
                        presenter.praised = liked;
                        presenter.updatePraiseIcon();
                    }

                    // Example: likeCount 12 with liked true gives 13 and the "praised" toast.
                    // likeCount 12 with liked false gives 11 and the "cancelled" toast. Without
                    // like data, only the presenter is updated.
                    LikeDTO like = itemValue.like;
                    if (like != null){
                        if (liked){
                            likeCount++;
                            like.isLike = true;
                            ToastUtil2.showToast(R.string.yk_feed_base_toast_praised);
                        }else {
                            likeCount--;
                            like.isLike = false;
                            ToastUtil2.showToast(R.string.yk_feed_base_toast_cancel_praised);
                        }
                        // Writes the new count back into the item as a string, so the card and the
                        // next show() read the updated number.
                        itemValue.like.count = MiscUtils.buildString(new StringBuilder(),likeCount, "");
                        praiseItem.setIconText("");
                        String string = getContext().getString(R.string.yk_feed_base_praise);
                        // A count of zero shows the bare label. Otherwise the formatted count is
                        // appended, as in the label plus formatPlayCount(13).
                        if (likeCount != 0) {
                             string = MiscUtils.newBuilder(string).append(FeedPlayerUtils.formatPlayCount(likeCount)).toString();
                        }
                        praiseItem.setText(string);
                    }

                    break;
            }
        }
    };

    public FeedMoreDialogItemTextLayout dislikeItem;
    public FollowWidgetView followController;
    public TextView cancelText;
    public FeedMoreDialogItemTextLayout followItem;
    /**
     * onClick ignores every tap while this is false, which is its initial value.
     */
    public boolean clickEnabled = false;
    /**
     * Toggled by a fast tap on the recommend-reason row. The page opens only on the tap that
     * switches it on.
     */
    public boolean debugEnabled = false;
    /**
     * Recent tap times of the recommend-reason row, oldest first. It is allocated on first use and
     * cleared after each toggle.
     */
    public long[] clickTimestamps = null;
    public String shortVideoShareUrl = "http://shortvideo.host.example/pgc/pgcshare.html?";

    public String betaShareUrl = "http://waptest.host.example/act/pgcshare.html?";
    public FeedMoreDialogItemTextLayout praiseItem;
    /**
     * Copied from the page bundle's replaceSpmC flag in bindItem. When true, report extends and
     * tracking params come from PowerManager2 with the item's coordinate position. Otherwise they
     * come from the entity helpers of DebugModule.
     */
    public boolean replaceSpmC;

    static {
        // DEFAULT_VALUE is fixed at 0 in this static block. Nothing in this class reads it.
        DEFAULT_VALUE = 0;
    }

    /**
     * The context must be a FragmentActivity, because the cast below throws otherwise. The report
     * and debug flows also cast it to Activity to open pages for a result.
     */
    public FeedMoreDialog(Context context) {
        super(context, R.style.MoreDialog);
        this.context = context;
        activity = (FragmentActivity) context;
    }

    /**
     * Captures the component, the page item, its feed value and its recInfo, and returns this so
     * calls can be chained. A null item leaves every field unchanged.
     */
    public FeedMoreDialog bindItem(ComponentItem componentItem){
        if (componentItem != null) {
            component = componentItem.getComponent();
            this.pageItem = componentItem;
            itemValue = FeedUtils.getItemFeedValue(componentItem);
            if (itemValue != null) {
                recInfo = itemValue.recInfo;
            }
            // getPageContext().getBundle() must be non-null for any bound item. A missing key
            // defaults to false.
            replaceSpmC = pageItem.getPageContext().getBundle().getBoolean("replaceSpmC", false);
        }
        return this;
    }

    /**
     * Builds the base tracking map from the component's first video id and component type, then
     * adds the uploader id as ownerId. Any exception is swallowed and trackParams keeps its
     * previous value, which may be null.
     */
    public final void initTrackParams() {
        try {
            String vid = FeedUtils.getVidAt(component, 0);
            trackParams = DebugModule.buildFeedParams(vid,String.valueOf(component.getType()));
            trackParams.put("ownerId", FeedUtils.getUploaderId(pageItem));
        }catch (Exception e){

        }
    }

    /**
     * Adds loginFrom=hotspotfollow only for a logged-out user who does not follow the uploader on
     * a kandian or discover page. In every other case, the map comes back as given.
     */
    public final Map<String, String> appendLoginFrom(ComponentItem item,Map<String, String> map){
        if (LoginHelper.isLoggedIn()) {
            return map;
        }

        // 如果是未登录状态，判断是否已关注，如果关注了，则不需要给loginFrom 标示，如果未关注，则依赖当前页面对该登录的来源
        boolean isFollow = false;
        // A missing follow DTO counts as not followed, so the spm check below still runs.
        FollowDTO follow = FeedUtils.getFollow(FeedUtils.getFeedValue(item));
        if (follow != null && follow.isFollow) {
            isFollow = true;
        }

        // 已经关注，则返回原有参数就可以了。
        if (isFollow) {
            return map;
        }

        // 获取虚拟spm， 方便判断当前update页面在哪个tab，是否合适拉起登陆。
        ReportExtend reportExtend = FeedUtils.getItemReportExtend(item);
        if (reportExtend == null) {
            return map;
        }
        // spmAB and spm must both be non-null, because concat throws NullPointerException on a
        // null argument.
        String pageId = reportExtend.spmAB;
        String pagePosition = reportExtend.spm;
        // Example: spmAB "a.discover" and spm "b" give "a.discover.b", which contains "discover.",
        // so the marker is added.
        String spm = pageId.concat(".").concat(pagePosition);
        boolean forKandian = !TextUtils.isEmpty(pageId) || !TextUtils.isEmpty(pagePosition);
        if (forKandian) {
            forKandian = spm.contains("kandian.") || spm.contains("discover.");
            if (forKandian) {
                // The map is allocated only when a marker has to be added. A null input therefore
                // comes back null when nothing matches.
                if (map == null) {
                    map = new HashMap<>(2);
                }
                map.put("loginFrom", "hotspotfollow");
            }
        }
        return map;
    }

    /**
     * Builds a relative link from the first video id: a vid "abc" yields "abc.html". It is logged
     * only in debug builds.
     */
    public final String createPlayLink() {
        String url = MiscUtils.newBuilder("").append(FeedUtils.getVidAt(component, 0)).append(".html").toString();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedMoreDialog_newfeed", MiscUtils.concatString("createPlayLink, url =", url));
        }
        return url;
    }

    /**
     * Returns the report extend for an exposure or click named spmD and trackName, and replaceSpmC
     * picks the builder.
     */
    public ReportExtend buildReportExtend(String spmD, String scm, String trackName) {
        if (replaceSpmC) {
            return PowerManager2.buildFeedExtend(itemValue, DebugModule.getCoordinatePosition(pageItem), spmD, null, trackName);
        }
        return DebugModule.getEntityReportExtendWith(pageItem, spmD, null, trackName);
    }

    /**
     * Builds the click-tracking params for one action by merging the report extend into params. In
     * the replaceSpmC branch, itemValue must be non-null, because itemValue.extend is read.
     */
    public Map<String, String> buildTrackParams(String spmD, String scm, String trackName, Map<String, String> params) {
        if (replaceSpmC) {
            return DebugModule.buildReportParams(PowerManager2.buildFeedExtend(itemValue, DebugModule.getCoordinatePosition(pageItem), spmD, null, trackName), itemValue.extend, params);
        }
        return DebugModule.buildEntitySpmParamsWith(pageItem, spmD, null, trackName, params);
    }

    /**
     * Applies icon text, icon color, text resource and text color in one call. A null row is
     * ignored, so callers need not check whether a row was found.
     */
    public final void updateItemStyle(FeedMoreDialogItemTextLayout item, String iconText, int iconColor, int text, int textColor) {
        if (item == null) {
            return;
        }
        item.setIconText(iconText);
        item.setIconColor(iconColor);
        item.setText(text);
        item.setTextColor(textColor);
    }

    /**
     * Dispatches a menu tap by view id. Every accepted tap dismisses the menu before its action
     * runs, so actions that open pages or toasts do so after the sheet closes.
     */
    @Override
    public void onClick(View v) {
        if (!clickEnabled) return;
        dismiss();
        if (v.getId() == R.id.more_collection) {
            reportFavor();
            if (itemValue != null) {
                // A missing favor DTO is created as not favorited. The tap then means "add", and
                // show() later sees a consistent object.
                if (itemValue.favor == null) {
                    itemValue.favor = new FavorDTO();
                    itemValue.favor.isFavor = false;
                }
                boolean isFavor = itemValue.favor.isFavor;
                String vid = null, showId = null;
                try {
                    // The id lookups run inside a try/catch so that a failed lookup still sends
                    // the request, with whichever ids were found left null.
                    if (isShowMode) {
                        if (itemValue.goShow != null && !TextUtils.isEmpty(itemValue.goShow.showId)) {
                            showId = itemValue.goShow.showId;
                        } else {
                            vid = FeedUtils.getVid(itemValue);
                        }
                    } else {
                        vid = FeedUtils.getVid(itemValue);
                        showId = FeedUtils.getShowId(FeedUtils.getItemFeedValue(pageItem));
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("FeedMoreDialog_newfeed", MiscUtils.concatArgs4("onCollection showId =", showId, "; videoId = ", vid));
                }

                // Passes !isFavor, so a favorited item is removed and any other item is added.
                // FavoriteCallback receives the state from before the tap.
                FavoriteManager.getInstance(activity).addOrCancelFavorite(!isFavor, showId, vid, "DISCOV", new FavoriteCallback(this, isFavor));
            }
        } else if (v.getId() == R.id.more_subscribe) {
            // The click is reported before the follow state changes, so reportFollow names the
            // action from the current state, either subscribe or cancel.
            reportFollow();
            if (itemValue == null) {
                return;
            }

            // Without follow data, only a toast is shown and the widget is never triggered.
            if (itemValue.follow != null) {
                followController.setFollowCallback(new FollowCallback() {
                    @Override
                    public void onFollowSuccess(FollowEvent event) {
                        // An event without data leaves everything unchanged.
                        if (event == null || event.data == null) {
                            return;
                        }
                        boolean success = event.data.success;
                        boolean isFollow = event.data.isFollow;
                        // On a successful unfollow, the click is reported again. This happens
                        // before the item's state is updated below, so the report still sees the
                        // previous follow value.
                        if (success) {
                            if (isFollow) {
                                if (footerCallback != null) {
                                    FeedFooterCallback callback = (FeedFooterCallback) footerCallback;
                                }
                            }else {
                                if (footerCallback != null) {
                                    FeedFooterCallback callback = (FeedFooterCallback) footerCallback;
                                }
                                reportFollow();
                            }
                        }
                        // Stores the widget's resulting follow state in the item, so the next
                        // show() styles the row accordingly. This runs whether or not the request
                        // succeeded.
                        if (itemValue != null && itemValue.follow != null) {
                            itemValue.follow.isFollow = isFollow;
                        }
                        // In discover, when the event asks for a tip, the follow guide is shown
                        // with the page name from the item action's report extend, or an empty
                        // name. Otherwise the focus toast shows the uploader's name and avatar.
                        if (event.needTip && fromDiscover) {
                            Action action = itemValue.action;
                            String pageName = "";
                            if (action != null && action.getReportExtend() != null && !TextUtils.isEmpty(action.getReportExtend().pageName)) {
                                pageName = action.getReportExtend().pageName;
                            }
                            FeedPlayerUtils.triggerFollowGuide(v, pageName);
                        } else {
                            String uploaderName = null;
                            String uploaderAvatar = null;
                            UploaderDTO uploader = FeedUtils.getUploader(itemValue);
                            if (uploader != null) {
                                uploaderName = uploader.getName();
                                uploaderAvatar = uploader.getIcon();
                            }
                            FeedPlayerUtils.showFocusToast(getContext(), event.data.success, event.data.isFollow, uploaderName, uploaderAvatar);
                        }
                    }

                    @Override
                    public void onFollowFailure(FollowEvent event) {
                        if (event == null || event.data == null) {
                            ToastUtil2.showToast("");
                        } else {
                            ToastUtil2.showToast(event.data.message);
                        }
                    }
                });
                // The tap follows, or unfollows a followed uploader; the callback hears the outcome.
                followController.onFollowClick();
            } else {
                ToastUtil2.showToast("");
            }
        } else if (v.getId() == R.id.more_dislike) {
            try {
                if (dislikeItem != null){
                    // trackParams is built on demand here, because a failed initTrackParams in
                    // onCreate can leave it null. The tracking call is wrapped so that a failure
                    // cannot block the dislike.
                    if (trackParams == null) {
                        initTrackParams();
                    }
                    AutoTrackUtils.trackViewClickOnly(dislikeItem, buildTrackParams("more_uninterest",null,"more_uninterest",trackParams));
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The click is tracked even when offline. Without a network, the action stops after
            // the toast, and the menu is already dismissed.
            if (!DeviceUtils.isNetworkConnected()) {
                ToastUtil2.showToast(R.string.tips_no_network);
                return;
            }
            // With a footer callback, the work goes through the dialog that the footer presenter
            // holds: its component is removed with an animation, a toast confirms, and feedback is
            // sent when recInfo exists. Without a callback, a separate dislike dialog opens for
            // the bound item.
            if (footerCallback != null) {
                FeedMoreDialog dialog = ((FeedFooterCallback) footerCallback).presenter.moreDialog;
                if (dialog != null) {
                    FeedEvents.postRemoveComponentWithAnimation(dialog.component);
                    ToastUtil2.showToast(dialog.getContext().getString(R.string.yk_feed_base_discover_no_interest));
                    // The feedback bundle carries actionType=feedback together with the
                    // recommended item's id, its type and its CMS app id.
                    if (dialog.recInfo != null) {
                        Bundle extra = MiscUtils.newBundle("actionType", "feedback");
                        extra.putString("targetId", dialog.recInfo.itemId);
                        extra.putString("targetType", dialog.recInfo.itemType);
                        extra.putString("", dialog.recInfo.cmsAppId);
                        FeedUtils.sendBundleInteract(extra, new FeedbackCallback(dialog));
                    }
                    dialog.dismiss();
                }
            } else {
                dislikeDialog = new FeedDislikeDialog(context);
                dislikeDialog.bind(pageItem);
                dislikeDialog.show();
            }
        } else if (v.getId() == R.id.more_report) {
            try {
                // Each report tap starts a fresh cycle: the pending flag is cleared, and a new
                // handler and listener are created before the page opens. The listener must be
                // registered before the page opens, so that it can catch that page's events.
                reportPending = false;
                // Holds the dialog weakly, so a delayed removal message does not keep a closed
                // dialog alive.
                reportHandler = new MoreDialogHandler(this);
                reportListener = new ReportEventListener();

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("FeedMoreDialog_newfeed", "onClick,addEventListener,this:" + reportListener);
                }
                EventManager.getInstance().register(reportListener);

                StringBuilder reportUrl = new StringBuilder("https://h5.m.host.example/app/androidFeedback.html");
                reportUrl.append("");
                // The playId value is appended to the feedback page URL. Which id is used depends
                // on useShowId.
                reportUrl.append("&").append("playId").append("=");
                if(useShowId){
                    reportUrl.append(getShowLiveId());
                }else {
                    reportUrl.append( FeedUtils.getVidAt(component, 0));
                }

                // Opens the report page for a result with request code 9999. The page is expected
                // to signal back through events 3005 and 3003.
                ToastUtil2.openUrlForResult((Activity)context, reportUrl.toString(), null, 9999);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_check_recmmonmand_reason) {
            // Each tap shifts the stored times one slot left and appends the current uptime. The
            // toggle fires when the oldest stored time lies within 600 ms of now, and the history
            // is then cleared.
            if (clickTimestamps == null) {
                clickTimestamps = new long[1];
            }
            System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
            clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
            if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 600) {
                clickTimestamps = null;
                // A toggle while debug is enabled only switches it off. A toggle while disabled
                // switches it on and opens the track-info page, with isOut left unset, under
                // request code 6666.
                if (debugEnabled) {
                    debugEnabled = false;
                } else {
                    debugEnabled = true;
                    Uri uri = buildTrackUri(false);
                    if (DebugConfig.isDebug() && DebugConfig.isDebug()) {
                        Logger2.logVerbose("FeedMoreDialog_newfeed", MiscUtils.concatObject("openBrowse() called  Uri =  ", uri));
                    }
                    if (uri != null) {
                        ToastUtil2.openUrlForResult((Activity) context, uri.toString(), null, 6666);
                        return;
                    }
                }
            }

        } else if (v.getId() == R.id.rl_formal_more) {
            try {
                if (formalMoreLayout != null){
                    if (trackParams == null) {
                        initTrackParams();
                    }
                    AutoTrackUtils.trackViewClickOnly(formalMoreLayout, buildTrackParams("more_show",null,"more_show",trackParams));
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            // itemValue must be non-null here. Nothing happens without showRecommend, without its
            // action or without the action's extra.
            ShowRecommend showRecommend = itemValue.showRecommend;
            if (showRecommend != null) {
                Action action = showRecommend.action;
                if (action != null){
                    try {
                        Extra extra = action.extra;
                        if (extra != null) {
                            // Opens the play page for the extra's value with the half-screen
                            // comment panel, and carries the action's bundle through.
                            openPlayPage(context, extra.value, null, true, ActionBundleUtils.buildPoliticsBundle(action));
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            }

        } else if (v.getId() == R.id.more_praise) {
            try {
                if (praiseItem != null) {
                    if (itemValue != null && itemValue.like != null) {
                        if (trackParams == null) {
                            initTrackParams();
                        }

                        // The action name is taken from the like state before the request: a liked
                        // item reports more_unlike.
                        String name =itemValue.like.isLike ? "more_unlike":"more_like";
                        AutoTrackUtils.trackViewClickOnly(praiseItem, buildTrackParams(name,null,name,trackParams));
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }


            // Builds a praise request for the item's video with target type 1 and the current user
            // id, and sends !liked as the requested state. The tracking above is skipped without
            // like data, but the request is sent anyway.
            PraiseRequest request = new PraiseRequest();
            request.id = FeedUtils.getVid(itemValue);
            request.targetType = 1;
            request.userId = DiscoverUtil.getUserIdOrDefault();
            FeedUtils.sendPraiseRequest(request, DebugModule.getLikeApiParams(itemValue), !liked, new PraiseCallback(this));

        } else if (v.getId() == R.id.tv_more_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_debug) {
            // Same track-info page as the fast-tap path, with isOut=1 added and opened under
            // request code 6666.
            Uri uri = buildTrackUri(true);
            if (DebugConfig.isDebug() && DebugConfig.isDebug()) {
                Logger2.logVerbose(FeedDislikeDialog.class.getName(), MiscUtils.concatObject("openBrowse() called  Uri =  ", uri));
            }
            if (uri != null) {
                ToastUtil2.openUrlForResult((Activity) context, uri.toString(), null, 6666);
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the first time show() reaches super.show(), so every row field used by show() is
        // assigned here before show() styles them.
        View view = View.inflate(context, R.layout.vase_layout_feed_single_more_dialog_v2, null);
        setContentView(view);
        view.setFocusableInTouchMode(true);
        // Back-key handling and the outline clip are set on the content view. Requesting focus in
        // touch mode lets the view receive key events.
        view.setOnKeyListener(new BackKeyListener(this));

        view.setClipToOutline(true);
        view.setOutlineProvider(new DialogOutlineProvider(this));

        // A task on this dialog runs 500 ms after creation, which matches the duration of the
        // slide-in animation in show().
        view.postDelayed(new DelayedShowTask(this), 500L);


        Window win = this.getWindow();
        // Anchors the window to the bottom at full width with wrapped height and removes the decor
        // padding, so the sheet spans the screen edge to edge.
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.AnimBottom;
        win.setAttributes(params);

        followItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_subscribe);
        followItem.setIconText("");
        followItem.setText(R.string.feed_focus);
        followItem.setOnClickListener(this);

        dislikeItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_dislike);
        dislikeItem.setIconText("");
        dislikeItem.setText(R.string.channel_feed_dislike);
        dislikeItem.setOnClickListener(this);

        praiseItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_praise);
        praiseItem.setIconText("");
        praiseItem.setText(R.string.yk_feed_base_praise);

        cancelText = (TextView) findViewById(R.id.tv_more_cancel);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        collectItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_collection);
        collectItem.setIconText("");
        collectItem.setText(R.string.channel_feed_collect);
        collectItem.setOnClickListener(this);

        disclaimerItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_disclaimer);
        disclaimerItem.setIconText("");
        disclaimerItem.setText(R.string.feed_single_more_disclaimer);
        disclaimerItem.setOnClickListener(this);

        reportItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_report);
        reportItem.setIconText("");
        reportItem.setText(R.string.yk_feed_base_discover_card_uploader_report);
        reportItem.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, bottomLayout));

        // The praise and cancel rows get their listener here, after the other rows. Every fixed
        // row shares this instance as its listener.
        praiseItem.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        deleteItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.tv_delete);
        deleteItem.setIconText("");
        deleteItem.setText(R.string.yk_feed_base_discover_delete);
        deleteItem.setOnClickListener(this);

        topItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.more_tv_up);
        topItem.setIconText("");
        topItem.setText(R.string.yk_feed_base_more_up);
        topItem.setOnClickListener(this);

        recommendReasonItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.tv_check_recmmonmand_reason);
        recommendReasonItem.setIconText("");
        recommendReasonItem.setText(R.string.yk_feed_base_discover_recommand_reason);
        recommendReasonItem.setOnClickListener(this);

        debugItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.tv_debug);
        debugItem.setIconText("");
        debugItem.setText(R.string.yk_feed_base_discover_debug);
        debugItem.setOnClickListener(this);

        feedBackItem = (FeedMoreDialogItemTextLayout) findViewById(R.id.tv_feed_back);
        feedBackItem.setIconText("");
        feedBackItem.setText(R.string.yk_feed_base_discover_feed_back);
        feedBackItem.setOnClickListener(this);

        // showShare must be set before the first show(), because the share row is built only once,
        // here. Each platform in the guard's list for web content becomes one inflated item.
        if (showShare) {
            ShareClickGuard mShareClickGuard = new ShareClickGuard();
            for (OpenPlatformInfo info : mShareClickGuard.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB, shareFrom)) {
                FeedMoreDialogItemTextLayout dialogItemLayout = (FeedMoreDialogItemTextLayout) View.inflate(context, R.layout.vase_layout_feed_single_more_dialog_item, null);
                String shareTo = info.label;
                String msgFriend = context.getString(R.string.yk_feed_base_discover_more_dialog_wechatfriend);
                // A platform whose label equals the WeChat-friend string is relabelled with the
                // shorter friend string.
                if (shareTo.equals(msgFriend)) {
                    shareTo = context.getString(R.string.yk_feed_base_discover_more_dialog_friend);
                }
                dialogItemLayout.setText(shareTo);
                String copyLind = context.getString(R.string.yk_feed_base_discover_share_copy_lind);
                // The copy-link entry uses an icon font glyph, while every other platform uses its
                // drawable resource.
                if (shareTo.equals(copyLind)) {
                    dialogItemLayout.setIconText("");
                } else {
                    dialogItemLayout.setIconDrawable(context.getResources().getDrawable(info.icon));
                }
                // Each item gets its own listener with its platform info, and all of them share
                // one guard.
                ShareClickListener shareClickListener = new ShareClickListener(this, info, mShareClickGuard);
                dialogItemLayout.setOnClickListener(shareClickListener);
                shareLayout.addView(dialogItemLayout);
            }
            shareLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, shareLayout));
        }

        formalMoreLayout = (RelativeLayout) findViewById(R.id.rl_formal_more);
        formalMoreLayout.setOnClickListener(this);
        formalAvatar = (TUrlImageView) findViewById(R.id.iv_formal_avatar);
        formalName = (TextView) findViewById(R.id.tv_formal_name);

        // Built eagerly here and rebuilt lazily in click paths if this fails.
        initTrackParams();


        // follow
        Context context = getContext();
        // The follow widget drives the follow row. It is configured only when the item carries
        // follow data, and onClick depends on that configuration.
        FollowWidgetView followController = new FollowWidgetView(context);
        this.followController = followController;
        followController.bindView(this.followItem);
        this.followController.setConsumer(new FollowStateListener(this));
        if (this.followController != null && this.itemValue != null && this.itemValue.follow != null) {
            ReportExtend reportExtend = FeedUtils.getItemReportExtend(pageItem);
            // discover pages always disable the follow guide; elsewhere it depends on fromDiscover
            if (reportExtend != null && !TextUtils.isEmpty(reportExtend.spmAB) && reportExtend.spmAB.contains("discover") ? true : !fromDiscover) {
                HashMap params2 = MiscUtils.createParamMap(1, "disableShowFollowGuide", "1");
                this.followController.setExtraParams(params2);
            }

            // Seeds the widget with the follow id and the current follow state. The type is fixed
            // at -1.
            this.followController.setFollowId(this.itemValue.follow.id);
            this.followController.setFollowType(-1);
            this.followController.setFollowed(this.itemValue.follow.isFollow);
            // No follow guide, no toast from the widget: the dialog shows its own.
            this.followController.config.limit = 0;
            this.followController.setToastEnabled(false);
        }

        if (DebugConfig.isDebug()) {
            Logger2.touch(getClass().getSimpleName() + "-->onCreate");
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedMoreDialog_newfeed", "sendExposeEvent");
        }
        ModuleComponent mComponent = component;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedUtStaticsManager_newfeed", "sendSharePanelEvent");
        }
        // The share-panel exposure event is sent only when the component has a first feed item.
        FeedItemValue mItem = FeedUtils.getFeedItemAt(mComponent, 0);
        if (mItem != null) {
            HashMap<String, String> panelParams = new HashMap<>();
            String pid = ServiceLocator.getService(UserInfoProvider.class).getPid();
            // Puts the spm params into panelParams, together with the user id when the user is
            // logged in.
            MiscUtils.putSpmParams("a2h0f.8198486.sharepanel.", pid, panelParams, "");
            try {
                if (Passport.D()) {
                    String userId = Passport.p().mUid;
                    panelParams.put("user_id", userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String guid = AppConfig.guid;
            // The content id is the encoded params string directly followed by "video_" and the
            // first video id.
            StringBuilder contentId = new StringBuilder(MiscUtils.encodeParams(panelParams, "guid", guid, "pid", pid));
            String vid = FeedUtils.getVidAt(mComponent, 0);
            contentId.append("video_").append(vid);
            panelParams.put("content_id", contentId.toString());
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedUtStaticsManager_newfeed", "sendSharePanelEvent, hashMap = " + panelParams);
            }
            String source = String.valueOf(shareFrom.getValue());
            // Sends custom event 2201 on page_share. The share source value is the event argument.
            ServiceFacade.utCustomEvent("page_share", 2201, "page_share_sharepanel", source, null, panelParams);
        }

        // Reports the exposure of the whole menu panel as morepannel once per creation.
        TLogReporter.reportVolumeShow(null, null,buildReportExtend("morepannel", null, "morepannel"), null);
    }

    /**
     * Only the presence of the key is checked, and show() then reads its Boolean value for
     * visibility. itemValue must be non-null.
     */
    public final boolean canDelete() {
        return this.itemValue.extraExtend != null && this.itemValue.extraExtend.get("canDelete") != null;
    }

    /**
     * The value must be a Boolean, because any other type makes the cast throw ClassCastException.
     * A missing key or a missing map means false.
     */
    public final boolean canTop() {
        return this.itemValue.extraExtend != null && this.itemValue.extraExtend.get("canTop") != null && ((Boolean) this.itemValue.extraExtend.get("canTop")).booleanValue();
    }

    /**
     * Same rules as canTop. It only matters when canTop holds.
     */
    public final boolean isTop() {
        return this.itemValue.extraExtend != null && this.itemValue.extraExtend.get("isTop") != null && ((Boolean) this.itemValue.extraExtend.get("isTop")).booleanValue();
    }

    @Override
    public void show() {
        // Without bound data, the dialog is not shown at all, and debug builds log the reason.
        if (this.itemValue == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("FeedMoreDialog_newfeed", "show err due to data");
                return;
            }
            return;
        }
        // Slides the decor view up from one full screen height to 0 over 500 ms. It starts before
        // super.show(), so the first frame is already offset.
        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int height = dm.heightPixels;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.getWindow().getDecorView(), "translationY", new float[]{(float) height, 0.0f});
            animator.setDuration(500L);
            animator.setInterpolator(new EaseInOutCubicInterpolator());
            animator.start();
        }
        // On first use, this triggers onCreate. Every row reference used below is assigned by
        // then.
        super.show();
        // A followed item gets the brand color and the "cancel follow" label, while any other item
        // gets the neutral colors. Missing follow data hides the row for good.
        if (itemValue != null && itemValue.follow != null && showFollow) {
            if (itemValue.follow.isFollow) {
                int color = ThemeManager2.getColor("ykn_brandInfo");
                updateItemStyle(followItem, "", color, R.string.feed_cancel_focus, color);
            } else {
                updateItemStyle(followItem, "", getContext().getResources().getColor(R.color.ykn_figure_info), R.string.feed_focus,
                        getContext().getResources().getColor(R.color.ykn_secondary_info));
            }
        } else {
            showFollow = false;
        }

        // Creates a missing favor DTO as not favorited, as onClick does, and styles the row as
        // collected or collectable.
        if (showFavor) {
            if (itemValue.favor == null) {
                itemValue.favor = new FavorDTO();
                itemValue.favor.isFavor = false;
            }
            if (itemValue.favor.isFavor) {
                int color = ThemeManager2.getColor("ykn_brandInfo");
                updateItemStyle(collectItem, "", color, R.string.feed_discover_collected, color);
            } else {
                updateItemStyle(collectItem, "", getContext().getResources().getColor(R.color.ykn_figure_info), R.string.feed_discover_collect,
                        getContext().getResources().getColor(R.color.ykn_secondary_info));
            }
        }

        if (showReport) {
            if (reportItem != null) {
                reportItem.setIconText("");
            }
        }

        if (showDislike) {
            // The dislike row stays hidden when the item's extend carries hideDislike equal to
            // "true". Any other value, or no extend, keeps it.
            showDislike = itemValue == null || itemValue.extend == null || !"true".equals(itemValue.extend.get("hideDislike"));
            if (showDislike) {
                if (dislikeItem != null) {
                    dislikeItem.setIconText("");
                }
            }
        }

        // own content: no follow and no report
        UploaderDTO upLoader = itemValue.uploader;
        // Own content hides follow and report. This runs after the styling above, so only
        // visibility changes.
        if (upLoader != null && DiscoverUtil.isCurrentUser(upLoader.getId())) {
            showFollow = false;
            showReport = false;
        }

        // Visibility is applied from the final flag values, while the disclaimer row is always
        // hidden.
        DebugModule.setViewVisibility(showFollow ? View.VISIBLE : View.GONE, followItem);
        DebugModule.setViewVisibility(showFavor ? View.VISIBLE : View.GONE, collectItem);
        DebugModule.setViewVisibility(showDislike ? View.VISIBLE : View.GONE, dislikeItem);
        DebugModule.setViewVisibility(showShare ? View.VISIBLE : View.GONE, shareLayout);
        DebugModule.setViewVisibility(showReport ? View.VISIBLE : View.GONE, reportItem);
        DebugModule.setViewVisibility(showBottom ? View.VISIBLE : View.GONE, bottomLayout);
        DebugModule.setViewVisibility(View.GONE, disclaimerItem);
        // The delete row is shown only when canDelete holds and its Boolean value is true. Without
        // the key, its layout default stays.
        if (canDelete()) {
            deleteItem.setIconText("");
            deleteItem.setVisibility(((Boolean) this.itemValue.extraExtend.get("canDelete")).booleanValue() ? View.VISIBLE : View.GONE);
        }
        if (!canTop()) {
            topItem.setVisibility(View.GONE);
        } else {
            if (isTop()) {
                topItem.setIconText("");
                topItem.setText(R.string.yk_feed_base_more_already_up);
            } else {
                topItem.setIconText("");
                topItem.setText(R.string.yk_feed_base_more_up);
            }
            topItem.setVisibility(View.VISIBLE);
        }

        // The recommend-reason and feedback rows are shown in debug builds, on network types 1 or
        // 2, or when the shared feedDebug preference is set.
        if (recommendReasonItem != null && DebugConfig.getAppContext() != null) {
            boolean isDebugFrather = false;
            SharedPreferences mSp = DebugConfig.getAppContext().getSharedPreferences(DebugConfig.getAppContext().getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
            if (mSp != null) {
                try {
                    isDebugFrather = mSp.getBoolean("feedDebug", false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            int networkType = app.core.net.util.NetworkUtils.getNetworkType();
            boolean isVisible = DebugConfig.isDebug() || networkType == 1 || networkType == 2 || isDebugFrather;
            recommendReasonItem.setIconText("");
            feedBackItem.setIconText("");
            DebugModule.setViewVisibility(isVisible ? View.VISIBLE : View.GONE, recommendReasonItem);
            DebugModule.setViewVisibility(isVisible ? View.VISIBLE : View.GONE, feedBackItem);
        }

        // The recommendation row reports its own exposure. It loads the image with 4 dp rounded
        // corners and sets the title, and either is skipped when null.
        if (showRecommendEnabled && itemValue.showRecommend != null) {

            TLogReporter.reportVolumeShow(null, null,buildReportExtend("more_show", null, "more_show"), null);

            formalMoreLayout.setVisibility(View.VISIBLE);

            String img = itemValue.showRecommend.img;
            if (img != null) {
                formalAvatar.setImageUrl(img, new PhenixOptions()
                        .bitmapProcessors(new RoundedCornersBitmapProcessor(ViewUtils.dpToPx(getContext(), 4.0f), 0)));
            }

            String title = itemValue.showRecommend.title;
            if (title != null) {
                formalName.setText(title);
            }
        }else {
            formalMoreLayout.setVisibility(View.GONE);
        }

        LikeDTO like = itemValue.like;
        if (like != null){
            liked = like.isLike;
            // Example: a count of "25" shows the label followed by the formatted 25, while a count
            // of "0" or an unparsable one shows the bare label.
            likeCount = DebugModule.parseIntOrZero(like.count);
            praiseItem.setVisibility(View.VISIBLE);
            String string = getContext().getString(R.string.yk_feed_base_praise);
            if (likeCount != 0) {
                string = MiscUtils.newBuilder(string).append(FeedPlayerUtils.formatPlayCount(likeCount)).toString();
            }
            praiseItem.setText(string);

            if (liked){
                int color = ThemeManager2.getColor("ykn_brandInfo");
                praiseItem.setIconColor(color);
                praiseItem.setTextColor(color);
            }else {
                // The not-liked state resets the gradient colors to -1 and uses the secondary text
                // color, while the liked state uses the brand color for icon and text.
                praiseItem.gradientStartColor = -1;
                praiseItem.gradientEndColor = -1;
                praiseItem.setTextColor(getContext().getResources().getColor(R.color.ykn_secondary_info));
            }
        }else {
            praiseItem.setVisibility(View.GONE);
        }

        // The debug row follows the ad-stats debug mode.
        if (debugItem != null && DebugConfig.getAppContext() != null) {
            boolean enable = AdStatsReporter.isDebugMode();
            int visible = enable ? View.VISIBLE : View.GONE;
            DebugModule.setViewVisibility(visible, debugItem);
        }

        // One exposure is reported per visible action row, named after the click action that the
        // row would report.
        if (showFavor) {
            TLogReporter.reportVolumeShow(null, null, buildReportExtend("favorite", null, "favorite"), null);
        }

        if (showFollow) {
            // follow is non-null here, because showFollow is cleared above whenever follow data is
            // missing.
            if (itemValue.follow.isFollow){
                TLogReporter.reportVolumeShow(null, null, buildReportExtend("more_cancelsubscribe", null, "more_cancelsubscribe"), null);
            }else {
                TLogReporter.reportVolumeShow(null, null, buildReportExtend("more_subscribe", null, "more_subscribe"), null);
            }
        }

        if (showDislike) {
            TLogReporter.reportVolumeShow(null, null, buildReportExtend("more_uninterest", null, "more_uninterest"), null);
        }

        if (canTop()){
            if (isTop()){
                TLogReporter.reportVolumeShow(null, null, buildReportExtend("unstick", null, "unstick"), null);
            }else {
                TLogReporter.reportVolumeShow(null, null, buildReportExtend("stick", null, "stick"), null);
            }
        }

        if (canDelete()){
            TLogReporter.reportVolumeShow(null, null, buildReportExtend("delete", null, "delete"), null);
        }
    }

    /**
     * Prefers showRecommend.liveId and otherwise reads a query parameter from the action URL. Any
     * failure, including missing showRecommend data, yields "".
     */
    public final String getShowLiveId() {
        String showLiveId = "";
        try {
            if (!TextUtils.isEmpty(itemValue.showRecommend.liveId)) {
                showLiveId = itemValue.showRecommend.liveId;
            } else {
                showLiveId = Uri.parse(itemValue.showRecommend.action.extra.value).getQueryParameter("");
            }
        }catch (Throwable e){
            e.printStackTrace();
            showLiveId = "";
        }
        return showLiveId;
    }

    /**
     * Reports a follow or unfollow click, named from the state before the change.
     */
    public final void reportFollow() {
        try {
            if (followItem != null && itemValue != null && itemValue.follow != null){
                if (trackParams == null) {
                    initTrackParams();
                }
                // The login-source marker from appendLoginFrom is stored into trackParams itself,
                // so it persists for later reports.
                trackParams = appendLoginFrom(pageItem,trackParams);
                String actionName = itemValue.follow.isFollow ? "more_cancelsubscribe":"more_subscribe";

                ReportExtend itemReportExtend = FeedUtils.getItemReportExtend(this.pageItem);
                // A per-click copy keeps the page-based loginFrom out of trackParams. pageName
                // wins over spmAB, and either one overrides any hotspotfollow marker in the copy.
                Map<String, String> params = new HashMap<>(trackParams);
                if (itemReportExtend != null) {
                    String loginFrom = "";
                    if (!TextUtils.isEmpty(itemReportExtend.pageName)) {
                        loginFrom = itemReportExtend.pageName;
                    }
                    if (TextUtils.isEmpty(loginFrom) && !TextUtils.isEmpty(itemReportExtend.spmAB)) {
                        loginFrom = itemReportExtend.spmAB;
                    }
                    if (!TextUtils.isEmpty(loginFrom)) {
                        params.put("loginFrom", loginFrom);
                    }
                }
                AutoTrackUtils.trackViewClickOnly(followItem, buildTrackParams(actionName,null,actionName,params));
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public final void reportFavor() {
        try {
            if (collectItem != null && itemValue != null && itemValue.favor != null){
                if (trackParams == null) {
                    initTrackParams();
                }
                // more_unmark is reported for a favorited item and more_mark otherwise. Without
                // favor data, nothing is reported.
                String actionName = itemValue.favor.isFavor ? "more_unmark":"more_mark";
                AutoTrackUtils.trackViewClickOnly(collectItem, buildTrackParams(actionName,null,actionName,trackParams));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the track-info page URI from the first item's trackInfo, the device id and the item's
     * recInfo. It returns null without a component, without that item's report extend or without
     * itemValue.
     */
    public final Uri buildTrackUri(boolean isOut) {
        if (component == null) {
            return null;
        }
        ReportExtend itemReportExtend = FeedUtils.getReportExtend(FeedUtils.getFeedItemAt(component, 0));
        if (itemReportExtend == null || this.itemValue == null) {
            return null;
        }
        String trackInfo = itemReportExtend.trackInfo;
        if (TextUtils.isEmpty(trackInfo)) {
            // An empty trackInfo is sent as the empty JSON object "{}".
            trackInfo = new JSONObject().toJSONString();
        }
        Uri.Builder builder = Uri.parse("http://shortvideo.host.example/trackInfo.html").buildUpon().appendQueryParameter("trackInfo", trackInfo).appendQueryParameter("utdid", UTDevice.getUtdid(DebugConfig.getAppContext()));
        String recInfo = null;
        // recInfo is serialized with fastjson, with "{}" when absent.
        if (this.itemValue == null || this.itemValue.recInfo == null) {
            recInfo = new JSONObject().toJSONString();
        } else {
            recInfo = JSON.toJSONString(this.itemValue.recInfo);
        }
        builder.appendQueryParameter("recInfo", recInfo);
        // isOut adds isOut=1. The debug row sets it, and the recommend-reason path does not.
        if (isOut) {
            builder.appendQueryParameter("isOut", "1");
        }
        return builder.build();
    }

    /**
     * Opens the play page through navigation with a copy of the caller's bundle, so the caller's
     * bundle is not changed. Every exception is caught and printed.
     */
    public static void openPlayPage(Context context, String id, String tabType, boolean openComment, Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            if (bundle != null) {
                bundle2.putAll(bundle);
            }
            bundle2.putBoolean("", true);
            bundle2.putBoolean("isDirectHorizontal", false);
            bundle2.putBoolean("isPay", true);
            bundle2.putBoolean("", true);
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("title", null);
            }
            // openComment requests the half-screen comment panel through both the bundle and the
            // URI.
            if (openComment) {
                bundle2.putString("detail_action", "openHalfComment");
            }
            // The target URI has the youku scheme and the play authority, with source=feeds and
            // the id as query parameters.
            Uri.Builder uriBuilder = new Uri.Builder().scheme("youku").authority("play");
            uriBuilder.appendQueryParameter("source", "feeds");
            uriBuilder.appendQueryParameter("", id);
            uriBuilder.appendQueryParameter("",String.valueOf(true));
            uriBuilder.appendQueryParameter("",String.valueOf(true));
            if (openComment) {
                uriBuilder.appendQueryParameter("detail_action", "openHalfComment");
            }
            Nav nav = new Nav(context);
            nav.l(bundle2);
            nav.i(uriBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface FooterCallback {}

    /**
     * Performs the delayed card removal of the report flow. Any message removes the dialog's
     * component with an animation, unless the dialog has already been collected.
     */
    public static class MoreDialogHandler extends Handler {
        public final WeakReference<FeedMoreDialog> dialogRef;

        public MoreDialogHandler(FeedMoreDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the dialog is gone, and the message is then dropped.
            FeedMoreDialog dialog = dialogRef.get();
            if (dialog != null) {
                FeedEvents.postRemoveComponentWithAnimation(dialog.component);
            }
        }
    }

    /**
     * Listens for report page events while registered. It is an inner class, so it reads and sets
     * the dialog's reportPending and uses its handler.
     */
    public class ReportEventListener implements EventCallback {
        @Override
        public EventResult onEvent(int eventType, EventData event, Object... params) {
            // Event 3005 with a String first parameter schedules the removal once. The params
            // array must have at least one element, or the access throws.
            if (eventType == 3005) {
                if (params[0] instanceof String) {
                    String errorMsg = (String) params[0];
                    if (!reportPending) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("FeedMoreDialog_newfeed", "onEvent,sendEmptyMessageDelayed");
                        }
                        reportPending = true;
                        // Drops any queued message 0 before queuing a new one 800 ms out, so at
                        // most one removal is pending.
                        reportHandler.removeMessages(0);
                        reportHandler.sendEmptyMessageDelayed(0, 800);
                    }
                }
            } else if (eventType == 3003) {
                // Event 3003 ends the cycle by unregistering the listener. Failures there are
                // printed and ignored.
                try {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("FeedMoreDialog_newfeed", "onEvent,removeEventListener,this:" + reportListener);
                    }
                    EventManager.getInstance().unregister(reportListener);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }
    }

    public interface PresenterCallback {}
}
