/*
 * Turns a network response into a node tree and hands it to ResultDispatcher. Each of these
 * reports failure through notifyFailure, which delivers null: an unsuccessful response, empty raw
 * data, unparsable JSON, missing business data, a failed tree build, or a tree with no children.
 * On success it stores a LoadResult holding the tree and the session string, then posts
 * DeliverResultTask to the main handler.
 */
package app.teldavan.loader;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import detail.util.DetailUtils;
import detail.util.DetailUtil;
import app.detail.playend.PlayEndRecommendHelper;
import cms.callback.ResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

public class LoadResponseHandler implements ResponseListener {
    public final ResultDispatcher dispatcher;

    public LoadResponseHandler(ResultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResponse(IResponse response) {
        ResultDispatcher dispatcher = this.dispatcher;
        JSONObject jsonObject;
        if (response.isSuccess()) {
            String rawData = response.getRawData();
            if (TextUtils.isEmpty(rawData)) {
                dispatcher.notifyFailure();
                return;
            }
            try {
                // A parse exception is swallowed and treated the same as a null result, both
                // ending in failure.
                jsonObject = JSON.parseObject(rawData);
            } catch (Exception ignored) {
                jsonObject = null;
            }
            if (jsonObject == null) {
                dispatcher.notifyFailure();
                return;
            }
            JSONObject businessData = DetailUtil.getBusinessData(jsonObject);
            if (businessData == null) {
                dispatcher.notifyFailure();
                return;
            }
            // These helper calls and extractNode all run against businessData before the tree is
            // built from it.
            PlayEndRecommendHelper.findRecommendNodeD(businessData);
            PlayEndRecommendHelper.findRecommendNode(businessData);
            PlayEndRecommendHelper.findRecommendNodeC(businessData);
            PlayEndRecommendHelper.findRecommendNodeA(businessData);
            PlayEndRecommendHelper.findRecommendNodeB(businessData);
            DetailUtils.extractNode(businessData, 10080);
            Node node = null;
            try {
                node = DebugModule.buildNodeTree(businessData);
            } catch (Exception ignored) {
            }
            if (node == null) {
                dispatcher.notifyFailure();
            } else if (node.getChildren() == null || node.getChildren().size() == 0) {
                dispatcher.notifyFailure();
            } else {
                String session = businessData.getJSONObject("data").getString("session");
                // The result is stored on the dispatcher before posting, because DeliverResultTask
                // reads it from there.
                dispatcher.result = new LoadResult();
                // With the default componentType "component", the built node is a single
                // component. It is wrapped as level-0 root → module created with level 1 →
                // component, giving the root → module → component shape that CreateModulesTask
                // walks.
                if ("component".equals(dispatcher.componentType)) {
                    // Wrap the component node in a module node under a new page-level root
                    Node moduleNode = MiscUtils.createNode(1);
                    ArrayList<Node> modules = new ArrayList<>();
                    modules.add(node);
                    moduleNode.setChildren(modules);
                    node = new Node();
                    node.setLevel(0);
                    ArrayList<Node> roots = new ArrayList<>();
                    roots.add(moduleNode);
                    node.setChildren(roots);
                }
                LoadResult loadResult = dispatcher.result;
                loadResult.node = node;
                loadResult.session = session;
                dispatcher.mainHandler.post(new DeliverResultTask(dispatcher));
            }
        } else {
            dispatcher.notifyFailure();
        }
    }
}
