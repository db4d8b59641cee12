/*
 * Click listener that hides the given assist setting panel whenever its view is clicked.
 */
package app.player.assistsetting;

import android.view.View;

/**
 * 点击后关闭面板
 */
public class DismissClickListener implements View.OnClickListener {

    public final AssistSettingView panel;

    public DismissClickListener(AssistSettingView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
