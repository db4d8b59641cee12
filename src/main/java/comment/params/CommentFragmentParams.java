package comment.params;

import com.youku.kubus.EventBus;

import java.util.HashMap;

/**
 * What the comment (planet) tab of a detail page is opened or refreshed with: the video and show
 * it is about, whether comments show, the player's event bus and the play-mode parameters.
 */
public class CommentFragmentParams {

    public String videoId;
    public String showId;
    public String contentId;
    public String itemId;
    public boolean showComment;
    public EventBus eventBus;
    public HashMap<String, String> extraParams;
}
