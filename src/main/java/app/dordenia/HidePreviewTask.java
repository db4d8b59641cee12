/*
 * Runnable scheduled by ShowPreviewTask after the preview delay; it hides the preview overlay and
 * cancels its Lottie animation so it stops playing while hidden.
 */
package app.dordenia;

import android.view.View;

public class HidePreviewTask implements Runnable {
    public final DordeNiaPriorityStarView host;

    public HidePreviewTask(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.previewHoleLayout != null) {
            host.previewHoleLayout.setVisibility(View.GONE);
            if (host.previewLottie != null) {
                host.previewLottie.cancelAnimation();
            }
        }
    }
}
