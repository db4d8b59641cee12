/*
 * Draws the tip and highlight popups tied to marked points on the full-screen progress bar. The
 * plugin supplies points and pointViews. Playback position updates drive onPositionUpdate, which
 * shows a highlight popup for the first point just ahead of the playhead. scheduleShowPoint waits
 * showDelay, picks a point and passes it to showPointTips for the triangle and text entry. Showing
 * is capped by preferences keyed by the current day and by a per-video counter in the play
 * request's extra params, and delayed runnables posted on this view dismiss the popups, which
 * initViews builds once for reuse.
 */
package com.youku.player2.plugin.fullscreenplaycontorl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.player.cluster.FvvDayCloseClickListener;
import app.player.cluster.FvvGifCloseClickListener;
import app.player.cluster.FvvHideRunnable;
import app.player.cluster.FvvPicEntryClickListener;
import app.player.cluster.FvvPopupImageListener;

import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils4;
import app.player2.Player;
import app.util3.PlayerUtils;
import app.common.helpers.MiscUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.config.ConfigCenter;
import app.api.barrage.MellaRenManager;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;
import com.youku.resource.widget.YKImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FvvPointView extends RelativeLayout {
    /**
     * Day key that is written to and compared with the frequency preferences; the pattern contains
     * no '=', so split("=") in checkDayLimitAndIncreaseCount can separate the day from the count.
     */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
    public View highlightCloseView;
    public View highlightView;
    public int highlightDismissDelay;
    public boolean isNewEngine;
    public View newHighlightClose;
    public TextView newHighlightTitle;
    public YKImageView newHighlightIcon;
    public TextView newHighlightButton;
    public View newHighlightView;
    public PopupWindow newHighlightPopup;
    public YKImageView newHighlightGif;
    public YKImageView highlightIcon;
    public YKImageView highlightImage;
    public TextView highlightTitle;
    public TextView highlightSubtitle;
    public TextView highlightButton;
    public PopupWindow highlightPopup;
    public int popupTriangleWidth;
    public boolean useNewHighlight;
    /**
     * Both loops over this list take the first match, so list order decides which point wins when
     * several qualify.
     */
    public ArrayList<Point> points;
    /**
     * Maps each point to the view drawn for it; a point with no entry here keeps a screen location
     * of 0,0 in the popup placement methods.
     */
    public HashMap<Point, View> pointViews;
    public FullPlayerControllerPlugin plugin;
    public Player playerSession;
    public PopupWindow textTipPopup;
    public PopupWindow triangleTipPopup;
    public YKImageView tipsIcon;
    public TextView tipsTitle;
    /**
     * Cleared by onPositionUpdate showDelay ms after the last seek update; scheduleShowPoint reads
     * it to avoid re-showing the point it picked last.
     */
    public boolean tipsShowing;
    public int popupTriangleHeight;
    public int pointWidth;
    public int highlightDelayMs;
    /**
     * Paired with tipShownForVid, this limits auto-shown tips to one successful showing per video
     * id; see showPointTips.
     */
    public String lastVid;
    /**
     * Look-ahead window in ms: only a point at most this far past the playhead can trigger its
     * highlight popup.
     */
    public int highlightRangeMs;
    /**
     * Per-video cap on highlight popups, checked against the counter in the play request's extra
     * params; loadTipConfig may override it.
     */
    public int tipsCountLimit;
    /**
     * Point picked by the last scheduleShowPoint run; it is compared by reference, not by value.
     */
    public Point lastPoint;
    public int tipsDelayMs;
    /**
     * Delay in ms before scheduleShowPoint picks a point, and also the debounce used to clear
     * tipsShowing after seeking.
     */
    public int showDelay;
    /**
     * Cap on highlight popups per calendar day across videos, stored together with the day in
     * preferences.
     */
    public int tipsDayLimit;
    public View textTipView;
    public boolean tipShownForVid;
    /**
     * Written by onPositionUpdate and read inside the delayed runnable in scheduleShowPoint, hence
     * volatile.
     */
    public volatile int currentPosition;

    /**
     * Sets the defaults before initViews runs. initViews may then replace the tip limits and
     * delays from remote config, so it must stay last.
     */
    public FvvPointView(Context context) {
        super(context);
        pointViews = new HashMap<Point, View>();
        useNewHighlight = false;
        points = new ArrayList<Point>();
        pointWidth = 0;
        popupTriangleWidth = 0;
        popupTriangleHeight = 0;
        highlightRangeMs = 3000;
        highlightDismissDelay = 6000;
        tipsCountLimit = 2;
        tipsDayLimit = 2;
        tipsShowing = false;
        isNewEngine = false;
        lastPoint = null;
        showDelay = 200;
        tipsDelayMs = 3000;
        highlightDelayMs = 3000;
        tipShownForVid = false;
        initViews();
    }

    /**
     * Uses the same defaults as the single-argument constructor; the two must be changed together.
     */
    public FvvPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointViews = new HashMap<Point, View>();
        useNewHighlight = false;
        points = new ArrayList<Point>();
        pointWidth = 0;
        popupTriangleWidth = 0;
        popupTriangleHeight = 0;
        highlightRangeMs = 3000;
        highlightDismissDelay = 6000;
        tipsCountLimit = 2;
        tipsDayLimit = 2;
        tipsShowing = false;
        isNewEngine = false;
        lastPoint = null;
        showDelay = 200;
        tipsDelayMs = 3000;
        highlightDelayMs = 3000;
        tipShownForVid = false;
        initViews();
    }

    /**
     * Shows the triangle and text entry for tipPoint unless FVV mode is on or no points are
     * loaded. When needCheckVid is set, a video id that differs from lastVid resets
     * tipShownForVid, and the pair is skipped once it has been shown for the current id. The flag
     * is set only when both popups report success. Without the check, both popups are shown and
     * their results are ignored.
     */
    public static void showPointTips(FvvPointView fvvPointView, Point tipPoint, boolean needCheckVid) {
        if (PlayerUtils4.isFvvMode(fvvPointView.plugin.getPlayerContext())) {
            return;
        }
        if (fvvPointView.points != null && !fvvPointView.points.isEmpty()) {
            if (needCheckVid) {
                // The first call only records the id; it leaves tipShownForVid as it is.
                if (fvvPointView.lastVid == null) {
                    fvvPointView.lastVid = fvvPointView.getCurrentVid();
                } else {
                    if (!fvvPointView.lastVid.equals(fvvPointView.getCurrentVid())) {
                        fvvPointView.lastVid = fvvPointView.getCurrentVid();
                        fvvPointView.tipShownForVid = false;
                    } else if (fvvPointView.tipShownForVid) {
                        return;
                    }
                }
                // The text entry is only shown once the triangle has been shown.
                if (fvvPointView.showTrianglePopup(tipPoint) && fvvPointView.showTextEntry(tipPoint)) {
                    fvvPointView.tipShownForVid = true;
                    return;
                }
                return;
            }
            fvvPointView.showTrianglePopup(tipPoint);
            fvvPointView.showTextEntry(tipPoint);
        }
    }

    /**
     * Returns null when there is no session or video info. showPointTips then compares lastVid
     * against null, which treats the video as changed.
     */
    private String getCurrentVid() {
        if (playerSession == null || playerSession.getVideoInfo() == null) {
            return null;
        }
        return playerSession.getVideoInfo().getVid();
    }

    /**
     * Allows the highlight popup only if two counters pass. The per-day count, stored as
     * "<day>=<count>" under fvv_freq_day, must be below dayLimit. The per-video counter
     * fvv_highlight_tips_cnt in the play request's extra params must be below pointCountEachDay.
     * Both counters grow, and the preference is saved, only when both checks pass. Example with
     * dayLimit 2: a stored count of 1 for today becomes 2 and returns true; the next call sees 2
     * >= 2 and returns false. A stored day other than today restarts at 1.
     */
    public final boolean checkDayLimitAndIncreaseCount(int pointCountEachDay, int dayLimit) {
        boolean canShow;
        String todayString;
        Object playDayObject = app.player.util.PlayerUtils.readObjectPref("fvv_freq", "fvv_freq_day");
        String today = getTodayString();
        if (playDayObject == null) {
            todayString = MiscUtils.appendQueryParam(today, "=1");
            canShow = true;
        } else {
            String playDayStr = (String) playDayObject;
            try {
                // Stored as "<day>=<count>"
                String[] dayComp = playDayStr.split("=");
                String day = dayComp[0];
                String count = dayComp[1];
                if (today.equals(dayComp[0])) {
                    int currentDayPlaykCount = Integer.parseInt(dayComp[1]);
                    if (currentDayPlaykCount >= dayLimit) {
                        canShow = false;
                        todayString = "";
                    } else {
                        todayString = today + "=" + (currentDayPlaykCount + 1);
                        canShow = true;
                    }
                } else {
                    todayString = today + "=1";
                    canShow = true;
                }
            } catch (Exception e) {
                TLog.loge("YoukuPlayer", "FvvPointView", "fvv day record error:" + e);
                canShow = false;
                todayString = "";
            }
        }
        if (!canShow) {
            return false;
        }
        // Any failure here, such as absent play video info or a non-numeric counter, returns false
        // without saving the day record.
        try {
            String playCountStr = playerSession.getPlayVideoInfo().extraParams.get("fvv_highlight_tips_cnt");
            if (playCountStr == null) {
                playCountStr = "0";
            }
            int playCount = Integer.parseInt(playCountStr);
            if (playCount < pointCountEachDay) {
                playerSession.getPlayVideoInfo().extraParams.put("fvv_highlight_tips_cnt", String.valueOf(playCount + 1));
                app.player.util.PlayerUtils.saveObjectPref("fvv_freq", "fvv_freq_day", todayString);
                return true;
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Returns false only when fvv_day_switch holds today's day string; any other value, or none,
     * allows showing.
     */
    public final boolean checkNotShownToday() {
        Object playDayObject = app.player.util.PlayerUtils.readObjectPref("fvv_freq", "fvv_day_switch");
        String today = getTodayString();
        if (playDayObject == null) {
            return true;
        }
        if (((String) playDayObject).equals(today)) {
            return false;
        }
        return true;
    }

    /**
     * Any exception thrown by dismiss is swallowed here, so a failed dismissal never reaches the
     * caller.
     */
    public final void safeDismiss(PopupWindow p) {
        try {
            p.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * The new popup is null unless initViews enabled the new highlight layout, hence the null
     * checks.
     */
    public void dismissHighlightPopups() {
        if (highlightPopup != null && highlightPopup.isShowing()) {
            safeDismiss(highlightPopup);
        }
        if (newHighlightPopup != null && newHighlightPopup.isShowing()) {
            safeDismiss(newHighlightPopup);
        }
    }

    public void dismissTextTips() {
        if (triangleTipPopup != null && triangleTipPopup.isShowing()) {
            safeDismiss(triangleTipPopup);
        }
        if (textTipPopup != null && textTipPopup.isShowing()) {
            safeDismiss(textTipPopup);
        }
    }

    /**
     * Inflates each popup once and reads icon sizes and remote config before any tip can be shown.
     */
    public final void initViews() {
        Drawable pointIcon = getContext().getResources().getDrawable(R.drawable.fvv_point);
        // The point icon's width is used to find a point's horizontal centre when placing the
        // triangle and the text popup.
        pointWidth = pointIcon.getIntrinsicWidth();
        pointIcon.getIntrinsicHeight();
        View tirangleView = LayoutInflater.from(getContext()).inflate(R.layout.plugin_fullscreen_hotpoint_triangle_popup_view, null);
        // -2 is WRAP_CONTENT for both sizes; false makes the popup non-focusable, so it does not
        // take focus from the window below.
        triangleTipPopup = new PopupWindow(tirangleView, -2, -2, false);
        Drawable triangleBackground = getContext().getResources().getDrawable(android.R.color.transparent);
        triangleTipPopup.setBackgroundDrawable(triangleBackground);
        triangleTipPopup.setOutsideTouchable(false);
        textTipView = LayoutInflater.from(getContext()).inflate(R.layout.player_plugin_fullscreen_fvv_point_popup_view, null);
        textTipPopup = new PopupWindow(textTipView, -2, -2, false);
        tipsIcon = (YKImageView) textTipView.findViewById(R.id.fvv_tips_icon);
        tipsTitle = (TextView) textTipView.findViewById(R.id.fvv_tips_title);
        Drawable textBackground = getContext().getResources().getDrawable(android.R.color.transparent);
        textTipPopup.setBackgroundDrawable(textBackground);
        textTipPopup.setOutsideTouchable(false);

        highlightView = LayoutInflater.from(getContext()).inflate(R.layout.player_plugin_fullscreen_fvv_highlight_tips, null);
        highlightPopup = new PopupWindow(highlightView, -2, -2, false);
        highlightButton = (TextView) highlightView.findViewById(R.id.fvv_highlight_btn);
        highlightIcon = (YKImageView) highlightView.findViewById(R.id.fvv_tips_icon);
        highlightImage = (YKImageView) highlightView.findViewById(R.id.fvv_tips_img);
        highlightImage.setCoverBackground(new ColorDrawable(0));
        highlightImage.setPlaceHoldForeground(new ColorDrawable(0));
        highlightTitle = (TextView) highlightView.findViewById(R.id.fvv_highlight_title);
        highlightSubtitle = (TextView) highlightView.findViewById(R.id.fvv_highlight_subtitle);
        highlightCloseView = highlightView.findViewById(R.id.fvv_highlight_close);
        highlightCloseView.setOnClickListener(new FvvDayCloseClickListener(this));

        // Only the value "1", in any case, enables the new highlight; otherwise the newHighlight
        // views and popup stay null.
        String swith = ConfigCenter.getInstance().getConfig("fvv_config", "use_new_hightlight", "0");
        if ("1".equalsIgnoreCase(swith)) {
            useNewHighlight = true;
            newHighlightView = LayoutInflater.from(getContext()).inflate(R.layout.player_plugin_fullscreen_fvv_highlight2_tips, null);
            newHighlightPopup = new PopupWindow(newHighlightView, -2, -2, false);
            newHighlightButton = (TextView) newHighlightView.findViewById(R.id.fvv_highlight_btn);
            newHighlightIcon = (YKImageView) newHighlightView.findViewById(R.id.fvv_tips_icon);
            newHighlightTitle = (TextView) newHighlightView.findViewById(R.id.fvv_highlight_title);
            newHighlightClose = newHighlightView.findViewById(R.id.fvv_highlight_close);
            newHighlightGif = (YKImageView) newHighlightView.findViewById(R.id.fvv_highlight_gif);
            newHighlightClose.setOnClickListener(new FvvGifCloseClickListener(this));
        } else {
            useNewHighlight = false;
        }

        Drawable triangleIcon = getContext().getResources().getDrawable(R.drawable.hotpoint_popup_triangle);
        // The triangle's size sets the offsets that stack the text popup directly above the
        // triangle.
        popupTriangleWidth = triangleIcon.getIntrinsicWidth();
        popupTriangleHeight = triangleIcon.getIntrinsicHeight();
        loadTipConfig();
        String tipsDelayCfg = ConfigCenter.getInstance().getConfig("fvv_config", "tips_delay_time_ms", "3000");
        String highlightTipsDelayCfg = ConfigCenter.getInstance().getConfig("fvv_config", "highlight_tips_delay_time_ms", "3000");
        // Both delays are parsed in one try, so a bad value in either resets both to 3000. If the
        // tips delay setting is empty, the highlight delay setting is not read either.
        if (!TextUtils.isEmpty(tipsDelayCfg)) {
            try {
                tipsDelayMs = Integer.parseInt(tipsDelayCfg);
                highlightDelayMs = Integer.parseInt(highlightTipsDelayCfg);
            } catch (Exception e) {
                tipsDelayMs = 3000;
                highlightDelayMs = 3000;
            }
        }
        isNewEngine = AxpSwitch.isEnabled();
    }

    /**
     * Remote limits replace the defaults only when the daily count is positive. totalCount is then
     * taken as given, and a value of 0 makes every per-video check in
     * checkDayLimitAndIncreaseCount fail.
     */
    public final void loadTipConfig() {
        RemoteTipsConfig tipInfo = DetailPlayerUtils.getCachedPlugin("59");
        new StringBuilder().append("tip  info:").append(tipInfo);
        if (tipInfo != null) {
            int dayLimit = tipInfo.count;
            if (dayLimit > 0) {
                tipsDayLimit = dayLimit;
                tipsCountLimit = tipInfo.totalCount;
            }
        }
    }

    public final boolean isHighlightEnabled() {
        return plugin.isFuncEnable("60", false);
    }

    /**
     * Posted by showTextEntry to hide both text tip popups after tipsDelayMs. It is kept as a
     * single instance so removeCallbacks can cancel a pending run.
     */
    public Runnable dismissTextTipsRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTextTips();
        }
    };

    /**
     * Asks the player over the event bus for its on-screen position and writes x and y into
     * location. With no response or body, location keeps its current values. Exceptions are
     * printed and swallowed, so a missing y key, which fails on unboxing, leaves only x written.
     */
    public final void readPlayerViewLocation(PlayerContext playerContext, int[] location) {
        PlayerContext context = playerContext;
        Event getPlayerViewEvent = new Event("kubus://player/request/get_player_view_info");
        try {
            Response r = context.getEventBus().request(getPlayerViewEvent);
            if (r != null && r.body != null) {
                HashMap<String, Integer> map = (HashMap<String, Integer>) r.body;
                location[0] = map.get("x_on_screen");
                location[1] = map.get("y_on_screen");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted after each seek update to clear tipsShowing. Because each update removes and re-posts
     * it, it runs only showDelay ms after seeking stops.
     */
    public Runnable resetTipsShowingRunnable = new Runnable() {
        @Override
        public void run() {
            tipsShowing = false;
        }
    };

    /**
     * Makes the new highlight button visible; it does nothing when the new layout was not
     * inflated.
     */
    public Runnable showNewHighlightButtonRunnable = new Runnable() {
        @Override
        public void run() {
            TextView button = newHighlightButton;
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Records the playhead, then returns early with no points, on DLNA or outside full screen.
     * While seeking it only debounces the tipsShowing reset. Otherwise it hides any text tip and
     * looks for the first point with a highlight title within [position, position +
     * highlightRangeMs]. Example: at 10000 ms with the 3000 ms range, a point at 12500 qualifies
     * and one at 13500 does not. It returns after the first qualifying point, whether or not a
     * popup appeared.
     */
    public void onPositionUpdate(int position, boolean isSeeking) {
        currentPosition = position;
        if (points.isEmpty() || ModeManager.isDlna(plugin.getPlayerContext())) {
            return;
        }
        if (!ModeManager.isFullScreen(plugin.getPlayerContext())) {
            return;
        }
        if (isSeeking) {
            if (tipsShowing) {
                removeCallbacks(resetTipsShowingRunnable);
                postDelayed(resetTipsShowingRunnable, showDelay);
            }
            return;
        }
        // Any normal position update hides a visible text tip.
        if (textTipPopup.isShowing()) {
            dismissTextTips();
        }
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            double pointPos = point.position;
            if ((position <= pointPos && pointPos <= highlightRangeMs + position) && !TextUtils.isEmpty(point.highlightTitle)) {
                // New-style highlight: the gif loads asynchronously and FvvPopupImageListener
                // receives the point on success. The checks made in the else branch are not made
                // on this path.
                if (useNewHighlight && !TextUtils.isEmpty(point.gifUrl)) {
                    ImageRequest imageRequest = ImageLoader.getInstance().load(point.gifUrl);
                    imageRequest.successListener = new FvvPopupImageListener(this, point);
                    imageRequest.fetch();
                } else if (isHighlightEnabled() && plugin.isFuncEnable("61", false) && checkNotShownToday() && !PlayerHelper.isPlayerFlagOn(plugin.getPlayerContext())) {
                    // checkDayLimitAndIncreaseCount comes last because it increments the counters.
                    // Placed earlier, it would use up a showing while the popup is already
                    // visible.
                    if (highlightPopup != null && !highlightPopup.isShowing() && checkDayLimitAndIncreaseCount(tipsCountLimit, tipsDayLimit)) {
                        if (!TextUtils.isEmpty(point.highlightImageUrl)) {
                            highlightImage.setImageUrl(point.highlightImageUrl);
                        }
                        if (!TextUtils.isEmpty(point.highlightButtonText)) {
                            highlightButton.setText(point.highlightButtonText);
                        }
                        if (!TextUtils.isEmpty(point.highlightIconUrl)) {
                            highlightIcon.setImageUrl(point.highlightIconUrl);
                        }
                        if (!TextUtils.isEmpty(point.highlightTitle)) {
                            highlightTitle.setText(point.highlightTitle);
                        }
                        if (!TextUtils.isEmpty(point.highlightSubtitle)) {
                            highlightSubtitle.setText(point.highlightSubtitle);
                        }
                        // The popup is placed 18 dp right of and 251 dp below the player view's
                        // top-left corner. The new engine reads that corner through the event bus;
                        // otherwise it comes straight from the player view.
                        int[] location = new int[2];
                        if (isNewEngine) {
                            if (plugin.getPlayerContext() == null) {
                                return;
                            }
                            readPlayerViewLocation(plugin.getPlayerContext(), location);
                        } else if (plugin.getPlayerContext() == null || plugin.getPlayerContext().getPlayer() == null || plugin.getPlayerContext().getPlayer().getPlayerView() == null) {
                            return;
                        } else {
                            plugin.getPlayerContext().getPlayer().getPlayerView().getLocationOnScreen(location);
                        }
                        try {
                            highlightPopup.showAtLocation(FvvPointView.this, Gravity.LEFT | Gravity.TOP, location[0] + ((int) PlayerUtils.dpToPx(getContext(), 18.0f)), location[1] + ((int) PlayerUtils.dpToPx(getContext(), 251.0f)));
                            plugin.notifyVicTipsShown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When a video id is present, it replaces the show id in the tracking
                        // parameters.
                        String showId = playerSession.getVideoInfo().getShowId();
                        String vid = playerSession.getVideoInfo().getVid();
                        if (!TextUtils.isEmpty(vid)) {
                            showId = vid;
                        }
                        HashMap<String, String> spmSrm = new HashMap<String, String>();
                        MiscUtils.putConcat("20140670.manual.djdpicentry.video_", showId, spmSrm, "scm");
                        String param = MiscUtils.appendQueryParam("20140670.manual.djdpicentry.video_", showId);
                        plugin.trackExposureOnce("fullplayer.djdpicentry", param, "fvv_highlight_entry", spmSrm);
                        plugin.reportEventOnceWithParams("fullplayer.djdpicentry_close", "fvv_close_entry", null);
                        highlightButton.setOnClickListener(new FvvPicEntryClickListener(this, point));
                        // Schedules FvvHideRunnable after highlightDismissDelay, which is 6000 ms
                        // by default.
                        postDelayed(new FvvHideRunnable(this), highlightDismissDelay);
                    }
                }
                return;
            }
        }
    }

    /**
     * Places the text popup centred over the point and on top of the triangle from
     * showTrianglePopup. It also wires the click to the point's target, tracks an exposure and
     * schedules dismissal after tipsDelayMs. Returns false when the point view's screen x or y
     * equals this view's, and true once past that check.
     */
    public final boolean showTextEntry(Point point) {
        View pointView = pointViews.get(point);
        int[] pointLocation = new int[2];
        if (pointView != null) {
            pointView.getLocationOnScreen(pointLocation);
        }
        int[] mypos = new int[2];
        getLocationOnScreen(mypos);
        if (pointLocation[0] == mypos[0] || pointLocation[1] == mypos[1]) {
            return false;
        }
        tipsTitle.setText(point.tipsTitle);
        if (!TextUtils.isEmpty(point.tipsIconUrl)) {
            tipsIcon.setImageUrl(point.tipsIconUrl);
        } else {
            tipsIcon.setImageResource(R.drawable.fvv_logo);
        }
        textTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String showId = playerSession.getVideoInfo().getShowId();
                String vid = playerSession.getVideoInfo().getVid();
                if (!TextUtils.isEmpty(vid)) {
                    showId = vid;
                }
                String scmParams = MiscUtils.appendQueryParam("20140670.manual.djdtextentry.video_", showId);
                Map<String, String> srmMap = MiscUtils.newHashMap("scm", scmParams);
                // jumpUrl takes priority; the point's vid is used only when no url is set.
                if (!TextUtils.isEmpty(point.jumpUrl)) {
                    String url = point.jumpUrl;
                    plugin.enterVivModeWithTrack(point.jumpUrl, scmParams, "fullplayer.djdtextentry");
                } else {
                    String VID = point.vid;
                    plugin.enterVivModeWithTrack(point.vid, scmParams, "fullplayer.djdtextentry");
                }
                plugin.trackClickWithIds(plugin.getSpm("fullplayer.djdtextentry"), "fvv_text_entry", srmMap);
                dismissTextTips();
            }
        });
        // Measuring with unspecified (0) specs gives the wrap-content size that placement needs
        // before the popup is shown.
        textTipView.measure(0, 0);


        int pointX = pointLocation[0];
        int pointY = pointLocation[1];
        int myX = mypos[0];
        int myY = mypos[1];
        int popupHeight = textTipView.getMeasuredHeight();
        int popupWidth = textTipView.getMeasuredWidth();
        int pointCenterX = pointLocation[0] + (pointWidth / 2);
        int popupX = pointCenterX - (textTipView.getMeasuredWidth() / 2);
        // The popup's top is the point's top minus the popup height, the triangle height and 2 dp.
        // The triangle sits at the point's top minus its height and the same 2 dp, so the popup's
        // bottom meets the triangle's top.
        int popupY = (pointLocation[1] - (textTipView.getMeasuredHeight() + popupTriangleHeight)) - ((int) PlayerUtils.dpToPx(getContext(), 2.0f));
        int leftMsx = (int) PlayerUtils.dpToPx(getContext(), 72.0f);
        // Without a video view, no right-hand clamp applies.
        int maxWidth = Integer.MAX_VALUE;
        if (plugin != null && plugin.getPlayerContext() != null && plugin.getPlayerContext().getVideoView() != null) {
            maxWidth = plugin.getPlayerContext().getVideoView().getWidth();
        }
        // Keep the popup inside the video view horizontally
        int newPopupX = popupX;
        // The left edge stays at least 72 dp in, and the right clamp runs second, so it wins when
        // both apply. Example: point x 500, point width 20 and popup width 300 give popupX 360.
        // With a video view 600 wide, 360 + 300 exceeds 600, so the popup moves to 300.
        if (newPopupX < leftMsx) {
            newPopupX = leftMsx;
        }
        if (newPopupX + textTipView.getMeasuredWidth() > maxWidth) {
            newPopupX = maxWidth - textTipView.getMeasuredWidth();
        }
        String showId = playerSession.getVideoInfo().getShowId();
        String vid = playerSession.getVideoInfo().getVid();
        if (!TextUtils.isEmpty(vid)) {
            showId = vid;
        }
        HashMap<String, String> spmSrm = new HashMap<String, String>();
        MiscUtils.putConcat("20140670.manual.djdtextentry.video_", showId, spmSrm, "scm");
        String param = MiscUtils.appendQueryParam("20140670.manual.djdtextentry.video_", showId);
        // The exposure is tracked before the show call, so it is recorded even if showAtLocation
        // throws.
        plugin.trackExposureOnce("fullplayer.djdtextentry", param, "fvv_text_entry", spmSrm);
        try {
            textTipPopup.showAtLocation(FvvPointView.this, Gravity.LEFT | Gravity.TOP, newPopupX, popupY);
            plugin.notifyVicTipsShown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pending dismissal is cancelled first, so an earlier tip's timer cannot close this
        // one early.
        removeCallbacks(dismissTextTipsRunnable);
        postDelayed(dismissTextTipsRunnable, tipsDelayMs);
        return true;
    }

    /**
     * Runs only when features 60 and 62 are on, the player flag is off and viv_plugin is loaded.
     * It hides the highlight popups, then after showDelay picks a tip point and passes it to
     * showPointTips, with autoShow as the per-video check. Normally the pick is the first point at
     * or after currentPosition that has a tips title. When shouldForcePlayIndex is set, the pick
     * is the point at forceIndex if it is in range, with no title check.
     */
    public void scheduleShowPoint(boolean autoShow, boolean shouldForcePlayIndex, int forceIndex) {
        boolean isFvv = MellaRenManager.isPluginLoaded(plugin.getPlayerContext(), "viv_plugin");
        if (isHighlightEnabled() && plugin.isFuncEnable("62", false) && !PlayerHelper.isPlayerFlagOn(plugin.getPlayerContext()) && isFvv) {
            dismissHighlightPopups();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    FvvPointView.this.points.size();
                    // isShown requires this view and each ancestor to be visible; nothing happens
                    // while hidden or before the points and their views are set.
                    if (!points.isEmpty() && !pointViews.isEmpty() && isShown()) {
                        int currentTime = currentPosition;
                        int pointIndex = -1;
                        Point tipPoint = null;
                        if (!shouldForcePlayIndex) {
                            for (int i = 0; i < points.size(); i++) {
                                Point point = points.get(i);
                                if (currentTime <= point.position && !TextUtils.isEmpty(point.tipsTitle)) {
                                    tipPoint = point;
                                    pointIndex = i;
                                    break;
                                }
                            }
                        } else if (forceIndex >= 0 && forceIndex < points.size()) {
                            pointIndex = forceIndex;
                            tipPoint = points.get(pointIndex);
                        }
                        // With no qualifying point, any text tip left from an earlier point is
                        // hidden.
                        if (pointIndex < 0) {
                            if (textTipPopup.isShowing()) {
                                dismissTextTips();
                                return;
                            }
                            return;
                        }
                        // The tag holds the position of the point whose tips were last shown
                        Object tag = textTipView.getTag();
                        // First showing: record the point and its tag, unless the same point is
                        // already marked as showing.
                        if (tag == null) {
                            if (tipsShowing && lastPoint == tipPoint) {
                                return;
                            }
                            lastPoint = tipPoint;
                            if (tipPoint != null) {
                                textTipView.setTag((int) tipPoint.position);
                            }
                            showPointTips(FvvPointView.this, tipPoint, autoShow);
                            return;
                        } else if (tipPoint != null && ((Integer) tag).intValue() == tipPoint.position) {
                            if (!textTipPopup.isShowing()) {
                                showPointTips(FvvPointView.this, tipPoint, autoShow);
                                return;
                            }
                            return;
                        } else {
                            if (tipsShowing && lastPoint == tipPoint) {
                                return;
                            }
                            lastPoint = tipPoint;
                            if (textTipPopup.isShowing()) {
                                dismissTextTips();
                            }
                            showPointTips(FvvPointView.this, tipPoint, autoShow);
                            if (tipPoint != null) {
                                textTipView.setTag((int) tipPoint.position);
                                return;
                            }
                            return;
                        }
                    }
                }
            }, showDelay);
        }
    }

    /**
     * Places the triangle so its centre lines up with the point's centre and its bottom sits 2 dp
     * above the point's top. Returns false when the point view's screen x or y equals this view's,
     * and true otherwise.
     */
    public final boolean showTrianglePopup(Point point) {
        View pointView = pointViews.get(point);
        int[] pointLocation = new int[2];
        if (pointView != null) {
            pointView.getLocationOnScreen(pointLocation);
        }
        int[] mypos = new int[2];
        getLocationOnScreen(mypos);
        int pointX = pointLocation[0];
        int pointY = pointLocation[1];
        int myX = mypos[0];
        int myY = mypos[1];
        double sec = point.position;
        if (pointLocation[0] == mypos[0] || pointLocation[1] == mypos[1]) {
            return false;
        }
        int pointCenterX = pointLocation[0] + (pointWidth / 2);
        int popupX = pointCenterX - (popupTriangleWidth / 2);
        int popupY = (int) ((pointLocation[1] - PlayerUtils.dpToPx(getContext(), 2.0f)) - popupTriangleHeight);
        try {
            triangleTipPopup.showAtLocation(FvvPointView.this, Gravity.LEFT | Gravity.TOP, popupX, popupY);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Today's day string formatted with dayFormat; both frequency preferences are compared against
     * it.
     */
    public final String getTodayString() {
        return MiscUtils.formatNow(dayFormat);
    }
}
