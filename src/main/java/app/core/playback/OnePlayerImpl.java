package app.core.playback;

import app.player2.Player;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

/**
 * A player of the one-player kind: besides what every Player does, it carries the one-player
 * video info (OPVideoInfo) of what it plays.
 */
public abstract class OnePlayerImpl implements Player {
    /** The video info of the current play; null before a play starts. */
    public OPVideoInfo opVideoInfo;
}
