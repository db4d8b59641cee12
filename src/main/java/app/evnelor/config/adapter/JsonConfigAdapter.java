package app.evnelor.config.adapter;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigAdapter;

import org.json.JSONObject;

/**
 * Serves the layer configs from a JSON object (a mocked config set); a key the JSON lacks is read
 * from the adapter it wraps.
 */
public class JsonConfigAdapter implements IConfigAdapter {
    public final IConfigAdapter base;
    /** Config key to config text; replaced when a new mock arrives. */
    public JSONObject json;

    public JsonConfigAdapter(IConfigAdapter base, JSONObject json) {
        this.base = base;
        this.json = json;
    }

    @Override
    public void initializeConfigContainer(Context context, PopLayer container) {
        if (base != null) {
            base.initializeConfigContainer(context, container);
        }
    }

    @Override
    public void addConfigObserver(Context context, PopLayer container) {
        if (base != null) {
            base.addConfigObserver(context, container);
        }
    }

    @Override
    public String getConfigItemByKey(Context context, String key) {
        if (json != null && json.has(key)) {
            return json.optString(key);
        }
        return base == null ? null : base.getConfigItemByKey(context, key);
    }
}
