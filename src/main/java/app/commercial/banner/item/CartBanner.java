package app.commercial.banner.item;

import android.content.Context;

import app.commercial.banner.model.BannerData;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

/** Banner of a "cart" business area. */
public class CartBanner extends BannerData {
    public CartBanner(Context context, FeedItemValue itemValue, Map<String, String> utMap) {
        super(context, itemValue, utMap, "banner_cart");
    }
}
