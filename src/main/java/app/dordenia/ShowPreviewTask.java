/*
 * Runnable that shows the preview guide overlay next to anchorView and plays its Lottie animation,
 * then schedules HidePreviewTask through the plugin. The overlay stub is inflated on the first run
 * only, when the animation source and the dismiss listener are also set; later runs only
 * reposition and replay. It requires anchorView to be set once the overlay exists.
 */
package app.dordenia;

import android.graphics.Rect;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.player2.widget.HoleFrameLayout;

public class ShowPreviewTask implements Runnable {
    public final DordeNiaPriorityStarView host;

    public ShowPreviewTask(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.priorityPlugin != null) {
            if (host.previewGuideStub != null) {
                host.previewHoleLayout = (HoleFrameLayout) host.previewGuideStub.inflate();
                if (host.previewHoleLayout != null) {
                    host.previewLottie = (LottieAnimationView) host.previewHoleLayout.findViewById(R.id.hv_watch_preview_guide_lottie);
                    host.previewLottie.setAnimationFromUrl("https://files.cdn.example/tpsservice/2256197e09f1fb4c16d00ae6a6206d6d.zip?spm=a1zmmc.index.0.0.f1b7719dKAvWhg&file=2256197e09f1fb4c16d00ae6a6206d6d.zip",
                            "hv_watch_preview_guide");
                    host.previewHoleLayout.setOnClickListener(new PreviewClickListener(host));
                }
                host.previewGuideStub = null;
            }

            if (host.previewHoleLayout != null) {
                int[] location = new int[2];
                host.anchorView.getLocationInWindow(location);
                // All sizes are px from the host constructor: with 84dp and 24dp, topOffset is
                // 60dp; an anchor at (100, 300) px on a 1x screen gives top padding 240 and hole
                // rect (100, 240, 249, 324), so the hole is 84dp tall.
                int topOffset = host.previewOffsetY - host.previewHoleHeight;
                host.previewHoleLayout.setPadding(location[0], location[1] - topOffset, 0, 0);
                host.previewHoleLayout.setHoleRect(new Rect(location[0], location[1] - topOffset, location[0] + host.previewHoleWidth, location[1] + host.previewHoleHeight));
                host.previewHoleLayout.setVisibility(View.VISIBLE);

                if (host.previewLottie != null) {
                    host.previewLottie.playAnimation();
                }
            }

            // 并在3秒后隐藏
            host.priorityPlugin.runDelay(new HidePreviewTask(host), DordeNiaPriorityStarView.HIDE_PREVIEW_DELAY);
        }
    }
}
