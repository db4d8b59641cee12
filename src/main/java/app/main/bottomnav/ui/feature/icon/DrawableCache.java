package app.main.bottomnav.ui.feature.icon;

import android.graphics.drawable.Drawable;

import com.youku.homebottomnav.HomeBottomIdleTask;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.phone.idle.YoukuIdleExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bottom bar's animated tab icons, by tab type, loaded at idle time. A type without an
 * animated icon holds a {@link StaticTabDrawable}.
 */
public class DrawableCache {

    public static class Holder {
        public static final DrawableCache INSTANCE = new DrawableCache();
        public static final DrawableCache instance = INSTANCE;
    }

    public static class DrawableCacheHolder {
        public static final DrawableCache INSTANCE = Holder.INSTANCE;
    }

    public final Map<String, Drawable> drawables = new ConcurrentHashMap<>();

    /** Forgets the icons of types no longer in the bar and loads the icons of the given tabs. */
    public void preloadIcons(List<ConfigBean> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        Set<String> types = new HashSet<>();
        for (ConfigBean config : configs) {
            types.add(config.type);
        }
        drawables.keySet().retainAll(types);
        YoukuIdleExecutor.instance.execute(new HomeBottomIdleTask(configs));
    }

    /** Marks every tab type that got no animated icon as static. */
    public void applyConfigs(List<ConfigBean> configs) {
        if (configs == null) {
            return;
        }
        for (ConfigBean config : configs) {
            if (config.type != null && !drawables.containsKey(config.type)) {
                drawables.put(config.type, new StaticTabDrawable(config.type));
            }
        }
    }
}
