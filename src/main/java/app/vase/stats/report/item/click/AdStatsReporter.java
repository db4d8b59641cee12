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

    // ---- pad feed grid cards (FeedPadGridPresenter, FolderFeedPadGrid*) ----

    /** Pad layout: the tablet-wide card layout is in use. */
    public static boolean isPadLayout(android.content.Context context) {
        return ServiceFacade.isPadLayout();
    }

    /**
     * Width in px of a card spanning span of columnCount grid columns: the window width less the
     * grid's side margins (youku_margin_left/right) and the dim_9 gaps between cells. Inside a
     * folder card the folder's own padding (dim_7 on pad layouts, else dim_6) is taken off both sides.
     */
    public static int calcItemWidth(int columnCount, int span, boolean inFolder, android.content.Context context) {
        int columns = Math.max(1, columnCount);
        int width = app.fold.util.DisplayUtils.getWindowWidth(context);
        Object left = app.style.PixelStyleParser.getInstance().getValue(context, "youku_margin_left");
        Object right = app.style.PixelStyleParser.getInstance().getValue(context, "youku_margin_right");
        width -= (left instanceof Integer ? (Integer) left : 0) + (right instanceof Integer ? (Integer) right : 0);
        if (inFolder) {
            width -= 2 * app.core.resource.util.DimenUtils.getDimen(isPadLayout(context) ? R.dimen.dim_7 : R.dimen.dim_6);
        }
        int gap = app.core.resource.util.DimenUtils.getDimen(R.dimen.dim_9);
        int cell = (width - gap * (columns - 1)) / columns;
        int cells = Math.max(1, Math.min(span, columns));
        return Math.max(0, cell * cells + gap * (cells - 1));
    }

    /** Same as calcItemWidth: the width the reason tags of a card may take. */
    public static int getReasonWidth(int columnCount, int span, boolean inFolder, android.content.Context context) {
        return calcItemWidth(columnCount, span, inFolder, context);
    }

    /** Same as calcItemWidth. */
    public static int calculateSpacing(int columnCount, int span, boolean inFolder, android.content.Context context) {
        return calcItemWidth(columnCount, span, inFolder, context);
    }

    /**
     * Fills container with one text tag per reason that has a title, as long as they fit in
     * maxWidth (tags are dim_5 apart); a tag with an action opens it on click. The container is
     * shown only when a tag was added; returns whether one was.
     */
    public static boolean bindReasons(app.zalnorix.item.GenericItem<?> item, List<com.youku.arch.v2.pom.property.Reason> reasons, android.view.ViewGroup container, int maxWidth) {
        if (container == null) {
            return false;
        }
        container.removeAllViews();
        int used = 0;
        int spacing = app.core.resource.util.DimenUtils.getDimen(R.dimen.dim_5);
        if (reasons != null) {
            for (com.youku.arch.v2.pom.property.Reason reason : reasons) {
                if (reason == null || reason.text == null || TextUtils.isEmpty(reason.text.title)) {
                    continue;
                }
                TextView tag = new TextView(container.getContext());
                tag.setSingleLine(true);
                tag.setIncludeFontPadding(false);
                tag.setGravity(android.view.Gravity.CENTER_VERTICAL);
                Integer size = app.style.DimenStyleParser.getInstance().getValue(container.getContext(), "posteritem_auxiliary_text");
                if (size != null) {
                    tag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
                }
                tag.setTextColor(app.core.resource.utils.ThemeManager2.getColor("ykn_secondaryInfo"));
                tag.setText(reason.text.title);
                tag.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int need = tag.getMeasuredWidth() + (container.getChildCount() > 0 ? spacing : 0);
                if (maxWidth > 0 && used + need > maxWidth) {
                    break;
                }
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = container.getChildCount() > 0 ? spacing : 0;
                if (reason.action != null && item != null) {
                    tag.setOnClickListener(new feed.pad.follow.ReasonClickListener(item, reason));
                }
                container.addView(tag, params);
                used += need;
            }
        }
        boolean shown = container.getChildCount() > 0;
        container.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }

    /** The card's bottom line: the item's desc (empty when it has none). */
    public static String getBottomText(BasicItemValue value) {
        return value == null || value.desc == null ? "" : value.desc;
    }

    /** The more button may open feedback: the item has feedback entries and its page is not blocked. */
    public static boolean canShowFeedback(ComponentItem<?> item) {
        if (item == null || !(item.getProperty() instanceof BasicItemValue)) {
            return false;
        }
        BasicItemValue value = (BasicItemValue) item.getProperty();
        boolean hasFeedback = (value.feedback != null && !value.feedback.isEmpty())
                || (value.feedbackV2 != null && !value.feedbackV2.isEmpty());
        return hasFeedback && !isBlocked(item.getPageContext());
    }

    /** Same as canShowFeedback. */
    public static boolean isFeedbackVisible(ComponentItem<?> item) {
        return canShowFeedback(item);
    }

    /** The texts of the visible text tags in container, each followed by a comma, for accessibility. */
    public static String getTagsDescription(android.view.ViewGroup container) {
        StringBuilder sb = new StringBuilder();
        if (container == null || container.getVisibility() != View.VISIBLE) {
            return sb.toString();
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(((TextView) child).getText())) {
                sb.append(((TextView) child).getText()).append(",");
            }
        }
        return sb.toString();
    }

    /** Same as getTagsDescription. */
    public static String getReasonsText(android.view.ViewGroup container) {
        return getTagsDescription(container);
    }

    /** The item's feed value (null when its property is not one). */
    public static com.youku.arch.v2.pom.feed.FeedItemValue getFeedItemValue(ComponentItem<?> item) {
        return app.main.feed.common.util.FeedUtils.getFeedItemValue(item);
    }

    /** Same as getFeedItemValue. */
    public static com.youku.arch.v2.pom.feed.FeedItemValue toFeedItemValue(ComponentItem<?> item) {
        return getFeedItemValue(item);
    }

    /**
     * Fills an ad card's empty title, image and uploader name from its bid's native content
     * (title, first image, source) before the card is bound.
     */
    public static void prepareAdItem(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        if (value == null || value.bid == null || value.bid.mNative == null || value.bid.mNative.content == null) {
            return;
        }
        com.youku.arch.pom.item.property.bid.ContentDTO content = value.bid.mNative.content;
        if (TextUtils.isEmpty(value.title) && !TextUtils.isEmpty(content.title)) {
            value.title = content.title;
        }
        if (TextUtils.isEmpty(value.img) && content.image != null && !content.image.isEmpty()
                && content.image.get(0) != null && !TextUtils.isEmpty(content.image.get(0).url)) {
            value.img = content.image.get(0).url;
        }
        if (!TextUtils.isEmpty(content.source)) {
            if (value.uploader == null) {
                value.uploader = new com.youku.arch.v2.pom.feed.property.UploaderDTO();
            }
            if (TextUtils.isEmpty(value.uploader.name)) {
                value.uploader.name = content.source;
            }
        }
    }

    /** Same as prepareAdItem. */
    public static void prepareFeedItem(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        prepareAdItem(value);
    }

    /**
     * Reports the exposure of an ad card once its view is attached: the bid's exposure monitor
     * urls (vurl) through AdTracker. A view reports a bid once, however often it is bound.
     */
    public static void bindAdExposure(ComponentItem<?> item, final View view) {
        if (item == null || view == null || !(item.getProperty() instanceof BasicItemValue)) {
            return;
        }
        final BasicItemValue value = (BasicItemValue) item.getProperty();
        if (value.bid == null || value.bid.mNative == null) {
            return;
        }
        final Object key = value.bid;
        if (EXPOSED.get(view) == key) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("impid", value.bid.impid);
                ad.track.AdTracker.trackExposure(value.bid.adid, value.bid.mNative.vurl, params);
            }
        };
        EXPOSED.put(view, key);
        if (view.isAttachedToWindow()) {
            report.run();
        } else {
            view.post(report);
        }
    }

    /** The bid each card view last reported an exposure for. */
    private static final java.util.Map<View, Object> EXPOSED = new java.util.WeakHashMap<>();

    /** Same as bindAdExposure. */
    public static void reportExposure(ComponentItem<?> item, View view) {
        bindAdExposure(item, view);
    }

    /** Reports the custom event name with eventId for the value (see reportClick). */
    public static void reportEvent(BasicItemValue value, String name, int eventId) {
        reportClick(value, name, eventId);
    }

    /** Reports the event eventId (e.g. 2101, a click) for the value, with its own report data. */
    public static void reportEventId(BasicItemValue value, int eventId) {
        ReportExtend extend = reportExtendOf(value);
        if (extend == null) {
            return;
        }
        try {
            ServiceFacade.utCustomEvent(extend.pageName, eventId, extend.arg1, null, null, ReportUtils.buildReportParams(extend, null));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /** The feedback entry shown as value (its title, or its id); null when none is. */
    public static FeedBackDTO findFeedback(List<FeedBackDTO> feedback, String value) {
        if (feedback == null || value == null) {
            return null;
        }
        for (FeedBackDTO dto : feedback) {
            if (dto != null && (value.equals(dto.title) || value.equals(dto.id))) {
                return dto;
            }
        }
        return null;
    }

    /** The value is an ad: it carries an ad, a unified ad or a bid. */
    public static boolean isAdItem(BasicItemValue value) {
        return value != null && (value.ad != null || value.unifyAd != null || value.bid != null);
    }

    /** The ad's extra data (its "ucExtra": request id, dmp id ...), or null. */
    public static JSONObject getAdExtra(ComponentItem<?> item) {
        return app.ad.util.AdUtils2.getTrackingJson(item);
    }

    /**
     * The title font size (px) an ad card's extend asks for under "titleFontSize"; defaultValue
     * when it has none or it is not a number. GUESS: the key is not named anywhere in the code.
     */
    public static int computeProgress(java.util.Map<String, String> extend, int defaultValue) {
        return app.ad.log.AdTrackParams.parseInt(extend != null ? extend.get("titleFontSize") : null, defaultValue);
    }
}
