// Stand-in for the maker's HTTP client SDK (http): a parsed request URL.
package http;

import java.net.URI;
import java.net.URISyntaxException;

public class QualityMapper {
    public final String value;

    private QualityMapper(String value) {
        this.value = value;
    }

    /** The URL, or null when it is not an absolute http(s) URL. */
    public static QualityMapper parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return null;
            }
        } catch (URISyntaxException e) {
            return null;
        }
        return new QualityMapper(url);
    }

    @Override
    public String toString() {
        return value;
    }
}
