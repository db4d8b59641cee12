/*
 * Re-posts the entry view's content update task after a layout change that moved its horizontal
 * bounds.
 */
package app.player.cluster;

import android.view.View;

import app.log3.Logger2;

import com.youku.player2.plugin.fullscreenplaycontorl.DanmakuEntryView;

public class DanmakuEntryLayoutListener implements View.OnLayoutChangeListener {

    public final DanmakuEntryView view;

    public DanmakuEntryLayoutListener(DanmakuEntryView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "onLayoutChange.this");
        }
        // Only the left and right edges count. A change of top or bottom alone, e.g. top 0 to 8
        // with left and right unchanged, schedules nothing.
        if(left != oldLeft || right != oldRight) {
            // Posting runs the update after the current layout pass instead of inside it.
            view.post(view.updateContentTask);
        }
    }

}
