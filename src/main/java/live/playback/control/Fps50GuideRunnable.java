/*
 * Shows a guide bubble for the 50-frame-rate option in the fullscreen control panel, placed at the
 * top right of its parent and lined up under the panel's anchor view. run reads the widget config
 * from the video info's play control. It builds the bubble once from a view stub and caches it on
 * the panel. On every call it then recomputes the bubble's margins, makes it visible and records
 * an exposure. The panel's inflated view and anchor must already be set, or run does nothing.
 */
package live.playback.control;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.Fps50Config;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.PlayerWidget;
import com.youku.live.dago.oneplayback.widget.UpTriangleView;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.video.live.playback.player.plugin.bubble.ControlBubble;
import app.main.live.room.player.util.LiveUtils;
import app.media.live.playback.player.utils.DensityUtils;
import com.airbnb.lottie.LottieCompositionFactory;

/**
 * 50帧提示
 */
public class Fps50GuideRunnable implements Runnable {

    public final OPVideoInfo videoInfo;
    public final HorizontalFullscreenControlView panel;

    public Fps50GuideRunnable(HorizontalFullscreenControlView panel, OPVideoInfo videoInfo) {
        this.panel = panel;
        this.videoInfo = videoInfo;
    }

    /**
     * Parses color, and if it is not a recognised color string, parses fallback instead; the
     * fallback must itself be valid or the exception propagates to the caller.
     */
    private static int parseColorOr(String color, String fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }

    @Override
    public void run() {
        LivePlayControl control = videoInfo.T;
        if (control != null) {
            PlayerWidget playerWidget = control.playerWidget;
            if (playerWidget != null) {
                View inflatedView = panel.mInflatedView;
                // If the play control, its widget, the inflated view or the anchor is null, run
                // returns without building or showing anything.
                if (inflatedView != null && panel.fps50Anchor != null) {
                    // build the bubble lazily on first use
                    if (panel.viewHelper == null) {
                        ControlBubble newBubble = new ControlBubble();
                        // The helper is stored before inflation is attempted, so a missing config
                        // or stub is not retried on later runs; its rootView stays null and the
                        // bubble is never shown.
                        panel.viewHelper = newBubble;
                        if (playerWidget.fps50Config != null) {
                            ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.sports_50fps_guide_stub);
                            // A stub with no parent has already been inflated and replaced, and
                            // inflating it again would throw; the inflated root is kept on the
                            // bubble.
                            if (stub != null && stub.getParent() != null && (newBubble.rootView = stub.inflate()) != null) {
                                // Empty config values fall back to built-in text and colors.
                                String tipText = !TextUtils.isEmpty(playerWidget.fps50Config.bubbleText)
                                        ? playerWidget.fps50Config.bubbleText
                                        : "\u9080\u8bf7\u60a8\u4f53\u9a8c\u4f53\u80b250\u5e27";
                                String textColor = !TextUtils.isEmpty(playerWidget.fps50Config.bubbleTextColor)
                                        ? playerWidget.fps50Config.bubbleTextColor : "#ffffff";
                                // A malformed config color falls back to the built-in default.
                                int bgColor = parseColorOr(!TextUtils.isEmpty(playerWidget.fps50Config.bubbleBgColor)
                                        ? playerWidget.fps50Config.bubbleBgColor : "#99000000", "#99000000");
                                TextView tipView = (TextView) newBubble.rootView.findViewById(R.id.sports_guide_tips);
                                if (tipView != null) {
                                    tipView.setText(tipText);
                                    tipView.setTextColor(parseColorOr(textColor, "#ffffff"));
                                }
                                UpTriangleView upIcon = (UpTriangleView) newBubble.rootView.findViewById(R.id.sports_guide_up_icon);
                                newBubble.upIconView = upIcon;
                                if (upIcon != null) {
                                    // The arrow and the text background use the same bgColor.
                                    upIcon.setColor(bgColor);
                                }
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setColor(bgColor);
                                // Shape 0 is a rectangle, which the 17dp corner radius rounds.
                                drawable.setShape(0);
                                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                                drawable.setCornerRadius(DensityUtils.dp2px(17.0F));
                                tipView.setBackground(drawable);
                                Fps50Config fps50Config = playerWidget.fps50Config;
                                if (fps50Config != null) {
                                    String switchAnimation = fps50Config.switchAnimation;
                                    if (!TextUtils.isEmpty(switchAnimation)) {
                                        View rootView = newBubble.rootView;
                                        if (rootView != null) {
                                            try {
                                                // Starts fetching the configured animation from its
                                                // URL under a fixed cache key; any exception is
                                                // caught so the bubble is still positioned and shown
                                                // below.
                                                LottieCompositionFactory.fromUrl(rootView.getContext(), switchAnimation,
                                                        "fps_switch_animation_lottie");
                                            } catch (Exception e) {}
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ControlBubble bubble = panel.viewHelper;
                    View anchor = panel.fps50Anchor;
                    View trailingView = panel.trailingView;
                    ViewGroup trailingContainer = panel.trailingContainer;
                    // This part runs on every call, including the first; with no inflated root
                    // nothing is shown or tracked.
                    if (bubble.rootView != null) {
                        anchor.getLocationOnScreen(new int[2]);
                        int halfWidth = anchor.getMeasuredWidth() / 2;
                        int topMargin = DensityUtils.dp2px(46.0F);
                        // Example: an anchor 80 px wide gives halfWidth 40; if dp2px(8) returns
                        // 24, rightMargin is 16, and a visible trailing view 100 px wide raises it
                        // to 116.
                        int rightMargin = halfWidth - DensityUtils.dp2px(8.0F);
                        // shift left past any visible views to the right of the anchor
                        if (trailingView != null && trailingView.getVisibility() == View.VISIBLE) {
                            rightMargin += trailingView.getMeasuredWidth();
                        }
                        if (trailingContainer != null && trailingContainer.getVisibility() == View.VISIBLE) {
                            rightMargin += trailingContainer.getMeasuredWidth();
                        }
                        // The cast assumes the root's parent is a RelativeLayout; new params are
                        // created only when the root has none.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubble.rootView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // align to parent right and top
                        layoutParams.addRule(11);
                        layoutParams.addRule(10);
                        // Params are reapplied only when a margin changed, since setLayoutParams
                        // requests a new layout pass.
                        if (layoutParams.topMargin != topMargin || layoutParams.rightMargin != rightMargin) {
                            layoutParams.topMargin = topMargin;
                            layoutParams.rightMargin = rightMargin;
                            bubble.rootView.setLayoutParams(layoutParams);
                        }
                        bubble.rootView.setVisibility(View.VISIBLE);
                        // Exposure is recorded on every run that shows the bubble, not only the
                        // first.
                        LiveUtils.trackExposure(videoInfo, "50zhen.tip", "50zhen-tip");
                    }
                }
            }
        }
    }
}
