/*
 * Holds the new-user guide view and swaps visibility between it and the rest of its item layout.
 * show sets the other content to alpha 0 and invisible, so only the guide root remains. hide
 * restores that content to opaque and visible. Both methods also stop runningAnimator if it is
 * still running, so a cross-fade in progress does not keep changing the alphas just set.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.widget.SVImageView;
import com.youku.android.smallvideo.widget.SmallVideoItemLayout;

import smallvideo.feed.card.callback.VisibleView;

/**
 * 新用户引导模块组合视图
 */
public class GuideChildHolder extends BaseCardHolder implements VisibleView {
    public TextView childTitle;
    public SVImageView childEntry;
    public Animator runningAnimator;
    public ViewGroup guideRoot;

    public GuideChildHolder(View itemView, int position) {
        super(itemView, position);
        guideRoot = (ViewGroup) rootView;
        childTitle = guideRoot.findViewById(R.id.guide_child_title);
        childEntry = guideRoot.findViewById(R.id.guide_child_entry);
    }

    /**
     * Returns the item view only when it is a SmallVideoItemLayout. Otherwise it returns null, and
     * show and hide then skip the layout changes.
     */
    @Nullable
    public SmallVideoItemLayout getLayout() {
        View parent = itemView;
        if (parent instanceof SmallVideoItemLayout) {
            return (SmallVideoItemLayout) parent;
        }
        return null;
    }

    @Override
    public void hide() {
        super.hide();

        SmallVideoItemLayout layout = getLayout();
        if (layout != null) {
            layout.setAlphaExcept(1, guideRoot);
            layout.setVisibilityExcept(View.VISIBLE, guideRoot);
        }

        // cancel() also fires the animator's end callbacks, so any attached end listener runs
        // after the alphas set above.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.cancel();
        }
    }

    @Override
    public void show() {
        super.show();

        SmallVideoItemLayout layout = getLayout();
        if (layout != null) {
            layout.setAlphaExcept(0, guideRoot);
            layout.setVisibilityExcept(View.INVISIBLE, guideRoot);
        }

        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.cancel();
        }
    }
}
