package app.commercial.banner.item;

import android.content.Context;

import app.commercial.banner.model.BannerData;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

/** Banner of a "pugcShow" business area. */
public class PugcShowBanner extends BannerData {
    public PugcShowBanner(Context context, FeedItemValue itemValue, Map<String, String> utMap) {
        super(context, itemValue, utMap, "banner_pugcshow");
    }
}
