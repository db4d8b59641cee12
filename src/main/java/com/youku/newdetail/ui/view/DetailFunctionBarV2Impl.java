/*
 * Builds and updates the bottom function bar of a video detail page. bindData turns the
 * BottomBarItem list into one vertical button per item, each an equal slice of barWidth, and may
 * append a binge-watch button or a follow-up card for those item types. It reads both the items
 * and the click listener, so setItems and setClickListener must run first, and onLayout rebinds
 * whenever the width changes. Bus subscribers then refresh single buttons, found in barViews by
 * item type. Playback position, lifecycle and screen-mode events drive praise, hot-comment and
 * share-animation tips through tasks on a main-looper Handler, which release cancels.
 */
package com.youku.newdetail.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.arch.model.ModuleComponent;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerUtils;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.playend.DetailInfo;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.scenes.cmsfragment.CmsFragmentHost;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.playerbridge.DetailPageComponents;
import app.core.detail.page.funcbar.FavoriteReceiver;
import app.modules.detail.view.widget.FollowStateHandler;
import app.core.detail.page.funcbar.InitTask;
import app.core.detail.page.funcbar.PraiseTipsLayoutCallback;
import app.detail.bottombar.praise.ActionListener;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.detail.bottombar.praise.PraiseTipsScrollListener;
import app.detail.bottombar.praise.PlatformIconRunnable;
import app.main.detail.page.holder.ActivityDataHolder;
import app.lib.model.component.bottombar.BottomBarItem;
import app.core.widget.bottombar.item.data.CommentTipsInfo;
import app.core.detailbase.data.followup.BingeGiftInfo;
import app.core.detailbase.data.followup.FollowUpInfo;
import app.core.detailbase.span.StyledSpan;
import app.detail.data.DetailVideoInfo;
import app.core.service.lookup.PageTrackService;
import app.core.service.lookup.TLogReporter;
import app.player.helpers.PlayerUtHelper;
import app.core.theme.manager.ThemeManager3;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.bottombar.hotcommenttips.BottombarHotCommentComponentValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;
import com.youku.newdetail.cms.card.bottombar.commonviews.ToolbarShareItemView;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.BottomBarZhuijuAtmosphereData;
import com.youku.newdetail.data.PraiseAtmoData;
import com.youku.newdetail.pageservice.tips.DetailTipsConfig;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.onepage.service.detail.data.DetailDataManagerService;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.praise.PraiseResultInfo;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Children are laid out left to right in the default horizontal orientation. Every button gets an
 * explicit pixel width from bindData instead of a layout weight, so the row only fits while
 * barWidth is current.
 */
public class DetailFunctionBarV2Impl extends LinearLayout implements FunctionBarInterface {
    /**
     * Static, so it is shared by every bar instance in the process. An id is added when the share
     * animation is scheduled, and the shown code never removes one, so each show or video id gets
     * the animation at most once per process.
     */
    public static HashSet<String> shownResourceIds = new HashSet<>();
    public static final ArrayList<Integer> itemIds = new ArrayList<>();

    /**
     * Button views keyed by BottomBarItem.type, filled by bindData and read by every per-type
     * refresh below. Entries are replaced on each bind but never removed, so a lookup can return a
     * view from an earlier item list.
     */
    public final SparseArray<BottomBarCommonVerticalShortView> barViews = new SparseArray<>();
    /**
     * Supplies the video data and the special-source flag. bindData dereferences it without a null
     * check, so it must be set before the first bind.
     */
    public ActionListener clickListener;
    public ActivityDataHolder dataHolder;
    public ArrayList<BottomBarItem> items;
    public ReportBean report;
    /**
     * Left and right margin in pixels, chosen in bindData by detail style. It stays 0 until the
     * first bind.
     */
    public float horizontalMargin;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Total pixel width divided equally among all items, including the binge and follow-up items
     * that get no button. The constructor sets it and onLayout refreshes it.
     */
    public int barWidth;
    /**
     * Moves from FIRST_HALF to ALREADY_HALF_BUT_NOT_SHOW_ANMI when the share animation has to be
     * deferred, and to ALREADY_SHOWING_ANMI once the animation is scheduled or ruled out. release
     * does not reset it.
     */
    public FunctionBarInterface.VideoStatus videoStatus = FunctionBarInterface.VideoStatus.FIRST_HALF;

    /**
     * lastEventTime is written on each position event. accumulatedTime sums the gaps, in
     * milliseconds, between events since the last check.
     */
    public long lastEventTime;
    public long accumulatedTime = 0L;

    /**
     * praiseShown means showPraiseTips got past its first gates, praiseTipsShowing means the
     * bubble was actually added, and praiseShownScheduled means the position task already asked
     * for a delayed check. release clears all three.
     */
    public boolean praiseShown;
    public boolean praiseTipsShowing;
    public boolean praiseShownScheduled;

    /**
     * Bound to the main looper, so every posted task runs on the UI thread. release sets it to
     * null.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Per-type view cache, used when bottom-bar reuse is switched on. release clears it and sets
     * it to null, and bindData recreates it.
     */
    public Map<Integer, BottomBarCommonVerticalShortView> cachedViews = new HashMap<>();
    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext is already
     * set here. The cast throws if the bar is inflated with a non-Activity context.
     */
    public Activity activity = (Activity) getContext();
    public PraiseTipsTask praiseTipsTask;

    public EventBus eventBus;
    public EventBus clickBus;

    /**
     * updateBingeWatchView registers it when a gift applies, and onDetachedFromWindow unregisters
     * it.
     */
    public BroadcastReceiver favoriteReceiver;
    public TextView bingeWatchBtn;
    public View bingeWatchView;
    /**
     * bingeWatching and bingeCount mirror the binge item's checked flag and count. They are copied
     * in when updateBingeWatchView is forced and later changed by bus events. showBingeCount is
     * fixed at the time of that copy.
     */
    public boolean bingeWatching;
    public boolean showBingeCount;
    public long bingeCount;
    public TUrlImageView bingeWatchGift;
    public BottomBarItem bingeItem;
    /**
     * Set once any outside binge-state event arrives. From then on the gift image stays hidden.
     */
    public boolean bingeStateChanged;
    /**
     * True when atmosphere data supplies its own button background. The text color and divider
     * color switch along with it.
     */
    public boolean customBgColor;

    public DetailFuncFollowUpView followUpView;
    public FollowUpInfo followUpInfo;

    /**
     * Starts at 0, so the very first position event always passes the 4-second throttle.
     */
    public long lastPositionEventTime;

    /**
     * Construction time in milliseconds. scheduleShareAnim delays the animation while the bar is
     * younger than 3000 ms.
     */
    public long createTime;

    /**
     * Set by activity pause and cleared by resume. A pending comment tip checks it before showing.
     */
    public boolean paused;

    /**
     * Read once at construction from the daily flag that showPraiseTips writes, so a tip shown
     * later in this session does not update it.
     */
    public boolean praiseTipsShownToday;
    public CommentTipsTask commentTipsTask;
    /**
     * True while a hot-comment tip is pending. Praise tips and praise checks stand aside while it
     * is set.
     */
    public boolean hotTipsScheduled;
    public HideCommentTipsTask hideCommentTipsTask;
    public ShareAnimTask shareAnimTask;
    public PositionCheckTask positionCheckTask;

    static {
        itemIds.add(10081);
        itemIds.add(10082);
        itemIds.add(10083);
        itemIds.add(10084);
        itemIds.add(10128);
    }

    /**
     * Picks the key for shownResourceIds: the show id, else the video id, else this instance's
     * hash code. A bar with neither id therefore only remembers its own animation.
     */
    private String getResourceID() {
        if (dataHolder != null) {
            // show id
            String showId = DetailUtil.getShowId2(dataHolder.getActivityData());
            if (!TextUtils.isEmpty(showId)) {
                return showId;
            }
            // video id
            String videoId = DetailUtil.getVideoId2(dataHolder.getActivityData());
            if (!TextUtils.isEmpty(videoId)) {
                return videoId;
            }
        }
        return String.valueOf(hashCode());
    }

    /**
     * Re-labels only the button under type 10083. It uses the BottomBarItem that bindData stored
     * in the button's tag and the cache state resolved by BottomBarIconLoader, and does nothing
     * before the first bind.
     */
    @Override
    public void updateSpecialItem() {
        if (barViews != null && barViews.size() != 0 && dataHolder != null) {
            BottomBarCommonVerticalShortView barView = barViews.get(10083);
            if (barView != null) {
                Object tag = barView.getTag(R.id.detail_func_bar_view);
                if (tag instanceof BottomBarItem) {
                    BottomBarItem item = (BottomBarItem) tag;
                    barView.setTextForCacheState(item, BottomBarIconLoader.resolveCacheState(dataHolder, item,
                            barView.iconView, barView.hiddenTextView));
                }
            }
        }
    }

