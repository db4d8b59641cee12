package ads.feed.render;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.youku.hihonor.ads.config.SlotID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedLoaderTest {

    @Test
    public void feedSlotHandsOnAnImageOnlyAd() {
        Context context = RuntimeEnvironment.getApplication();
        FeedLoader loader = new FeedLoader(context);
        loader.slot = SlotID.FEED;
        loader.renderType = 1;
        final List<FeedAdItem> loaded = new ArrayList<>();
        loader.callback = new FeedLoader.FeedCallback() {
            public void onFailed(String errCode, Map<String, Object> map) { }
            public void onSuccess(List<FeedAdItem> list, Map<String, Object> map) { loaded.addAll(list); }
        };

        loader.listener.onAdLoaded(Collections.singletonList(imageOnlyAd()));

        assertEquals(1, loaded.size());
    }

    /** An ad with a title and one image: hasVideo() is false, getAdVideo() null. */
    private static PictureTextExpressAd imageOnlyAd() {
        return (PictureTextExpressAd) Proxy.newProxyInstance(FeedLoaderTest.class.getClassLoader(),
                new Class<?>[] {PictureTextExpressAd.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTitle": return "Spring sale";
                        case "getImages": return Collections.singletonList("https://example.com/ad.jpg");
                        case "hasVideo": return false;
                        default: return method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }
}
