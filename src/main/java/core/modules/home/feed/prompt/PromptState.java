package core.modules.home.feed.prompt;

/**
 * Whether a feed prompt has been shown in this session.
 */
public class PromptState {

    private static final PromptState INSTANCE = new PromptState();

    public volatile boolean shown;

    public static PromptState getInstance() {
        return INSTANCE;
    }
}
