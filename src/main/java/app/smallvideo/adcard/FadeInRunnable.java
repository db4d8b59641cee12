/*
 * Fades in the hidden label of the bound card's video info view. If the label exists and is not
 * already visible, it sets showScale to -1, puts the label at alpha 0, makes it visible and
 * animates it to alpha 1 over 500 ms.
 */
package app.smallvideo.adcard;

import android.view.View;

import com.youku.android.smallvideo.component.view.SvfVideoInfoView;

public class FadeInRunnable implements Runnable {

    public final VideoInfoCardBinder binder;

    public FadeInRunnable(VideoInfoCardBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        SvfVideoInfoView svfVideo = binder.infoView;
        if (svfVideo.hiddenLabelView == null || svfVideo.hiddenLabelView.getVisibility() == View.VISIBLE) {
            return;
        }
        svfVideo.showScale = -1;
        svfVideo.hiddenLabelView.setAlpha(0f);
        svfVideo.hiddenLabelView.setVisibility(View.VISIBLE);
        svfVideo.hiddenLabelView.animate().alpha(1f).setDuration(500).start();
    }
}
