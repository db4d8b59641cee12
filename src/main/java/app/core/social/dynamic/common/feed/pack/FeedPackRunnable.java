package app.core.social.dynamic.common.feed.pack;

import android.util.Log;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.video.feed.pack.base.data.config.FeedPackConfig;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.List;

/**
 * Unfolds a feed pack on the page's DOM thread: the component nodes the page loader folded into the
 * pack card's data ("feedPackListKey") become components of the module again, right after the pack
 * card's component (index). The list is taken out of the data, so a pack unfolds once.
 */
public class FeedPackRunnable implements Runnable {
    public static final String KEY_PACK_LIST = "feedPackListKey";

    public final FeedPackConfig config;
    public final JSONObject data;
    public final IModule module;
    public final int index;

    public FeedPackRunnable(FeedPackConfig config, JSONObject data, IModule module, int index) {
        this.config = config;
        this.data = data;
        this.module = module;
        this.index = index;
    }

    @Override
    public void run() {
        Object list = data.remove(KEY_PACK_LIST);
        if (!(list instanceof List) || module == null) {
            return;
        }
        int at = index + 1;
        for (Object o : (List<?>) list) {
            if (!(o instanceof Node)) {
                continue;
            }
            Node node = (Node) o;
            ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
            info.type = node.type;
            info.node = node;
            try {
                ModuleComponent component = module.createComponent(info);
                if (component != null) {
                    module.addComponent(Math.min(at, module.getChildCount()), component, true);
                    at++;
                }
            } catch (Exception e) {
                Log.e("FeedPackRunnable", "unfold pack: " + e);
            }
        }
        module.updateChildIndex();
    }
}
