/*
 * A title module that, after creating its title component, adds one more component of a weex type
 * when its property has type 15007. createComponents first checks through DebugModule whether it
 * runs on the main looper, then does the work under the page's DOM-thread lock. The work gathers
 * the property's data, render list, children's raw JSON and display fields into one node JSON. It
 * attaches the data params of the container's last built request as mtopEnv and appends the
 * component built from that node after the existing ones.
 */
package app.weex;

import android.os.Looper;
import android.text.TextUtils;

import app.media.arch.core.create.ModuleCreateInfo;
import app.module.title.TitleModule;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;

import java.util.List;

public  class WeexTitleModule extends TitleModule {

    public WeexTitleModule(IContext pageContext, Node data) {
        super(pageContext, data);
    }

    @Override
    public void createComponents(final List<Node> componentDataArrays) {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() == Looper.getMainLooper());
        getPageContext().runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                List<Node> nodeList = washData(componentDataArrays);
                WeexTitleModule.this.createComponentsImp(nodeList);
                WeexTitleModule module = WeexTitleModule.this;
                // Only type 15007 gets the extra component; other types stop after the title
                // component.
                if (module.getProperty() == null || module.getProperty().getType() != 15007) {
                    return;
                }
                // The property's weexTypeId field is used when a render list exists; if that
                // leaves 0, rawJson's weexTypeId is used, and 0 remains if neither supplies one.
                int weexTypeId = 0;
                List<Render> renderList = module.getProperty().getRender();
                if (renderList != null && renderList.size() > 0) {
                    weexTypeId = module.getProperty().weexTypeId;
                }
                if (weexTypeId == 0 && module.getProperty().getRawJson() != null && module.getProperty().getRawJson()
                        .containsKey("weexTypeId") && module.getProperty().getRawJson().getInteger("weexTypeId") != null) {
                    weexTypeId = module.getProperty().getRawJson().getIntValue("weexTypeId");
                }
                JSONObject nodeJson = new JSONObject();
                nodeJson.put("data", module.getProperty().getData());
                JSONArray renderArray = new JSONArray();
                if (renderList != null) {
                    renderArray.addAll(renderList);
                }
                nodeJson.put("render", renderArray);
                JSONArray nodeArray = new JSONArray();
                // Only children with raw JSON are included, but id is taken from the first child
                // either way.
                for (int i = 0; i < module.getProperty().getChildren().size(); ++i) {
                    if (module.getProperty().getChildren().get(i).rawJson != null) {
                        nodeArray.add(module.getProperty().getChildren().get(i).rawJson);
                    }
                }
                nodeJson.put("nodes", nodeArray);
                nodeJson.put("type", weexTypeId);
                nodeJson.put("title", module.getProperty().title);
                nodeJson.put("typeName", "weex_module");
                nodeJson.put("level", module.getProperty().getLevel());
                nodeJson.put("style", module.getProperty().getStyle());
                nodeJson.put("action", module.getProperty().getAction());
                if (!module.getProperty().getChildren().isEmpty()) {
                    nodeJson.put("id", module.getProperty().getChildren().get(0).getId());
                }

                // A non-empty cache_weex in data is copied to the top level of the node.
                String object = null;
                if (nodeJson.getJSONObject("data") != null && !TextUtils.isEmpty(nodeJson.getJSONObject("data").getString("cache_weex"))) {
                    object = nodeJson.getJSONObject("data").getString("cache_weex");
                }
                if (object != null) {
                    nodeJson.put("cache_weex", object);
                }
                TLog.loge("GenericTitleModule", "generateWeexComponent weexTypeId:" + weexTypeId + " cacheWeex:" + object);

                // mtopEnv holds the data params of the last Request built by the container's
                // BasicRequestBuilder, with env set to the device type. It is absent when there is
                // no such builder or it has not built yet.
                BasicRequestBuilder basicRequestBuilder = null;
                if (module.getContainer() != null && module.getContainer().getRequestBuilder() instanceof BasicRequestBuilder) {
                    basicRequestBuilder = (BasicRequestBuilder) module.getContainer().getRequestBuilder();
                }
                if (basicRequestBuilder != null) {
                    Request request = basicRequestBuilder.request;
                    if (request != null) {
                        nodeJson.put("mtopEnv", request.getDataParams());
                    }
                }

                if (nodeJson.getJSONObject("mtopEnv") != null) {
                    nodeJson.getJSONObject("mtopEnv").put("env", DeviceUtils.getDeviceType());
                }

                // The component is appended at index mComponents.size(); a creation failure is
                // printed and the component is skipped.
                ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo(module.getPageContext());
                moduleCreateInfo.type = weexTypeId;
                moduleCreateInfo.node = DebugModule.buildNodeTree(nodeJson);
                try {
                    module.addComponent(module.mComponents.size(), module.createComponent(moduleCreateInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void createComponentsImp(List<Node> nodeList) {
        // Title component creation is wrapped in DebugModule code-segment markers named after this
        // instance.
        DebugModule.startCodeSegment(WeexTitleModule.class.getSimpleName() + " " + this + " " + "createComponents");
        super.handleTitleComponent();
        DebugModule.endCodeSegment(WeexTitleModule.class.getSimpleName() + " " + this + " " + "createComponents");
    }

    @Override
    public void handleTitleComponent() {
        super.handleTitleComponent();
    }
}
