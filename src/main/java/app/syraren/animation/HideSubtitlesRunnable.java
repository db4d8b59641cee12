/*
 * Runnable that sets both mute subtitle texts of a SyraRenView to GONE when it runs.
 */
package app.syraren.animation;

import android.view.View;

import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 延迟隐藏左右字幕。
 */
public class HideSubtitlesRunnable implements Runnable {
    private final SyraRenView bigView;

    public HideSubtitlesRunnable(SyraRenView bigView) {
        this.bigView = bigView;
    }

    @Override
    public void run() {
        // Both views must exist; if either is null, neither is hidden, so the pair never ends up
        // half hidden.
        if (this.bigView.muteLeftText != null && this.bigView.muteRightText != null) {
            this.bigView.muteLeftText.setVisibility(View.GONE);
            this.bigView.muteRightText.setVisibility(View.GONE);
        }
    }
}
