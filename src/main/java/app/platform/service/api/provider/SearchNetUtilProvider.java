package app.platform.service.api.provider;

import android.content.Context;

/** The search service's helpers that cards call: playing a title from another site. */
public interface SearchNetUtilProvider {
    /**
     * Opens the title of an outside site (its show id, poster, subtitle, site id and play url) in
     * the app's web player.
     */
    void otherSiteGoToPlay(Context context, String title, String showId, String imgUrl, String desc, int siteId, String url);
}
