package app.player.soundeffect;

import android.view.View;

/**
 * Keeps the vertical panel's selected sound in view: when the list is laid out anew (first show,
 * rotation), it scrolls to the selection, if one has been applied.
 */
public class ListLayoutChangeListener implements View.OnLayoutChangeListener {
    public final VerticalPanelView panel;

    public ListLayoutChangeListener(VerticalPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean changed = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
        if (changed && this.panel.selectedPosition >= 0 && this.panel.soundEffectListView != null) {
            this.panel.soundEffectListView.scrollToPosition(this.panel.selectedPosition);
        }
    }
}
