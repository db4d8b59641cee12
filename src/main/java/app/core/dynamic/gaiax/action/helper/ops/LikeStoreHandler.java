package app.core.dynamic.gaiax.action.helper.ops;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;

import app.core.upgc.common.module.like.LikeModule;
import app.main.dynamic.core.util.FileUtil;

/**
 * The "like" store entry: its "params" ("key", "vid" and the value under the key) go into the
 * page's LikeModule, which tells every card bound to that id.
 */
public class LikeStoreHandler implements JsonActionHandler {

    @Override
    public void handle(JSONObject entry, JSONObject data, ViewModelStoreOwner host) {
        JSONObject params = entry == null ? null : entry.getJSONObject("params");
        if (host == null || params == null) {
            return;
        }
        FileUtil.of(host).get(LikeModule.class).handle(data, params, null, null);
    }
}
