package feed.playback.controller;

import com.youku.oneplayer.api.IPlayerService;

/** The base of the services a feed player registers in its player context. */
public abstract class PlayerBase implements IPlayerService {
}
