/*
 * Shows a timed comment bubble above a bottom-bar item, rate-limited per day. showTips is the
 * entry point. canShow loads the daily show counts from preferences and checks the limits; then
 * the layout is sized, the bubble and a temporary comment item are attached inside the anchor
 * item, and the anchor's icon and message cross-fade to the comment item. The show is counted with
 * markShown, and an auto-hide is scheduled. Shared state is the showing flag, the four animated
 * views and four runnables posted with delays. hideTips reverses the swap, and forceHide cancels
 * pending runnables and detaches everything at once.
 */
package com.youku.newdetail.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.service.lookup.TLogReporter;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.emoji.parser.EmojiParser;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.mainview.layoutcontrol.DetailViewListener;
import app.detail.switches.DetailIntentParser;
import app.detail.bottombar.praise.ActionListener;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import app.player.helpers.PlayerUtHelper;
import app.core.theme.manager.ThemeManager4;
import app.ui.listener.AnimationListenerAdapter;
import app.lib.model.component.bottombar.BottomBarItem;
import app.core.widget.bottombar.item.data.CommentTipsInfo;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;
import com.youku.newdetail.pageservice.tips.DetailTipsConfig;
import com.youku.newdetail.pageservice.tips.DetailTipsService;
import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论tips view
 */
public class DetailFuncBarCommentTipsView extends RelativeLayout implements DetailNestedScrollingView.OnClipViewTouchCallback {

    /**
     * Vertical nudge used in every topMargin calculation: -anchorHeight + this offset - 6dp.
     */
    public static final int TIPS_TOP_OFFSET = DetailUtil.dpToPxDefault(11.0F);
    /**
     * Side margin subtracted twice from the player width to get contentWidth, and repeated as the
     * 15dp term in attachToAnchor.
     */
    public static final int COMMENT_MARGIN = DetailUtil.dpToPxDefault(15.0F);
    /**
     * Views inflated from the pop content layout in the constructor and reused for every show.
     */
    public ImageView cornerView;
    public TextView contentView;
    public TUrlImageView coverView;

    /**
     * Filled by getAnimViews from the anchor item and the comment item. All four must be non-null
     * before animating or force-hiding, and forceHide nulls the two icon views.
     */
    public TUrlImageView anchorIconView;
    public TextView anchorMsgView;
    public TUrlImageView commentIconView;
    public TextView commentMsgView;

    /**
     * anchorView is the bar item passed to showTips. commentBottomView is created anew on each
     * show by setupCommentView and added inside the anchor.
     */
    public BottomBarCommonVerticalShortView anchorView;
    public BottomBarCommonVerticalShortView commentBottomView;
    public ActivityDataHolder host;
    /**
     * Registered for clip-view touch callbacks while the tips are up, and cleared on an animated
     * hide; null when the presenter lookup in showTips fails.
     */
    public DetailNestedScrollingView scrollView;

    /**
     * Created once in the constructor so that removeCallbacks can cancel exactly the instances
     * that were posted.
     */
    public ShowTopZoneRunnable showTopZoneRunnable;
    public HideTipsRunnable hideRunnable;
    public HideTopZoneRunnable hideTopZoneRunnable;
    public RemoveViewRunnable removeViewRunnable;

    /**
     * screenWidth and anchorHeight are set in resetLayout. anchorLeftX and anchorWidth come from
     * tags on the anchor in attachToAnchor and default to 0.
     */
    public int screenWidth;
    public int anchorLeftX;
    public int anchorWidth;
    public int anchorHeight;

    /**
     * topMargin is negative so the bubble sits above the anchor it is added to; it is computed
     * before attaching and may be recomputed in setupListenersAndLayout.
     */
    public int topMargin;
    public int leftMargin;
    public CommentTipsInfo tipsData;
    /**
     * Set true at the start of showTips to block re-entry, and reset on every early return, on
     * failure and on hide.
     */
    public boolean showing;
    public ReportBean reportBean;
    public ActionBean action;
    /**
     * contentWidth = screenWidth - 2 * COMMENT_MARGIN; textWidth is a further 42dp narrower;
     * tipsHeight is measured after attaching.
     */
    public float contentWidth;
    public float textWidth;
    public float tipsHeight;

    /**
     * Key for the per-target count: the show id, or the video id when the show id is empty.
     */
    public String targetId;
    /**
     * maxDisplayPerDay limits shows per target; commonMaxDisplayPerDay limits shows across all
     * targets and is raised to at least 1.
     */
    public int maxDisplayPerDay;
    public int commonMaxDisplayPerDay;
    /**
     * Loaded lazily once per view instance in canShow and written back by markShown after each
     * show.
     */
    public TipsCacheBean tipsCacheBean;

