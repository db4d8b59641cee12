package app.feed.module;

/**
 * A module whose pages FeedModuleLoader parses: getNodeKey names the key (the ms code) its data
 * sits under in a response (data -> key -> data), as DebugModule.parseNodeWithKey reads it.
 */
public interface FeedModule {
    String getNodeKey();
}
