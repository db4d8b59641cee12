/*
 * Holds the views of an interactive-video card's guide, node title and storyline sections, each
 * looked up once from the root view in the constructor. showGuide reveals the guide header, starts
 * its icon animation and makes the info area clickable. Temporary hiding is a no-op for this
 * holder.
 */
package app.smallvideo.seriescard;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import smallvideo.feed.card.callback.ViewLabelListener;
import smallvideo.feed.card.callback.VisibleView;

public class InteractiveGuideHolder extends BaseCardHolder<ViewLabelListener> implements VisibleView {
    public View infoLayout;

    public View guideTop;
    public LottieAnimationView guideIcon;
    public TextView guideTitle;

    public View titleLayout;
    public TextView nodeTitlePrefix;
    public TextView nodeTitle;

    public View storylineLayout;
    public TUrlImageView storylineIcon;
    public TextView storylineTypeTitle;
    public TextView storylineTitle;

    public InteractiveGuideHolder(View itemView, int playVideoStrategy) {
        super(itemView, playVideoStrategy);
        // Any of these lookups may return null when the inflated layout lacks the ID, which is why
        // showGuide checks each view it touches.
        this.infoLayout = rootView.findViewById(R.id.svf_layout_interactive_video_info_medium);

        this.guideTop = rootView.findViewById(R.id.svf_interactive_guide_top);
        this.guideIcon = (LottieAnimationView) rootView.findViewById(R.id.svf_interactive_guide_icon);
        this.guideTitle = (TextView) rootView.findViewById(R.id.svf_interactive_guide_title);

        this.titleLayout = rootView.findViewById(R.id.svf_interactive_title_layout);
        this.nodeTitlePrefix = (TextView) rootView.findViewById(R.id.svf_interactive_node_title_prefix);
        this.nodeTitle = (TextView) rootView.findViewById(R.id.svf_interactive_node_title);

        this.storylineLayout = rootView.findViewById(R.id.svf_interactive_storyline_layout);
        this.storylineIcon = (TUrlImageView) rootView.findViewById(R.id.svf_interactive_storyline_icon);
        this.storylineTypeTitle = (TextView) rootView.findViewById(R.id.svf_interactive_storyline_type_title);
        this.storylineTitle = (TextView) rootView.findViewById(R.id.svf_interactive_storyline_title);
    }

    /**
     * Empty: the flag is ignored and no view changes.
     */
    @Override
    public void setTemporarilyHidden(boolean isVisible) {
    }

    public void showGuide() {
        if (this.guideTop != null) {
            this.guideTop.setVisibility(View.VISIBLE);
        }

        // Skips playAnimation while the animation is already running, so repeated showGuide calls
        // don't restart it from the beginning.
        if (this.guideIcon != null && !this.guideIcon.isAnimating()) {
            this.guideIcon.playAnimation();
        }

        // Makes the info area take clicks from this point on.
        if (this.infoLayout != null) {
            this.infoLayout.setClickable(true);
        }

    }
}
