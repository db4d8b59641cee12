package app.common.feedplay.support;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/**
 * After several recommended cards were added beside a card ("multi"), records them as the
 * component's auto-recommend list (extraExtend: the recommendation's extend, autoRecmType
 * "multi" and autorecmData, the component's items in order), which the left/right switch of the
 * card reads, and redraws the component.
 */
public class InsertRecommendRunnable implements Runnable {
    public final Node node;
    public final ComponentItem item;

    public InsertRecommendRunnable(Node node, ComponentItem item) {
        this.node = node;
        this.item = item;
    }

    @Override
    public void run() {
        ModuleComponent component = item != null ? item.getComponent() : null;
        if (component == null || component.getProperty() == null || component.getProperty().getData() == null) {
            return;
        }
        JSONObject data = component.getProperty().getData();
        JSONObject extraExtend = data.getJSONObject("extraExtend");
        if (extraExtend == null) {
            extraExtend = new JSONObject();
            data.put("extraExtend", extraExtend);
        }
        if (node != null && node.getData() != null && node.getData().getJSONObject("extend") != null) {
            extraExtend.putAll(node.getData().getJSONObject("extend"));
        }
        extraExtend.put("autoRecmType", "multi");
        extraExtend.put("autorecmData", new ArrayList<>(component.getItems()));
        if (component.getAdapter() != null) {
            component.getAdapter().notifyDataSetChanged();
        }
    }
}
