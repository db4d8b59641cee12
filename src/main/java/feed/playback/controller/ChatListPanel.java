package feed.playback.controller;

import com.youku.oneplayer.api.IPlayerService;

/**
 * The feed player's "user_operation_manager" service: what the player's plug-ins ask of the
 * controller playing the card.
 */
public class ChatListPanel implements IPlayerService {
    public final FeedPlayerController controller;

    public ChatListPanel(FeedPlayerController controller) {
        this.controller = controller;
    }
}
