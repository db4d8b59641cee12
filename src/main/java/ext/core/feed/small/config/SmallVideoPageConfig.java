package ext.core.feed.small.config;

import android.os.Bundle;

import com.app.arch.page.common.config.page.PageConfig;
import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;

/**
 * Page config of a small-video page: every text argument the page was opened with (its request
 * keys, its "pageUserTrackId", ...).
 */
public class SmallVideoPageConfig extends PageConfig {

    public SmallVideoPageConfig(SmallVideoArchFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                Object value = args.get(key);
                if (value instanceof String) {
                    put(key, (String) value);
                }
            }
        }
    }
}
