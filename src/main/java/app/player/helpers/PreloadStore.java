package app.player.helpers;

import java.util.List;

/**
 * The video ids last handed over for preloading by the on-device recommendation result
 * (its home vids followed by its sids).
 */
public class PreloadStore {
    public static volatile List<String> videoIds;
}