    /**
     * Rebuilds the whole row. It sets the bar size and margins for the detail style, removes all
     * children, then creates or reuses one button per item. Binge (10274) and follow-up (10276)
     * items get no button; one of them is added after the loop, and binge takes precedence. Button
     * binding is deferred, and sticky like and favorite results are replayed at the end.
     */
    @Override
    public void bindData(ActivityDataHolder data) {
        this.dataHolder = data;
        // Cached on the first bind only. The cast assumes the bar sits in a FrameLayout, and later
        // binds mutate this same object.
        if (this.layoutParams == null) {
            this.layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        }
        String detailStyle;
        if (activity == null) {
            detailStyle = "default";
        } else {
            detailStyle = TLogReporter.getPageConfig(activity).getDetailStyle();
        }
        // A null or "default" style gives a centered, wrap-content bar with 10 dp margins. Any
        // other style fills the width with 15 dp margins, or 36 dp on a pad.
        boolean isDefaultStyle = "default".equals(detailStyle) || TextUtils.isEmpty(detailStyle);
        if (!isDefaultStyle) {
            horizontalMargin = DetailUtil.dpToPx(getContext(), DeviceUtils.isPad() ? 36f : 15f);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            horizontalMargin = DetailUtil.dpToPx(getContext(), 10f);
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        layoutParams.height = getViewHeight();
        // Both margins take the same value, truncated to whole pixels.
        layoutParams.rightMargin = layoutParams.leftMargin = (int) horizontalMargin;
        // Detaches every child, including cached buttons and the binge or follow-up view, so each
        // one is re-added below.
        removeAllViews();
        boolean hasBinge = false;
        boolean hasFollowUp = false;
        if (!DetailUtil.isCollectionEmpty(items)) {
            // Iterates over a snapshot of the list. size counts every item, including the items
            // that get no button, and so sets each button's width.
            ArrayList<BottomBarItem> copy = new ArrayList<>(items);
            int size = copy.size();
            for (int i = 0; i < size; i++) {
                final BottomBarItem item = copy.get(i);
                int itemId = item.type;
                // A binge item is taken only when the listener is not a special source. If several
                // appear, the last one wins.
                if (itemId == 10274) {
                    if (!clickListener.isSpecialSource()) {
                        bingeItem = item;
                        hasBinge = true;
                    }
                } else if (itemId == 10276) {
                    // A follow-up item is kept only while the feature switch is on. The switch is
                    // checked again after the loop.
                    if (DetailFeatureSwitches.getNewFollowUpFuncEnabled()) {
                        followUpInfo = item.followUpInfo;
                        hasFollowUp = true;
                    }
                } else {
                    BottomBarCommonVerticalShortView view;
                    // With reuse on, one view per type is kept across binds, so a rebind from
                    // onLayout keeps the existing button instances.
                    if (DetailFeatureSwitches.getBottomBarReusedEnabled()) {
                        if (cachedViews == null) {
                            cachedViews = new HashMap<>();
                        }
                        if (cachedViews.containsKey(itemId)) {
                            view = cachedViews.get(itemId);
                        } else {
                            view = createBarView(itemId, getContext());
                            cachedViews.put(itemId, view);
                        }
                        // A cached null entry is covered by building a fresh view. That view is
                        // not put back into the cache.
                        if (view == null) {
                            //fix npe的处理
                            view = createBarView(itemId, getContext());
                        }
                        // A reused view may still hang under another parent. Detaching it avoids
                        // the exception addView throws for a child that already has a parent.
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    } else {
                        view = createBarView(itemId, getContext());
                    }

                    view.setIndexOfBottomBars(i);
                    view.setTag(R.id.detail_func_bar_view, item);
                    // Integer share of barWidth. For example, 1000 px over 5 items gives 200 px
                    // each, and the remainder of an uneven split is dropped.
                    int width = barWidth / size;
                    view.setViewWidth(width);
                    // Stores the width and the left and right edges, measured from the bar's outer
                    // edge. With 200 px items and a 30 px margin, index 2 spans 430 to 630.
                    // showPraiseTips reads these edges to place its bubble.
                    try {
                        view.setTag(R.id.detail_func_bar_view_itemwidth, width);
                        view.setTag(R.id.detail_func_bar_view_leftx,
                                (int) (width * (i) + horizontalMargin));
                        view.setTag(R.id.detail_func_bar_view_rightx, (int) (width * (i + 1) + horizontalMargin));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
                    if (DetailFeatureSwitches.getBottomBarReusedEnabled()) {
                        // The view was detached above, so this normally adds it. The check keeps a
                        // second add from throwing.
                        if (view.getParent() == null) {
                            addView(view, params);
                        }
                    } else {
                        addView(view, params);
                    }
                    // Adjusts the layout params that addView just assigned, so the width and
                    // gravity set here override the ones in params.
                    if (view.getLayoutParams() != null) {
                        boolean isSpecial = clickListener.isSpecialSource();
                        if (view.bottomMsgView != null) {
                            // Custom-style buttons hide their bottom message view and shrink the
                            // icon container to smallIconSize.
                            if (view.hasCustomDetailStyle()) {
                                view.bottomMsgView.setVisibility(GONE);
                            } else {
                                view.bottomMsgView.setVisibility(VISIBLE);
                            }
                        }
                        if (view.hasCustomDetailStyle()) {
                            if (view.getLayoutParams() instanceof LayoutParams) {
                                view.iconLayoutParams = (LayoutParams) view.getLayoutParams();
                                view.iconLayoutParams.width = LayoutParams.WRAP_CONTENT;
                                view.iconLayoutParams.gravity = Gravity.CENTER;

                                // Every button after the first gets a left gap of 24 dp, or 15 dp
                                // on a phone when the listener is a special source.
                                if (view.indexOfBottomBars != 0) {
                                    if (isSpecial) {
                                        view.iconLayoutParams.leftMargin = DeviceUtils.isPad() ? DetailUtil.dpToPxDefault(24) : DetailUtil.dpToPxDefault(15);
                                    } else {
                                        view.iconLayoutParams.leftMargin = DetailUtil.dpToPxDefault(24);
                                    }
                                }
                            }
                            if (view.iconContainer != null && view.iconContainer.getLayoutParams() != null) {
                                view.iconContainer.getLayoutParams().width = view.smallIconSize;
                                view.iconContainer.getLayoutParams().height = view.smallIconSize;
                            }
                        } else {
                            // The default style resets the gravity and left margin left by an
                            // earlier custom-style bind, since views may be reused.
                            if (view.getLayoutParams() instanceof LayoutParams) {
                                view.iconLayoutParams = (LayoutParams) view.getLayoutParams();
                                view.iconLayoutParams.width = view.viewWidth;
                                view.iconLayoutParams = (LayoutParams) view.getLayoutParams();
                                view.iconLayoutParams.gravity = Gravity.NO_GRAVITY;
                                view.iconLayoutParams.leftMargin = 0;
                            }
                            if (view.iconContainer != null && view.iconContainer.getLayoutParams() != null) {
                                view.iconContainer.getLayoutParams().width = view.iconSize;
                                view.iconContainer.getLayoutParams().height = view.iconSize;
                            }
                        }
                    }
                    // Gives each item the current report bean before click tracking is attached to
                    // the click view and the message view.
                    item.reportBean = report;
                    BottomBarIconLoader.bindClickReport(view.getClickView(),
                            view.getBottomMsgView(), report, item);
                    // Registers the view under its type, then posts a BottomBarBindTask 50 ms
                    // later. That task holds the view, holder, listener and item strongly until it
                    // runs or release clears the handler.
                    barViews.put(item.type, view);
                    // 延迟绑定，每个item都post监听
                    handler.postDelayed(new BottomBarBindTask(view, this.dataHolder, clickListener, item), 50L);
                }
            }
        }

        // The binge button is shown only for the "zhui_style" detail style; otherwise an existing
        // button is hidden. Either way, the page config records whether the bar carries the
        // button.
        if (hasBinge) {
            BottomBarItem item = bingeItem;
            boolean isZhuijuStyle = "zhui_style".equals(activity != null
                    ? TLogReporter.getPageConfig(activity).getDetailStyle() : "default");
            if (isZhuijuStyle && item != null) {
                // Inflated once and kept, so later binds reuse the same view, button and gift
                // image.
                if (bingeWatchBtn == null || bingeWatchView == null) {
                    bingeWatchView = LayoutInflater.from(getContext()).inflate(R.layout.detail_binge_watch_view_layout, null);
                    bingeWatchBtn = (TextView) bingeWatchView.findViewById(R.id.binge_watch_btn);
                    bingeWatchGift = (TUrlImageView) bingeWatchView.findViewById(R.id.binge_watch_gift);
                }
                if (bingeWatchView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bingeWatchView.getParent()).removeView(bingeWatchView);
                }
                // Fills the remaining width at 36 dp high and is added after all item buttons. It
                // is then filled by a forced data copy from bingeItem.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DetailUtil.dpToPxDefault(36));
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(bingeWatchView, params);
                updateBingeWatchView(true);

                if (bingeWatchBtn != null) {
                    int padding = DetailUtil.dpToPxDefault(12);
                    bingeWatchBtn.setPadding(padding, 0, padding, 0);
                    bingeWatchBtn.setVisibility(VISIBLE);
                }
                TLogReporter.getPageConfig(activity).setBingeWatchShowingInBottomBar(true);
            } else {
                if (bingeWatchBtn != null) {
                    bingeWatchBtn.setVisibility(GONE);
                }
                TLogReporter.getPageConfig(activity).setBingeWatchShowingInBottomBar(false);
            }
        } else if (DetailFeatureSwitches.getNewFollowUpFuncEnabled() && hasFollowUp) {
            FollowUpInfo info = followUpInfo;
            // Created once per bar and detached from any previous parent before being added again.
            if (followUpView == null) {
                followUpView = new DetailFuncFollowUpView(getContext(), null);
            }
            if (followUpView.getParent() instanceof ViewGroup) {
                ((ViewGroup) followUpView.getParent()).removeView(followUpView);
            }
            MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
            // Fold devices get a left and top padding and a negative right padding. Other devices
            // get only 2 dp of bottom padding.
            if (DeviceUtils.isFoldDevice(activity)) {
                followUpView.setPadding(DetailUtil.dpToPxDefault(36), DetailUtil.dpToPxDefault(10), DetailUtil.dpToPxDefault(-23), 0);
            } else {
                followUpView.setPadding(0, 0, 0, DetailUtil.dpToPxDefault(2));
            }
            addView(followUpView, params);
            DetailFuncFollowUpView followView = followUpView;
            // Skipped entirely when the card's inner layout is missing, so no data, tracking or
            // subscription is set up.
            if (followView.upHolderLayout != null) {
                followView.itemData = info;
                // On a pad the card drops its background and both texts. Elsewhere it is pinned to
                // the right of its RelativeLayout parent.
                if (DeviceUtils.isPad()) {
                    followView.upHolderLayout.setBackground(null);
                    followView.usernameText.setVisibility(GONE);
                    followView.subTitleText.setVisibility(GONE);
                } else if (followView.upHolderLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams contentParams =
                            (RelativeLayout.LayoutParams) followView.upHolderLayout.getLayoutParams();
                    contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    followView.upHolderLayout.setLayoutParams(contentParams);
                }
                // Fills the texts and the avatar from the info. It then calls trackFollow with
                // false for the follow and avatar actions, suffixing their spm C with ".follow"
                // and ".avatar".
                FollowUpInfo boundInfo = followView.itemData;
                if (boundInfo != null) {
                    followView.usernameText.setText(boundInfo.title);
                    followView.subTitleText.setText(followView.itemData.subtitle);
                    followView.avatarView.setImageUrl(followView.itemData.avatarUrl);
                    ActionBean followAction = followView.itemData.followAction;
                    if (followAction != null && followAction.getReport() != null) {
                        followView.trackFollow(false,
                                followView.itemData.followAction.getReport().getSpmC() + ".follow",
                                followView.itemData.followAction.getReport());
                    }
                    ActionBean avatarAction = followView.itemData.avatarAction;
                    if (avatarAction != null && avatarAction.getReport() != null) {
                        followView.trackFollow(false,
                                followView.itemData.avatarAction.getReport().getSpmC() + ".avatar",
                                followView.itemData.avatarAction.getReport());
                    }
                }
                followView.getContext();
                // The listener and the subscribe action are created once per card. The
                // subscription source is bound with this bar as an argument.
                if (followView.subscribeListener == null) {
                    followView.subscribeListener = followView.new SubscribeListener(new WeakReference<>(followView));
                }
                if (followView.subscribeAction == null) {
                    followView.subscribeAction = TLogReporter.getSubscribeService((Activity) followView.getContext())
                            .bindSubscribeSource(followView.getContext(), this, followView.subscribeListener);
                }
                // Pushes the target id and the card's current followed state to the subscribe
                // service on every bind.
                TLogReporter.getSubscribeService((Activity) followView.getContext()).setSubscribeTargetInfo(
                        followView.subscribeAction, followView.itemData.targetId, -1, followView.isFollowed,
                        false, false, null);
                String targetId = followView.itemData.targetId;
                followView.setOnFollowStateChange(new FollowStateHandler(followView));
            }
        }
        // 预绑定数据
        if (eventBus != null) {
            // Sticky results posted before this bind are replayed, so the praise and favorite
            // buttons reflect them. The button data itself is bound 50 ms later by the posted
            // tasks.
            Event likeStickyEvent = eventBus.getStickyEvent("kubus://like/result/notify");
            if (likeStickyEvent != null) {
                handlePraiseResult(likeStickyEvent);
            }
            Event stickyFavoriteEvent = eventBus.getStickyEvent("kubus://fav/result/notify");
            if (stickyFavoriteEvent != null) {
                onRefreshFavData(stickyFavoriteEvent);
            }
        }
    }

    /**
     * 刷新评论数据
     */
    @Override
    public void refreshCommentInfo() {
        // Delegates to refreshCommentCount, which updates the 10081 button from the data holder.
        refreshCommentCount(false);
    }

    /**
     * Also resolves the player bus and the secondary bus from the listener's activity data and
     * registers this bar on each one once. getVideoData must not return null.
     */
    @Override
    public void setClickListener(ActionListener clickListener) {
        this.clickListener = clickListener;
        eventBus = DetailUtil.getPlayerEventBus(clickListener.getVideoData().getActivityData());
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        clickBus = DetailUtil.getEventBus2(clickListener.getVideoData().getActivityData());

        if (clickBus != null && !clickBus.isRegistered(this)) {
            clickBus.register(this);
        }
    }

    /**
     * A null or empty list is ignored, and the previous items and report stay. Otherwise the list
     * is copied. Nothing is redrawn until bindData runs.
     */
    @Override
    public void setItems(ArrayList<BottomBarItem> items, ReportBean report) {
        if (items != null && items.size() > 0) {
            this.items = new ArrayList<>(items);
            this.report = report;
        }
    }

    /**
     * Sets up timing and registration only. bindData builds the row later.
     */
    public DetailFunctionBarV2Impl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets tip bubbles added inside buttons draw outside the bar's bounds.
        setClipChildren(false);
        createTime = System.currentTimeMillis();
        // InitTask, given this bar, is handed to DetailTaskExecutor as a normal-type,
        // normal-priority task.
        DetailTaskExecutor.submitTask("Fun_Bar", TaskType.NORMAL, Priority.NORMAL, new InitTask(this));
        praiseTipsShownToday = DetailUtil.isSavedToday("detail_key_mark_tips");

        // A third registration route, through the page's event-bus helper. release undoes it with
        // safeUnregisterEventBus.
        TLogReporter.getEventBusHelper((Activity) getContext()).safeRegisterEventBus(this);
        // horizontalMargin is still 0 here, so the first width is the full player width. onLayout
        // later subtracts both margins and rebinds.
        barWidth = (int) (DetailUtil.getPlayerWidth(getContext()) - horizontalMargin * 2);
    }

