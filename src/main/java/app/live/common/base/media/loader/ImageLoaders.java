package app.live.common.base.media.loader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Image and host helpers of the Laifeng pages. Loader keeps the hosts that registered under a
 * business tag (the room page registers itself as "AttentionForContainer"; kept weakly, the last
 * one per tag wins) and loads images into views.
 */
public class ImageLoaders {

    public static class Loader {
        private static final Map<String, WeakReference<Object>> hosts = new HashMap<>();

        public static synchronized void register(Object host, String tag) {
            hosts.put(tag, new WeakReference<>(host));
        }

        public static synchronized Object get(String tag) {
            WeakReference<Object> ref = hosts.get(tag);
            return ref == null ? null : ref.get();
        }

        /** Shows the image at url in view (nothing for a missing view). */
        public static void loadImage(com.taobao.uikit.extend.feature.view.TUrlImageView view, String url) {
            if (view != null) {
                view.setImageUrl(url);
            }
        }
    }
}
