/*
 * Presents the player's progress control to accessibility services as a seek bar and turns two
 * actions into 15-second jumps through the presenter's drag-stop handler, announcing each jump
 * shortly afterwards.
 */
package app.player.control2;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class SeekBarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final PlayerControlPlugBase2 presenter;
    public final View view;

    public SeekBarAccessibilityDelegate(PlayerControlPlugBase2 presenter, View hostView) {
        super();
        this.presenter = presenter;
        this.view = hostView;
    }

    /**
     * Adds set-progress plus actions 8192 and 4096, the two that performAccessibilityAction
     * handles itself.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription("视频进度条");
        info.setHintText("单指上下滑动可以调整进度");
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
        info.addAction(8192);
        info.addAction(4096);
    }

    /**
     * Action 4096 seeks to currentPosition − 15000 and 8192 to currentPosition + 15000, as
     * non-local stops so the presenter notifies seek stop or shows the no-cache toast. The
     * announcement on the stored view follows 200 ms later, and other actions fall through to
     * default handling.
     */
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (action) {
            case 4096: {
                presenter.onStopTrackingTouch(presenter.currentPosition - 15000, false);
                host.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.announceForAccessibility("快退15秒");
                    }
                }, 200);
                return true;
            }
            case 8192: {
                presenter.onStopTrackingTouch(presenter.currentPosition + 15000, false);
                host.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.announceForAccessibility("快进15秒");
                    }
                }, 200);
                return true;
            }
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
