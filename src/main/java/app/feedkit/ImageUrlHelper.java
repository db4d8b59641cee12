package app.feedkit;

import android.text.TextUtils;

/** Builds the sized picture urls of feed pictures (image-service resize parameters). */
public class ImageUrlHelper {
    public static final String logTag = "ImageUrlHelper";

    /**
     * The url filled and cropped to width x height by the image service. A url that already
     * carries image-service parameters, and an empty url, are returned as they are.
     */
    public static String cropUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || url.contains("x-oss-process=") || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height;
    }
}
