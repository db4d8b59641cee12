package app.common.planet.input.panel;

import android.view.View;

import com.youku.planet.input.plugin.InputLayout;

/**
 * Posted by the comment input when a soft panel replaces the keyboard: takes the keyboard down
 * and shows the panel area at the keyboard's height.
 */
public class ShowSoftPanelTask implements Runnable {
    public final InputLayout layout;

    public ShowSoftPanelTask(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.inputMethodHelper != null) {
            layout.inputMethodHelper.hide();
        }
        if (layout.emojiKeyboard != null) {
            layout.emojiKeyboard.setShown(true);
        }
        layout.softPanelLayout.setVisibility(View.VISIBLE);
    }
}
