package app.commercial.banner.item;

import android.content.Context;

import app.commercial.banner.model.BannerData;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

/** Banner of a "normalLabel" business area. */
public class NormalLabelBanner extends BannerData {
    public NormalLabelBanner(Context context, FeedItemValue itemValue, Map<String, String> utMap) {
        super(context, itemValue, utMap, "banner_normallabel");
    }
}
