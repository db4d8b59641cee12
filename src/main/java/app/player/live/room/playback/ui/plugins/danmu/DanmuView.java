package app.player.live.room.playback.ui.plugins.danmu;

import android.content.Context;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;

/**
 * The live playback's danmaku layer: an empty full-size layer over the picture, inflated on first
 * show, into which the room's danmaku widget (the JS side) draws.
 */
public class DanmuView extends LazyInflatedView {

    public DanmuView(Context context, Object layerProvider, String layerId) {
        super(context, layerProvider, layerId, R.layout.live_playback_danmu_layer);
    }

    @Override
    protected void onInflate(View view) {
        // The layer lets touches through to the player below it.
        view.setClickable(false);
    }
}
