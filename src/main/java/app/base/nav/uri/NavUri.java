package app.base.nav.uri;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A navigation uri being built: scheme given at creation ("youku" when empty), then authority,
 * path and query on its builder.
 */
public class NavUri {
    public static final String DEFAULT_SCHEME = "youku";

    public final Uri.Builder builder = new Uri.Builder();

    NavUri(String scheme) {
        builder.scheme(TextUtils.isEmpty(scheme) ? DEFAULT_SCHEME : scheme);
    }

    public static Builder create(String scheme) {
        return new Builder(scheme);
    }

    /** The uri as built so far. */
    public Uri toUri() {
        return builder.build();
    }

    public static class Builder {
        private final NavUri uri;

        Builder(String scheme) {
            this.uri = new NavUri(scheme);
        }

        public NavUri getUri() {
            return uri;
        }
    }
}
