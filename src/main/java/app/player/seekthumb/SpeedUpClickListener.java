package app.player.seekthumb;

import android.view.View;

/**
 * A tap on the speed-up view ends the speed-up.
 */
public class SpeedUpClickListener implements View.OnClickListener {
    public final SeekThumbnailLayer layer;

    public SpeedUpClickListener(SeekThumbnailLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        if (layer.presenter != null) {
            layer.presenter.stopSpeedUp();
        }
    }
}
