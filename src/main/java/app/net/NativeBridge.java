package app.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.uikit.service.CommunityACCSService;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import app.core.debug.api.config.DebugConfig;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listener of the community notice-message request (mtop.youku.columbus.ycp.getNoticeMessage):
 * every notice of a successful reply (data.messages, each {"biz": ..., "data": ...}) is passed to
 * the social pages the same way the community ACCS push passes it.
 */
public class NativeBridge implements ActionListener {

    @Override
    public void onAction(ActionEvent event) {
        if (event == null || !(event.data instanceof MtopResponse)) {
            return;
        }
        MtopResponse response = (MtopResponse) event.data;
        if (!response.isApiSuccess() || response.getDataJsonObject() == null) {
            return;
        }
        try {
            JSONObject data = JSONObject.parseObject(response.getDataJsonObject().toString());
            JSONArray messages = data == null ? null : data.getJSONArray("messages");
            if (messages == null) {
                return;
            }
            for (int i = 0; i < messages.size(); i++) {
                CommunityACCSService.dispatch(DebugConfig.getAppContext(), messages.getJSONObject(i));
            }
        } catch (Exception e) {
            // A malformed reply shows nothing.
        }
    }
}
