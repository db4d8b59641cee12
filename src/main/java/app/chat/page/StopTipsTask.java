/*
 * Adds a stop notice to the chat. It builds node JSON of type 1151 that holds the localized
 * ai_stop_generic_tips string, parses that JSON, builds a node against the host's property and
 * adds the node as a new module.
 */
package app.chat.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

public class StopTipsTask implements Runnable {

     public final ChatPageContainer host;

    public StopTipsTask(ChatPageContainer host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 增加截停消息
        JSONObject tipsNodeJson = JSON.parseObject(ChatPageContainer.buildNodeJson(host, 1151,
                host.getPageContext().getActivity().getResources().getString(R.string.ai_stop_generic_tips)));
        Node tipsNode = DebugModule.buildNode(host.getProperty(), tipsNodeJson);
        host.addNodeModule(tipsNode);

    }
}
