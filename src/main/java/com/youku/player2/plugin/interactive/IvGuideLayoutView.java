/*
 * Shows one-time guide tips over the interactive player, pointing either at the play-next button
 * or at the story-map button. Callers fill mGuideTipsParams, mShowTipsParam and mHasIvMap and set
 * the player context, then call show(). Which tip appears depends on the trigger value and on
 * per-tip flags kept through LoginHelper under SP_NAME. Each flag defaults to true and is set
 * false the first time its tip is chosen. A tip is a YKTips view placed at coordinates derived
 * from the button positions in the params. It is removed by a tap or after a configurable timeout.
 */
package com.youku.player2.plugin.interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.ui.effects.drawable.ArrowGradientDrawable;
import app.core.common.api.account.LoginHelper;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.resource.widget.tips.YKTips;

import java.util.Map;

public class IvGuideLayoutView extends LazyInflatedView {

    private PlayerContext mPlayerContext;
    public ViewGroup mTipsLayout;

    /**
     * Preference file and keys for the once-only flags; each key reads true until its tip has been
     * chosen once.
     */
    public static String SP_NAME = "IV_TIPS";
    public static String SP_KEY_FIRST_ENTER_MAP_TIPS = "FIRST_ENTER_MAP_TIPS";
    public static String SP_KEY_NOT_CLICK_MAP_TIPS = "NOT_CLICK_MAP_TIPS";
    public static String SP_KEY_PLAY_NEXT_TIPS = "PLAY_NEXT_TIPS";
    public static String SP_KEY_MAP_CLICKED = "MAP_CLICKED";

    /**
     * Expected to hold int[] screen positions under "play_next_btn_position" and
     * "iv_map_position"; null means the tips cannot be decided yet.
     */
    public Map<String, Object> mGuideTipsParams;
    public String mShowTipsParam;
    public boolean mHasIvMap;

    private static final String DEFAULT_PLAY_NEXT_TIPS = "点击这里快速跳过剧情";
    private static final String DEFAULT_IV_MAP_TIPS = "这里可以全览剧情地图哦";

    private static final String FROM_START = "fromStart";
    private static final String FROM_PROGRESS = "fromProgress";
    private static final String FROM_DRAG = "fromDrag";

    /**
     * Last computed tip positions; they keep their previous values when the params carry no
     * coordinates for a button.
     */
    private int mPlayBtnX;
    private int mPlayBtnY;
    private int mMapBtnX;
    private int mMapBtnY;

    public IvGuideLayoutView(Context context, ViewProvider<ViewGroup> container, String tag,
                             ViewPlaceholder placeholder) {
        super(context, container, tag, R.layout.player_plugin_iv_guide_tips_layout_view, placeholder);
    }

    /**
     * Bound to the main looper so the delayed retry runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Retries with showControlLayer false, so a missing-params retry never posts itself again: at
     * most one retry per show().
     */
    private Runnable mShowTipsRunnable = new Runnable() {
        @Override
        public void run() {
            handleShow(false);
        }
    };

    @Override
    public void show() {
        if (mContext != null) {
            handleShow(true);
        }
    }

