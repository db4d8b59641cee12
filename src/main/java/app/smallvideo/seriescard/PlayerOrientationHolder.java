/*
 * Controls the orientation-switch views and a play-guide overlay on a video card. show reads the
 * presenter's state. The orientation views appear only while paused. While playing, the overlay is
 * inflated once into placeHolder and then shown. hide hides both, and cardStyle decides which
 * orientation views are toggled.
 */
package app.smallvideo.seriescard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.arch.eastenegg.DebugModule;

import java.util.HashMap;

import smallvideo.feed.card.callback.StatusProvider;
import smallvideo.feed.card.callback.VisibleView;
import app.feed.util2.AccessibilityImportanceHelper;
import app.feed.util2.ButtonClassAccessibilityDelegate;
import app.feed.util2.SmallVideoUtils;
import app.core.device.api.util.DeviceUtils;

/**
 * 切换横竖屏按钮和观影提醒提示布局
 */
public class PlayerOrientationHolder extends BaseCardHolder<StatusProvider> implements VisibleView {
    public int initBottomMargin;

    /**
     * Defaults to NORMAL. With FINDVIDEO, hide and show toggle only the title and background,
     * never the icon.
     */
    public SvfVideoCardStyleEnum cardStyle;

    public TUrlImageView orientationIcon;
    public TextView orientationTitle;
    public View orientationBg;
    public FrameLayout placeHolder, commentContainer;

    public View guideline;
    public View disableGuideView;
    public View topLayer;
    public TextView disableGuideTitle;
    public TextView disableGuideBtnTitle;

    public PlayerOrientationHolder(View itemView, int position) {
        super(itemView, position);
        cardStyle = SvfVideoCardStyleEnum.NORMAL;

        orientationIcon = rootView.findViewById(R.id.svf_bottom_change_player_oritention);
        orientationBg = rootView.findViewById(R.id.svf_bottom_change_player_oritention_bg);
        orientationTitle = rootView.findViewById(R.id.svf_bottom_change_player_title);
        // The icon image is loaded asynchronously from a fixed remote URL.
        SmallVideoUtils.setImageUrlAsync(orientationIcon, "https://img.alicdn.com/imgextra/i3/O1CN01Axd43Y1Mmy7SwzPmp_!!6000000001478-2-tps-48-48.png");
        placeHolder = rootView.findViewById(R.id.placeHolder);
        // Looked up from itemView rather than rootView, as is guideline. setLayoutListener needs
        // this view and topLayer to be non-null.
        commentContainer = this.itemView.findViewById(R.id.svf_scroll_comment_container_view);
        topLayer = rootView.findViewById(R.id.svf_player_top_layer);
        guideline = this.itemView.findViewById(R.id.svf_feeds_action_guideline3);

        if (DeviceUtils.isAccessibilityEnabled()) {
            HashMap<Integer, Integer> idMap = AccessibilityImportanceHelper.saved;
            if (orientationBg != null) {
                orientationBg.setAccessibilityDelegate(new ButtonClassAccessibilityDelegate());
            }
        }
    }

    /**
     * FINDVIDEO hides only the title and background and leaves the icon. Every other style hides
     * all three views.
     */
    public void hideOrientationViews() {
        if (cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
            DebugModule.hideView(orientationTitle);
            DebugModule.hideView(orientationBg);
        } else {
            DebugModule.hideViews(orientationIcon, orientationTitle, orientationBg);
        }
    }

    public void showOrientationViews() {
        if (cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
            DebugModule.showView(orientationTitle);
            DebugModule.showView(orientationBg);
        } else {
            DebugModule.showViews(orientationIcon, orientationTitle, orientationBg);
        }
    }

    /**
     * clear set to true removes the listener from both the comment container and the top layer,
     * and false adds it to both. Removing requires the same listener instance that was added.
     */
    public void setLayoutListener(View.OnLayoutChangeListener listener, boolean clear) {
        if (clear) {
            commentContainer.removeOnLayoutChangeListener(listener);
            topLayer.removeOnLayoutChangeListener(listener);
        } else {
            commentContainer.addOnLayoutChangeListener(listener);
            topLayer.addOnLayoutChangeListener(listener);
        }
    }

    @Override
    public void hide() {
        super.hide();

        hideOrientationViews();
        DebugModule.hideView(disableGuideView);
    }

    @Override
    public void show() {
        super.show();

        // Paused and playing are checked separately. A state that is neither shows no orientation
        // views and hides the overlay.
        if (presenter.isPaused()) {
            showOrientationViews();
        } else {
            hideOrientationViews();
        }

        if (presenter.isPlaying()) {
            // Inflated only on first need. Inflating with a null parent drops the XML root's
            // layout params, hence the explicit MATCH_PARENT params. If inflation returns null,
            // disableGuideView stays null and the next show while playing tries again.
            if (disableGuideView == null) {
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                View temp = inflater.inflate(R.layout.svf_disable_play_guide_layout, null);
                if (temp != null) {
                    disableGuideView = temp;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    placeHolder.addView(disableGuideView, lp);
                    disableGuideTitle = disableGuideView.findViewById(R.id.svf_disable_play_guide_title);
                    disableGuideBtnTitle = disableGuideView.findViewById(R.id.svf_disable_play_guide_btn_title);
                }
            }

            DebugModule.showView(disableGuideView);
        } else {
            DebugModule.hideView(disableGuideView);
        }
    }
}
