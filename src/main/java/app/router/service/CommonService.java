package app.router.service;

import android.net.Uri;

/** Sees every routed URI and keeps the config overrides it carries (empty when none). */
public class CommonService extends UriService {

    public String intConfig = "";

    public String stringConfig = "";

    public String secondaryIntConfig = "";

    @Override
    public boolean accepts(String host) {
        return true;
    }

    @Override
    public boolean handle(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        String value = uri.getQueryParameter("int_config");
        if (value != null) {
            this.intConfig = value;
        }
        value = uri.getQueryParameter("string_config");
        if (value != null) {
            this.stringConfig = value;
        }
        value = uri.getQueryParameter("secondary_int_config");
        if (value != null) {
            this.secondaryIntConfig = value;
        }
        return true;
    }
}
