/*
 * Saves and loads OkHttp cookies keyed by request URL.
 */
package network.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);
    List<Cookie> loadCookies(HttpUrl url );
}
