/*
 * Shows a series entrance bar for a feed item and, when it is tapped, opens the series page or
 * sends a series query. bindFeedItem decides from the fragment and the item whether the entrance
 * applies. It then binds the item's series, or its hot series, to a lazily created view, sends a
 * tracking event and adjusts the icon margin on tablets. onSeriesClick is reached from the view
 * callback, onClick and the pcs show click event, and chooses between navigating and posting a
 * query. openSeriesPage adds a start point and transition flags to the URL before navigating. When
 * the item is button-style the bar stays hidden.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import playback.loader.ExposureTracker;
import smallvideo.feed.card.callback.FragmentClickListener;
import app.smallvideo.seriescard.SeriesEntranceHolder;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.player.pip.PlayerManager;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.ConfigHolder;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SeriesUtils;
import app.core.feed.smallvideo.util.SkinUtils;
import app.feed.util2.SmallVideoUtils;
import video.config.TransitionConfig;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesEntryCard extends BaseCardHolder<SeriesEntranceHolder> implements FragmentClickListener {
    /**
     * Last bound item, read later by the click path and by isButtonStyle.
     */
    public FeedItemValue feedItem;

    public SeriesEntryCard(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }

    @Override
    public void bindFeedItem(FeedItemValue data) {
        this.feedItem = data;
        if (data == null) {
            if (cardView != null) cardView.hide();
            return;
        }

        // Hidden when the fragment has a custom group type, unless recommending in series is
        // enabled and the item is from another series and is not fake play; interactive items,
        // fake-play items and child fragments hide it in every case.
        if (!(!SmallVideoUtils.hasCustomGroupType(getFragment()) || SmallVideoUtils.isRecommendEnabledInSeries(getFragment()) && !FeedUtils.isSameSeries(getFragment(), feedItem) && !ShortVideoUtils.isFakePlay(feedItem)) || FeedUtils.isInteractive(feedItem)
                || ShortVideoUtils.isFakePlay(feedItem) || ShortVideoUtils.isChildFragment(getFragment())) {
            if (cardView != null) cardView.hide();
            return;
        }

        // The item's own series wins over the hot series found by FeedUtils.
        SeriesDTO series = feedItem.series != null ? feedItem.series : FeedUtils.getHotSeries(feedItem);
        if (series != null) {
            if (cardView == null) {
                cardView = createCardView(parentView, cardKey, cardType);
            }
            if (cardView != null) {
                cardView.setCallback(this);
                cardView.bind(series);

                // Without skin background support the root is made transparent.
                if (!SkinUtils.isBackgroundSupported()) {
                    if (cardView.rootView != null) {
                        cardView.rootView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                // Button style hides the bar even though it is bound, and a later
                // show_hot_series_entry event is ignored too.
                if (isButtonStyle()) {
                    cardView.hide();
                } else {
                    cardView.show();
                }
            }

            // Tracking is sent with empty strings in place of a missing spmD or trackInfo.
            String spmd = "";
            Action action = series.action;
            String trackInfo = "";
            if (action != null && action.report != null) {
                spmd = action.report.spmD;
                trackInfo = action.report.trackInfo;
            }
            HashMap<String, String> utParams = new HashMap<>();
            utParams.put("track_info", trackInfo == null ? "" : trackInfo);
            trackEvent(spmd == null ? "" : spmd, utParams);
        } else {
            if (cardView != null) cardView.hide();
        }

        if (cardView != null && cardView instanceof SeriesEntranceHolder) {
            SeriesEntranceHolder holder = cardView;
            if (holder.icon != null) {
                // -1 leaves the margin as laid out on phones; a tablet layout gets 24 dp and other
                // pads 15 dp. This runs whenever the view exists, even if the card was hidden
                // above.
                int t = -1;
                if (SmallVideoUtils.isTabletLayout(holder.icon.getContext())) {
                    t = DisplayUtils.dpToPx(24);
                } else if (DeviceUtils.isPad()) {
                    t = DisplayUtils.dpToPx(15);
                }
                if (holder.icon.getLayoutParams() instanceof ConstraintLayout.LayoutParams && t > 0) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
                    lp.leftMargin = t;
                    holder.icon.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public void onPause() {
        cleanup();
    }

    @Override
    public void onEvent(String eventType, Map eventData) {
        super.onEvent(eventType, eventData);

        if ("kubus://smallvideo/show_hot_series_entry".equals(eventType) && !isButtonStyle()) {
            if (cardView != null) cardView.show();
        } else if ("smallvideo/on_pcs_show_click".equals(eventType)) {
            onSeriesClick();
        }
    }

    public final void openSeriesPage(String series_url) {
        if (TextUtils.isEmpty(series_url) || getFragment() == null || getFragment().getActivity() == null) {
            return;
        }
        // Tags the URL with key=series_entrance.
        series_url = MiscUtils.appendParam(new StringBuilder(series_url), "&key=", "series_entrance");
        if (ConfigHolder.instance.isStartPointEnabled()) {
            PlayerContext current = PlayerManager.instance.getCurrentContext();
            if(current != null && current.getPlayer() != null) {
                // The position in ms becomes whole seconds, so 65,400 ms gives startpoint 65;
                // anything under one second adds no start point.
                long currentPlayTime = current.getPlayer().getCurrentPosition();
                // 秒
                int currentPlaySeconds = (int) (currentPlayTime / 1000);
                if (currentPlaySeconds > 0) {
                    series_url = MiscUtils.appendIntParam(series_url, "&startpoint=", currentPlaySeconds);
                }
            }
        }
        // Records exposure of the entrance page for the current item before navigating.
        ArrayList<Object> feedItems = new ArrayList<>(1);
        feedItems.add(feedItem);
        ExposureTracker tracker = ExposureTracker.TrackerInstance.INSTANCE;
        tracker.onPageStart("series_entrance");
        tracker.trackEvent("series_entrance", feedItems);
        FragmentActivity activity =  getFragment().getActivity();
        TransitionConfig config = new TransitionConfig("one_transition_config");
        // When the remote flag equals "1", the current player's extras enable transition and
        // transition playback but turn the transition animator off.
        if (config.matchesValue(config.getNamespace(), "svf_series_transition_play", "1")) {
            // 过渡动画
            PlayerContext playerContext = PlayerManager.instance.getCurrentContext();
            if (playerContext != null && playerContext.getExtras() != null) {
                playerContext.getExtras().putBoolean("enableTransition", true);
                playerContext.getExtras().putBoolean("enableTransitionPlayBack", true);
                playerContext.getExtras().putBoolean("enableTransitionAnimator", false);
            }
        }
        new Nav(activity).toUri(series_url);
    }

    /**
     * 从追剧组件上请求跳转追剧页
     *
     */
    public final void onSeriesClick() {
        // Hot series takes priority; with neither series set nothing happens.
        if (feedItem == null) return;
        if (feedItem.hotSeries != null) {
            String series_url = getActionValue(feedItem.hotSeries);
            openSeriesPage(series_url);
        } else if (feedItem.series != null) {
            String series_url = getActionValue( feedItem.series);
            // Child fragments, or a disabled series panel, always navigate.
            if(ShortVideoUtils.isChildFragment(getFragment()) || !SmallVideoGlobalConfig.instance.seriesPanelEnabled) {
                openSeriesPage(series_url);
            } else {
                // With a series query present and series video disabled, the query goes to the
                // page event bus instead of navigating.
                if (feedItem.series.seriesQuery != null && !SeriesUtils.isSeriesVideoEnabled(getFragment())) {
                    LikeEventSender.sendSeriesQuery(getEventBus(), feedItem.series.seriesType, feedItem.series.seriesQuery.toJSONString());
                } else {
                    openSeriesPage(series_url);
                }
            }
        }
    }

    @Override
    public void onClick() {
        onSeriesClick();
    }

    /**
     * Returns null for a missing or empty action value, which openSeriesPage then ignores.
     */
    public final String getActionValue(SeriesDTO series) {
        if (series != null && series.action != null && !TextUtils.isEmpty(series.action.value)) {
            return series.action.value;
        }
        return null;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public GenericFragment getFragment() {
        return super.getFragment();
    }

    /**
     * A component list with at most one entry is never button style; otherwise the item's
     * mediumShowMoreParam.style must equal "button". GuideTipCard shows its guide only in the
     * opposite case.
     */
    public final boolean isButtonStyle(){
        if(cardContext != null) {
            ComponentItem componentItem = cardContext.getComponentItem();
            if(componentItem instanceof ComponentListHolder) {
                List<ComponentItem> components = ((ComponentListHolder)componentItem).items;
                if( components != null && components.size() <= 1){
                    return false;
                }
            }
        }
        if (feedItem == null || feedItem.getData() == null) return false;
        JSONObject data = feedItem.getData();
        if (data == null || !data.containsKey("mediumShowMoreParam")) return false;
        JSONObject mediumShowMoreParam = data.getJSONObject("mediumShowMoreParam");
        if (mediumShowMoreParam != null) {
            return "button".equals(mediumShowMoreParam.getString("style"));
        }
        return false;
    }
}
