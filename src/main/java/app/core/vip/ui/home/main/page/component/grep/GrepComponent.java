/*
 * Component that, once added to a module, appends a sibling component built from a copy of its own
 * node data when that data holds both "hasGrep" and "more" keys. onAdd wraps the copied data in a
 * two-level JSON tree, a level-2 root holding one level-3 node, both of type 160241. It builds a
 * node tree from that, has the owning module create the component and inserts it after the
 * module's existing components. The grepModule field records the result, so later onAdd calls
 * append nothing more.
 */
package app.core.vip.ui.home.main.page.component.grep;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

/**
 * 数据含 hasGrep 与 more 时，在模块末尾追加一个 160241 类型的组件
 */
public class GrepComponent extends KaleidoscopeComponent {

    public ModuleComponent grepModule;

    public GrepComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }


    @Override
    public void onAdd() {
        super.onAdd();
        if (grepModule != null) {
            return;
        }
        if (getProperty() != null && getProperty().getData() != null
                && getProperty().getData().containsKey("hasGrep") && getProperty().getData().containsKey("more")) {
            try {
                // Round-tripping through a JSON string gives the new node its own data object,
                // apart from mNode.data.
                JSONObject data = JSON.parseObject(mNode.data.toJSONString());
                JSONObject node = new JSONObject();
                node.put("data", data);
                node.put("type", 160241);
                node.put("level", 3);

                JSONObject root = new JSONObject();
                JSONArray nodes = new JSONArray();
                nodes.add(node);
                root.put("nodes", nodes);
                root.put("type", 160241);
                root.put("level", 2);

                ModuleCreateInfo createInfo = new ModuleCreateInfo<>(getPageContext());
                createInfo.node = DebugModule.buildNodeTree(root);
                createInfo.type = 160241;
                grepModule = getModule().createComponent(createInfo);

                // Using the current size as the index puts the new component after every existing
                // one; any exception is logged and leaves grepModule null.
                int insertPosition = getModule().getComponents().size();
                getModule().addComponent(insertPosition, grepModule, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