    /**
     * Estimated in setCommentContentAndCalcMarginTop and corrected in setupListenersAndLayout once
     * the text view reports a real count.
     */
    public int lineCount;// 行数

    /**
     * Built lazily and cached, so the same AnimationSet objects are reused on every show and hide.
     */
    public AnimationSet inAnimation;
    public AnimationSet outAnimation;

    /**
     * Per-day display counters, stored as JSON in preferences; date defaults to today's date at
     * construction.
     */
    public static class TipsCacheBean {
        public String date = DetailUtil.getTodayDate();
        public int toDayAllCount;
        public ArrayList<TipCacheVideoInfo> videoInfos = new ArrayList<>();

        /**
         * Linear scan returning the first entry whose vid equals the argument (TextUtils.equals
         * also matches two nulls), or null when none matches.
         */
        public TipCacheVideoInfo findVideoInfo(String vid) {
            for (TipCacheVideoInfo tipCacheVideoInfo : this.videoInfos) {
                if (TextUtils.equals(tipCacheVideoInfo.vid, vid)) {
                    return tipCacheVideoInfo;
                }
            }

            return null;
        }

        /**
         * Debug text only: each entry is followed by a comma, including the last, for example
         * "[{..},{..},]", and an empty list prints "empty".
         */
        @Override
        public String toString() {
            String videoInfosStr;
            if (this.videoInfos.size() > 0) {
                StringBuilder builder = new StringBuilder("[");
                for (TipCacheVideoInfo videoInfo : this.videoInfos) {
                    builder.append(videoInfo.toJson());
                    builder.append(",");
                }
                videoInfosStr = builder.append("]").toString();
            } else {
                videoInfosStr = "empty";
            }
            return "TipsCacheBean{date='" + this.date + '\'' + ", toDayAllCount=" + this.toDayAllCount + ", videoInfos=" + videoInfosStr + '}';
        }
    }

    /**
     * Count of how often the tips have been shown for one target today.
     */
    public static class TipCacheVideoInfo {
        public String vid;
        public int thisVidShowingCount;

        public TipCacheVideoInfo() {
        }

        /**
         * Returns null when vid is empty, so markShown drops such entries when it saves the cache.
         */
        public JSONObject toJson() {
            if (!TextUtils.isEmpty(this.vid)) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("vid", this.vid);
                    jsonObject.put("thisVidShowingCount", this.thisVidShowingCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return jsonObject;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return "TipCacheVideoInfo{vid='" + this.vid + '\'' + ", thisVidShowingCount=" + this.thisVidShowingCount + '}';
        }
    }