    /**
     * If params are missing, the first call asks for the control bar and retries after 1000 ms.
     * Otherwise it picks one tip, shows the control bar, places the tip and schedules its
     * auto-hide.
     */
    private void handleShow(boolean showControlLayer) {
        if (mGuideTipsParams == null) {
            // No tips params yet: show the control bar and retry once later
            if (showControlLayer) {
                if (mPlayerContext != null) {
                    MiscUtils.requestEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
                }
                mHandler.postDelayed(mShowTipsRunnable, 1000);
            }
            return;
        }
        // Checking has a side effect: a true result already writes the once-only flag false.
        // Checking play-next first means the map flags are not spent when play-next is shown.
        boolean isShowPlayNextTips = isShowPlayNextTips();
        boolean isShowIvMapTips = false;

        //在显示播放下一段之后就不显示互动地图TIPS
        if (!isShowPlayNextTips) {
            isShowIvMapTips = isShowMapTips();
        }

        // Neither tip qualifies, so the layout is never shown and no hide is scheduled.
        if (!isShowIvMapTips && !isShowPlayNextTips) {
            return;
        }

        super.show();

        if (mPlayerContext != null) {
            MiscUtils.requestEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
        }

        String tipsText;
        if (isShowPlayNextTips) {
            int[] buttonLocation = (int[]) mGuideTipsParams.get("play_next_btn_position");
            if (buttonLocation != null) {
                // Shifts right by resource_size_2 and up by resource_size_42 to place the tip
                // above the button; e.g. a button at (300, 800) with dimens of 4 px and 84 px
                // gives (304, 716).
                mPlayBtnX = buttonLocation[0] + mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_2);
                mPlayBtnY = buttonLocation[1] - mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_42);
            }
            tipsText = OrangeConfigImpl.a.a("interact_video_draft_config", "play_next_tips", DEFAULT_PLAY_NEXT_TIPS);
            showTips(mPlayBtnX, mPlayBtnY, 1, tipsText);
        } else if (isShowIvMapTips) {
            int[] ivMapLocation = (int[]) mGuideTipsParams.get("iv_map_position");
            if (ivMapLocation != null) {
                // Map tip is moved left by resource_size_140 as well as up, placing it to the left
                // of the map button.
                mMapBtnX = ivMapLocation[0] - mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_140);
                mMapBtnY = ivMapLocation[1] - mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_42);
            }
            tipsText = OrangeConfigImpl.a.a("interact_video_draft_config", "iv_map_tips", DEFAULT_IV_MAP_TIPS);
            showTips(mMapBtnX, mMapBtnY, 2, tipsText);
        }

        // Tapping anywhere on the tips layout hides it before the timeout.
        mTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // The timeout is read from remote config as a string; "5000" gives 5000 ms, while a
        // non-numeric value is logged and leaves the 3000 ms default.
        String tipsTimeout = OrangeConfigImpl.a.a("interact_video_draft_config", "tips_timeout", "3000");
        int hideDelayedTime = 3000;
        try {
            hideDelayedTime = Integer.parseInt(tipsTimeout);
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, e);
        }
        // Posted on mTipsLayout so that hide() can cancel it with removeCallbacks on the same
        // view.
        mTipsLayout.postDelayed(mHideRunnable, hideDelayedTime);

    }

    /**
     * Only when the video has a map. The "fromStart" and "fromProgress" triggers each use their
     * own flag, so each can show the map tip once.
     */
    private boolean isShowMapTips() {
        if (!mHasIvMap) {
            return false;
        }

        // Shown once when playback starts from the beginning
        if (LoginHelper.getBoolean(SP_NAME, SP_KEY_FIRST_ENTER_MAP_TIPS, true) && FROM_START.equals(mShowTipsParam)) {
            LoginHelper.putBoolean(SP_NAME, SP_KEY_FIRST_ENTER_MAP_TIPS, false);
            return true;
        }

        // Shown once when triggered from the progress
        if (LoginHelper.getBoolean(SP_NAME, SP_KEY_NOT_CLICK_MAP_TIPS, true) && FROM_PROGRESS.equals(mShowTipsParam)) {
            LoginHelper.putBoolean(SP_NAME, SP_KEY_NOT_CLICK_MAP_TIPS, false);
            return true;
        }

        return false;
    }

    /**
     * Only the "fromDrag" trigger qualifies, and only while the play-next flag is still true.
     */
    private boolean isShowPlayNextTips() {
        boolean isFirst = LoginHelper.getBoolean(SP_NAME, SP_KEY_PLAY_NEXT_TIPS, true);
        if (isFirst && FROM_DRAG.equals(mShowTipsParam)) {
            LoginHelper.putBoolean(SP_NAME, SP_KEY_PLAY_NEXT_TIPS, false);
            return true;
        }
        return false;
    }

    /**
     * Builds a new YKTips view on each call and adds it to mTipsLayout; hide() clears them all.
     * The view is positioned absolutely with setX/setY, wraps its width and has a fixed height of
     * resource_size_40.
     */
    private void showTips(int x, int y, int direction, String text) {
        if (mContext != null) {
            YKTips yktips = new YKTips(mContext);
            yktips.setStyle("text_view_5c");
            yktips.setText(text);
            int arrowWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_20);
            int arrowHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_10);
            int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
            int arrowOffset = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_7);
            int paddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
            int paddingBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_10);

            ArrowGradientDrawable tipsBackgroundDrawable = new
                    ArrowGradientDrawable(0, direction, arrowWidth, arrowHeight,
                    1, 0xB3000000, 0xB3000000);
            yktips.setBackground(tipsBackgroundDrawable);
            // The top padding uses the arrow offset dimension, leaving room for the arrow drawn by
            // the background drawable.
            yktips.setPadding(paddingLeft, arrowOffset, paddingRight, paddingBottom);
            yktips.setTextColor(0xFFFFFFFF);
            yktips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            yktips.setX(x);
            yktips.setY(y);
            int defaultHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_40);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, defaultHeight);
            yktips.setLayoutParams(params);
            mTipsLayout.addView(yktips, params);
            yktips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every tip view and any pending auto-hide; any exception is logged instead of
     * propagating.
     */
    @Override
    public void hide() {
        try {
            super.hide();
            if (mTipsLayout != null) {
                mTipsLayout.removeAllViews();
                mTipsLayout.removeCallbacks(mHideRunnable);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, e);
        }
    }

    @Override
    public void onInflate(View inflatedView) {
        // mTipsLayout exists only after inflation; handleShow touches it only after calling
        // super.show().
        mTipsLayout = (ViewGroup) inflatedView.findViewById(R.id.tips_layout);
    }

    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

}
