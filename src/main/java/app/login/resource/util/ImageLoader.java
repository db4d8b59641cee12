package app.login.resource.util;

/**
 * Card image urls as the image loader takes them: a protocol-relative url ("//img...") gets
 * https, and an http url is moved to https unless keepHttp is set.
 */
public class ImageLoader {

    public static String processImageUrl(String url, boolean keepHttp) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (!keepHttp && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }
}
