/*
 * Shows a slice guide card when the video list card indicator appears and hides it after seven
 * seconds or when the user moves or clicks on the page. How often it may show is limited through
 * the guide_video_slice counters in ShortVideoUtils. The constructor preloads the guide's Lottie
 * animation and reads the counting window from remote config. bindFeedItem only stores the item
 * that onEvent later inspects. All delayed work runs through one main-looper Handler, so onPause
 * clearing it cancels any pending auto-hide.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.smallvideo.seriescard.SliceGuideCard;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.ConfigHolder;
import app.lottie.cache.LottieCache;
import core.modules.configkit.remote.store.entry.ConfigStore;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

public class GuideTipCard extends BaseCardHolder<SliceGuideCard> {
    public Handler handler;
    public FeedItemValue feedItem;
    /**
     * Window passed to the guide_video_slice count helpers; it comes from the
     * videoSliceGuideInterval config value, and is 7 when that value is unusable.
     */
    public int guideIntervalSeconds;

    public GuideTipCard(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
        LottieCache.preloadAll(new String[]{"svf_video_list_card_slice_guide"});
        // Main-looper handler, so hideGuideTask touches the view on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        ConfigHolder configHolder = ConfigHolder.instance;
        int interval;
        // A failure while loading, or a non-numeric value that makes Integer.parseInt throw
        // NumberFormatException, falls to the catch and uses 7.
        try {
            ConfigStore configStore = configHolder.configStore;
            configStore.load();
            String value = configStore.values.get("videoSliceGuideInterval");
            // An empty or missing value also means 7; for example "3" gives 3 and "" gives 7.
            if (!TextUtils.isEmpty(value)) {
                interval = Integer.parseInt(value);
            } else {
                interval = 7;
            }
        } catch (Exception e) {
            e.printStackTrace();
            interval = 7;
        }
        guideIntervalSeconds = interval;
    }

    @Override
    public void bindFeedItem(FeedItemValue data) {
        this.feedItem = data;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Removing every callback and message cancels a pending hideGuideTask, so a guide shown
        // before pausing is no longer hidden by the timer.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posted 7000 ms after each show; the null check covers a card whose view was never created.
     */
    public Runnable hideGuideTask = new Runnable() {
        @Override
        public void run() {
            if (cardView != null) {
                cardView.hide();
            }
        }
    };

    @Override
    public void onEvent(String eventType, Map eventData) {
        super.onEvent(eventType, eventData);
        // Any move or click on the page hides the guide at once, independent of the timer.
        if ("kubus://smallvideo/user_move_or_click_on_page".equals(eventType)) {
            if (cardView != null) {
                cardView.hide();
            }
        }
        if ("kubus://smallvideo/video_list_card_indicator_show".equals(eventType)) {
            // True only when the item carries mediumShowMoreParam and its style is not "button",
            // which includes a missing style; button-style items never get the guide.
            boolean hasMediumShowMoreParam = false;
            if (feedItem != null) {
                JSONObject data = feedItem.getData();
                if (data != null && data.containsKey("mediumShowMoreParam")) {
                    JSONObject mediumShowMoreParam = data.getJSONObject("mediumShowMoreParam");
                    if (mediumShowMoreParam != null) {
                        hasMediumShowMoreParam = !"button".equals(mediumShowMoreParam.getString("style"));
                    }
                }
            }
            if (hasMediumShowMoreParam) {
                // Asks whether a quota of 1 remains within the configured window; when it does,
                // expired day keys are purged and today's count is raised before showing, so the
                // next check in the window finds the quota used.
                boolean canShowGuide = ShortVideoUtils.getRemainingCountInDays("guide_video_slice", guideIntervalSeconds, 1) > 0;
                if (canShowGuide) {
                    ShortVideoUtils.cleanExpiredDayKeys("guide_video_slice", guideIntervalSeconds);
                    ShortVideoUtils.increaseDailyCount("guide_video_slice");
                }
                if (canShowGuide) {
                    // The view is created lazily on first show; createCardView may return null,
                    // hence the second check.
                    if (cardView == null) {
                        cardView = createCardView(parentView, cardKey, cardType);
                    }
                    if (cardView != null) {
                        cardView.show();
                        // Auto-hide after seven seconds.
                        handler.postDelayed(hideGuideTask, 7000);
                    }
                }
            }
        }
    }
}
