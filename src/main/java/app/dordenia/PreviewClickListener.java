/*
 * Click listener set on the preview overlay by ShowPreviewTask; a tap dismisses the overlay early,
 * doing the same work as HidePreviewTask, and does nothing before inflation.
 */
package app.dordenia;

import android.view.View;

public class PreviewClickListener implements View.OnClickListener {
    public final DordeNiaPriorityStarView host;

    public PreviewClickListener(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.previewHoleLayout != null) {
            host.previewHoleLayout.setVisibility(View.GONE);
            if (host.previewLottie != null) {
                host.previewLottie.cancelAnimation();
            }
        }
    }
}
