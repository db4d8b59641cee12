package app.core.feed.playback;

import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;

/** The default plug-in creator of the feed's preview player (the one-player base creator). */
public class TrackSwitch extends OnePlayerBaseDefaultCreator {
}