    /**
     * Delegates with a defStyleAttr of -1.
     */
    public DetailFuncBarCommentTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Width is the player width and height wraps content (-2). setZ(20) draws the bubble above
     * sibling views in the bar.
     */
    public DetailFuncBarCommentTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new RelativeLayout.LayoutParams(DetailUtil.getPlayerWidth(getContext()), -2));
        LayoutInflater.from(getContext()).inflate(R.layout.func_bar_comment_tips_pop_content, this, true);
        cornerView = (ImageView) findViewById(R.id.iv_comment_corner);
        contentView = (TextView) findViewById(R.id.tv_comment_content);
        coverView = (TUrlImageView) findViewById(R.id.iv_comment_cover);
        showTopZoneRunnable = new ShowTopZoneRunnable();
        hideRunnable = new HideTipsRunnable();
        hideTopZoneRunnable = new HideTopZoneRunnable();
        removeViewRunnable = new RemoveViewRunnable();
        setZ(20.0F);
    }

    /**
     * Needs contentWidth and topMargin from resetLayout and setCommentContentAndCalcMarginTop. The
     * bubble is added inside the anchor, so leftMargin = 15dp - anchorLeftX shifts it back to the
     * bar's left edge plus the side margin. Example: anchorLeftX 300px at density 3 gives 45 - 300
     * = -255. It is added GONE and becomes visible only through ShowTopZoneRunnable; its height is
     * measured after it is added.
     */
    public final void attachToAnchor(BottomBarCommonVerticalShortView view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) this.contentWidth, -2);
        params.topMargin = this.topMargin;
        Object tag = view.getTag(R.id.detail_func_bar_view_leftx);
        this.anchorLeftX = tag instanceof Integer ? (Integer) tag : 0;
        tag = view.getTag(R.id.detail_func_bar_view_itemwidth);
        this.anchorWidth = tag instanceof Integer ? (Integer) tag : 0;
        this.leftMargin = -this.anchorLeftX + DetailUtil.dpToPxDefault(15.0F);
        params.leftMargin = this.leftMargin;
        view.addView(this, params);
        this.setVisibility(View.GONE);
        this.tipsHeight = DetailUtil.measureHeight(this);
    }

    /**
     * Fades from 0 to 1 while sliding up from half its own height (type 1 is relative-to-self) to
     * its resting place, over 350ms.
     */
    private AnimationSet getInAnimation() {
        if (this.inAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(350L);
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.5F, 1, 0.0F);
            this.inAnimation = new AnimationSet(true);
            this.inAnimation.addAnimation(alphaAnimation);
            this.inAnimation.addAnimation(translateAnimation);
            this.inAnimation.setDuration(350L);
        }

        return this.inAnimation;
    }

    /**
     * Static access to the lazily built show animation.
     */
    public static AnimationSet peekInAnimation(DetailFuncBarCommentTipsView view) {
        return view.getInAnimation();
    }

    /**
     * Reverse of the show animation: fades to 0.1 and slides down by half its own height over
     * 350ms.
     */
    private AnimationSet getOutAnimation() {
        if (this.outAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.1F);
            alphaAnimation.setDuration(350L);
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 0.5F);
            this.outAnimation = new AnimationSet(true);
            this.outAnimation.addAnimation(alphaAnimation);
            this.outAnimation.addAnimation(translateAnimation);
            this.outAnimation.setDuration(350L);
        }

        return this.outAnimation;
    }

    public static AnimationSet peekOutAnimation(DetailFuncBarCommentTipsView view) {
        return view.getOutAnimation();
    }

    /**
     * Clears running animations, sets visibility only when it differs, and when making views
     * VISIBLE (0) restores full alpha left over from a fade. Null entries are skipped.
     */
    public static void setViewsVisibility(DetailFuncBarCommentTipsView tipsView, int visibility, View... views) {
        if (views.length != 0) {
            for (View view : views) {
                if (view != null) {
                    view.clearAnimation();
                    if (view.getVisibility() != visibility) {
                        view.setVisibility(visibility);
                    }
                    if (visibility == 0 && view.getAlpha() != 1.0F) {
                        view.setAlpha(1.0F);
                    }
                }
            }
        }
    }

    /**
     * Requires commentBottomView from setupCommentView; called before that, the null dereference
     * throws, and showTips catches it and calls forceHide.
     */
    private void getAnimViews() {
        this.anchorIconView = this.anchorView.getIconView();
        this.anchorMsgView = this.anchorView.getBottomMsgView();
        this.commentIconView = this.commentBottomView.getIconView();
        this.commentMsgView = this.commentBottomView.getBottomMsgView();
    }

    /**
     * True as soon as any argument is null; an empty argument list yields false.
     */
    public final boolean hasNullView(View... views) {
        for (View view : views) {
            if (view == null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing while any of the four animated views is null, including after a previous
     * forceHide has cleared them.
     */
    public final void forceHide() {
        if (this.hasNullView(this.anchorIconView, this.anchorMsgView, this.commentIconView, this.commentMsgView)) {
            return;
        }

        // Cancels every pending show, hide and remove step so that no delayed step runs against
        // views that are about to be detached.
        this.removeCallbacks(this.hideRunnable);
        this.removeCallbacks(this.showTopZoneRunnable);
        this.removeCallbacks(this.hideTopZoneRunnable);
        this.removeCallbacks(this.removeViewRunnable);
        logDebug("forceHide");
        // Detaches the comment item and the bubble immediately instead of animating them out.
        if (this.commentBottomView != null && this.commentBottomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.commentBottomView.getParent()).removeView(this.commentBottomView);
        }

        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        // The anchor's icon and message may have been left GONE by fadeOut, so they are restored
        // here.
        if (this.anchorIconView != null) {
            this.anchorIconView.setVisibility(View.VISIBLE);
        }

        if (this.anchorMsgView != null) {
            this.anchorMsgView.setVisibility(View.VISIBLE);
        }

        // Clearing these makes later hideTips(false), playShowAnimation and forceHide calls return
        // early until getAnimViews runs again.
        this.anchorIconView = null;
        this.commentIconView = null;
        if (this.anchorView != null) {
            // This view has just been removed from its parent, so the delayed removal of the
            // comment item is posted on the anchor.
            this.anchorView.postDelayed(this.removeViewRunnable, 500L);
        }

    }

    /**
     * Logs at error level under a fixed tag, and only in debug builds.
     */
    public static void logDebug(String msg) {
        if (DebugConfig.isDebug()) {
            Log.e("Fun_Bar_commentTips", msg);
        }

    }

    /**
     * Increments the daily total and the target's count, creating an entry with count 1 when the
     * target is new, then saves the whole cache as JSON. Example: {total 2, [A:1]} with target B
     * becomes {total 3, [A:1, B:1]}. It runs right after the show animation starts, so a show
     * counts even if it is hidden at once.
     */
    public final void markShown() {
        TipsCacheBean cacheBean = this.tipsCacheBean;
        String currentTargetId = this.targetId;
        ++cacheBean.toDayAllCount;
        TipCacheVideoInfo videoInfo = cacheBean.findVideoInfo(currentTargetId);
        if (videoInfo == null) {
            videoInfo = new TipCacheVideoInfo();
            videoInfo.vid = currentTargetId;
            videoInfo.thisVidShowingCount = 1;
            cacheBean.videoInfos.add(videoInfo);
        } else {
            ++videoInfo.thisVidShowingCount;
        }

        cacheBean = this.tipsCacheBean;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("date", cacheBean.date);
            jsonObject.put("toDayAllCount", cacheBean.toDayAllCount);
            // The videoInfos key is written only for a non-empty list; canShow treats a missing
            // key as no per-target counts.
            if (cacheBean.videoInfos.size() > 0) {
                JSONArray videoInfoArray = new JSONArray();

                for (TipCacheVideoInfo info : cacheBean.videoInfos) {
                    JSONObject infoJson = info.toJson();
                    if (infoJson != null) {
                        videoInfoArray.put(infoJson);
                    }
                }

                jsonObject.put("videoInfos", videoInfoArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String visStr = jsonObject.toString();
        logDebug("markShow visStr=" + visStr);
        LoginHelper.putString("detail_prefs", "Fun_Bar_commentTips", visStr);
    }

    /**
     * Always marks this tips type as shown in the page's tips service. immediately=true detaches
     * at once through forceHide. Otherwise, when the animated views are present, it unhooks the
     * scroll callback and, only while showing, reverses the swap: the bubble animates out after
     * 100ms and the comment item is removed after 500ms. Called from the auto-hide runnable and
     * from handleClick.
     */
    public void hideTips(boolean immediately) {
        Activity activity = DetailUtil.getActivity3(this.host);
        if (null != activity) {
            DetailIntentParser.getDetailTipsService(activity).setTipsHasShown(DetailTipsConfig.TipsType.TOOL_BAR_COMMENT_GUID);
        }

        if (immediately) {
            this.forceHide();
            this.showing = false;
        } else if (!this.hasNullView(this.anchorIconView, this.anchorMsgView, this.commentIconView, this.commentMsgView)) {
            if (this.scrollView != null) {
                this.scrollView.setOnClipViewTouchCallback(null);
            }

            logDebug("playHideAnim");
            if (this.showing) {
                this.showing = false;
                this.fadeOut(this.commentIconView);
                this.fadeOut(this.commentMsgView);
                this.fadeIn(this.anchorIconView);
                this.fadeIn(this.anchorMsgView);
                this.postDelayed(this.hideTopZoneRunnable, 100L);
                this.postDelayed(this.removeViewRunnable, 500L);
            }

        }
    }

    /**
     * fillAfter holds alpha 0 until the end listener runs, which then sets GONE so the view leaves
     * layout and stops taking touches.
     */
    public final void fadeOut(final View view) {
        view.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(350L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * Starts from 0.1 and sets VISIBLE as the animation starts, because the view may still be GONE
     * from an earlier fadeOut.
     */
    public final void fadeIn(final View view) {
        view.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setDuration(350L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * Hides the anchor's icon and message and shows the comment item's. The bubble appears 100ms
     * later, and the auto-hide runs after max(displaySeconds, 3) seconds: 0 gives 3000ms, 5 gives
     * 5000ms. An exposure event is sent only when report data and activity data exist.
     */
    public final void playShowAnimation() {
        if (!this.hasNullView(this.anchorIconView, this.anchorMsgView, this.commentIconView, this.commentMsgView)) {
            logDebug("playShowAnim");
            this.showing = true;
            this.fadeOut(this.anchorIconView);
            this.fadeOut(this.anchorMsgView);
            this.postDelayed(showTopZoneRunnable, 100L);
            this.fadeIn(this.commentIconView);
            this.fadeIn(this.commentMsgView);
            this.postDelayed(this.hideRunnable, (long) Math.max(this.tipsData.displaySeconds, 3) * 1000L);
            if (this.reportBean != null && this.host != null && this.host.getActivityData() != null) {
                if (DebugConfig.isDebug()) {
                    logDebug("trackExposure ReportBean spm=" + this.reportBean.getSPMABCD() + " trackInfo" + this.reportBean.getTrackInfoStr());
                }

                ReportBean bean = this.reportBean;
                ActivityData2 activityData = this.host.getActivityData();
                String spm = bean.getSPMABCD();
                // The report map is copied into a mutable HashMap so the spm, scm, video and show
                // id keys can be added; vid and video_id carry the same value.
                Map reportParams = DetailViewUtils.buildReportMap(bean, "0");
                HashMap<String, String> params = new HashMap<>(reportParams);
                params.put("spm", spm);
                params.put("scm", bean.getSCMABCD());
                String videoId = DetailUtil.getVideoId2(activityData);
                params.put("vid", videoId);
                params.put("video_id", videoId);
                params.put("sid", DetailUtil.getShowId2(activityData));
                ServiceFacade.trackCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "hotcomment", "", "", params);
            }

        }
    }

    /**
     * Detaches the bubble and any previous comment item before re-measuring, so a repeat show does
     * not stack views. Example at density 3: player width 1080 gives contentWidth 1080 - 90 = 990
     * and textWidth 990 - 126 = 864.
     */
    public final void resetLayout(BottomBarCommonVerticalShortView view) {
        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        if (this.commentBottomView != null && this.commentBottomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.commentBottomView.getParent()).removeView(this.commentBottomView);
        }

        this.screenWidth = DetailUtil.getPlayerViewWidth(this.host.getActivityData());
        this.anchorHeight = DetailUtil.measureHeight(view);
        this.contentWidth = (float) (this.screenWidth - COMMENT_MARGIN * 2);
        this.textWidth = this.contentWidth - DetailUtil.dpToPxDefault(42.0F);
    }

    /**
     * Sets the text with inline emoji, then derives topMargin from the line count. Before layout
     * getLineCount is 0, so the count is estimated: text wider than contentWidth counts as 2
     * lines, otherwise 1.
     */
    private void setCommentContentAndCalcMarginTop(String content) {
        // Emoji are drawn 2 dp larger than the text.
        int emojiDp = (int) ((this.contentView.getTextSize() + DetailUtil.dpToPxDefault(2.0F)) / getResources().getDisplayMetrics().density);
        this.contentView.setText(EmojiParser.parse(getContext(), content, emojiDp, emojiDp, android.text.style.ImageSpan.ALIGN_BOTTOM));
        this.lineCount = this.contentView.getLineCount();
        if (this.lineCount == 0) {
            this.lineCount = this.contentView.getPaint().measureText(content) / this.contentWidth > 1.0F ? 2 : 1;
        }

        // A single line makes the bubble shorter, so it moves down by one line height to stay near
        // the anchor.
        this.topMargin = -this.anchorHeight + TIPS_TOP_OFFSET - DetailUtil.dpToPxDefault(6.0F);
        if (this.lineCount < 2) {
            this.topMargin += this.contentView.getLineHeight();
        }

        // In large mode the bubble moves further by 150px per unit of extra font scale: scale 1.3
        // adds 45px.
        if (ServiceFacade.isLargeMode()) {
            this.topMargin = (int) ((float) this.topMargin + 150.0F * (ServiceFacade.getFontScale() - 1.0F));
        }

        if (this.contentView.getLayoutParams() != null) {
            this.contentView.getLayoutParams().width = (int) this.textWidth;
        }

        // Only half of the extra font scale is applied to the 14dp text: scale 1.3 gives 1.15, so
        // 16.1dp.
        float textScale = 1.0F;
        if (ServiceFacade.getFontScale() > 1.0F) {
            textScale += (ServiceFacade.getFontScale() - 1.0F) / 2.0F;
        }

        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F * textScale);
    }

    /**
     * Sends a click event when report data exists, then runs the action with its value parsed as a
     * long and passed in a one-item list under "key_param_value". A value that does not parse is
     * logged and the jump is skipped. The tips are hidden with animation in every case.
     */
    public final void handleClick() {
        if (this.reportBean != null && this.host != null && this.host.getActivityData() != null) {
            if (DebugConfig.isDebug()) {
                logDebug("trackClick ReportBean spm=" + this.reportBean.getSPMABCD() + " trackInfo" + this.reportBean.getTrackInfoStr());
            }

            ReportBean bean = this.reportBean;
            ActivityData2 activityData = this.host.getActivityData();
            String spm = bean.getSPMABCD();
            Map reportParams = DetailViewUtils.buildReportMap(bean, "0");
            HashMap<String, String> params = new HashMap<>(reportParams);
            params.put("spm", spm);
            params.put("scm", bean.getSCMABCD());
            String videoId = DetailUtil.getVideoId2(activityData);
            params.put("vid", videoId);
            params.put("video_id", videoId);
            params.put("sid", DetailUtil.getShowId2(activityData));
            ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "hotcomment", params);
        }

        if (this.action != null && getContext() instanceof Activity) {
            if (DebugConfig.isDebug()) {
                logDebug("handleJump ActionType=" + this.action.getType() + " Value=" + this.action.getValue());
            }

            try {
                ArrayList<Long> values = new ArrayList<>();
                values.add(Long.valueOf(Long.parseLong(this.action.getValue())));
                this.action.setExtraParams("key_param_value", values);
                TLogReporter.getActionService((Activity) getContext()).doAction(this.action);
            } catch (Exception e) {
                Log.e("Fun_Bar_commentTips", Log.getStackTraceString(e));
            }
        }

        hideTips(false);
    }

    /**
     * Routes clicks on the comment item to handleClick and registers this view for the scroll
     * view's clip-touch callback.
     */
    public final void setupListenersAndLayout() {

        this.commentBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        if (this.scrollView != null) {
            this.scrollView.setOnClipViewTouchCallback(this);
        }
        // The text view only reports a real line count once laid out. When it is positive and
        // differs from the estimate, topMargin is recomputed with the same formula as
        // setCommentContentAndCalcMarginTop and reapplied.
        int realLineCount = this.contentView.getLineCount();
        ViewGroup.LayoutParams layoutParams;
        if (this.lineCount != realLineCount && realLineCount > 0) {
            logDebug("real lineCount = " + realLineCount + " oldlineCount=" + this.lineCount);
            this.lineCount = realLineCount;
            layoutParams = this.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                this.topMargin = -this.anchorHeight + TIPS_TOP_OFFSET - DetailUtil.dpToPxDefault(6.0F);
                if (this.lineCount < 2) {
                    this.topMargin += this.contentView.getLineHeight();
                }

                if (ServiceFacade.isLargeMode()) {
                    this.topMargin = (int) ((float) this.topMargin + 150.0F * (ServiceFacade.getFontScale() - 1.0F));
                }

                ((MarginLayoutParams) layoutParams).topMargin = this.topMargin;
                this.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Decides whether a show is allowed and caches the target id and limits for markShown. The
     * anchor must be on screen, the daily total must be below commonMaxDisplayPerDay, and the
     * target's count below maxDisplayPerDay; a target with no entry passes. Example: limits 3 and
     * 1 with total 2 and the target at 1 fails on the per-target check.
     */
    public final boolean canShow() {
        ActivityData2 activityData = this.host.getActivityData();
        String showId = DetailUtil.getShowId2(activityData);
        this.targetId = TextUtils.isEmpty(showId) ? DetailUtil.getVideoId2(activityData) : showId;
        this.maxDisplayPerDay = this.tipsData.getMaxDisplayPerDay();
        this.commonMaxDisplayPerDay = Math.max(1, this.tipsData.commonMaxDisplayPerDay);
        // The cache is read from preferences only on the first call for this view instance.
        if (this.tipsCacheBean == null) {
            TipsCacheBean cacheBean = new TipsCacheBean();
            String cacheStr = LoginHelper.getString("detail_prefs", "Fun_Bar_commentTips", null);

            try {
                if (!TextUtils.isEmpty(cacheStr)) {
                    JSONObject jsonObject = new JSONObject(cacheStr);
                    cacheBean.date = jsonObject.optString("date");
                    cacheBean.toDayAllCount = jsonObject.optInt("toDayAllCount");
                    // A stored date that is set and differs from today discards the stored counts,
                    // so the daily limits restart.
                    if (!TextUtils.isEmpty(cacheBean.date) && !TextUtils.equals(cacheBean.date, DetailUtil.getTodayDate())) {
                        if (DebugConfig.isDebug()) {
                            logDebug("date changed clear date");
                        }

                        cacheBean = new TipsCacheBean();
                    } else if (jsonObject.has("videoInfos")) {
                        JSONArray videoInfoArray = jsonObject.optJSONArray("videoInfos");
                        if (videoInfoArray != null && videoInfoArray.length() > 0) {
                            // Array items that are not JSON objects are skipped.
                            cacheBean.videoInfos.clear();

                            for (int i = 0; i < videoInfoArray.length(); ++i) {
                                Object item = videoInfoArray.opt(i);
                                TipCacheVideoInfo videoInfo;
                                if (!(item instanceof JSONObject)) {
                                    videoInfo = null;
                                } else {
                                    videoInfo = new TipCacheVideoInfo();
                                    videoInfo.vid = ((JSONObject) item).optString("vid");
                                    videoInfo.thisVidShowingCount = ((JSONObject) item).optInt("thisVidShowingCount");
                                }

                                if (videoInfo != null) {
                                    cacheBean.videoInfos.add(videoInfo);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.tipsCacheBean = cacheBean;
        }

        logDebug("initShowingVids mTipsCacheBean = " + this.tipsCacheBean + " mCurrentTargetId=" + this.targetId);
        if (!this.anchorView.isShown()) {
            logDebug("not show anchor is not shown");
            return false;
        } else if (this.tipsCacheBean == null || this.tipsCacheBean.toDayAllCount >= this.commonMaxDisplayPerDay) {
            logDebug("not show! common count max~~~todayAlreadyShowCount=" + (this.tipsCacheBean == null ? "" : this.tipsCacheBean.toDayAllCount) + " commonMaxDisplayPerDay=" + this.commonMaxDisplayPerDay + " mTipsCacheBean=" + this.tipsCacheBean);
            return false;
        } else {
            TipCacheVideoInfo videoInfo = this.tipsCacheBean.findVideoInfo(this.targetId);
            if (videoInfo != null && videoInfo.thisVidShowingCount >= this.maxDisplayPerDay) {
                logDebug("not show lastShowCount is " + videoInfo.thisVidShowingCount + " mMaxDisplayPerDay=" + this.maxDisplayPerDay);
                return false;
            } else {
                logDebug("can show! videoInfo.thisVidShowingCount=" + videoInfo + " mShowMaxDisplayPerDay=" + this.maxDisplayPerDay);
                return true;
            }
        }
    }


    /**
     * Skipped in simple mode. Otherwise it builds a rounded background from theme fill and
     * separator colors, with stroke width 0, a shadow offset 3dp downward and 4dp padding on every
     * side.
     */
    public final void applyBubbleBackground(View view) {
        if (ThemeManager4.instance.isSimpleMode()) {
            return;
        }

        int fillColor = DetailViewUtils.getElevatedPrimaryColor();
        int strokeColor = DetailViewUtils.getHideableSeparatorColor();
        int shadowColor = Color.parseColor("#09ff008c");
        int shadowRadius = CommonUtil.dipToPx(view.getContext(), 3.0F);
        int shadowOffsetY = DetailUtil.dpToPxDefault(3.0F);
        int padding = DetailUtil.dpToPxDefault(4.0F);
        DetailViewListener.Builder builder = new DetailViewListener.Builder();
        builder.fillColor = fillColor;
        builder.strokeColor = strokeColor;
        builder.strokeWidth = 0;
        builder.shadowColor = shadowColor;
        builder.shadowRadius = shadowRadius;
        builder.setPadding(padding, padding, padding, padding);
        builder.shadowOffsetX = 0;
        builder.shadowOffsetY = shadowOffsetY;
        view.setBackground(builder.build());
    }

    /**
     * Auto-hide posted by playShowAnimation; runs the animated hide path.
     */
    public class HideTipsRunnable implements Runnable {
        public HideTipsRunnable() {
        }

        @Override
        public void run() {
            hideTips(false);
        }
    }

    /**
     * Posted 100ms after the icon swap starts; makes the bubble visible and plays the cached show
     * animation.
     */
    public class ShowTopZoneRunnable implements Runnable {
        public ShowTopZoneRunnable() {
        }

        @Override
        public void run() {
            setVisibility(View.VISIBLE);
            startAnimation(getInAnimation());
            logDebug("DelayShowTopZoneRunnable");
        }
    }

    /**
     * The out animation is cached, so setting its listener replaces any earlier one; the listener
     * is set before the animation starts on the next frame and hides the bubble when it ends.
     */
    public class HideTopZoneRunnable implements Runnable {
        public HideTopZoneRunnable() {
        }

        @Override
        public void run() {
            AnimationSet animationSet = getOutAnimation();
            startAnimation(animationSet);
            animationSet.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }
            });
            logDebug("DelayHideTopZoneRunnable");
        }
    }

    /**
     * Removes the comment item if it is still attached; does nothing when it is already detached,
     * as after forceHide.
     */
    public class RemoveViewRunnable implements Runnable {
        public RemoveViewRunnable() {
        }

        @Override
        public void run() {
            if (commentBottomView != null && commentBottomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) commentBottomView.getParent()).removeView(commentBottomView);
            }

            logDebug("DelayRemoveViewRunnable");
        }
    }

    /**
     * Entry point. It is ignored while DetailUtil.isUpdating is set, while already showing, or for
     * empty content. The step order matters: widths come before the text and topMargin, both come
     * before attaching, attaching sets anchorLeftX/anchorWidth for setupCommentView, and that
     * creates the item getAnimViews reads. Any Throwable during the steps triggers forceHide and
     * resets showing.
     */
    public void showTips(BottomBarCommonVerticalShortView view, CommentTipsInfo data, ActivityDataHolder dataHolder) {
        if (!DetailUtil.isUpdating && !showing && !TextUtils.isEmpty(data.content)) {
            showing = true;
            anchorView = view;
            host = dataHolder;
            tipsData = data;
            DetailNestedScrollingView nestedScrollView = null;
            reportBean = data.getAction() != null ? data.getAction().getReport() : null;
            action = data.getAction();
            if (host != null && host.getActivityData() != null) {
                if (DebugConfig.isDebug()) {
                    logDebug("showTipsAndAnim data=" + data);
                }

                ActivityData2 activityData = host.getActivityData();
                if (activityData != null) {
                    try {
                        if (activityData.getPresenterProvider() != null) {
                            // The scroll view is reached through the presenter chain; a null or a
                            // failed cast on the way leaves it null.
                            nestedScrollView = ((DetailMainPresenter) ((DetailPageComponents) activityData.getPresenterProvider()).getDetailStateHolder()).viewHolder.nestedScrollingView;
                        }
                    } catch (Exception e) {
                        // the scroll view is optional
                    }
                }
                scrollView = nestedScrollView;
                try {
                    if (!canShow()) {
                        showing = false;
                        return;
                    }
                    Activity activity = DetailUtil.getActivity3(host);
                    if (null != activity) {
                        DetailTipsService tipsService = DetailIntentParser.getDetailTipsService(activity);
                        DetailTipsConfig.TipsType tipsType = DetailTipsConfig.TipsType.TOOL_BAR_COMMENT_GUID;
                        // The page-level tips service can veto this show, for example while
                        // another tips type has priority; when allowed, it is marked as showing,
                        // and hideTips later marks it as shown.
                        if (!tipsService.canShowTips(tipsType)) {
                            showing = false;
                            return;
                        }
                        DetailIntentParser.getDetailTipsService(activity).setTipsShowing(tipsType);
                    }
                    resetLayout(view);
                    setCommentContentAndCalcMarginTop(data.content);
                    attachToAnchor(view);
                    setupCommentView(view);
                    applyBubbleBackground(this);
                    getAnimViews();
                    playShowAnimation();
                    markShown();
                    setupListenersAndLayout();
                } catch (Throwable e) {
                    forceHide();
                    showing = false;
                    Log.e("Fun_Bar_commentTips", Log.getStackTraceString(e));
                }
            } else {
                // Without activity data the tips cannot be sized or tracked, so the call ends with
                // the view hidden.
                showing = false;
                this.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a fresh comment item on each show and adds it inside the anchor, with its message
     * width capped to the anchor width.
     */
    public final void setupCommentView(BottomBarCommonVerticalShortView view) {
        this.commentBottomView = new BottomBarCommonVerticalShortView(this.getContext(), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.anchorWidth, this.anchorHeight);
        view.addView(this.commentBottomView);
        this.commentBottomView.getBottomMsgView().setMaxWidth(this.anchorWidth);
        // Example at density 3: anchorLeftX 300 and width 180 give center 390, corner X = 390 - 57
        // = 333 and leftMargin = 390 - 45 - 90 = 255, a value written to the debug log.
        int halfWidth = this.anchorWidth / 2;
        int anchorCenterX = this.anchorLeftX + halfWidth;
        params.leftMargin = anchorCenterX - Math.abs(DetailUtil.dpToPxDefault(15.0F)) - halfWidth;
        this.cornerView.setX((float) (anchorCenterX - DetailUtil.dpToPxDefault(19.0F)));
        final BottomBarItem item = new BottomBarItem();
        item.setTitle(TextUtils.isEmpty(this.tipsData.title) ? "" : this.tipsData.title);
        item.bizType = 10268;
        item.setSourceId(this.tipsData.sourceId);
        this.commentBottomView.getIconView().setPlaceHoldImageResId(R.drawable.comment_default_head);
        // The listener passed here does nothing; taps on the comment item reach handleClick
        // through setupListenersAndLayout.
        this.commentBottomView.bindItem(this.host, new ActionListener() {
            @Override
            public void onAction(int type, String value) {
            }
        }, item);
        // The avatar is shown only when a URL is present; otherwise the cover is hidden so that a
        // previous show's image does not remain.
        if (!TextUtils.isEmpty(this.tipsData.avatarUrl)) {
            this.coverView.setVisibility(View.VISIBLE);
            this.coverView.setImageUrl(this.tipsData.avatarUrl);
        } else {
            this.coverView.setVisibility(View.GONE);
        }

        if (DebugConfig.isDebug()) {
            Log.e("Fun_Bar_commentTips", "anchorCenterX=" + anchorCenterX + " anchorLeftX=" + this.anchorLeftX + " anchorWidth=" + this.anchorWidth + " bottomZoneUserInfoCenterX=" + halfWidth + " bottomZoneWidth=" + this.anchorWidth + " screenWidth=" + this.screenWidth + " userInfoLeftMargin=" + params.leftMargin + " commentTipsViewLeftMargin=" + this.leftMargin + " anchorViewHeight=" + this.anchorHeight + " mCommentLintCount=" + this.lineCount);
            Log.e("Fun_Bar_commentTips", " dataInfo=" + this.tipsData);
        }

    }
}
