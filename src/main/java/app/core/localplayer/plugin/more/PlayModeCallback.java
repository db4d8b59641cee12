package app.core.localplayer.plugin.more;

import com.youku.localplayer.plugin.more.PlayModeSettingView;

/** Told by the play-mode row which mode the user picked: 0 play on (all), 1 loop the episode. */
public interface PlayModeCallback extends PlayModeSettingView.PlayModeSelectedListener {

    void onSelected(int playMode);
}
