package app.shortvideo.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the macros of ad click-tracking URLs: the touch down and up points, the size of the ad
 * area and the click id. A null value leaves its macro in place.
 */
public class TrackingUrlBuilder {

    /** The URLs with "__DOWN_XY__", "__UP_XY__", "__WIDTH__", "__HEIGHT__" and "__CLICK_ID__" replaced. */
    public List<String> build(List<String> urls, String downXY, String upXY, String width, String height,
            String clickId) {
        if (urls == null) {
            return null;
        }
        List<String> result = new ArrayList<>(urls.size());
        for (String url : urls) {
            if (url == null) {
                result.add(null);
                continue;
            }
            result.add(fill(fill(fill(fill(fill(url, "__DOWN_XY__", downXY), "__UP_XY__", upXY),
                    "__WIDTH__", width), "__HEIGHT__", height), "__CLICK_ID__", clickId));
        }
        return result;
    }

    private static String fill(String url, String macro, String value) {
        return value == null ? url : url.replace(macro, value);
    }
}
