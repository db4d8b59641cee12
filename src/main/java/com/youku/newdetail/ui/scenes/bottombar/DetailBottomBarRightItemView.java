/*
 * Represents one right-hand action button of the detail page bottom bar; the item type selects
 * praise, favorite, download or share behaviour, judged by the tracking names each branch sends.
 * bind fills the icon and title through helper loaders and wires the click to handleClick,
 * followed by the listener's onAction with a per-type code. It also sends an exposure event and
 * sets accessibility text. handleClick reads the itemData and itemContext stored by bind to send a
 * click event, so it does nothing on a view that bind has not filled. The constructor inflates the
 * layout and fixes the view's size.
 */
package com.youku.newdetail.ui.scenes.bottombar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.lib.model.component.bottombar.BottomBarItem;
import app.detail.bottombar.praise.ActionListener;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.track.BingeWatchingTracker;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.activity.ActivityData2;
import app.core.detail.scene.bottom.bar.BottomBarPublishState;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.player.helpers.PlayerUtHelper;
import lib.ui.dimen.DpUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.newdetail.vo.VideoCacheConfig;

import java.util.HashMap;

public class DetailBottomBarRightItemView extends RelativeLayout {
    public DetailBottomBarRightItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    /**
     * Set by bind; the click listeners call its onAction with 2 for favorite, 3 for download and 4
     * for share.
     */
    public ActionListener bottomBarPresenter;
    public TUrlImageView iconView;
    public TextView titleView;
    public TextView cornerView;
    public ViewGroup animView;
    /**
     * Both are stored by bind and read later by handleClick; they keep their earlier values when
     * bind hides the view.
     */
    public BottomBarItem itemData;
    public BottomBarPublishState itemContext;

