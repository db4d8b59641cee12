/*
 * Click handler for the go-vertical button; it asks ModeManager to switch the held control view's
 * player context to screen mode 2.
 */
package app.player.local.control;

import android.view.View;

import com.youku.oneplayer.ModeManager;

public class VerticalClickListener implements View.OnClickListener{
    public final ControlView controlHolder;

    public VerticalClickListener(ControlView $self) { this.controlHolder = $self; }

    @Override
    public void onClick(View view) {
        ModeManager.changeScreenMode(this.controlHolder.plugin.mPlayerContext, 2);
    }
}
