/*
 * Parses comment page data and copies a count into the rendered page. parseNode returns the base
 * parse result unchanged, and as a side effect it stores any nested global.starChat object as a
 * StarChatDto in the static StarChatUtils.chatDto. processNode walks from a level-0 node to its
 * first type 3000 child, then to that node's first type 3206 child, and reads viewCount from its
 * first child. A nonzero count is written into the first item of the first type 3206 component of
 * the host's first module, and item 0 is then redrawn on the UI thread.
 */
package app.home.comment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.planet.v2.CommentItemValue;
import com.youku.starchat.dto.StarChatDto;

import app.home.arch.parser.node.CommentNodeBase;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import planet.comment.StarChatUtils;
import app.unic.util.CollectionUtils;

import java.util.List;

public class ModeChecker extends CommentNodeBase {

    public ModeChecker(PageHost host) {
        super(host);
    }

    /**
     * Reads the view count from the first child of the type 3206 node inside the type 3000 module
     * and copies it onto the first item of the page's type 3206 component.
     */
    @Override
    public void processNode(final Node node) {
        // The count stays 0 when the node is not level 0 or when any lookup misses. Because 0 also
        // means "no value", a real count of zero is never written.
        long commentCount = 0;
        if (node.getLevel() == 0){
            List<Node> children = node.getChildren();
            Node CommentHeaderModuleNode = null;
            if (CollectionUtils.isNotEmpty(children)) {
                for (int index = 0; index < children.size(); index++) {
                    Node node_ = children.get(index);
                    // Only the first matching child is used, and null children are skipped. The
                    // same applies to the 3206 search below.
                    if (node_ != null && node_.getType() == 3000) {
                        CommentHeaderModuleNode = node_;
                        break;
                    }
                }
            }
            if (CommentHeaderModuleNode != null) {
                List<Node> commentHeaderModuleNodeChildren = CommentHeaderModuleNode.getChildren();
                Node commentCountNode = null;
                if (CollectionUtils.isNotEmpty(commentHeaderModuleNodeChildren)) {
                    for (int index = 0; index < commentHeaderModuleNodeChildren.size(); index++) {
                        Node node_ = commentHeaderModuleNodeChildren.get(index);
                        if (node_ != null && node_.getType() == 3206) {
                            commentCountNode = node_;
                            break;
                        }
                    }
                }
                if (commentCountNode != null && CollectionUtils.isNotEmpty(commentCountNode.getChildren())) {
                    Node childNode = commentCountNode.getChildren().get(0);
                    if (childNode != null) {
                        JSONObject jsonObject = childNode.getData();
                        if (jsonObject != null) {
                            // getLongValue yields 0 when viewCount is absent, which stops the
                            // update below.
                            commentCount = jsonObject.getLongValue("viewCount");
                        }
                    }
                }
            }
        }
        if (commentCount != 0){
            ModuleComponent commentContentComponent = null;
            if (this.mHost != null){
                List<IModule> modules = this.mHost.getModules();
                if (CollectionUtils.isNotEmpty(modules)){
                    // Only the host's first module is searched. The components list is raw, so
                    // each element is cast to ModuleComponent.
                    List components = modules.get(0).getComponents();
                    if (CollectionUtils.isNotEmpty(components)){
                        for (int index = 0 ; index < components.size() ; index++){
                            ModuleComponent component = (ModuleComponent) components.get(index);
                            if (component != null && component.getType() == 3206){
                                commentContentComponent = component;
                                break;
                            }
                        }
                    }
                }
            }
            if (commentContentComponent != null && CollectionUtils.isNotEmpty(commentContentComponent.getItems())){
                ComponentItem item = (ComponentItem) commentContentComponent.getItems().get(0);
                if (item != null){
                    ItemValue itemValue = item.getProperty();
                    // The count is written only when the item's property is a CommentItemValue.
                    // Any other property type is left as it is, and no redraw is requested.
                    if (itemValue instanceof CommentItemValue){
                        ((CommentItemValue) itemValue).viewCount = commentCount;
                        final ModuleComponent finalCommentContentComponent = commentContentComponent;
                        // The field is written on the calling thread, but the adapter notification
                        // is posted to the UI thread, where view updates must happen.
                        this.mHost.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                finalCommentContentComponent.getAdapter().notifyItemChanged(0);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public Node parseNode(JSONObject jsonObject) {
        // The node is built from the original object before any unwrapping, so the steps below
        // affect only the star chat lookup.
        Node node = super.parseNode(jsonObject);
        // Each unwrap step is optional: a missing key keeps the current object. For example,
        // {"data":{"2019061000":{"data":{"data":{"global":{"starChat":{}}}}}}} is unwrapped three
        // times, and global is then found under the remaining data key.
        if (jsonObject.containsKey("data")) {
            jsonObject = jsonObject.getJSONObject("data");
        }
        if (jsonObject.containsKey("2019061000")) {
            jsonObject = jsonObject.getJSONObject("2019061000");
        }
        if (jsonObject.containsKey("data")) {
            jsonObject = jsonObject.getJSONObject("data");
        }
        if (jsonObject.containsKey("data") && jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").containsKey("global")) {
            JSONObject global = jsonObject.getJSONObject("data").getJSONObject("global");
            if (global != null && global.getJSONObject("starChat") != null) {
                // chatDto is static, so the last parsed page that has a starChat object wins.
                // Pages without one leave the earlier value in place.
                StarChatUtils.chatDto = JSON.toJavaObject(
                    global.getJSONObject("starChat"), StarChatDto.class);
            }
        }
        return node;
    }
}
