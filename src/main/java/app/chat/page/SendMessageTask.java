/*
 * Adds the user's message as a new chat module of type 1150, unless the current chat component
 * already shows exactly that text. The message is URL-encoded into the node JSON from
 * buildNodeJson and turned into a node. The module is then created and inserted on the DOM thread
 * under its lock, just before the pinned modules.
 */
package app.chat.page;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import java.net.URLEncoder;

public class SendMessageTask implements Runnable {
    public final ChatPageContainer container;
    public final String message;

    public SendMessageTask(final ChatPageContainer container, final String message) {
        this.container = container;
        this.message = message;
    }

    @Override
    public void run() {
        // The duplicate check runs on the calling thread, before the locked DOM step.
        ModuleComponent component = ChatPageContainer.getCurrentComponent(container);
        if (component != null && component.getType() == 1150 && component.getItems() != null && component.getItems().size() > 0) {
            ItemValue obj = ((ComponentItem) component.getItems().get(0)).getProperty();
            if (obj instanceof SearchChatDTO) {
                SearchChatDTO dto = (SearchChatDTO) obj;
                // the same message is already shown
                if (this.message.equals(dto.content)) {
                    return;
                }
            }
        }

        // URL-encoding escapes quotes and newlines so the text can sit inside the JSON string. The
        // one-argument encode uses the platform default charset.
        JSONObject content = JSON.parseObject(ChatPageContainer.buildNodeJson(this.container, 1150, URLEncoder.encode(this.message)));
        final Node dataNode = DebugModule.buildNode(this.container.getProperty(), content);
        container.getPageContext().runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                ModuleCreateInfo param = new ModuleCreateInfo<>(container.getPageContext());
                param.node = dataNode;
                param.type = dataNode.getType();
                // The index is computed inside the locked runnable, so it reflects the module
                // count at the moment of insertion.
                int count = container.getChildCount() - container.typedNodes.size();
                int index = count < 0 ? 0 : count;
                param.index = index;
                IModule module = null;
                try {
                    module = container.createModule(param);
                } catch (Exception e) {
                    Log.e("ZalnoRix.PageContainer", MiscUtils.createBuilder("create module error ").
                            append(dataNode.getType()).append(e.getMessage()).toString());
                    // Outside debug, a failed creation is only logged and no module is added.
                    if (DebugConfig.isDebugEnabled()) {
                        DebugModule.logException("ZalnoRix.PageContainer", e);
                        throw new RuntimeException(e);
                    }
                }
                if (module != null) {
                    container.addModule(index, module, true);
                }
            }
        });
    }
}
