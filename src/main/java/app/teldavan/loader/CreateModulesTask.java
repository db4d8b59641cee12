/*
 * Turns a node tree into page modules. It optionally clears the existing modules, then sends the
 * loader's callback a null response. While the loader's typesMapped flag is false, it rewrites the
 * first component and its items to half-screen types. It then initialises the host properties from
 * the tree and creates modules from them. On a first-page load it posts the rewritten component on
 * the page's event bus as ADD_HALF_SCREEN_DATA.
 */
package app.teldavan.loader;

import app.common.helpers.MiscUtils;
import app.video.detail.helper.data.ModeChecker;
import app.video.framework.core.PageHost;
import app.log3.Logger2;
import app.video.report.tlog.TLogReporter;
import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.ComponentData2HalfType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds page modules from a loaded node tree. It runs on the page's DOM thread, as posted by
 * TeldaVanLoader.loadData.
 */
public class CreateModulesTask implements Runnable {
    public final TeldaVanLoader loader;
    public final boolean clearFirst;
    public final Node node;

    public CreateModulesTask(TeldaVanLoader loader, boolean clearFirst, Node node) {
        this.loader = loader;
        this.clearFirst = clearFirst;
        this.node = node;
    }

    @Override
    public void run() {
        // Clearing comes before module creation so the new modules replace the old ones rather
        // than being appended.
        if (this.clearFirst) {
            this.loader.mHost.clearModules();
        }
        Node baseNode = null;
        // The callback fires with null even when node is null and nothing else happens.
        if (this.loader.mCallback != null) {
            this.loader.mCallback.onResponse(null);
        }
        Node node = this.node;
        if (node != null) {
            TeldaVanLoader loader = this.loader;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CHFL", MiscUtils.concat("createModules() - node:", node));
            }
            TLogReporter.getInstance().reportTLog("播放页业务", "公共半屏", "createModules() - node:" + node);
            // The path walked is root → children[0] (module) → children[0] (component). If any
            // level is null or empty, baseNode stays null, so both the rewrite and the later event
            // are skipped.
            if (!loader.typesMapped) {
                // The first component of the first module is converted to half-screen types
                if (node != null && node.getChildren() != null && !node.getChildren().isEmpty()
                        && node.getChildren().get(0) != null
                        && node.getChildren().get(0).getChildren() != null
                        && !node.getChildren().get(0).getChildren().isEmpty()) {
                    baseNode = node.getChildren().get(0).getChildren().get(0);
                }
                if (baseNode != null) {
                    // Both the parsed type field and rawJson get the mapped type, so the node and
                    // its JSON agree. The item loop does the same for "render" and "type".
                    baseNode.type = ComponentData2HalfType.mapComponentType(10023);
                    baseNode.rawJson.put("type", Integer.valueOf(ComponentData2HalfType.mapComponentType(10023)));
                    List<Node> children = baseNode.getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        Node child = children.get(i);
                        // Items that already carry a render are left as they are. Only items
                        // without one get a single alvenia render.
                        if (child.render == null) {
                            // The original type is captured before child.type is overwritten,
                            // because the template lookup and mapItemType both need the unmapped
                            // value. Example: for type 5 with a map entry under 5, that entry's
                            // URL becomes the render URL; without a map or an entry, the URL is
                            // "".
                            int type = child.type;
                            ArrayList<Render> renders = new ArrayList<>();
                            Render render = new Render();
                            render.type = "alvenia";
                            Map<Integer, String> templateUrls = ComponentData2HalfType.alveniaTemplateUrls;
                            render.url = templateUrls != null && templateUrls.containsKey(Integer.valueOf(type))
                                    ? ComponentData2HalfType.alveniaTemplateUrls.get(Integer.valueOf(type)) : "";
                            renders.add(render);
                            child.type = ComponentData2HalfType.mapItemType(type);
                            child.render = renders;
                            child.rawJson.put("render", JSON.toJSON(renders));
                            child.rawJson.put("type", Integer.valueOf(ComponentData2HalfType.mapItemType(type)));
                        }
                    }
                }
            }
            // Properties are initialised first because createModules reads the children of the
            // host property that initProperties fills.
            loader.mHost.initProperties(node);
            PageHost pageHost = (PageHost) loader.mHost;
            pageHost.createModules(pageHost.getProperty().getChildren());
            // The event is sent only when isMore is false, the rewrite ran and the page has an
            // event bus.
            if (!loader.isMore && baseNode != null) {
                Event event = new Event("ADD_HALF_SCREEN_DATA");
                EventBus bus = ModeChecker.getEventBus(loader.pageInfo);
                if (bus != null) {
                    event.data = baseNode;
                    bus.post(event);
                }
            }
        }
    }
}
