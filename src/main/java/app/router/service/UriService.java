package app.router.service;

import android.net.Uri;

/** A service of the URI router: takes the URIs whose host it accepts. */
public abstract class UriService {

    public abstract boolean accepts(String host);

    /** True when the URI was taken. */
    public abstract boolean handle(Uri uri);
}
