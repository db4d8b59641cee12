package core.app.dynamic.container.helper;

import com.alibaba.fastjson.JSONObject;
import com.youku.upgc.dynamic.gaiax.config.model.extend.Hightlight;

/** Told of a click on a template node: on its highlight (with the highlight's action), or on its data. */
public interface HighlightCallback {
    void onHighlight(Hightlight hightlight);

    void onData(JSONObject jsonObject);
}
