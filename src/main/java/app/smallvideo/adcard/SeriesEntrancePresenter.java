/*
 * Decides from the list holder and the item data whether the series entrance button appears, and
 * handles taps on it. bindData, onEvent and the slice-switch event all lead into refreshEntrance.
 * It labels the button 下一集 or 看全集 from the item's position in the list and reports the button's
 * exposure. The visible flag, cleared while a commodity or container overlay is up, controls
 * whether it can show. When an item uses the button style but its list has no usable second entry,
 * it asks the card context to show the hot series entry instead.
 */
package app.smallvideo.adcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import playback.loader.ExposureTracker;
import smallvideo.feed.card.callback.CardCallback;
import smallvideo.feed.card.callback.FragmentClickListener;
import app.smallvideo.seriescard.SeriesEntranceHolder;
import app.smallvideo.seriescard.ShortShowCard;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.log3.ViewUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;

import java.util.ArrayList;
import java.util.Map;

/**
 * Series entrance on a small-video card. It decides whether the episode button is shown and
 * handles its clicks. The button view is created lazily in refreshEntrance, so cardView stays null
 * until an item qualifies.
 */
public class SeriesEntrancePresenter extends SeriesEntryCard implements CardCallback, FragmentClickListener, View.OnClickListener {
    /**
     * The same object as cardView, cast so nextButton can be reached; it is set only when
     * refreshEntrance creates the card.
     */
    public ShortShowCard seriesView;
    /**
     * False while a commodity or container overlay is shown, and refreshEntrance shows the button
     * only while this is true.
     */
    public boolean visible = true;

    public SeriesEntrancePresenter(View view, String context, int type) {
        super(view, context, type);
        if (this.cardView != null) {
            this.cardView.hide();
        }
    }

    @Override
    public void bindData(FeedItemValue feedItem) {
        this.feedItem = feedItem;
        // visible is reset here only when the list holder has no items yet; otherwise a false
        // value left by an overlay event carries over to the new item.
        if (this.cardContext != null && this.cardContext.getComponentItem() instanceof ComponentListHolder) {
            ComponentListHolder holder = (ComponentListHolder) this.cardContext.getComponentItem();
            if (holder.items == null) {
                visible = true;
            }
        }
        refreshEntrance();
    }

    @Override
    public void onRecycle() {
        resetView();
        // Recycling sets visible back to true, so the next bind starts unhidden.
        visible = true;
        resetView();
    }

