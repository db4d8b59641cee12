/*
 * Lets OkHttp use a CookieStore as its cookie jar by forwarding each load and save call unchanged.
 */
package network.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.annotations.EverythingIsNonNull;

public class CookieJarAdapter implements CookieJar {

    public final CookieStore cookieStore;

    public CookieJarAdapter(CookieStore cookieStore){
        this.cookieStore = cookieStore;
    }

    @EverythingIsNonNull
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Whatever list the store returns is handed straight to OkHttp for the request.
        return cookieStore.loadCookies(url);
    }

    @EverythingIsNonNull
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url,cookies);
    }
}
