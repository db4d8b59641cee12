package app.commercial.banner.item;

import android.content.Context;

import app.commercial.banner.model.BannerData;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

/** Banner of a "goShow" business area. */
public class GoShowBanner extends BannerData {
    public GoShowBanner(Context context, FeedItemValue itemValue, Map<String, String> utMap) {
        super(context, itemValue, utMap, "banner_goshow");
    }
}
