package app.login.flags.player.score.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A state of the score center: which page shows (1 nothing to score, 2 the shows to score,
 * 3 the shows already scored) with its items, or a failure message.
 */
public class ScoreMessage {
    public static final int PAGE_NO_SCORE = 1;
    public static final int PAGE_LIST = 2;
    public static final int PAGE_DETAIL = 3;

    public int pageType;
    public List<ScoreItem> items = new ArrayList<>();
    public String message;

    public ScoreMessage() {
    }

    public ScoreMessage(int pageType, List<ScoreItem> items) {
        this.pageType = pageType;
        if (items != null) {
            this.items = items;
        }
    }
}
