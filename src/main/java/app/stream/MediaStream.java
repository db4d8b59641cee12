/*
 * Base description of a playable source: the constructor keeps the play parameters, and most
 * getters return a neutral default (null, empty string, zero, UNKNOWN or false) for subclasses to
 * override. Format and codec are plain fields that subclasses set and the getters return.
 */
package app.stream;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.Quality;

import java.util.HashMap;
import java.util.Map;

import app.player.dispatch.play.PlayParams;

public class MediaStream {
    public PlayParams source;
    /**
     * Stays UNKNOWN until a subclass such as LocalStream assigns it.
     */
    public PlayDefinition.PlayFormat format= PlayDefinition.PlayFormat.UNKNOWN;
    public Codec codec;
    public DrmInfo drm;
    public int priority;

    /**
     * The result of toResult: a support flag fixed at construction plus a mutable property map
     * whose getProperty yields null for absent names.
     */
    public static class Attributes2 {
        public final boolean supported;
        public final Map<String, Object> properties = new HashMap<>();

        public Attributes2(boolean supported) {
            this.supported = supported;
        }

        public Object getProperty(String s) {
            return properties.get(s);
        }

        public boolean isSupported() {
            return supported;
        }
    }

    /** A property of the source (e.g. "downloadDuration"); def when it has none: a plain source carries none. */
    public String getProperty(String key, String def) {
        return def;
    }

    public String getLanguage() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public String getExtension() {
        return "";
    }

    public int getIndex() {
        return 0;
    }

    public String getLabel() {
        return "";
    }


    public String getTitle() {
        return "";
    }

    public String getSubtitle() {
        return null;
    }

    public Quality getQuality() {
        return Quality.UNKNOWN;
    }

    /** The type of the stream this source plays (e.g. "mp4hd2v3"); null when unknown. */
    public String getStreamType() {
        return null;
    }

    public Codec getCodec() {
        return codec;
    }

    public PlayDefinition.PlayFormat getFormat() {
        return format;
    }

    public boolean isLocal() {
        return false;
    }

    /**
     * The base cannot resolve anything and returns null for any input.
     */
    public String resolveUrl(String baseUrl, String path) {
        return null;
    }

    public MediaStream(PlayParams params) {
        this.source = params;
    }

    /**
     * Ignores its argument and always returns a supported result with no properties.
     */
    public Attributes2 toResult(MediaStream stream) {


        return new Attributes2(true);
    }
}