    @Override
    public void onEvent(String type, Map params) {
        super.onEvent(type, params);
        switch (type) {
            case "kubus://smallvideo/interact/showCommodity":
            case "kubus://smallvideo/interact/showsvcontainer":
            case "kubus://VIC.Event.Container.DidShowSvContainerEvent":
                // Any of these overlay events hides the button and keeps refreshEntrance from
                // showing it until a hide event arrives.
                visible = false;
                if (cardView != null) {
                    cardView.hide();
                }
                break;
            case "kubus://smallvideo/interact/hideCommodity":
            case "kubus://smallvideo/interact/hidesvcontainer":
            // Shows an existing view only when the current item qualifies, as in refreshEntrance.
            case "kubus://VIC.Event.Container.DidHideShowSvContainerEvent":
                visible = true;
                if (cardView != null && hasMoreEpisodes() && feedItem != null && feedItem.series != null) {
                    cardView.show();
                }
                break;
            case "kubus://smallvideo/show_video_slice_switch_button":
                if (params == null) {
                    return;
                }
                // Only the card whose item vid equals the event item's vid refreshes, and other
                // cards ignore the event. Missing params, or an item that is not a ComponentItem,
                // end the handler early.
                Object o = params.get("item");
                if (!(o instanceof ComponentItem)) {
                    return;
                }
                if (TextUtils.equals(FeedUtils.getVid(feedItem), FeedUtils.getItemVidValue((ComponentItem) o))) {
                    refreshEntrance();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isInteractive() {
        return hasMoreEpisodes();
    }

    /**
     * True only when the item uses the button style, the page style is not FINDVIDEO, and the list
     * holder has a current index and more than one item. Example: three items with index 0 give
     * true; a single item gives false.
     */
    public final boolean hasMoreEpisodes() {
        boolean has = false;
        if (isButtonStyle2() && SmallVideoUtils.getCardStyle(getFragment()) != SvfVideoCardStyleEnum.FINDVIDEO) {
            if (cardContext != null) {
                ComponentItem o = cardContext.getComponentItem();
                if (o instanceof ComponentListHolder) {
                    ComponentListHolder holder = (ComponentListHolder) o;
                    has = (holder.getCurrentIndex() != -1 && holder.items.size() > 1);
                }
            }
        }
        return has;
    }

    /**
     * Returns null when the series, its action or the action value is missing or empty.
     */
    private String findActionUrl(SeriesDTO series) {
        if (series != null && series.action != null && !TextUtils.isEmpty(series.action.value)) {
            return series.action.value;
        }
        return null;
    }

    /**
     * Any label other than these two yields a null key.
     */
    public final String mapButtonToKey(String button) {
        String key;
        switch (button) {
            case "下一集":
                key = "nextvideo";
                break;
            case "看全集":
                key = "anthology";
                break;
            default:
                key = null;
                break;
        }
        return key;
    }

    /**
     * Rapid repeated taps and sources that are not a TextView are ignored; the action depends on
     * the button's current label.
     */
    @Override
    public void onClick(View v) {
        if (ViewUtils.isFastClick()) {
            return;
        }
        if (v instanceof TextView) {
            String buttonText = String.valueOf(((TextView) v).getText());
            switch (buttonText) {
                case "下一集":
                    // Moving to the next episode is left to whoever handles video_list_switch_next
                    // on the card context.
                    if (this.cardContext != null) {
                        this.cardContext.onEvent("kubus://smallvideo/video_list_switch_next", null);
                    }
                    break;
                case "看全集":
                    if (feedItem != null) {
                        if (this.cardContext != null) {
                            AdTrackReporter.trackClick(null, getFragment(), feedItem, this.cardContext.getPosition(), "anthology");
                        }
                        String url = null;
                        // hotSeries takes precedence over series when both exist; with neither, or
                        // with no usable action value, nothing opens.
                        if (feedItem.hotSeries != null) {
                            url = findActionUrl(feedItem.hotSeries);
                        } else if (feedItem.series != null) {
                            url = findActionUrl(feedItem.series);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // Example: a URL ending in ?id=1 becomes ?id=1&key=series_entrance.
                            url = MiscUtils.concat(url, "&key=", "series_entrance");
                            ArrayList<Object> exposedData = new ArrayList<>(1);
                            exposedData.add(feedItem);
                            // Before the URL opens, the item is sent to the shared exposure
                            // tracker under the series_entrance page.
                            ExposureTracker tracker = ExposureTracker.TrackerInstance.INSTANCE;
                            tracker.onPageStart("series_entrance");
                            tracker.trackEvent("series_entrance", exposedData);
                            MiscUtils.openUrl(this.cardView.rootView.getContext(), url);
                        }
                    }
                    break;
                default:
            }
            // Every tapped label is reported here with its mapped key, which is null for unknown
            // labels; for 看全集 this comes after the report already made in that case.
            if (feedItem != null) {
                String key = mapButtonToKey(buttonText);
                AdTrackReporter.trackClick(null, getFragment(), feedItem, this.cardContext.getPosition(), key);
            }
        }
    }

    /**
     * Reads data.mediumShowMoreParam.style and counts only the exact value button; a missing key,
     * object or style gives false.
     */
    public final boolean isButtonStyle2() {
        boolean isStyle2 = false;
        if (feedItem != null && feedItem.getData() != null) {
            JSONObject data = feedItem.getData();
            if (data != null && data.containsKey("mediumShowMoreParam")) {
                JSONObject param = data.getJSONObject("mediumShowMoreParam");
                if (param != null) {
                    isStyle2 = "button".equals(param.getString("style"));
                }
            }
        }
        return isStyle2;
    }

    public final void refreshEntrance() {
        if (hasMoreEpisodes()) {
            if (this.cardView == null) {
                // The card is created on the first qualifying refresh and reused, so the callback
                // and click listener are attached only at that point.
                this.cardView = new ShortShowCard(parentView, cardType);
                seriesView = (ShortShowCard) this.cardView;
                if (seriesView.nextButton != null) {
                    seriesView.nextButton.setOnClickListener(this);
                }
                this.cardView.setCallback(this);
            }
            if (this.visible && this.feedItem != null) {
                if (this.feedItem.series != null) {
                    this.cardView.bind(this.feedItem.series);
                    this.cardView.show();
                    // The label stays 看全集 when there is no list holder, and becomes 下一集 whenever
                    // the holder is not at its last item.
                    String buttonText = "看全集";
                    if (this.cardContext != null) {
                        ComponentItem holder = this.cardContext.getComponentItem();
                        if (holder instanceof ComponentListHolder) {
                            ComponentListHolder componentHolder = (ComponentListHolder) holder;
                            if (!componentHolder.isLastItem()) {
                                buttonText = "下一集";
                            }
                        }
                    }
                    if (seriesView.nextButton != null) {
                        seriesView.nextButton.setText(buttonText);
                    }
                    reportViewExposure(seriesView.nextButton, mapButtonToKey(buttonText));
                    // Returning here skips the hide below.
                    return;
                }
            }
            if (cardView != null) {
                cardView.hide();
            }
        } else {
            if (cardView != null) {
                cardView.hide();
            }
            // The hot series entry is requested only for button-style items whose list has no
            // current index or at most one item. This check omits the FINDVIDEO condition, so a
            // FINDVIDEO page with three items and index 0 gets neither the button nor the event.
            if (isButtonStyle2()) {
                if (cardContext != null) {
                    ComponentItem o = cardContext.getComponentItem();
                    if (o instanceof ComponentListHolder) {
                        ComponentListHolder holder = (ComponentListHolder) o;
                        boolean hasMoreEpisodes = (holder.getCurrentIndex() != -1 && holder.items.size() > 1);
                        if (!hasMoreEpisodes && cardContext != null) {
                            cardContext.onEvent("kubus://smallvideo/show_hot_series_entry", null);
                        }
                    }
                }
            }
        }
    }
}
