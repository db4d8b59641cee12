package app.media.player.service.postprocess;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remote-config namespace of each client post-processing type ("8" is audio enhancement),
 * as the types are registered. A type with no namespace has no client post-processing.
 */
public final class PostProcessCodes {
    public static final Map<String, String> codes = new ConcurrentHashMap<>();

    private PostProcessCodes() {
    }
}
