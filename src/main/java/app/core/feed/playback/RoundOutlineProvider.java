package app.core.feed.playback;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

/** Rounds the corners of the preview player's video view (for the shared-element transition). */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final ChatMsgController controller;

    public RoundOutlineProvider(ChatMsgController controller) {
        this.controller = controller;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.getDimen(R.dimen.radius_secondary_medium));
    }
}