    /**
     * Non-default styles use 36 dp, or 40 dp for a special source, and the default style uses 55
     * dp, each multiplied by the service scale factor. A pad always gets 56 dp. With scale 1.0 and
     * the default style, the bar is 55 dp high.
     */
    public int getViewHeight() {
        Activity context = (Activity) getContext();
        String detailStyle;
        if (context == null) {
            detailStyle = "default";
        } else {
            detailStyle = TLogReporter.getPageConfig(context).getDetailStyle();
        }
        int height;
        if (!"default".equals(detailStyle) && !TextUtils.isEmpty(detailStyle)) {
            height = clickListener != null && clickListener.isSpecialSource() ? 40 : 36;
        } else {
            height = 55;
        }
        return (int) (DeviceUtils.isPad() ? DetailUtil.dpToPx(getContext(), 56.0F)
                : DetailUtil.dpToPx(getContext(), ServiceFacade.getScaleFactor() * height));
    }

    /**
     * 刷新加追按钮的文案、颜色和礼包图标
     */
    public final void updateBingeWatchView(boolean forceInitData) {
        // Redraws the binge button. It sets the background and text color from the followed state,
        // gift and atmosphere data, then the label with an optional count and gift mark, then the
        // click handler and a sticky state post. bingeItem must be set, since it is read without a
        // null check.
        TextView bingeWatchBtn = this.bingeWatchBtn;
        if (bingeWatchBtn == null) {
            return;
        }
        // A forced call copies state from bingeItem. A call after a bus event keeps the locally
        // updated count and flag.
        if (forceInitData) {
            bingeCount = bingeItem.count;
            bingeWatching = bingeItem.checked;
            showBingeCount = bingeCount > 0;
        }
        int textColor;
        customBgColor = false;
        if (bingeWatchBtn.getResources() != null) {
            // Colors apply only if the background is a GradientDrawable. The drawable is mutated
            // in place and set back.
            if (bingeWatchBtn.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) bingeWatchBtn.getBackground();
                BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData(activity, "10274");
                int fillColor;
                if (bingeWatching) {
                    fillColor = ThemeManager3.instance.isDarkMode() ? R.color.co_2 : R.color.cg_6;
                } else {
                    fillColor = R.color.cr_5;
                }
                int drawerFillColor = bingeWatchBtn.getResources().getColor(fillColor);
                // A followed item with a gift action uses the cg_6 fill. The atmosphere color
                // below can still replace it.
                if (bingeItem.giftInfo != null && bingeItem.giftInfo.giftAction != null && bingeWatching) {
                    drawerFillColor = bingeWatchBtn.getResources().getColor(R.color.cg_6);
                }
                // A non-empty atmosphere background color replaces the fill through
                // parseColorOrDefault. Once the item is followed, that color is set to half alpha.
                if (atmosphereData instanceof BottomBarZhuijuAtmosphereData) {
                    BottomBarZhuijuAtmosphereData zhuijuAtmosphereData = (BottomBarZhuijuAtmosphereData) atmosphereData;
                    if (!TextUtils.isEmpty(zhuijuAtmosphereData.getBackgroundColor())) {
                        customBgColor = true;
                        drawerFillColor = DetailUtils.parseColorOrDefault(zhuijuAtmosphereData.getBackgroundColor(), drawerFillColor);
                        if (bingeWatching) {
                            drawerFillColor = withAlpha(0.5f, drawerFillColor);
                        }
                    }
                }
                drawable.setColor(drawerFillColor);
                bingeWatchBtn.setBackground(drawable);
            }
            // A custom background in the followed state gives half-alpha cw_1 text. A gift action
            // in the followed state overrides both with cr_5.
            textColor = bingeWatchBtn.getResources().getColor(bingeWatching ? R.color.cg_3 : R.color.cw_1);
            if (customBgColor && bingeWatching) {
                textColor = bingeWatchBtn.getResources().getColor(R.color.cw_1);
                textColor = withAlpha(0.5f, textColor);
            }
            if (bingeItem.giftInfo != null && bingeItem.giftInfo.giftAction != null && bingeWatching) {
                textColor = bingeWatchBtn.getResources().getColor(R.color.cr_5);
            }
            bingeWatchBtn.setTextColor(textColor);
        }
        // Literal fallbacks, used only when no Resources are available. Otherwise the label comes
        // from string resources, combined with detail_base_icon_font_more and a space when a gift
        // applies.
        String followStr = bingeWatching ? "已追" : "加追";
        String bingeCountStr;
        boolean hasGift = false;
        if (bingeItem.giftInfo != null && bingeItem.giftInfo.giftAction != null && bingeWatching) {
            hasGift = true;
        }
        if (getContext() != null && getContext().getResources() != null) {
            followStr = getContext().getResources().getString(bingeWatching ?
                    R.string.detailbase_jiazhui_followed_text : R.string.detailbase_jiazhui_follow_text);
            if (hasGift) {
                followStr = MiscUtils.getStringWithBuilder(getContext().getResources(), R.string.detail_base_icon_font_more, MiscUtils.newBuilderWith(followStr, " "));
            }
        }
        SpannableString followText;
        // Counts below 10000 use the plain unit. Larger counts are divided by 10000 and rounded
        // half-up to one decimal.
        if (showBingeCount) {
            if (bingeCount <= 0) {
                bingeCountStr = "";
            } else if (bingeCount < 10000) {
                bingeCountStr = MiscUtils.formatWithUnit(bingeCount, "人");
            } else {
                // 12345 becomes 1.2 and is passed to formatDoubleWithUnit. 20000 becomes 2.0,
                // whose string ends in 0, so buildWithSuffix gets "2". A count of 0 or less gives
                // an empty prefix.
                BigDecimal bigDecimal = new BigDecimal(bingeCount / 10000.0);
                double bingeCountFloat = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (String.valueOf(bingeCountFloat).endsWith("0")) {
                    String countInt = String.valueOf(bingeCountFloat).split("\\.")[0];
                    bingeCountStr = MiscUtils.buildWithSuffix(new StringBuilder(), countInt, "万人");
                } else {
                    bingeCountStr = MiscUtils.formatDoubleWithUnit(bingeCountFloat, "万人");
                }
            }
            // The label reads count, " | ", then the follow text. Everything up to and including
            // the bar gets a 12 dp AbsoluteSizeSpan, and everything before the bar a 12 dp
            // StyledSpan.
            String showBingeCountText = MiscUtils.concatThree(bingeCountStr, " | ", followStr);
            followText = new SpannableString(showBingeCountText);
            int splitPadding = DetailUtil.dpToPxDefault(12);
            followText.setSpan(new AbsoluteSizeSpan(splitPadding), 0, showBingeCountText.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            followText.setSpan(new StyledSpan(splitPadding), 0, showBingeCountText.indexOf("|"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Divider color is translucent white by default and theme-dependent once followed. It
            // is translucent white again for a custom background, and red whenever a gift applies.
            String splitColor = "#80ffffff";
            if (bingeWatching) {
                boolean isDarkMode = ThemeManager3.instance.isDarkMode();
                splitColor = isDarkMode ? "#1fffffff" : "#0D000000";

            }
            if (customBgColor && bingeWatching) {
                splitColor = "#80ffffff";
            }
            if (hasGift) {
                splitColor = "#F84637";
            }
            followText.setSpan(new StyledSpan(splitPadding, splitColor), showBingeCountText.indexOf("|"), showBingeCountText.indexOf("|") + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            followText = new SpannableString(followStr);
        }
        // When a gift applies, the label's last character gets its own 10 dp StyledSpan.
        if (hasGift) {
            int iconSize = DetailUtil.dpToPxDefault(10);
            followText.setSpan(new StyledSpan(iconSize), followText.length() - 1, followText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // 收藏删除事件注册
            if (favoriteReceiver == null) {
                // The receiver is registered only when a gift is shown. It is unregistered and
                // cleared in onDetachedFromWindow, so a later bind registers it again.
                favoriteReceiver = new FavoriteReceiver(this);
                IntentFilter intentFilterFollow = MiscUtils.createFilter("mtop.youku.favorite.update.insert",
                        "mtop.youku.favorite.update.remove");
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(favoriteReceiver,
                        intentFilterFollow);
            }
        }

        this.bingeWatchBtn.setText(followText);
        // The gift image follows the followed state until an outside binge event sets
        // bingeStateChanged. An empty URL hides it.
        if (!bingeStateChanged && bingeItem.giftInfo != null) {
            String giftUrl;
            if (bingeWatching) {
                giftUrl = bingeItem.giftInfo.followedGiftUrl;
            } else {
                giftUrl = bingeItem.giftInfo.unfollowedGiftUrl;
            }
            if (!TextUtils.isEmpty(giftUrl)) {
                // The same URL is reloaded rather than set again.
                if (giftUrl.equals(bingeWatchGift.getImageUrl())) {
                    bingeWatchGift.reload();
                } else {
                    bingeWatchGift.setImageUrl(giftUrl);
                }
                bingeWatchGift.setVisibility(VISIBLE);
            } else {
                bingeWatchGift.setVisibility(GONE);
            }
        } else {
            bingeWatchGift.setVisibility(GONE);
        }
        // A new listener is set on each redraw. It reads the fields at click time.
        this.bingeWatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackBingeWatch(true);
                // When the item is followed and a gift action exists, the click opens that action
                // instead of toggling binge state.
                boolean block = bingeItem != null && bingeItem.giftInfo != null && bingeItem.giftInfo.giftAction != null
                        && dataHolder != null && bingeWatching;
                if (block) {
                    PlayerUtils.handleAction(bingeItem.giftInfo.giftAction, dataHolder.getActivityData());
                    return;
                }
                // Otherwise the toggle request goes to the click bus with the current state and
                // source. The result arrives later through onBingeWatchStateChange.
                Event event = new Event("kubus://player/request/on_binge_watch_click_from_other_entry");
                HashMap<String, Object> map = new HashMap<>(2);
                map.put("isFollowed", bingeWatching);
                map.put("from", "PLAY");
                event.data = map;
                clickBus.post(event);
            }
        });
        // Posted sticky with "from" set to func_bar. onBingeWatchStateChange listens to this same
        // type and skips that source, so the bar does not react to its own post.
        Event event = new Event("kubus://player/request/request_binge_watching_result");
        HashMap<String, Object> map = new HashMap<>();
        if (dataHolder != null) {
            map.put("showId", DetailUtil.getShowId2(dataHolder.getActivityData()));
        }
        map.put("binge_watching", bingeWatching);
        map.put("from", "func_bar");
        event.data = map;
        if (eventBus != null) {
            eventBus.postSticky(event);
        }
        // Each redraw also sends exposure tracking.
        trackBingeWatch(false);
    }

    /**
     * Chooses the spm suffix from the gift data. A gift image for the current state counts as a
     * present, and a gift action counts as a jump only when followed. Gift cases report under
     * reserve_gift, while plain follow and cancel report under reserve.
     */
    public void trackBingeWatch(boolean isClick) {
        BottomBarItem item = bingeItem;
        boolean hasPresent = false;
        boolean hasJump = false;
        BingeGiftInfo giftInfo;
        if (item != null && (giftInfo = item.giftInfo) != null) {
            if (!bingeWatching) {
                hasPresent = !TextUtils.isEmpty(giftInfo.unfollowedGiftUrl);
            } else {
                hasPresent = !TextUtils.isEmpty(giftInfo.followedGiftUrl);
                if (bingeItem.giftInfo.giftAction != null) {
                    hasJump = true;
                }
            }
        }
        String spmD;
        // Followed, with a followed gift URL and a gift action, gives watching_jump_present.
        // Unfollowed, with an unfollowed URL, gives watching_present.
        if (hasPresent && hasJump) {
            spmD = "additional.watching_jump_present";
        } else if (hasPresent) {
            spmD = "additional.watching_present";
        } else {
            // With no gift at all, the suffix follows the state: cancelwatching when followed and
            // watching otherwise.
            if (!hasJump) {
                String plainSpmD = bingeWatching ? "additional.cancelwatching" : "additional.watching";
                HashMap<String, String> map = new HashMap<>();
                if (report != null) {
                    map.put("track_info", report.getTrackInfoStr());
                    map.put("utparam", report.getUtParam());
                }
                String spm = PlayerUtHelper.buildSpm(plainSpmD);
                map.put("spm", spm);
                if (isClick) {
                    ServiceFacade.utControlClick(PlayerUtHelper.getPageName(), spm, map);
                } else {
                    PlayerUtHelper.trackExposure(spm, "reserve", map, null, null);
                }
                return;
            }
            // Reached only when the item is followed and has a gift action but no followed gift
            // URL.
            spmD = "additional.watching_jump";
        }
        HashMap<String, String> map = new HashMap<>();
        if (report != null) {
            map.put("track_info", report.getTrackInfoStr());
            map.put("utparam", report.getUtParam());
        }
        String spm = PlayerUtHelper.buildSpm(spmD);
        map.put("spm", spm);
        // For clicks, the gift path passes reserve_gift as the control name where the plain path
        // passes the spm.
        if (isClick) {
            ServiceFacade.utControlClick(PlayerUtHelper.getPageName(), "reserve_gift", map);
        } else {
            PlayerUtHelper.trackExposure(spm, "reserve_gift", map, null, null);
        }
    }

    /**
     * Replaces the alpha byte of color, with alpha clamped to 0..255. An alpha of 0.5 gives (int)
     * 127.5 = 127, so 0xFFFF0000 becomes 0x7FFF0000. Because the low 24 bits are masked, the sum
     * never carries into the alpha byte.
     */
    public int withAlpha(float alpha, int color) {
        int alphaInt = (int) (alpha * 255.0F);
        alphaInt = Math.min(255, Math.max(0, alphaInt));
        return (alphaInt << 24) + (color & 0x00ffffff);
    }

    /**
     * Runs one throttled position check on the main thread. It holds the bar weakly and returns if
     * the bar has been collected or no data was attached.
     */
    public static class PositionCheckTask implements Runnable {
        public Map<String, Object> data;
        public WeakReference<DetailFunctionBarV2Impl> implRef;

        public PositionCheckTask(DetailFunctionBarV2Impl impl) {
            this.implRef = new WeakReference<>(impl);
        }

        @Override
        public void run() {
            if (implRef == null || implRef.get() == null) {
                return;
            }
            if (data == null) {
                return;
            }
            DetailFunctionBarV2Impl impl = implRef.get();
            Map<String, Object> map = data;
            try {
                // Checks run only in small-screen mode. Any exception in this block, such as a
                // missing holder or position entry, is caught and printed.
                if (!DetailUtil.isSmallScreen(impl.dataHolder.getActivityData())) {
                    if (DebugConfig.isDebug()) {
                        Log.e("Fun_Bar", "current is fullScreen return ");
                    }
                    return;
                }

                float currentPosition = 0;
                if (map != null) {
                    // The position entry must be an Integer. Its value is widened to float for the
                    // ratio below.
                    currentPosition = (Integer) map.get("currentPosition");
                }
                if (impl.dataHolder == null || currentPosition == 0 || impl.dataHolder.getActivityData() == null) {
                    return;
                }
                float videoDuration = DetailUtil.getVideoDuration(impl.dataHolder.getActivityData());
                if (videoDuration <= 0) {
                    return;
                }
                // Position 60000 against duration 100000 gives 0.6, which only tries the share
                // animation. Above 0.75 the praise tip is tried as well.
                float rate = currentPosition / videoDuration;
                if (rate > 0.75f) {
                    // showPraise
                    impl.showPraiseTips();
                }
                if (rate > 0.5f) {
                    impl.tryShowShareAnim();
                }
                // Independent of progress, the first check that finds no tip shown today schedules
                // one delayed praise check. praiseShownScheduled keeps this to a single schedule.
                if (impl.praiseTipsShownToday) {
                    if (DebugConfig.isDebug()) {
                        Log.e("Fun_Bar", "ShowPraiseTips TodayHasShowPraiseTips return~ ");
                    }
                } else if (!impl.praiseShownScheduled) {
                    if (DetailFunctionBarPraiseTipsView.canShowToday()) {
                        impl.praiseShownScheduled = true;
                        impl.schedulePraiseCheck();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throttles position events so PositionCheckTask runs only after more than 4 seconds of event
     * gaps. It does nothing while the delay switch is off.
     */
    public final void handlePositionChange(Map<String, Object> data) {
        if (!DetailFeatureSwitches.getFuncbarDelayRunnableEnabled()) {
            return;
        }
        if (handler != null) {
            long curTime = System.currentTimeMillis();
            lastEventTime = curTime;
            // With events 1000 ms apart after a check, accumulatedTime reaches 1000, 2000, 3000,
            // 4000 and then 5000, so the fifth event passes. A single gap over 4000 ms passes at
            // once.
            long lastInterval = curTime - lastPositionEventTime;
            accumulatedTime += lastInterval;
            boolean needInvoke = false;
            // 单次间隔或累计超过4秒才检查一次播放进度
            if (lastInterval > 4000 || accumulatedTime > 4000) {
                needInvoke = true;
                lastPositionEventTime = curTime;
                accumulatedTime = 0;
            } else {
                lastPositionEventTime = curTime;
            }
            if (needInvoke) {
                // A check still queued is dropped in favor of the new one, which carries the
                // latest data.
                if (positionCheckTask != null) {
                    handler.removeCallbacks(positionCheckTask);
                }
                positionCheckTask = new PositionCheckTask(this);
                positionCheckTask.data = data;
                handler.post(positionCheckTask);
            }
        }
    }

    /**
     * 数据层方式点赞成功刷新 数量
     * @param event
     */
    @Subscribe(eventType = "kubus://like/result/notify",
            threadMode = ThreadMode.MAIN, priority = 100)
    public void handlePraiseResult(Event event) {
        // Rebinds the 10128 button after a successful video praise whose target matches this
        // page's video id or show id, so the button's data is bound again.
        if (event.data instanceof PraiseResultInfo) {
            PraiseResultInfo info = (PraiseResultInfo) event.data;
            if (info.isSuccess) {
                if (barViews.size() != 0 && dataHolder != null) {
                    BottomBarCommonVerticalShortView barView = barViews.get(10128);
                    if (barView != null && info.isPraiseVideo()) {
                        if (TextUtils.equals(info.targetId, dataHolder.getVid()) || TextUtils.equals(info.targetId, dataHolder.getShowId())) {
                            BottomBarItem itemData = barView.getItemData();
                            barView.bindItem(dataHolder, clickListener, itemData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 10084 gets the share-specific view; every other type gets the common vertical view.
     */
    public final BottomBarCommonVerticalShortView createBarView(int barId, Context context) {
        BottomBarCommonVerticalShortView bottomBarVerticalShortView;
        switch (barId) {
            case 10084:
                bottomBarVerticalShortView = new ToolbarShareItemView(context);
                break;
            default:
                bottomBarVerticalShortView = new BottomBarCommonVerticalShortView(context, null);
                break;
        }
        return bottomBarVerticalShortView;
    }

    /**
     * Attempts the praise guide bubble over the 10128 button. Gates, in order: a pending
     * hot-comment tip, an earlier attempt, data still updating, an already praised item,
     * responsive layout, the remote switch, the tips service, atmosphere data and the daily flag.
     * On success it adds the bubble, tracks it, saves the daily flags and schedules hiding.
     */
    public final void showPraiseTips() {
        if (barViews != null && barViews.size() != 0 && dataHolder != null) {
            if (hotTipsScheduled) {
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar", "will show hot comment return~ ");
                }
                return;
            }
            if (praiseShown) {
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar", "ShowPraiseTips hasShowPraise return~ ");
                }
                return;
            }
            boolean showing = true;
            // Set before the later gates, so an attempt rejected below still counts. Further calls
            // return early until release resets the flag.
            praiseShown = true;

            if (DetailUtil.isUpdating) {
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar", "ShowPraiseTips IsCacheData return~ ");
                }
                return;
            }
            BottomBarCommonVerticalShortView barView = barViews.get(10128);
            if (barView != null) {
                if (barView.getItemData() != null && barView.getItemData().checked) {
                    if (DebugConfig.isDebug()) {
                        Log.e("Fun_Bar", "ShowPraiseTips isPraised return~ ");
                    }
                    return;
                }
                DetailFunctionBarPraiseTipsView.PraiseTipsHideListener listener =
                        new DetailFunctionBarPraiseTipsView.PraiseTipsHideListener() {};
                if (barView.detailContext != null) {
                    // The bubble view is created once per button, along with a scroll listener on
                    // the CMS fragment's list.
                    if (barView.praiseTipsView == null) {
                        barView.praiseTipsView = new DetailFunctionBarPraiseTipsView(barView.getContext(), null);
                        CmsFragmentHost container = DetailUtil.getPlayerPresenter(barView.detailContext.getActivityData());
                        if (container != null) {
                            PraiseTipsScrollListener scrollListener = new PraiseTipsScrollListener(barView);
                            CmsFragment fragment = ((ActivityStateController) container).cmsFragment;
                            if (fragment != null) {
                                fragment.addCmsRecycleViewScrollListener(scrollListener);
                            }
                        }
                    }
                    DetailFunctionBarPraiseTipsView tipsView = barView.praiseTipsView;
                    ActivityDataHolder context = barView.detailContext;
                    tipsView.hideListener = listener;
                    tipsView.getContext();
                    if (DetailUtil.isResponsiveEnabled()) {
                        if (DebugConfig.isDebug()) {
                            Log.e("Fun_Bar.PraiseTips", "isSupportResponsive return~");
                        }
                        showing = false;
                    } else if (!"1".equals(RemoteConfig.getString("one_config_detail_funbar_praise", "show_praise", "1"))) {
                        if (DebugConfig.isDebug()) {
                            Log.e("Fun_Bar.PraiseTips", "orange\u5df2\u5173\u95ed~");
                        }
                        showing = false;
                    } else {
                        Activity tipsActivity = DetailUtil.getActivity3(context);
                        // A null activity skips the tips-service check and lets the tip through.
                        if (tipsActivity == null || DetailIntentParser.getTipsService(tipsActivity)
                                .canShowTips(DetailTipsConfig.TipsType.TOOL_BAR_PRAISE_GUID)) {
                            BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData((Activity) tipsView.getContext(), "10128");
                            // Blocked only when PraiseAtmoData sets canShowLikeGuideTips to 0.
                            // Other or missing atmosphere data passes.
                            if (!(atmosphereData instanceof PraiseAtmoData) || ((PraiseAtmoData) atmosphereData).canShowLikeGuideTips != 0) {
                                boolean notShownToday;
                                // Re-reads the daily flag instead of using praiseTipsShownToday,
                                // so a flag saved after construction also blocks the tip.
                                if (DetailUtil.isSavedToday("detail_key_mark_tips")) {
                                    DebugConfig.isDebug();
                                    notShownToday = false;
                                } else {
                                    notShownToday = true;
                                }
                                if (notShownToday && context != null) {
                                    // A bubble that is already visible is hidden first, then
                                    // re-added with fresh layout params.
                                    if (tipsView.isShown()) {
                                        tipsView.hide(false);
                                    }
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                            DetailUtil.measureWidth(tipsView), DetailUtil.measureHeight(tipsView));
                                    // Places the bubble 40 dp above the button's top.
                                    params.topMargin = (int) DetailUtil.dpToPx(barView.getContext(), -40.0F);
                                    // Edges stored by bindData. A missing tag is treated as 0.
                                    Object leftTag = barView.getTag(R.id.detail_func_bar_view_leftx);
                                    int leftX;
                                    if (leftTag instanceof Integer) {
                                        leftX = (Integer) leftTag;
                                    } else {
                                        leftX = 0;
                                    }
                                    Object rightTag = barView.getTag(R.id.detail_func_bar_view_rightx);
                                    int rightX;
                                    if (rightTag instanceof Integer) {
                                        rightX = (Integer) rightTag;
                                    } else {
                                        rightX = 0;
                                    }
                                    // 气泡水平偏移，-1 表示无法定位
                                    int offset;
                                    // -1 marks a position that cannot be computed. A zero product
                                    // means one edge is 0 or missing, and the bubble is then not
                                    // shown.
                                    if (leftX * rightX == 0) {
                                        offset = -1;
                                    } else {
                                        int centerX = MiscUtils.computeFitOffset(rightX, leftX, 2, leftX);
                                        int halfWidth = DetailUtil.measureWidth(tipsView) / 2;
                                        if (DebugConfig.isDebug()) {
                                            Log.getStackTraceString(new RuntimeException());
                                        }
                                        // leftOffsetX is where the bubble's left edge would land.
                                        // A negative value means it would spill past the left
                                        // edge, so the bubble shifts right by that amount: -20
                                        // gives an offset of 20.
                                        int leftOffsetX = centerX - halfWidth - tipsView.horizontalOffset;
                                        if (DebugConfig.isDebug()) {
                                            MiscUtils.logInt("leftOffsetX=", leftOffsetX, "Fun_Bar.PraiseTips");
                                        }
                                        if (leftOffsetX < 0) {
                                            offset = -leftOffsetX;
                                        } else {
                                            // Otherwise the room on the right is checked. With
                                            // player width 1080, centerX 1000, horizontalOffset 0
                                            // and halfWidth 150, the result is -70, shifting the
                                            // bubble 70 px left. Any value of 0 or more means it
                                            // fits and becomes 0.
                                            offset = DetailUtil.getPlayerViewWidth(context.getActivityData()) - centerX
                                                    - tipsView.horizontalOffset - halfWidth;
                                            DebugConfig.isDebug();
                                            if (offset >= 0) {
                                                offset = 0;
                                            }
                                        }
                                    }
                                    if (offset != -1 && !tipsView.released) {
                                        // The arrow starts centered in the bubble and moves
                                        // opposite to the bubble's shift, so it keeps pointing at
                                        // the button.
                                        ImageView arrowView = tipsView.arrowView;
                                        if (arrowView != null && arrowView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                            ((ViewGroup.MarginLayoutParams) tipsView.arrowView.getLayoutParams()).leftMargin =
                                                    (DetailUtil.measureWidth(tipsView) - DetailUtil.measureWidth(tipsView.arrowView)) / 2 + -offset;
                                        }
                                        params.leftMargin = offset;
                                        params.gravity = Gravity.CENTER_HORIZONTAL;
                                        tipsView.resetState();
                                        barView.addView(tipsView, params);
                                        DetailUtil.postOnView(tipsView, new PraiseTipsLayoutCallback(tipsView));
                                        Log.e("Fun_Bar.PraiseTips", "show~");
                                        praiseTipsShowing = true;
                                        if (DebugConfig.isDebug()) {
                                            Log.e("Fun_Bar", "ShowPraiseTips  onShowing");
                                        }
                                        // Custom event 2201 carries vid, sid, a fixed scm and the
                                        // praise_tips spm.
                                        ActivityDataHolder holder = this.dataHolder;
                                        if (holder != null && holder.getActivityData() != null) {
                                            String videoId = DetailUtil.getVideoId2(this.dataHolder.getActivityData());
                                            String showId = DetailUtil.getShowId2(this.dataHolder.getActivityData());
                                            String spm = PlayerUtHelper.buildSpm("activity.praise_tips");
                                            PageTrackService tracker = TLogReporter.getDetailTrackService();
                                            HashMap map = MiscUtils.mapOf("vid", videoId, "sid", showId);
                                            map.put("scm", "20140719.function.bottombar.other_other");
                                            map.put("spm", spm);
                                            ServiceFacade.trackCustomEvent(PlayerUtHelper.getPageName(), 2201, null, null, null, map);
                                        }
                                        // Both daily flags are saved. The first one blocks further
                                        // tips today, both here and in PositionCheckTask.
                                        DetailUtil.saveDailyFlag("detail_key_mark_tips");
                                        DetailUtil.saveDailyFlag("detail_key_mark_tips_last_praise_showing");
                                        tipsView.hideDelayed(5500L);
                                    } else {
                                        showing = false;
                                    }
                                } else {
                                    showing = false;
                                }
                            } else {
                                showing = false;
                            }
                        } else {
                            showing = false;
                        }
                    }
                    // On success, the tips service is told the bubble is showing, and hideDelayed
                    // is called again with 5000 ms.
                    if (showing) {
                        Activity tipsActivity = DetailUtil.getActivity3(barView.detailContext);
                        if (tipsActivity != null) {
                            DetailIntentParser.getTipsService(tipsActivity).setTipsShowing(DetailTipsConfig.TipsType.TOOL_BAR_PRAISE_GUID);
                        }
                        barView.praiseTipsView.hideDelayed(5000L);
                    }
                }
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar", "ShowPraiseTips  ");
                }
            }
        }
    }

    /**
     * Handles a screen-mode change after the share animation was deferred. In small screen,
     * outside picture-in-picture, for an unused id and with the player not playing, it schedules
     * the animation and marks the id.
     */
    public final void checkShareAnimOnModeChange() {
        if (dataHolder == null) {
            return;
        }
        if (videoStatus == FunctionBarInterface.VideoStatus.ALREADY_HALF_BUT_NOT_SHOW_ANMI && DetailUtil.isSmallScreen(dataHolder.getActivityData())) {
            // 画中画模式不显示
            if (activity != null && activity.isInPictureInPictureMode()) {
                return;
            }
            // Another bar already used this id, so the state jumps to done without animating.
            if (shownResourceIds.contains(getResourceID())) {
                videoStatus = FunctionBarInterface.VideoStatus.ALREADY_SHOWING_ANMI;
                return;
            }
            // While the player is playing, the state stays deferred, so a later mode change can
            // try again.
            if (clickListener.getVideoData().getActivityData().getPropertyProvider().getPlayer().isPlaying()) {
                return;
            }
            scheduleShareAnim();
            videoStatus = FunctionBarInterface.VideoStatus.ALREADY_SHOWING_ANMI;
            shownResourceIds.add(getResourceID());
        }
    }

    /**
     * PositionCheckTask calls this past half of playback. A visible praise tip, an earlier run or
     * a used id ends the attempt for good. Data still updating returns without changing state.
     * Outside small screen or in picture-in-picture, the attempt is deferred to
     * checkShareAnimOnModeChange.
     */
    public final void tryShowShareAnim() {
        if (dataHolder == null) {
            return;
        }
        if (praiseTipsShowing) {
            videoStatus = FunctionBarInterface.VideoStatus.ALREADY_SHOWING_ANMI;
            if (DebugConfig.isDebug()) {
                Log.e("Fun_Bar", "---> praiseTips is show return ");
            }
            return;
        }
        if (videoStatus == FunctionBarInterface.VideoStatus.ALREADY_SHOWING_ANMI) {
            if (DebugConfig.isDebug()) {
                Log.e("Fun_Bar", "---> ShareAnim already show return ");
            }
            return;
        }
        if (shownResourceIds.contains(getResourceID())) {
            videoStatus = FunctionBarInterface.VideoStatus.ALREADY_SHOWING_ANMI;
            if (DebugConfig.isDebug()) {
                Log.e("Fun_Bar", "----> ShareAnim contains showing return");
            }
            return;
        }
        if (DetailUtil.isUpdating) {
            if (DebugConfig.isDebug()) {
                Log.e("Fun_Bar", "----> ShareAnim currentIsCacheData return ");
            }
            return;
        }
        if (DetailUtil.isSmallScreen(dataHolder.getActivityData())) {
            // 画中画模式不显示
            if (activity != null && activity.isInPictureInPictureMode()) {
                videoStatus = FunctionBarInterface.VideoStatus.ALREADY_HALF_BUT_NOT_SHOW_ANMI;
                return;
            }
            scheduleShareAnim();
            videoStatus = FunctionBarInterface.VideoStatus.ALREADY_SHOWING_ANMI;
            shownResourceIds.add(getResourceID());
        } else {
            videoStatus = FunctionBarInterface.VideoStatus.ALREADY_HALF_BUT_NOT_SHOW_ANMI;
        }
    }

    /**
     * Posted after a comment tip is shown. If the bar still exists, it force-hides the tip, which
     * also drops the tip view reference.
     */
    public static class HideCommentTipsTask implements Runnable {
        public final WeakReference<DetailFunctionBarV2Impl> implRef;

        public HideCommentTipsTask(DetailFunctionBarV2Impl bottomBarLayout) {
            this.implRef = new WeakReference<>(bottomBarLayout);
        }

        @Override
        public void run() {
            DetailFunctionBarV2Impl bottomBarLayout = implRef.get();
            if (bottomBarLayout != null) {
                bottomBarLayout.hideCommentTips(true);
            }
        }
    }

    /**
     * Shows a pending hot-comment tip over the 10081 button. The bar and the button are held
     * weakly and the tip data strongly.
     */
    public static class CommentTipsTask implements Runnable {
        public final WeakReference<DetailFunctionBarV2Impl> implRef;
        public final WeakReference<BottomBarCommonVerticalShortView> viewRef;
        public final CommentTipsInfo tipsData;

        public CommentTipsTask(DetailFunctionBarV2Impl impl, BottomBarCommonVerticalShortView view,
                               CommentTipsInfo tipsData) {
            this.implRef = new WeakReference<>(impl);
            this.viewRef = new WeakReference<>(view);
            this.tipsData = tipsData;
        }

        @Override
        public void run() {
            DetailFunctionBarV2Impl impl = implRef.get();
            if (impl != null) {
                // The pending flag is cleared first, so even a tip skipped by the checks below
                // lets praise checks run again.
                impl.hotTipsScheduled = false;
            }
            if (impl != null && impl.paused) {
                return;
            }
            // Skipped while paused, while a half-screen card is up, or in picture-in-picture.
            // These skips do not count toward the daily limit.
            boolean isHalfScreenCardShowing = false;
            if (impl != null && impl.dataHolder != null
                    && impl.dataHolder.getActivityData() != null) {
                isHalfScreenCardShowing = ((DetailPageComponents) impl.dataHolder.getActivityData()
                        .getPresenterProvider()).getServiceView()
                        .isHalfScreenCardShowing();
            }
            if (isHalfScreenCardShowing) {
                return;
            }
            if (impl != null && impl.activity != null && impl.activity.isInPictureInPictureMode()) {
                return;
            }
            if (viewRef.get() == null || this.tipsData == null) {
                return;
            }
            BottomBarCommonVerticalShortView view = viewRef.get();
            CommentTipsInfo tipsData = this.tipsData;
            if (view.detailContext != null && view.detailContext.getActivityData() != null && tipsData != null) {
                if (view.commentTipsView == null) {
                    view.commentTipsView = new DetailFuncBarCommentTipsView(view.getContext(), null);
                }
                view.commentTipsView.showTips(view, tipsData, view.detailContext);
            }
            CommentTipsInfo countedData = this.tipsData;
            // Counted even when the detail-context check above prevented the show.
            // delayShowHotCommentTips compares this count with the daily maximum.
            countedData.showedCount++;
            if (impl != null) {
                // Any hide already queued is replaced, and the task object is reused.
                if (impl.hideCommentTipsTask != null) {
                    impl.handler.removeCallbacks(impl.hideCommentTipsTask);
                }
                if (impl.hideCommentTipsTask == null) {
                    impl.hideCommentTipsTask = new HideCommentTipsTask(impl);
                }
                if (countedData != null) {
                    // Hides after the display time plus one second, using at least 3 seconds of
                    // display time: displaySeconds 5 gives 6000 ms, and 0 gives 4000 ms.
                    impl.handler.postDelayed(impl.hideCommentTipsTask, (Math.max(countedData.displaySeconds, 3) + 1) * 1000L);
                }
            }
        }
    }

    /**
     * Applies binge state changes from other entries. The binge_watching entry must be present,
     * since it is unboxed directly.
     */
    @Subscribe(eventType = {"kubus://player/request/player_request_binge_watching_result",
            "kubus://player/request/request_binge_watching_result"},
            threadMode = ThreadMode.POSTING, priority = 45)
    public void onBingeWatchStateChange(Event event) {
        if (event != null && event.data != null) {
            @SuppressWarnings("unchecked")
            Map<String, Object> eventData = (Map<String, Object>) event.data;
            // Ignores the sticky state that this bar posts itself.
            if (eventData.containsKey("from") && "func_bar".equals(eventData.get("from"))) {
                return;
            }
            // Records that outside state arrived, which keeps the gift image hidden on later
            // redraws, and syncs the item's checked flag.
            bingeStateChanged = true;
            bingeWatching = (Boolean) eventData.get("binge_watching");
            if (bingeItem != null) {
                bingeItem.checked = bingeWatching;
            }
            // Only a successful add moves the count by one in the new direction and redraws.
            // Otherwise the new state waits for the next redraw.
            boolean isAddSuccess = eventData.containsKey("is_add_success") ? (Boolean) eventData.get("is_add_success") : false;
            if (isAddSuccess) {
                if (bingeWatching) {
                    bingeCount += 1;
                } else {
                    bingeCount -= 1;
                }
                updateBingeWatchView(false);
            }
        }
    }

    /**
     * Dispatches lifecycle, playback, tab and page notifications by type on the main thread. Any
     * throwable from a branch is swallowed.
     */
    @Subscribe(eventType = {
            "kubus://activity/notification/on_activity_destroy",
            "kubus://activity/notification/on_activity_pause",
            "kubus://activity/notification/on_activity_resume",
            "kubus://player/notification/on_current_position_change",
            "kubus://detailpage/notification/follow_status_change",
            "kubus://detailpage/notification/share_success",
            "kubus://player/request/screen_mode_change",
            "kubus://detailpage/notification/comment_send_success",
            "kubus://detailpage/notification/comment_tab_switch_praise",
            "kubus://notify/detail/notify_detail_page_switch_tab",
            "kubus://detail/video_change",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://detail/notify/oncmsdatarendersuccess",
            "kubus://detailbase/on_half_screen_show",
            "kubus://activity/notification/on_cms_recycle_view_scrolled_sticky"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveActionDo(Event event) {
        if (event != null) {
            try {
                String type = event.type;
                if ("kubus://activity/notification/on_activity_destroy".equals(type)) {
                    release();
                } else if ("kubus://player/notification/on_current_position_change".equals(type)) {
                    // Position data must be a Map; otherwise the event is ignored.
                    if (event.data instanceof Map) {
                        handlePositionChange((Map<String, Object>) event.data);
                    }
                } else if ("kubus://detailpage/notification/follow_status_change".equals(type)) {
                    // Sets the favorite state on the 10082 button and reschedules a praise check.
                    if (event.data instanceof Boolean) {
                        boolean follow = (Boolean) event.data;
                        if (barViews.size() != 0 && dataHolder != null) {
                            BottomBarCommonVerticalShortView barView = barViews.get(10082);
                            if (barView != null) {
                                barView.setFavoriteState(follow);
                            }
                        }
                        schedulePraiseCheck();
                    }
                } else if ("kubus://detailpage/notification/share_success".equals(type)) {
                    refreshShareCount();
                } else if ("kubus://player/request/screen_mode_change".equals(type)) {
                    checkShareAnimOnModeChange();
                    // Every mode change re-checks a deferred share animation. An Integer payload
                    // of 1 also hides the praise and comment tips and cancels a pending comment
                    // tip.
                    if (event.data instanceof Integer && (Integer) event.data == 1) {
                        hidePraiseTips();
                        cancelDelayShowHotTips();
                        hideCommentTips(false);
                    }
                } else if ("kubus://detailpage/notification/comment_send_success".equals(type)) {
                    refreshCommentCount(true);
                } else if ("kubus://detailpage/notification/comment_tab_switch_praise".equals(type)) {
                    schedulePraiseCheck();
                } else if ("kubus://activity/notification/on_activity_pause".equals(type)) {
                    // Pause hides tips without forcing, so the comment tip view is kept.
                    paused = true;
                    hidePraiseTips();
                    hideCommentTips(false);
                } else if ("kubus://activity/notification/on_activity_resume".equals(type)) {
                    paused = false;
                } else if ("kubus://notify/detail/notify_detail_page_switch_tab".equals(type)) {
                    hideCommentTips(true);
                } else if ("kubus://player/notification/on_real_video_start".equals(type)) {
                    // A newly started video restarts the hot-comment schedule from scratch.
                    cancelDelayShowHotTips();
                    hideCommentTips(true);
                    delayShowHotCommentTips();
                } else if ("kubus://detail/notify/oncmsdatarendersuccess".equals(type)) {
                    // After a CMS render, tips are scheduled only while the player is playing.
                    if (clickListener != null && clickListener.getVideoData().getActivityData().getPropertyProvider().getPlayer().isPlaying()) {
                        delayShowHotCommentTips();
                    }
                } else if ("kubus://detailbase/on_half_screen_show".equals(type)) {
                    hideCommentTips(true);
                } else if ("kubus://activity/notification/on_cms_recycle_view_scrolled_sticky".equals(type)) {
                    // A sticky scroll hides the comment tip but keeps its view.
                    hideCommentTips(false);
                } else if ("kubus://detail/video_change".equals(type)) {
                    refreshShareCount();
                }

            } catch (Throwable throwable) {
                // Errors are logged only in debug builds.
                if (DebugConfig.isDebug()) {
                    MiscUtils.logError(throwable, MiscUtils.newBuilder("onReceiveActionDo Error: "), "Fun_Bar");
                }
            }
        }
    }

    /**
     * Updates the 10082 button when a favorite result matches the current video, show or playlist.
     * A successful add also schedules a praise check.
     */
    @Subscribe(eventType = "kubus://fav/result/notify",
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onRefreshFavData(Event event) {
        if (event != null) {
            if (event.data instanceof FavoriteResultInfo) {
                FavoriteResultInfo info = (FavoriteResultInfo) event.data;
                if (barViews != null && barViews.size() != 0 && dataHolder != null
                        && getContext() instanceof Activity) {
                    BottomBarCommonVerticalShortView barView = barViews.get(10082);
                    if (barView != null && barView.getItemData() != null) {
                        DetailDataManagerService dataService = TLogReporter.getDetailDataService((Activity) getContext());
                        if (dataService != null && dataService.getDetailVideoInfo() != null) {
                            String videoId = barView.getItemData().resolveVideoId(((DetailInfo) dataService.getDetailVideoInfo()).videoId);
                            DetailVideoInfo detailVideoInfo = dataService.getDetailVideoInfo();
                            //  订阅事件判断，确保单集视频订阅 其他视频不进行回调
                            if (CommonUtil.equalsSafely(info.videoId, videoId)
                                    || CommonUtil.equalsSafely(info.showId, ((DetailInfo) detailVideoInfo).showId)
                                    || CommonUtil.equalsSafely(info.playlistId, ((DetailInfo) detailVideoInfo).playListId)) {
                                barView.setFavoriteState(info.isFavorite);
                                if (info.isAdd() && info.isFavorite) {
                                    schedulePraiseCheck();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recolors the follow-up card for the current theme: cg_6 with cd_1 text in light mode, co_2
     * with cg_15 text in dark mode. Nothing changes unless its background is a GradientDrawable.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ui_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onUIModeChanged(Event event) {
        DetailFuncFollowUpView followView = this.followUpView;
        if (followView != null && followView.upHolderLayout != null) {
            boolean isDarkMode = ThemeManager3.instance.isDarkMode();
            Drawable background = followView.upHolderLayout.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) background;
                drawable.setShape(GradientDrawable.RECTANGLE);
                if (!isDarkMode) {
                    drawable.setColor(followView.getContext().getResources().getColor(R.color.cg_6));
                    followView.usernameText.setTextColor(followView.getContext().getResources().getColor(R.color.cd_1));
                } else {
                    drawable.setColor(followView.getContext().getResources().getColor(R.color.co_2));
                    followView.usernameText.setTextColor(followView.getContext().getResources().getColor(R.color.cg_15));
                }
                followView.upHolderLayout.setBackground(drawable);
            }
        }
    }

    /**
     * Debounces praise checks: each call replaces the pending one, so showPraiseTips runs 3000 ms
     * after the last call. It does nothing while the delay switch is off or a hot-comment tip is
     * pending.
     */
    public final void schedulePraiseCheck() {
        if (!DetailFeatureSwitches.getFuncbarDelayRunnableEnabled()) {
            return;
        }
        if (hotTipsScheduled) {
            return;
        }
        if (praiseTipsTask != null && handler != null) {
            handler.removeCallbacks(praiseTipsTask);
        }
        if (handler != null) {
            praiseTipsTask = new PraiseTipsTask(this);
            handler.postDelayed(praiseTipsTask, 3000L);
        }
    }

    /**
     * Holds the bar weakly, so a bar collected before the delay ends runs nothing.
     */
    public static class PraiseTipsTask implements Runnable {
        public WeakReference<DetailFunctionBarV2Impl> implRef;

        public PraiseTipsTask(DetailFunctionBarV2Impl impl) {
            this.implRef = new WeakReference<>(impl);
        }

        @Override
        public void run() {
            if (implRef != null && implRef.get() != null) {
                DetailFunctionBarV2Impl view = implRef.get();
                view.showPraiseTips();
            }
        }
    }

    /**
     * Rebinds only when the player view width minus both margins changes to a positive value. A
     * 1080 px player with 30 px margins gives 1020 px, and repeated layouts at that width do not
     * rebind.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dataHolder == null || activity == null) {
            return;
        }
        int newBarWidth = (int) (DetailUtil.getPlayerViewWidth(dataHolder.getActivityData()) - horizontalMargin * 2);
        if (newBarWidth != barWidth && newBarWidth > 0) {
            DebugConfig.isDebug();
            barWidth = newBarWidth;
            bindData(dataHolder);
        }
    }

    /**
     * Unregisters the gift-time broadcast receiver and clears it, so the next gift redraw
     * registers a new one.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (favoriteReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favoriteReceiver);
            favoriteReceiver = null;
        }
    }

    /**
     * Updates the count on the 10084 button, passing whether the holder is focused.
     */
    public final void refreshShareCount() {
        if (barViews.size() != 0 && dataHolder != null) {
            BottomBarCommonVerticalShortView barView = barViews.get(10084);
            if (barView != null) {
                barView.refreshShareCount(dataHolder.isFocused());
            }
        }
    }

    /**
     * Asks the 10081 button to refresh its count from the data holder.
     */
    public final void refreshCommentCount(boolean isSend) {
        if (barViews != null && barViews.size() != 0 && dataHolder != null) {
            BottomBarCommonVerticalShortView barView = barViews.get(10081);
            if (barView != null) {
                barView.refreshCommentCount(dataHolder);
            }
        }
    }

    /**
     * Posts the share animation on the 10084 button, replacing any pending one. The delay is 3000
     * ms while the bar is under 3000 ms old, else none. After release sets createTime to zero,
     * there is no delay.
     */
    public final void scheduleShareAnim() {
        if (barViews.size() != 0 && dataHolder != null) {
            if (!DetailFeatureSwitches.getFuncbarDelayRunnableEnabled()) {
                return;
            }
            BottomBarCommonVerticalShortView barView = barViews.get(10084);
            if (barView != null) {
                long createSpend = System.currentTimeMillis() - createTime;
                boolean fiveSeccondLimit = createSpend < 3000;
                if (shareAnimTask != null && handler != null) {
                    handler.removeCallbacks(shareAnimTask);
                }
                if (handler != null) {
                    shareAnimTask = new ShareAnimTask(barView);
                    handler.postDelayed(shareAnimTask, fiveSeccondLimit ? 3000L : 0L);
                }
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar", "----> ShareAnim show! show!");
                }
            }
        }
    }

    /**
     * Removes a pending comment tip and clears the flag, which lets praise checks run again.
     */
    public final void cancelDelayShowHotTips() {
        Handler handler = this.handler;
        if (handler != null) {
            CommentTipsTask task = commentTipsTask;
            if (task != null) {
                handler.removeCallbacks(task);
                commentTipsTask = null;
            }
        }
        hotTipsScheduled = false;
        if (DebugConfig.isDebug()) {
            Log.e("Fun_Bar_commentTips", "----> cancelDelayShowHotTips");
        }
    }

    /**
     * Schedules the hot-comment tip over the 10081 button after at least 10 seconds. It only
     * schedules when the config allows it and the page is not updating, not in adolescent or elder
     * mode, and not responsive. The tip data comes from CMS component 10268 and must belong to the
     * current show or video.
     */
    public final void delayShowHotCommentTips() {
        Boolean delayFlag = DetailFeatureSwitches.hotCommentDelayFlag;
        // The config value is read once and cached in the static
        // DetailFeatureSwitches.hotCommentDelayFlag. Later calls use the cached value, so a config change
        // takes effect only in a new process.
        if (delayFlag != null ? !delayFlag.booleanValue()
                : !(DetailFeatureSwitches.hotCommentDelayFlag = MiscUtils.getConfigBoolean(
                "one_config_detail_funcbar_delay_hot_comment", "is_enable", "1")).booleanValue()) {
            return;
        }
        // Any earlier schedule is cancelled first, so each call leaves at most one pending tip.
        cancelDelayShowHotTips();
        if (DetailUtil.isUpdating) {
            return;
        }
        if (ServiceFacade.isAdolescentMode(DebugConfig.getApp())) {
            return;
        }
        if (ServiceFacade.isElderModeInContext(DebugConfig.getApp())) {
            return;
        }
        if (DetailUtil.isResponsiveEnabled()) {
            return;
        }
        ActivityDataHolder data = dataHolder;
        if (data == null) {
            return;
        }
        if (data.getActivityData().getPresenterProvider() == null) {
            return;
        }

        // The presenter provider and its controller are cast to the types whose fields are read
        // next.
        CmsFragmentHost container =
                ((DetailPageComponents) this.dataHolder.getActivityData().getPresenterProvider()).getPlaybackController();
        if (container == null) {
            return;
        }
        CmsFragment componentFinder = ((ActivityStateController) container).cmsFragment;
        if (componentFinder == null) {
            return;
        }
        ModuleComponent bottomBarModuleComponent = componentFinder.findComponent(10268);
        if (bottomBarModuleComponent == null
                || !(bottomBarModuleComponent.getProperty() instanceof BottombarHotCommentComponentValue)) {
            return;
        }
        CommentTipsInfo tipsData =
                ((BottombarHotCommentComponentValue) bottomBarModuleComponent.getProperty()).getBottombarComponentData();
        if (eventBus == null) {
            return;
        }
        if (barViews.size() == 0) {
            return;
        }
        if (dataHolder == null) {
            return;
        }
        if (tipsData == null) {
            return;
        }
        if (dataHolder.getActivityData() == null) {
            return;
        }
        hotTipsScheduled = false;
        BottomBarCommonVerticalShortView barView = barViews.get(10081);
        if (barView != null) {
            boolean checkPass = true;
            ActivityData2 activityData = dataHolder.getActivityData();
            int tipsState = DetailFuncBarCommentTipsView.TIPS_TOP_OFFSET;
            // The show id is preferred, and the video id is used only when there is none, matching
            // getResourceID.
            String currentVideoId = DetailUtil.getShowId2(activityData);
            if (TextUtils.isEmpty(currentVideoId)) {
                currentVideoId = DetailUtil.getVideoId2(activityData);
            }
            if (DebugConfig.isDebug()) {
                MiscUtils.logDebugFormat(MiscUtils.newBuilder("----> delayShowHotCommentTips checkCurrentVidCanShow currentVid="),
                        tipsData.vid, " vid=", currentVideoId, "Fun_Bar_commentTips");
            }
            // Tip data without a vid is claimed by the current id. Tip data with a vid must match
            // the current id.
            if (TextUtils.isEmpty(tipsData.vid)) {
                tipsData.vid = currentVideoId;
            } else {
                checkPass = TextUtils.equals(currentVideoId, tipsData.vid);
            }
            if (!checkPass) {
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar_commentTips", "----> delayShowHotCommentTips vid compare fail,  return");
                }
                return;
            }
            // showedCount grows in CommentTipsTask on this same data object, so the limit holds
            // for as long as that object lives.
            boolean hasShowedMax = tipsData.showedCount >= tipsData.getMaxDisplayPerDay();
            if (DebugConfig.isDebug()) {
                Log.e("Fun_Bar_commentTips", MiscUtils.newBuilder("hasShowedMax showedCount=").append(tipsData.showedCount)
                        .append(" DisplayPerDayPerShow=").append(tipsData.getMaxDisplayPerDay()).toString());
            }
            if (hasShowedMax) {
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar_commentTips", "----> delayShowHotCommentTips hasShowedMax return");
                }
                return;
            }
            BottomBarCommonVerticalShortView praiseBarView = barViews.get(10128);
            // Scheduled only when the praise button is missing, has no data, or has a count of at
            // least 5. A lower praise count leaves the tip off.
            if (praiseBarView == null || praiseBarView.getItemData() == null || praiseBarView.getItemData().count >= 5L) {
                if (commentTipsTask != null && handler != null) {
                    handler.removeCallbacks(commentTipsTask);
                }
                if (handler != null) {
                    commentTipsTask = new CommentTipsTask(this, barView, tipsData);
                    // delaySeconds 4 gives 10000 ms, and 15 gives 15000 ms.
                    handler.postDelayed(commentTipsTask, Math.max(tipsData.delaySeconds, 10) * 1000L);
                    hotTipsScheduled = true;
                }
                if (DebugConfig.isDebug()) {
                    Log.e("Fun_Bar_commentTips", MiscUtils.newBuilder("----> delayShowHotCommentTips ")
                            .append(Math.max(tipsData.delaySeconds, 10)).append("s").toString());
                }
            }
        }
    }

    /**
     * A non-forced hide keeps the tip view for reuse. A forced hide also drops the reference, so
     * the next tip builds a new view.
     */
    public final void hideCommentTips(boolean forceHide) {
        final BottomBarCommonVerticalShortView commentBarView = barViews.get(10081);
        if (commentBarView != null) {
            if (commentBarView.commentTipsView != null) {
                commentBarView.commentTipsView.hideTips(forceHide);
            }
            if (forceHide) {
                commentBarView.commentTipsView = null;
            }
        }
    }

    /**
     * 重置状态
     */
    public final void release() {
        // Resets the timing and praise flags, unregisters from the player bus and the helper,
        // releases every button, cancels all posted tasks and drops the view cache. The handler is
        // set to null, so methods that check it schedule nothing afterward.
        createTime = 0;
        praiseShown = false;
        praiseTipsShowing = false;
        praiseShownScheduled = false;
        followUpView = null;

        // The bus reference is cleared only after a successful unregister.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            eventBus = null;
        }
        TLogReporter.getEventBusHelper((Activity) getContext()).safeUnregisterEventBus(this);
        if (barViews != null && barViews.size() > 0) {
            for (int i = 0; i < barViews.size(); i++) {
                if (barViews.valueAt(i) != null) {
                    barViews.valueAt(i).release();
                }
            }
        }

        if (handler != null) {
            // removeCallbacksAndMessages(null) cancels every pending task on this handler,
            // including the deferred button binds.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (cachedViews != null) {
            cachedViews.clear();
            cachedViews = null;
        }
    }

    /**
     * 去掉动画
     */
    public final void hidePraiseTips() {
        // Hides the bubble without forcing, and only if an attempt has been made since the last
        // release.
        if (praiseShown) {
            BottomBarCommonVerticalShortView barView = barViews.get(10128);
            if (barView != null) {
                DetailFunctionBarPraiseTipsView praiseTipsView = barView.praiseTipsView;
                if (praiseTipsView != null) {
                    praiseTipsView.hide(false);
                }
            }
        }
    }

    /**
     * If the weakly held view is still a 10084 button with an icon and a detail context, hands
     * PlatformIconRunnable to the executor as an immediate CPU task.
     */
    public static class ShareAnimTask implements Runnable {
        public WeakReference<BottomBarCommonVerticalShortView> viewRef;

        public ShareAnimTask(BottomBarCommonVerticalShortView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BottomBarCommonVerticalShortView barView = viewRef.get();
            if (barView.detailContext != null) {
                BottomBarItem itemData = barView.itemData;
                if (itemData != null && itemData.type == 10084 && barView.iconView != null) {
                    DetailTaskExecutor.submitTask("Fun_Bar", TaskType.CPU, Priority.IMMEDIATE, new PlatformIconRunnable(barView));
                }
            }
        }
    }

    /**
     * Binds one item to its button after the 50 ms delay set in bindData. Any null reference skips
     * the bind.
     */
    public static class BottomBarBindTask implements Runnable {
        public final BottomBarCommonVerticalShortView view;
        public final ActivityDataHolder dataHolder;
        public final ActionListener listener;
        public final BottomBarItem item;

        public BottomBarBindTask(BottomBarCommonVerticalShortView view, ActivityDataHolder dataHolder,
                                 ActionListener listener, BottomBarItem item) {
            this.view = view;
            this.dataHolder = dataHolder;
            this.listener = listener;
            this.item = item;
        }

        @Override
        public void run() {
            if (view != null && dataHolder != null && listener != null && item != null) {
                view.bindItem(dataHolder, listener, item);
            }
        }
    }
}
