/*
 * Adds, at most once per component, a companion component of type 14908 at the end of the owning
 * module when onAdd runs. onAdd returns early when a companion already exists,
 * DeviceUtils.isFoldDevice() is true, there are fewer items than twice "displayNum" and no "enter"
 * key is set, or "change.changeOnDrawer" is "ON". Otherwise it copies this node's data into a
 * two-level node tree and asks the module to create and append the companion.
 */
package app.ralsara.drawer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.device.api.util.DeviceUtils;

public class DrawerEntryComponent extends KaleidoscopeComponent {
    /**
     * Set once the companion is created; a non-null value makes later onAdd calls return at once.
     */
    public ModuleComponent subComponent;

    public DrawerEntryComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void onAdd() {
        super.onAdd();
        if (subComponent != null) return;
        if (DeviceUtils.isFoldDevice()) {
            return;
        }
        // Example: displayNum 3 and 5 items without "enter" gives 5 < 6, so no companion is added;
        // with no items this guard does not apply.
        if (getItems() != null && getItems().size() > 0 && getProperty() != null && getProperty().getData() != null
                && getProperty().getData().containsKey("displayNum") && getItems().size() < getProperty().getData().getIntValue("displayNum") * 2
                && !getProperty().getData().containsKey("enter")) {
            return;
        }
        if (getProperty() != null && getProperty().getData() != null) {
            JSONObject data = getProperty().getData();
            if (data.containsKey("change")) {
                JSONObject child = data.getJSONObject("change");
                if (child.containsKey("changeOnDrawer") && "ON".equalsIgnoreCase(child.getString("changeOnDrawer"))) {
                    return;
                }
            }
        }
        // append a type 14908 component built from a copy of this component's data
        JSONObject data ;
        try {
            // Serializing and reparsing gives the companion its own JSONObject, so changes to it
            // do not reach this node's data.
            data = JSON.parseObject(mNode.data.toJSONString());
            // The outer level-2 node wraps a "nodes" array holding a single level-3 node that
            // carries the copied data.
            JSONObject node = new JSONObject();
            node.put("data", data);
            node.put("type", 14908);
            node.put("level", 3);
            JSONObject oval = new JSONObject();
            JSONArray jArr = new JSONArray();
            jArr.add(node);
            oval.put("nodes", jArr);
            oval.put("type", 14908);
            oval.put("level", 2);
            ModuleCreateInfo<Node> nodeModuleCreateInfo = new ModuleCreateInfo<>(this.getPageContext());
            nodeModuleCreateInfo.node = DebugModule.buildNodeTree(oval);
            nodeModuleCreateInfo.type = 14908;

            // If creation throws, subComponent stays null and a later onAdd tries again.
            subComponent = getModule().createComponent(nodeModuleCreateInfo);
            getModule().addComponent(getModule().getComponents().size(), subComponent, false);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
