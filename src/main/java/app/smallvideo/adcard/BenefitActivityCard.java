/*
 * Shows a benefit activity card for a feed item and drives its progress display. bindItem and the
 * page-resume event decide visibility from the item's benefitActivityEnable flag and the static
 * benefitDisabled switch. They then bind images or a time layout from benefitConfig, according to
 * its "benefitShowType". While the type is "time" and the card is not paused, each watch tick
 * advances the shared BenefitCounter and posts a ProgressUpdater to the card's handler. onStop and
 * onVideoEnd pause ticking and bindItem resumes it; state-change callbacks report exposure and, at
 * the end, dispatch the configured action.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.view.View;
import android.widget.TextView;

import smallvideo.feed.card.callback.StateListener;
import app.smallvideo.seriescard.CornerGuideHolder;
import app.smallvideo.seriescard.ProgressUpdater;
import app.smallvideo.track.AdTrackReporter;
import app.shortvideo.util.BenefitCounter;
import app.core.stats.StatsReporter;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * 福利活动
 */
public class BenefitActivityCard extends BaseCardHolder<CornerGuideHolder> implements StateListener {
    /**
     * Shared by every instance; when true, bindItem and the page-resume event hide the card even
     * if the item enables the activity.
     */
    public static boolean benefitDisabled = false;

    public FeedItemValue feedItem;
    /**
     * Source of "benefitShowType", "expandImg", "collapseImg", "timeText" and "action"; when null
     * the card is shown but nothing is bound, no action is dispatched and resume skips rebinding.
     */
    public JSONObject benefitConfig;
    /**
     * Selects the binding ("img" or "time"), gates watch-tick progress to the "time" type, and
     * becomes the spm suffix in reportExposure.
     */
    public String benefitShowType;
    /**
     * Set by onStop and onVideoEnd and cleared at the end of bindItem; while true, watch ticks
     * leave the shared counter untouched.
     */
    public boolean paused = false;

    public BenefitActivityCard(View view, String tag, int position) {
        super(view, tag, position);
    }

    @Override
    public void bindItem(FeedItemValue item) {
        // A null item leaves the previous feedItem and pause state as they were.
        if (item == null) {
            return;
        }

        feedItem = item;
        if (!item.benefitActivityEnable || benefitDisabled) {
            if (cardView != null) {
                cardView.hide();
            }
            paused = false;
            return;
        }

        if (cardView == null) {
            // Created once and reused by later binds of this holder.
            cardView = createCardView(parentView, cardKey, cardType);
        }

        if (cardView != null) {
            cardView.presenter = this;
            cardView.show();

            JSONObject config = benefitConfig;
            if (config != null) {
                benefitShowType = config.getString("benefitShowType");
                // Any type other than "img" or "time" shows the card without binding content.
                if ("img".equals(benefitShowType)) {
                    cardView.bindExpand(config.getString("expandImg"), config.getString("collapseImg"));
                } else if ("time".equals(benefitShowType)) {
                    cardView.bindTime(config.getString("expandImg"), config.getString("collapseImg"));
                    TextView timeView = cardView.timeTips;
                    if (timeView != null) {
                        timeView.setText(config.getString("timeText"));
                    }
                }
            }
        }

        paused = false;
    }

    @Override
    public void onStop() {
        paused = true;
    }

    @Override
    public void onEvent(String event, Map params) {
        super.onEvent(event, params);
        if ("kubus://container_event/on_page_resume".equals(event)) {
            if (feedItem == null || cardView == null) {
                return;
            }

            if (!feedItem.benefitActivityEnable || benefitDisabled) {
                cardView.hide();
                return;
            }

            if (benefitConfig == null) {
                return;
            }

            // Forces the expanded state and drops every pending callback and message on the card's
            // handler, such as queued progress updates, before rebinding.
            cardView.collapsed = false;
            cardView.expanded = true;
            cardView.handler.removeCallbacksAndMessages(null);
            cardView.show();

            benefitShowType = benefitConfig.getString("benefitShowType");
            if ("img".equals(benefitShowType)) {
                cardView.bindExpand(benefitConfig.getString("expandImg"), benefitConfig.getString("collapseImg"));
            } else if ("time".equals(benefitShowType)) {
                cardView.bindTime(benefitConfig.getString("expandImg"), benefitConfig.getString("collapseImg"));
                TextView timeView = cardView.timeTips;
                if (timeView != null) {
                    timeView.setText(benefitConfig.getString("timeText"));
                }
            }

            reportExposure(false);
        }
    }

    @Override
    public void onWatchTick(int timeInSeconds) {
        // Ticks for items without the activity, or after onStop/onVideoEnd, do not advance
        // progress.
        if (feedItem == null || !feedItem.benefitActivityEnable || paused) {
            return;
        }

        if (!"time".equals(benefitShowType)) {
            return;
        }

        // The counter is a singleton, so elapsed time carries over between items and cards. Each
        // tick adds 500 and the percent is elapsed*100/total: with total 10000 and elapsed 4500,
        // elapsed becomes 5000 and progress 50. Once elapsed reaches total the result stays 100,
        // and a total of 0 or less gives 0.
        BenefitCounter benefitCounter = BenefitCounter.getInstance();
        int total = benefitCounter.total;
        float progress = 0F;
        if (total <= 0) {
            progress = 0F;
        } else if (benefitCounter.elapsed < total) {
            benefitCounter.elapsed = benefitCounter.elapsed + 500;
            progress = benefitCounter.elapsed * 100f / total;
        } else {
            progress = 100F;
        }

        // Caps overshoot from the last step, e.g. total 700 and elapsed 500 gives 1000*100/700 ≈
        // 142.9, shown as 100.
        progress = Math.min(100F, progress);

        if (cardView != null) {
            // The view update is posted to the card's handler rather than applied here.
            cardView.handler.post(new ProgressUpdater(cardView, progress));
        }
    }

    @Override
    public void onVideoEnd() {
        paused = true;
    }

    public final void reportExposure(boolean click) {
        // Falls back to a fixed page name when no fragment is attached.
        String page = getFragment() == null ? "page_discovertuijian" : AdTrackReporter.getPageKey(getFragment());

        Map<String, String> utArgs = new HashMap<String, String>();
        String spm = "discover.tuijian.huodong.";
        // A null show type is appended as the text "null" by string concatenation.
        utArgs.put("spm", spm + benefitShowType);

        if (benefitConfig != null) {
            JSONObject action = benefitConfig.getJSONObject("action");
            if (action != null) {
                JSONObject reportConfig = action.getJSONObject("reportConfig");
                if (reportConfig != null) {
                    utArgs.put("trackInfo", reportConfig.getString("trackInfo"));
                }
            }
        }

        // true reports through reportShowEvent, false through reportPageEvent with event id 2201.
        if (click) {
            StatsReporter.reportShowEvent(page, "showContent", utArgs);
        } else {
            StatsReporter.reportPageEvent(page
                , 2201
                , "showContent"
                , ""
                , ""
                , utArgs);
        }
    }

    @Override
    public void onStateChangeStart() {
        reportExposure(false);
    }

    @Override
    public void onStateChangeEnd() {
        try {
            if (benefitConfig != null) {
                // The action JSON is converted to an Action and passed to
                // DebugModule.reportActionClick, then a click report follows; any exception in
                // this path is printed and swallowed.
                JSONObject actionObj = benefitConfig.getJSONObject("action");
                if (actionObj != null) {
                    Action action = actionObj.toJavaObject(Action.class);
                    DebugModule.reportActionClick(cardView.rootView.getContext(), action, null);
                    reportExposure(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
