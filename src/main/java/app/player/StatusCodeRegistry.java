package app.player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Status codes of video-info answers by video id: a video with a recorded code had a request
 * that returned no usable result. One map under the names the players use.
 */
public class StatusCodeRegistry {
    public static final Map<String, Integer> codeMap = new ConcurrentHashMap<>();
    public static final Map<String, Integer> codes = codeMap;
    public static final Map<String, Integer> clarityCodeMap = codeMap;
}