    /**
     * Sends a click tracking event for the bound item, branching on type the same way bind does.
     * Nothing is sent when the view has no publish state, no item or no activity data, and any
     * type other than the four handled is ignored.
     */
    public static void handleClick(DetailBottomBarRightItemView itemView) {
        BottomBarItem bottomBarItem;
        BottomBarPublishState publishState = itemView.itemContext;
        if (publishState != null && (bottomBarItem = itemView.itemData) != null) {
            int itemType = bottomBarItem.itemType;
            ActivityData2 activityData = publishState.activityData;
            if (activityData != null) {
                // The nested checks act as a switch on the type: 10128 praise, 10082 favorite,
                // 10083 download and 10084 share, judged by the spm each branch reports.
                if (itemType != 10128) {
                    if (itemType != 10082) {
                        if (itemType != 10083) {
                            if (itemType == 10084) {
                                HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(activityData, "bottombar", "分享", (String) null);
                                HashMap shareParams = MiscUtils.mapOf(3, "spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.share", "scm", "20140719.function.bottombar.other_other");
                                shareParams.put("sharesource", "1");
                                // The report-map entries are added last, so any key they share
                                // with the fixed spm or scm values replaces them.
                                shareParams.putAll(reportParams);
                                ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "bottombar_share", DetailViewUtils.addVideoNobelParams(activityData, shareParams));
                            }
                        } else {
                            String showId = DetailUtil.getShowId2(activityData);
                            String videoId = DetailUtil.getVideoId2(publishState.activityData);
                            HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(publishState.activityData, "bottombar", "缓存", (String) null);
                            // Capacity covers the report entries plus the five fixed keys put
                            // below.
                            HashMap downloadParams = new HashMap(reportParams.size() + 5);
                            downloadParams.put("spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.download");
                            downloadParams.put("scm", "20140719.function.bottombar.other_other");
                            downloadParams.put("popup", "1");
                            // Only the download event carries the video and show ids as their own
                            // keys.
                            downloadParams.put("vid", videoId);
                            downloadParams.put("showid", showId);
                            downloadParams.putAll(reportParams);
                            ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "bottombar_download", DetailViewUtils.addVideoNobelParams(activityData, downloadParams));
                        }
                    } else {
                        // A failure anywhere in the lookup chain counts as not favorited.
                        boolean favorited = false;
                        try {
                            favorited = activityData.getPropertyProvider().getDetailVideoInfo().isFavorite();
                        } catch (Exception ignored) {
                        }
                        // The click reports the opposite of the current state: "off" when the
                        // video is favorited and "on" when it is not. The label likewise uses the
                        // unfavorite text for a favorited video.
                        String trackingState = favorited ? "off" : "on";
                        ActivityData2 favoriteData = publishState.activityData;
                        HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(favoriteData, "bottombar", favorited ? "取消收藏" : "收藏", (String) null);
                        HashMap<String, String> favoriteParams = BingeWatchingTracker.buildReportMap(favoriteData, (String) null, (String) null, (String) null);
                        favoriteParams.put("spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.favorite");
                        favoriteParams.put("scm", "20140719.function.bottombar.other_other");
                        favoriteParams.put("video_type", "video");
                        favoriteParams.put("tracking_state", trackingState);
                        favoriteParams.putAll(reportParams);
                        ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "bottombar_favorite", favoriteParams);
                    }
                } else {
                    HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(activityData, "bottombar", "点赞", (String) null);
                    HashMap praiseParams = MiscUtils.mapOf(3, "spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.praise", "scm", "20140719.function.bottombar.other_other");
                    praiseParams.putAll(reportParams);
                    ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "bottombar_praise", DetailViewUtils.addVideoNobelParams(activityData, praiseParams));
                }
            }
        }
    }

    /**
     * Installs a listener that first reports the click and then forwards the given action code.
     * bottomBarPresenter is read at click time, so bind must have set it.
     */
    private void setAction(final int action) {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                DetailBottomBarRightItemView.handleClick(DetailBottomBarRightItemView.this);
                DetailBottomBarRightItemView.this.bottomBarPresenter.onAction(action, null);
            }
        });
    }

    /**
     * Needs a non-null item and publish state. The item's type is read directly, and after the
     * per-type setup the publish state's activityData is read without a null check. Without a
     * listener or video data, the view is hidden, its click listener cleared, and nothing else
     * changes.
     */
    public void bind(final BottomBarItem bottomBarItem, ActionListener actionListener, BottomBarPublishState bottomBarPublishState) {
        String text;
        if (actionListener == null || actionListener.getVideoData() == null) {
            setVisibility(GONE);
            setOnClickListener(null);
            return;
        }
        this.itemData = bottomBarItem;
        this.itemContext = bottomBarPublishState;
        setVisibility(VISIBLE);
        this.bottomBarPresenter = actionListener;
        // The type picks the branch below. A type other than the four handled leaves the icon,
        // title and click listener as they were; only the accessibility call at the end runs.
        int itemType = bottomBarItem.itemType;
        if (itemType != 10128) {
            if (itemType != 10082) {
                if (itemType != 10083) {
                    if (itemType == 10084) {
                        // Share clicks come through the loader's callback instead of setAction;
                        // the callback reports the click and then sends action 4.
                        BottomBarIconLoader.loadShare(actionListener.getVideoData(), bottomBarItem, this, this.iconView, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DetailBottomBarRightItemView.handleClick(DetailBottomBarRightItemView.this);
                                DetailBottomBarRightItemView.this.bottomBarPresenter.onAction(4, null);
                            }
                        });
                        TextView textView = this.titleView;
                        ActivityDataHolder videoData = actionListener.getVideoData();
                        // Outside pugv mode a non-empty defaultText wins; in pugv mode a non-empty
                        // customText wins; otherwise the bundled share string is used. For
                        // example, pugv mode with an empty customText falls through to the
                        // resource string even when defaultText is set.
                        if (videoData.isPugvMode() || TextUtils.isEmpty(bottomBarItem.defaultText)) {
                            if (!videoData.isPugvMode() || TextUtils.isEmpty(bottomBarItem.customText)) {
                                text = getContext().getResources().getString(R.string.bottom_bar_share_text);
                            } else {
                                text = bottomBarItem.customText;
                            }
                        } else {
                            text = bottomBarItem.defaultText;
                        }
                        textView.setText(text);
                    }
                } else {
                    // The loader returns the cache state, which decides both the title text and
                    // the accessibility description below.
                    DetailFunctionBar.CacheState loadIconState = BottomBarIconLoader.loadIconState(actionListener.getVideoData(), bottomBarItem, this.iconView, this.cornerView);
                    setAction(3);
                    TextView textView = this.titleView;
                    ActivityDataHolder videoData = actionListener.getVideoData();
                    // A disabled cache shows defaultText, else the disable text from the video
                    // cache config, else the bundled cache string. Any other state shows
                    // customText or, if that is empty, the bundled string.
                    if (loadIconState == DetailFunctionBar.CacheState.DISABLE) {
                        text = bottomBarItem.defaultText;
                        if (TextUtils.isEmpty(text)) {
                            VideoCacheConfig cacheConfig = DetailUtil.getVideoCacheConfig(videoData);
                            if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.getDisableText())) {
                                text = cacheConfig.getDisableText();
                            } else {
                                text = getContext().getResources().getString(R.string.detail_bottom_bar_cache_text);
                            }
                        }
                    } else if (!TextUtils.isEmpty(bottomBarItem.customText)) {
                        text = bottomBarItem.customText;
                    } else {
                        text = getContext().getResources().getString(R.string.detail_bottom_bar_cache_text);
                    }
                    textView.setText(text);
                    // Accessibility for this type is set here with the cache state, which is why
                    // the generic call at the end skips this type.
                    DetailUtils.setCacheAccessibility(this.iconView, bottomBarItem, this.titleView.getText().toString(), loadIconState);
                }
            } else {
                if (!TextUtils.isEmpty(bottomBarItem.getIconUrl())) {
                    this.iconView.setImageUrl(bottomBarItem.getIconUrl());
                }
                // For this type the listener fills the icon and title itself, after the item's own
                // icon URL, if any, has been applied.
                actionListener.onBind(this, this.iconView, this.titleView, bottomBarItem);
                setAction(2);
            }
        } else {
            // Praise gets no setAction, and its callback here only reports the click without
            // calling onAction. The 38 dp size is converted to pixels for the loader.
            BottomBarIconLoader.loadPraise(actionListener.getVideoData(), bottomBarItem, this, this.iconView, this.titleView, this.animView, (int) DetailUtil.dpToPx(getContext(), 38.0f), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailBottomBarRightItemView.handleClick(DetailBottomBarRightItemView.this);
                }
            });
        }
        // From here an exposure event with id 2201 is sent each time bind runs with activity data.
        // Its parameters are built like those of the matching click event, under "page_playpage_"
        // event names.
        BottomBarPublishState publishState = this.itemContext;
        ActivityData2 activityData = publishState.activityData;
        if (activityData != null) {
            if (itemType != 10128) {
                if (itemType != 10082) {
                    if (itemType != 10083) {
                        if (itemType == 10084) {
                            HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(activityData, "bottombar", "分享", (String) null);
                            HashMap shareParams = MiscUtils.mapOf(3, "spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.share", "scm", "20140719.function.bottombar.other_other");
                            shareParams.put("sharesource", "1");
                            shareParams.putAll(reportParams);
                            ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "page_playpage_bottombar_share", "", "", DetailViewUtils.addVideoNobelParams(activityData, shareParams));
                        }
                    } else {
                        String showId = DetailUtil.getShowId2(activityData);
                        String videoId = DetailUtil.getVideoId2(publishState.activityData);
                        HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(publishState.activityData, "bottombar", "缓存", (String) null);
                        HashMap downloadParams = new HashMap(reportParams.size() + 5);
                        downloadParams.put("spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.download");
                        downloadParams.put("scm", "20140719.function.bottombar.other_other");
                        downloadParams.put("popup", "1");
                        downloadParams.put("vid", videoId);
                        downloadParams.put("showid", showId);
                        downloadParams.putAll(reportParams);
                        ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "page_playpage_bottombar_download", "", "", DetailViewUtils.addVideoNobelParams(activityData, downloadParams));
                    }
                } else {
                    boolean favorited = false;
                    try {
                        favorited = activityData.getPropertyProvider().getDetailVideoInfo().isFavorite();
                    } catch (Exception ignored) {
                    }
                    // Exposure reports the current state, "on" when favorited, which is the
                    // reverse of the click event's mapping.
                    String trackingState = favorited ? "on" : "off";
                    ActivityData2 favoriteData = publishState.activityData;
                    HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(favoriteData, "bottombar", favorited ? "收藏" : "未收藏", (String) null);
                    HashMap<String, String> favoriteParams = BingeWatchingTracker.buildReportMap(favoriteData, (String) null, (String) null, (String) null);
                    favoriteParams.put("spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.favorite");
                    favoriteParams.put("scm", "20140719.function.bottombar.other_other");
                    favoriteParams.put("video_type", "video");
                    favoriteParams.put("tracking_state", trackingState);
                    favoriteParams.putAll(reportParams);
                    ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "page_playpage_bottombar_favorite", "", "", DetailViewUtils.addVideoNobelParams(favoriteData, favoriteParams));
                }
            } else {
                HashMap<String, String> reportParams = BingeWatchingTracker.buildReportMap(activityData, "bottombar", "点赞", (String) null);
                HashMap praiseParams = MiscUtils.mapOf(3, "spm", PlayerUtHelper.getPageSpmAB() + ".bottombar.praise", "scm", "20140719.function.bottombar.other_other");
                praiseParams.putAll(reportParams);
                ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "page_playpage_bottombar_praise", "", "", DetailViewUtils.addVideoNobelParams(activityData, praiseParams));
            }
        }
        // Download already set its accessibility with the cache state. Every other type, including
        // unhandled ones, uses the title text as it now stands.
        if (itemType != 10083) {
            DetailUtils.setAccessibilityForButton(this.iconView, bottomBarItem, this.titleView.getText().toString());
        }
    }

    /**
     * Each item is fixed at 57 x 52 dp, and the negative left margin of 8 dp shifts it left by
     * that amount.
     */
    public DetailBottomBarRightItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.detail_bottom_bar_right_item, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) DetailUtil.dpToPx(getContext(), 57.0f), (int) DetailUtil.dpToPx(getContext(), 52.0f));
        layoutParams.leftMargin = -DpUtils.toPx(8.0f);
        setLayoutParams(layoutParams);
        // These child views come from the layout just inflated; bind and the loaders write into
        // them.
        this.iconView = (TUrlImageView) findViewById(R.id.icon_view);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.cornerView = (TextView) findViewById(R.id.tv_corner);
        this.animView = (ViewGroup) findViewById(R.id.iv_anim_view);
        // The title colour follows the config switch: the secondary info colour when it is
        // enabled, otherwise the primaryInfo token at alpha 80.
        if (ConfigManager2.getInstance().isEnabled()) {
            DetailViewUtils.setSecondaryInfoColor(this.titleView);
        } else {
            DetailViewUtils.setTextAlphaColorByToken(this.titleView, "ykn_primaryInfo", DetailViewUtils.getDefaultTextColor(), 80);
        }
        // Corner, title and animation views are excluded from accessibility, leaving the
        // description on the icon view.
        DetailUtils.setNotImportantForAccessibility(this.cornerView, this.titleView, this.animView);
    }
}
