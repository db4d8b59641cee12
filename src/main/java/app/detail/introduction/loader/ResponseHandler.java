/*
 * Turns a network response for the introduction half screen into a ParsedResult, or into an empty
 * delivery when any step finds nothing usable. The raw text is parsed as JSON, its business data
 * goes through the recommendation helpers and is built into a node tree, and then modules are
 * reshaped. Type 10015 modules get a generated title node at the front. Type 10217 grandchildren
 * under 10215 children of 10001 modules are lifted to take the place of those 10215 nodes. The
 * finished tree and session go into the loader's result, and a DeliverRunnable posted to the main
 * handler hands it to the callback.
 */
package app.detail.introduction.loader;

import android.text.TextUtils;

import cms.callback.ResponseListener;
import detail.util.CommonUtil;
import detail.util.DetailUtils;
import detail.util.DetailUtil;
import app.detail.playend.PlayEndRecommendHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

public class ResponseHandler implements ResponseListener {
    public final IntroductionDataLoader loader;

    public ResponseHandler(IntroductionDataLoader introductionDataLoader) {
       this.loader = introductionDataLoader;
    }

    @Override
    public void onResponse(IResponse iResponse) {
        // Each branch that gives up calls deliverEmpty, so the callback gets either null or the
        // posted result.
        if (iResponse.isSuccess()) {
            String rawData= iResponse.getRawData();
            if (TextUtils.isEmpty(rawData)) {
               loader.deliverEmpty();
            } else {
                JSONObject jsonObject = null;
                try {
                    // A parse exception is swallowed and leaves jsonObject null, which takes the
                    // same empty path as blank data.
                    jsonObject = JSON.parseObject(rawData);
                } catch (Exception e) {
                }
                if (jsonObject==null ) {
                    loader.deliverEmpty();
                } else {
                    JSONObject businessData = DetailUtil.getBusinessData(jsonObject);
                    if (businessData==null) {
                        //空数据处理
                        loader.deliverEmpty();
                    } else {
                        // These helpers and extractNode run on businessData before buildNodeTree,
                        // and their return values are not used. Only changes they make to
                        // businessData can reach the tree.
                        PlayEndRecommendHelper.findRecommendNodeD(businessData);
                        PlayEndRecommendHelper.findRecommendNode(businessData);
                        PlayEndRecommendHelper.findRecommendNodeC(businessData);

                        PlayEndRecommendHelper.findRecommendNodeA(businessData);


                        PlayEndRecommendHelper.findRecommendNodeB(businessData);

                        DetailUtils.extractNode(businessData, 10080);

                        Node node1 = null;
                        try {
                            // An exception while building the tree is swallowed and ends in an
                            // empty delivery, like a parse failure.
                            node1 = DebugModule.buildNodeTree(businessData);//json转node
                        } catch (Exception e) {
                        }
                        if (node1 == null) {
                           loader.deliverEmpty();
                        } else {
                            // A root with null or no children counts as empty, so a delivered
                            // result always has at least one top-level module.
                            if (node1.getChildren()==null || node1.getChildren().size()==0) {
                               loader.deliverEmpty();
                            } else {
                                JSONObject dataObject = businessData.getJSONObject("data");
                                // session is null when businessData has no data object or that
                                // object has no session key.
                                String session = dataObject == null ? null : dataObject.getString("session");
                                // The new ParsedResult replaces the loader's previous one here,
                                // but its fields stay unset until just before the post.
                                loader.result = new ParsedResult();
                                // Collects the lifted 10217 nodes from every module, in module and
                                // child order, for a single insertion after the scan.
                                ArrayList<Node> jijiListNodes = new ArrayList<>();
                                //遍历子模块
                                for (Node node2 : node1.getChildren()) {
                                    //title楼层: 在首位放入标题节点
                                    if(node2.getType() == 10015) {
                                        try
                                        {
                                            // A missing title gives the default empty string, and
                                            // an empty title adds no node.
                                            String title = CommonUtil.getStringOrDefault(node2.data, "title", "");
                                            if(!TextUtils.isEmpty(title))
                                            {
                                                // Builds a two-level title: node3 at level 2 holds
                                                // one level-3 child, node4, whose data is {"title":
                                                // title}. Both nodes are type 100999.
                                                Node node3 = new Node();
                                                node3.setType(100999);
                                                node3.setLevel(2);
                                                Node node4 = new Node();
                                                node4.setLevel(3);
                                                node4.setType(100999);
                                                JSONObject jsonObject1 = new JSONObject();
                                                jsonObject1.put("title", title);
                                                node4.setData(jsonObject1);
                                                ArrayList<Node> arraylist1 = new ArrayList<>();
                                                arraylist1.add(node4);
                                                node4.setParent(node3);
                                                node3.setChildren(arraylist1);
                                                // If the first child is already a 100999 node it is
                                                // replaced, so running over the same tree again
                                                // leaves one title node instead of stacking them. A
                                                // module with no children makes get(0) throw. The
                                                // catch below prints that, and the module is left
                                                // untouched.
                                                if(node2.getChildren().get(0).getType() != 100999)
                                                    node2.getChildren().add(0, node3);
                                                else
                                                node2.getChildren().set(0, node3);
                                                node3.setParent(node2);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                        // Title modules skip the 10001 reshaping below.
                                        continue;
                                    }

                                    if (node2.getType() != 10001) {
                                        continue;
                                    }
                                    if (DetailUtil.isCollectionEmpty(node2.getChildren())) {
                                        continue;
                                    }
                                    // bool records whether the current 10215 child had any 10217
                                    // child. It is reset for each 10215 child.
                                    boolean bool = false;
                                    //把10215下的10217节点提升为二级节点, 挂到当前模块下
                                    for (int i=0; i<node2.getChildren().size(); i++) {
                                        Node node3 = node2.getChildren().get(i);
                                        if(node3.getType() == 10215) {
                                            bool = false;
                                            // Null children are iterated as an empty list, so such
                                            // a 10215 child lifts nothing.
                                            for(Node node4 : node3.getChildren() == null ? new ArrayList<Node>() : node3.getChildren()) {
                                                if(node4.getType() == 10217) {
                                                    bool = true;
                                                    // Each lifted node is retyped 10215 at level 2 and
                                                    // reparented to its module, and its own children
                                                    // move to level 3. This lets it stand where its old
                                                    // 10215 parent stood.
                                                    node4.setLevel(2);
                                                    node4.setType(10215);
                                                    node4.setParent(node2);
                                                    if(!DetailUtil.isCollectionEmpty(node4.getChildren())) {
                                                        for(Node node5 : node4.getChildren()) {
                                                            node5.setLevel(3);
                                                        }
                                                    }
                                                    jijiListNodes.add(node4);
                                                }
                                            }
                                            // A 10215 child with no 10217 children lifts
                                            // nothing, but its title is blanked.
                                            if(!bool && node3.data != null) {
                                                node3.data.put("title", "");
                                            }
                                        }
                                    }
                                }
                                //移除10215节点, 在最后一个移除的位置插入收集到的节点
                                if(!DetailUtil.isCollectionEmpty(jijiListNodes)) {
                                    if(!DetailUtil.isCollectionEmpty(node1.getChildren())) {

                                        // The loop walks a copy of the top-level list but removes
                                        // from each module's own children list, so the removals
                                        // change the delivered tree.
                                        ArrayList<Node> moduleNodes = new ArrayList<>(node1.getChildren());
                                        int p = -1;
                                        int t = -1;
                                        for(int k=0; k<moduleNodes.size(); k++) {
                                            Node node2 = moduleNodes.get(k);
                                            if(node2.getType() == 10001 && !DetailUtil.isCollectionEmpty(node2.getChildren())) {
                                                for(int index = 0; index < node2.getChildren().size(); index++) {
                                                    // Every 10215 child of each module is removed.
                                                    // p and t keep the last removed position.
                                                    // Example: module 0 has 10215 at index 1 and
                                                    // module 1 has it at index 0. Both are removed, p=1
                                                    // and t=0, and every lifted node goes into module 1
                                                    // at index 0.
                                                    if(node2.getChildren().get(index).getType() == 10215) {
                                                        p=k;
                                                        t=index;
                                                        node2.getChildren().remove(index);
                                                        // Stepping index back after a removal rechecks the
                                                        // child that shifted into its slot. For example,
                                                        // children [A, 10215, 10215, B] lose both 10215
                                                        // nodes and leave t=1.
                                                        index--;
                                                    }
                                                }
                                            }
                                        }
                                        // All lifted nodes go into module p at index t as one
                                        // block, including those lifted from other modules. If the
                                        // insertion throws, the error is printed and the tree is
                                        // delivered without them.
                                        if(p>=0 && t>=0) {
                                            try {
                                                node1.getChildren().get(p).getChildren().addAll(t, jijiListNodes);
                                            } catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                loader.result.node = node1;
                                loader.result.session = session;
                                // hasMore mirrors isFirstPage, not anything read from the
                                // response.
                                loader.result.hasMore = loader.isFirstPage;
                                // Delivery is posted even when already on the main thread, so
                                // onLoaded runs after this method returns. deliverEmpty, by
                                // contrast, calls it directly there.
                                loader.handler.post(new DeliverRunnable(loader));
                            }
                        }
                    }
                }
            }

        } else {
          // A failed response delivers null, just like unusable data.
          loader.deliverEmpty();
        }

    }
}
