package player.plugin.smallcontrol;

import android.view.View;

import app.room.service.ToastHelper;

/**
 * A watch-together guest tapped the (disabled) seek bar: only the host moves the progress.
 */
public class SeekBarClickListener implements View.OnClickListener {
    public final SmallScreenControlsPlugin controls;

    public SeekBarClickListener(SmallScreenControlsPlugin controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        ToastHelper.showToastOnMain(view.getContext(), "只有房主才可以操作进度哦~");
    }
}
