package app.media.ups.model;

import java.util.HashMap;
import java.util.Map;

import lib.player.ups.model.UpsStream;

/**
 * The properties of the streams of a UPS answer, looked up by audio language, stream type and
 * name (e.g. "width", "height", "codec"). A property the answer does not carry is null.
 */
public class StreamProperties {
    private final Map<String, Map<String, String>> byStream = new HashMap<>();

    public StreamProperties(UpsStream[] streams) {
        if (streams == null) {
            return;
        }
        for (UpsStream stream : streams) {
            if (stream == null) {
                continue;
            }
            Map<String, String> properties = new HashMap<>();
            properties.put("width", String.valueOf(stream.width));
            properties.put("height", String.valueOf(stream.height));
            properties.put("codec", stream.codec);
            properties.put("media_type", stream.media_type);
            properties.put("drm_type", stream.drm_type);
            properties.put("logo", stream.logo);
            byStream.put(key(stream.audio_lang, stream.stream_type), properties);
        }
    }

    private static String key(String lang, String streamType) {
        return lang + "|" + streamType;
    }

    /** The property of the stream of that language and type, or null. */
    public String getProperty(String lang, String streamType, String name) {
        Map<String, String> properties = byStream.get(key(lang, streamType));
        return properties == null ? null : properties.get(name);
    }
}
