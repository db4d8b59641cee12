package feed.playback.controller;

import com.youku.oneplayer.api.IPlayerService;

/**
 * The feed player's "download_manager" service: the download entry of the player's plug-ins,
 * which report the outcome of a download to callback.
 */
public class Engine implements IPlayerService {
    public MaterialResult callback;
}
