/*
 * An icon-font text view that records when the screenshot icon has actually appeared and tells the
 * screenshot plugin about it. When the view and the view whose visibility changed are both
 * visible, showTask is posted after 20 ms. When it runs, it marks the plugin's icon as shown and
 * logs a single exposure event per plugin. Hiding the view first cancels a pending showTask. If
 * the show was already handled, hiding also clears the plugin's flag and hides its guide text. The
 * reported flag pairs each handled show with one hide.
 */
package com.youku.player2.plugin.screenshot2.view;

import stats.animation.TongpingStats;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.helpers.MiscUtils;
import player.screenshot.ScreenShotPlugin;
import player.screenshot.ShotEventListener;
import player.screenshot.ShotSessionImpl;
import app.player.helpers.PlayerUtHelper;
import app.core.resource.util.FontUtils;

import java.util.HashMap;

public class ScreenShotIconTextView extends AppCompatTextView {
    /**
     * The listener is cast to ShotSessionImpl to reach the plugin, so only that type gets plugin
     * updates. It is cleared on detach, and after that neither show nor hide touches the plugin.
     */
    public ShotEventListener showListener;
    /**
     * Non-null only between posting showTask and either running it or cancelling it on a hide.
     */
    public Runnable pendingTask;
    public Runnable showTask;
    /**
     * True once showTask has handled a show and until the next hide. It makes repeated visible
     * events no-ops and stops a hide from undoing a show that never ran.
     */
    public boolean reported = false;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showListener = null;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            // changedView may be an ancestor, so both it and this view must be visible for the
            // icon to count as shown.
            if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
                pendingTask = showTask;
                // A hide within the 20 ms removes the callback, so a brief flash of visibility
                // never reaches the plugin.
                postDelayed(pendingTask, 20);
            } else {
                if (pendingTask != null) {
                    pendingTask = null;
                    removeCallbacks(showTask);
                }
                // Plugin state is reset only if showTask really ran. This lets the next show
                // report again.
                if (reported) {
                    reported = false;
                    ShotEventListener listener = showListener;
                    if (listener != null) {
                        ScreenShotPlugin plugin = ((ShotSessionImpl) listener).session;
                        plugin.iconShown = false;
                        // The guide text goes away together with the icon.
                        if (plugin.isGuideShowing()) {
                            plugin.guideTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public void setIShowListener(ShotEventListener listener) {
        this.showListener = listener;
    }

    public ScreenShotIconTextView(Context context) {
        // Delegates down to the three-argument constructor, which creates showTask, then sets
        // gravity and font again.
        this(context, null);
        setGravity(Gravity.CENTER);
        Typeface iconfont = FontUtils.loadFont(getContext().getResources().getAssets(), "player_icon_font/iconfont.ttf");
        setTypeface(iconfont);
    }

    public ScreenShotIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setGravity(Gravity.CENTER);
        Typeface iconfont = FontUtils.loadFont(getContext().getResources().getAssets(), "player_icon_font/iconfont.ttf");
        setTypeface(iconfont);
    }

    public ScreenShotIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        Typeface iconfont = FontUtils.loadFont(getContext().getResources().getAssets(), "player_icon_font/iconfont.ttf");
        setTypeface(iconfont);
        // Runs on the UI thread after the 20 ms delay and is only posted from onVisibilityChanged.
        showTask = new Runnable() {
            @Override
            public void run() {
                pendingTask = null;
                if (!reported) {
                    reported = true;
                    ShotEventListener listener = showListener;
                    if (listener != null) {
                        ScreenShotPlugin plugin = ((ShotSessionImpl) listener).session;
                        // Without a player or video info, no exposure is logged, but iconShown is
                        // still set below.
                        if (plugin.playerContext.getPlayer() != null
                                && plugin.playerContext.getPlayer().getVideoInfo() != null) {
                            // the exposure is reported only once
                            if (plugin.qualityIndexMap.containsKey("fullplayer.jiegif")
                                    && plugin.qualityIndexMap.get("fullplayer.jiegif").intValue() == 1) {
                                // A value of 1 means this plugin's map has already logged the
                                // exposure, so only the flag is set.
                                plugin.iconShown = true;
                                return;
                            }
                            // Marking the map before tracking means later shows, after a hide
                            // resets reported, skip the event while the entry stays in the map.
                            plugin.qualityIndexMap.put("fullplayer.jiegif", 1);
                            String vid = TongpingStats.getVideoId(plugin.playerContext);
                            String showId = TongpingStats.getShowId(plugin.playerContext);
                            HashMap<String, String> args = new HashMap<>();
                            // Missing ids are sent as empty strings so the args map never holds
                            // null values.
                            args.put("vid", vid == null ? "" : vid);
                            args.put("showid", showId == null ? "" : showId);
                            PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_jiegif", "", "", args, "fullplayer.jiegif");
                        }
                        plugin.iconShown = true;
                    }

                }
            }
        };
    }
}
