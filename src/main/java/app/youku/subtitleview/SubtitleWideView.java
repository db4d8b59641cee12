package app.youku.subtitleview;

import android.content.Context;

import app.youku.player.plugin.core.subtitle.SubtitleTextView;

/**
 * The subtitle lines for the wide screen modes (2 and 3): always laid out for full screen.
 */
public class SubtitleWideView extends SubtitleTextView {

    public final int screenMode;

    public SubtitleWideView(Context context, int screenMode) {
        super(context);
        this.screenMode = screenMode;
        setFullScreen(true);
    }
}
