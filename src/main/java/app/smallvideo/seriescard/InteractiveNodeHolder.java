/*
 * Holds the views of an interactive-video card's choice node and its end screen. showEnd swaps the
 * node options for the end layout and, when shouldPlayGuideAnim allows, plays the one-option guide
 * animation while stopping and hiding the two-option one. The daily limit is kept in a shared long
 * preference, and low-score devices, detected once at construction, never get the animation.
 */
package app.smallvideo.seriescard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;

import device.DeviceUtil;
import smallvideo.feed.card.callback.ViewTagListener;
import smallvideo.feed.card.callback.VisibleView;
import app.shortvideo.util.ShortVideoUtils;

public class InteractiveNodeHolder extends BaseCardHolder<ViewTagListener> implements VisibleView {
    public LinearLayout endLayout;
    public View nodeLayout;
    public View nodeLayoutMedium;
    public TextView nodeTip;
    public TextView nodeOption1;
    public TextView nodeOption2;
    public LottieAnimationView oneOptionAnim;
    public LottieAnimationView doubleOptionsAnim;
    public TextView endTitle;
    public boolean skipGuide;
    /** Whether the guide animations' assets are already loaded into the two animation views. */
    public boolean lottieLoaded;

    public InteractiveNodeHolder(View view, int playVideoStrategy) {
        super(view, playVideoStrategy);
        // Fixed for this holder's lifetime; true makes shouldPlayGuideAnim return false without
        // reading or writing the preference.
        this.skipGuide = DeviceUtil.isLowScoreDevice();
        this.nodeLayoutMedium = rootView.findViewById(R.id.svf_layout_interactive_video_node_medium);
        this.nodeLayout = rootView.findViewById(R.id.svf_interactive_node_layout);
        this.nodeTip = (TextView) rootView.findViewById(R.id.svf_interactive_node_tip);
        this.nodeOption1 = (TextView) rootView.findViewById(R.id.svf_interactive_node1);
        this.nodeOption2 = (TextView) rootView.findViewById(R.id.svf_interactive_node2);
        this.endLayout = (LinearLayout) rootView.findViewById(R.id.svf_interactive_end);
        this.endTitle = (TextView) rootView.findViewById(R.id.svf_interactive_end_title);
        this.oneOptionAnim = (LottieAnimationView) rootView.findViewById(R.id.svf_interactive_one_option);
        this.doubleOptionsAnim = (LottieAnimationView) rootView.findViewById(R.id.svf_interactive_double_options);
    }

    @Override
    public void setTemporarilyHidden(boolean isVisible) {
    }

    public void showEnd() {
        // Expects nodeLayout, endLayout and nodeLayoutMedium to be present in the layout, since
        // they are used here without null checks.
        this.nodeLayout.setVisibility(View.GONE);
        this.endLayout.setVisibility(View.VISIBLE);
        this.nodeLayoutMedium.setVisibility(View.VISIBLE);
        this.nodeLayoutMedium.setClickable(true);
        if (this.shouldPlayGuideAnim()) {
            this.oneOptionAnim.setVisibility(View.VISIBLE);
            this.oneOptionAnim.playAnimation();
            this.doubleOptionsAnim.setVisibility(View.GONE);
            this.doubleOptionsAnim.cancelAnimation();
        }

    }

    // The guide animation plays at most once a day.
    public final boolean shouldPlayGuideAnim() {
        // Checking also consumes the allowance: a true result stores the current time, so another
        // call within 86,400,000 ms (24 hours) returns false. With no stored time the default 0
        // makes the gap huge, so the first call ever returns true; a call 23 hours after the last
        // showing sees 82,800,000 ms and returns false.
        if (this.skipGuide) {
            return false;
        } else {
            long lastTime = ShortVideoUtils.getLongPrefOrDefault("isvShowGuideAnimLastTime", 0L);
            if (System.currentTimeMillis() - lastTime >= 86400000L) {
                ShortVideoUtils.putLongPref("isvShowGuideAnimLastTime", System.currentTimeMillis());
                return true;
            }
            return false;
        }
    }
}
