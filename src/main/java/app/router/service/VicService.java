package app.router.service;

import android.net.Uri;

/** Takes the "vic" URIs: their "enable" parameter switches the interaction engine (VIC) on or off. */
public class VicService extends UriService {

    public boolean enabled = false;

    @Override
    public boolean accepts(String host) {
        return "vic".equals(host);
    }

    @Override
    public boolean handle(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        String value = uri.getQueryParameter("enable");
        if (value == null) {
            return false;
        }
        this.enabled = "1".equals(value) || "true".equalsIgnoreCase(value);
        return true;
    }
}
