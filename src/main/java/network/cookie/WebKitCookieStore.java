/*
 * Keeps OkHttp cookies in the Android WebView CookieManager, so HTTP calls and web views see the
 * same cookies. Saving writes each cookie string under the request URL; loading parses the
 * manager's name=value list back into Cookie objects.
 */
package network.cookie;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import grs.log.GrsLogger;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class WebKitCookieStore implements CookieStore {

    public final CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        GrsLogger.debug("WebKitCookieStore",new StringBuilder("[saveCookies] url: ")
                .append(url.toString())
                .append(", cookie size: ")
                .append(cookies.size())
                .toString());
        // An empty list returns here and skips the flush.
        if (cookies.isEmpty()) {
            return;
        }

        GrsLogger.debug("WebKitCookieStore", new StringBuilder("[saveCookies] cookies:")
                .append(Arrays.toString(cookies.toArray()))
                .toString());

        for (Cookie cookie : cookies) {
            // Cookie.toString gives the Set-Cookie form, so attributes such as path and expiry are
            // kept.
            cookieManager.setCookie(url.toString(), cookie.toString());
        }
        // flush writes the cookies to persistent storage.
        cookieManager.flush();
    }

    @Override
    public List<Cookie> loadCookies(HttpUrl url) {
        String jsCookies = CookieManager.getInstance().getCookie(url.toString());

        GrsLogger.debug("WebKitCookieStore", new StringBuilder("[getCookies] url:")
                .append(url.toString())
                .append(", cookies: ")
                .append(jsCookies)
                .toString());
        if (jsCookies == null || jsCookies.isEmpty()) {
            return Collections.emptyList();
        }
        // Loaded cookies get the request host as their domain, because the manager's string
        // carries only names and values.
        String domain = url.host();

        String[] jsCookiesStrings = jsCookies.split(";");

        List<Cookie> cookies = new ArrayList<>();
        for (String jsCookiesString : jsCookiesStrings) {
            // The limit of 2 keeps '=' inside values: "b=x=y" gives name b and value x=y, while
            // "c" gives one part and is skipped.
            String[] nameAndValue = jsCookiesString.split("=", 2);
            if (nameAndValue.length == 1) {
                continue;
            }
            try {
                Cookie.Builder builder = new Cookie.Builder();
                builder.name(nameAndValue[0].trim());
                builder.value(nameAndValue[1].trim());
                builder.domain(domain);
                cookies.add(builder.build());
            } catch (Exception e) {
                // Entries that are not valid cookies are skipped.
            }
        }
        return cookies;
    }
}
