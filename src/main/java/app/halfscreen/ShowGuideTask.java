/*
 * Shows the second-stage refresh header's guide image and reports its exposure, packaged as a
 * Runnable so it can be posted and run later. It changes views that the header holds and sets the
 * header's guideShown flag. It then reaches the delegate that owns the listener to record the
 * guide as shown and to send an exposure stat tagged with the page name. It does nothing unless
 * the drawable, image view, content view, listener and container all exist.
 */
package app.halfscreen;

import android.text.TextUtils;
import android.view.View;

import app.detail.switches.DetailIntentParser;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.node.delegate.SecondStageDelegate;
import com.youku.node.view.SecondStageRefreshHeader;

import java.util.HashMap;

public class ShowGuideTask implements Runnable {
    public final SecondStageRefreshHeader header;
    public final SecondStageDelegate.GuideListener listener;

    public ShowGuideTask(SecondStageRefreshHeader header, SecondStageDelegate.GuideListener listener) {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void run() {
        // All preconditions are checked together, so a header that is only partly built is skipped
        // with no side effects.
        if (header.guideDrawable != null
                && !header.guideDrawable.l()
                && header.guideImageView != null
                && listener != null
                && header.guideContentView != null) {
            View refreshViewContainer = header.guideContainer;
            if (refreshViewContainer != null) {
                // Resets the offsets and alpha of the container and content to their resting
                // values, so the guide appears fully in place whatever an earlier pull left
                // behind.
                refreshViewContainer.setTranslationY(0);
                header.guideContentView.setTranslationY(0);
                header.guideContentView.setAlpha(1);
                header.guideImageView.setVisibility(View.VISIBLE);
                header.guideImageView.setImageDrawable(header.guideDrawable);
                if (header.refreshIconView != null) {
                    header.refreshIconView.setVisibility(View.GONE);
                }
                header.guideDrawable.n();
                // guideShown is set before the exposure block, so it is set even when the delegate
                // has no stage view and no stat is sent.
                header.guideShown = true;
                // The listener's enclosing delegate reports the guide exposure
                SecondStageDelegate delegate = ((SecondStageDelegate.DefaultGuideListener) listener).this$0;
                if (delegate.stageView != null) {
                    delegate.markGuideShown();
                    HashMap<String, String> args = new HashMap<>(1);
                    SecondStageDelegate.Stage stage = delegate.stage;
                    // The stage's own spm is used only when it is non-empty, and track_info is
                    // added only alongside it. For example, a stage with introSpm set and an empty
                    // trackInfo sends one entry, while a missing stage sends only the fixed spm.
                    if (stage != null && !TextUtils.isEmpty(stage.introSpm)) {
                        args.put("spm", delegate.stage.introSpm);
                        if (!TextUtils.isEmpty(delegate.stage.trackInfo)) {
                            args.put("track_info", delegate.stage.trackInfo);
                        }
                    } else {
                        args.put("spm", "a2h7z.11175870.secondfloor.guide");
                    }
                    DebugModule.sendExposureStat(DetailIntentParser.getPageName(delegate.fragment.getPageContext()), args);
                }
                // The refresh tip is hidden after the stat, but still only inside the container
                // check.
                if (header.refreshTipView != null) {
                    header.refreshTipView.setVisibility(View.GONE);
                }
            }
        }
    }
}
