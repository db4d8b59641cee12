package app.vase.stats.report.item.click;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.pom.item.property.FeedBackDTO;
import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.phone.feedback.popup.impl.FeedbackDataImpl;
import app.core.phone.feedback.popup.impl.FeedbackPanelImpl;
import app.feedback.DoubleFeedbackHelper;
import app.feedback.FavoriteCallback;
import app.feedback.FavoriteClickListener;
import app.feedback.PostLayoutRunnable;
import app.feedback.SelectionCallback;
import app.task.util.AppUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Feed card feedback and its stats: opens the feedback bubble of a card (remembering the card's
 * value as currentItem for the bubble's favourite and extra entries), reports the clicks and
 * feedback shown in it, and redraws the bubble's favourite entry.
 */
public class AdStatsReporter {
    /** UT event id of an exposure. */
    public static final int EVENT_EXPOSURE = 2201;

    /** Value of the card whose feedback bubble was opened last; null before the first one. */
    public static BasicItemValue currentItem;

    /**
     * Clicks on the page are dropped: the page has no live activity, or the user has not yet
     * accepted the privacy terms.
     */
    public static boolean isBlocked(com.youku.arch.v2.core.IContext pageContext) {
        return pageContext == null || pageContext.getActivity() == null
                || app.core.feature.launch.check.ProcessHelper.isBlocked();
    }

    /**
     * Opens the feedback bubble of item anchored to anchor. onSelected runs once a feedback reason
     * is submitted; favCallback (may be null) runs after a favourite toggle succeeds.
     */
    public static void showFeedback(View rootView, View anchor, ComponentItem<?> item, SelectionCallback onSelected, FavoriteCallback favCallback) {
        if (anchor == null || item == null) {
            return;
        }
        // Shown after the pending layout pass, so the bubble is placed by the anchor's final position.
        anchor.post(new PostLayoutRunnable(rootView, anchor, item, onSelected, favCallback));
    }

    /**
     * Shows the feedback bubble of item anchored to anchor now; rootView is the card the bubble's
     * extra entry opens its page from.
     */
    public static void adjustFeedbackLayout(View rootView, View anchor, ComponentItem<?> item, final SelectionCallback onSelected, FavoriteCallback favCallback) {
        if (anchor == null || item == null) {
            return;
        }
        currentItem = item.getProperty() instanceof BasicItemValue ? (BasicItemValue) item.getProperty() : null;
        JSONObject favorJson = null;
        FavorDTO favor = currentItem == null ? null : (currentItem.trackShow != null ? currentItem.trackShow : currentItem.favor);
        if (favor != null) {
            favorJson = new JSONObject();
            favorJson.put("id", favor.id);
            favorJson.put("isFavor", favor.isFavor);
            // The bubble draws a track entry for "TRACK_SHOW" and a favourite entry otherwise.
            favorJson.put("type", favor == currentItem.trackShow ? "TRACK_SHOW" : favor.type);
        }
        FeedbackLayout.FeedbackListener listener = new FeedbackLayout.FeedbackListener() {
            @Override
            public void onSelected(View view, String feed, Set<Pair<Integer, String>> selected) {
                if (onSelected != null) {
                    onSelected.callback();
                }
            }

            @Override
            public void onChanged(View view, String feed, int selected) {
                if (DebugConfig.isDebugMode()) {
                    app.log3.Logger2.logVerbose("AdStatsReporter", "feedback changed: " + feed + " selected:" + selected);
                }
            }
        };
        AppUtils2.showFeedbackWithFavor(anchor, true, new FeedbackDataImpl(item), new FeedbackPanelImpl(), listener,
                new DoubleFeedbackHelper(item, rootView), favorJson,
                favor == null ? null : new FavoriteClickListener(favCallback), null);
    }

    /** Reports a click on a card value of the ad type, with the value's own report data. */
    public static void reportItemClick(BasicItemValue value, ComponentItem<?> item, View rootView) {
        ReportExtend extend = reportExtendOf(value);
        if (extend == null) {
            return;
        }
        try {
            ServiceFacade.utControlClick(extend.pageName, extend.arg1, ReportUtils.buildReportParams(extend, null));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /** Reports a custom event named name with eventId for value (e.g. 19999 for a click in the bubble). */
    public static void reportClick(BasicItemValue value, String name, int eventId) {
        ReportExtend extend = reportExtendOf(value);
        if (extend == null || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            HashMap<String, String> params = ReportUtils.buildReportParams(extend, null);
            params.put("spm", extend.spm + "_" + name);
            ServiceFacade.utCustomEvent(extend.pageName, eventId, extend.arg1 + "_" + name, null, null, params);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /** Reports the exposure of the feedback entry titled title, with that entry's report data. */
    public static void reportFeedback(List<FeedBackDTO> feedback, String title) {
        if (feedback == null || TextUtils.isEmpty(title)) {
            return;
        }
        for (FeedBackDTO dto : feedback) {
            if (dto == null || !title.equals(dto.title)) {
                continue;
            }
            ReportExtend extend = dto.action == null ? null : (dto.action.reportExtend != null ? dto.action.reportExtend : dto.action.report);
            if (extend == null) {
                return;
            }
            try {
                ServiceFacade.utCustomEvent(extend.pageName, EVENT_EXPOSURE, extend.arg1, null, null, ReportUtils.buildReportParams(extend, null));
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            return;
        }
    }

    /** Redraws the bubble's favourite (or track) entry for dto's current state, as the bubble first drew it. */
    public static void updateFavorView(FavorDTO dto, TextView view) {
        if (dto == null || view == null) {
            return;
        }
        boolean track = currentItem != null && dto == currentItem.trackShow;
        if (track) {
            view.setCompoundDrawables(null, null, null, null);
            view.setText(dto.isFavor ? R.string.double_feed_info_trackshowed : R.string.double_feed_info_addtrackshow);
            return;
        }
        int size = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_21);
        android.graphics.drawable.Drawable drawable = view.getResources().getDrawable(dto.isFavor ? R.drawable.new_feedback_faved : R.drawable.new_feedback_fav);
        drawable.setBounds(0, 0, size, size);
        view.setCompoundDrawables(drawable, null, null, null);
        view.setText(dto.isFavor ? R.string.double_feed_info_faved : R.string.double_feed_info_addfav);
    }

    private static ReportExtend reportExtendOf(BasicItemValue value) {
        ReportExtend extend = DebugModule.getActionReportExtend(value);
        return extend == null ? null : DebugModule.completeReportExtend(extend);
    }

    /**
     * The negative-feedback overlay of value (of the current item for null) was cancelled: the
     * item stops being the one the feedback is shown for.
     */
    public static void notifyCancel(BasicItemValue value) {
        if (value == null || value == currentItem) {
            currentItem = null;
        }
    }

    /** The card is an ad: its item carries an ad, or it is one of the ad card types (12078, 12086, 12093). */
    public static boolean isAd(ComponentItem<?> card) {
        if (card == null) {
            return false;
        }
        if (card.getProperty() instanceof BasicItemValue && ((BasicItemValue) card.getProperty()).ad != null) {
            return true;
        }
        int type = card.getType();
        return type == 12078 || type == 12086 || type == 12093;
    }
}
