/*
 * Kaleidoscope component that fills gaps in each item's data from its own data before the item is
 * created. It hands the module's adapter only to the first component of this class in the module.
 * createItem copies "ratio" and "hasReasonAction" down and then defers to the superclass;
 * getAdapter lazily picks the module adapter by position.
 */
package app.ralsara.drawer;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

import java.util.List;

public class SharedAdapterComponent extends KaleidoscopeComponent {

    public SharedAdapterComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public ComponentItem createItem(ModuleCreateInfo<Node> nodeModuleCreateInfo) throws Exception {
        if (nodeModuleCreateInfo.node != null && nodeModuleCreateInfo.node.getData() != null && mNode.getData() != null) {
            JSONObject data = mNode.getData();
            JSONObject nodeData = nodeModuleCreateInfo.node.getData();
            // The item's ratio is overwritten when it is missing, null or lacks ":"; for example,
            // an item ratio of "1.5" is replaced, while "4:3" is kept.
            if (data != null && data.containsKey("ratio") && nodeData != null
                    && (!nodeData.containsKey("ratio")
                    || nodeData.getString("ratio") == null
                    || !nodeData.getString("ratio").contains(":"))) {
                nodeData.put("ratio", data.getString("ratio"));
            }
            // Copied only when the item has no value of its own, via MiscUtils.copyJsonField.
            if (data != null && data.containsKey("hasReasonAction") && nodeData != null && !nodeData.containsKey("hasReasonAction")) {
                MiscUtils.copyJsonField(data, "hasReasonAction", nodeData, "hasReasonAction");
            }
        }
        return super.createItem(nodeModuleCreateInfo);
    }

    // only the first component of this type in the module uses the module's adapter
    @Override
    public VBaseAdapter getAdapter() {
        if (mAdapter == null) {
            synchronized (this) {
                List<ModuleComponent> components = getModule().getComponents();
                if (components != null) {
                    int index = getIndex();
                    int firstIndex = -1;
                    for (int i = 0; i < components.size(); i++) {
                        if (components.get(i) instanceof SharedAdapterComponent) {
                            firstIndex = i;
                            break;
                        }
                    }
                    // Example: components [X, this class, this class] give firstIndex 1. Only the
                    // one whose getIndex() is 1 takes the module adapter; the other is left with
                    // mAdapter unset by this method and repeats the scan on every call.
                    if (firstIndex == index && getModule().getAdapter() != null) {
                        mAdapter = getModule().getAdapter();
                    }
                }
            }
        }
        return mAdapter;
    }
}
