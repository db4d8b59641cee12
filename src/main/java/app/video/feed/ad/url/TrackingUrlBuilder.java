package app.video.feed.ad.url;

import java.util.List;
import java.util.Map;

/**
 * The ad tracking-URL builder of the feed (see app.shortvideo.ad.TrackingUrlBuilder) for a single
 * tracking URL whose own macros (e.g. "__ACTION__") are filled as well.
 */
public class TrackingUrlBuilder extends app.shortvideo.ad.TrackingUrlBuilder {

    /**
     * The first of urls with the touch, size and click-id macros filled, then each key of macros
     * replaced by its value; null without a url.
     */
    public String build(List<String> urls, String downXY, String upXY, String width, String height,
            Map<String, String> macros) {
        List<String> built = build(urls, downXY, upXY, width, height, (String) null);
        if (built == null || built.isEmpty() || built.get(0) == null) {
            return null;
        }
        String url = built.get(0);
        if (macros != null) {
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                if (macro.getKey() != null && macro.getValue() != null) {
                    url = url.replace(macro.getKey(), macro.getValue());
                }
            }
        }
        return url;
    }
}
