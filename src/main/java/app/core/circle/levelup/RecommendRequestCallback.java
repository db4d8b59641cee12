package app.core.circle.levelup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.socialcircle.data.CircleBean;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import social.dialog.RecommendCircleDialog;

/**
 * The reply of the recommended circles request of the join dialog: its circles (the list under
 * "result", "data" or "list" of the reply's data) become the dialog's cards, and the dialog is
 * shown (its handler's message 0). A failed or empty reply leaves the dialog unshown.
 */
public class RecommendRequestCallback implements ActionListener {
    public final RecommendCircleDialog dialog;

    public RecommendRequestCallback(RecommendCircleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction(ActionEvent event) {
        if (event == null || !(event.data instanceof MtopResponse)) {
            return;
        }
        MtopResponse response = (MtopResponse) event.data;
        if (!response.isApiSuccess() || response.getDataJsonObject() == null) {
            return;
        }
        JSONObject data = JSONObject.parseObject(response.getDataJsonObject().toString());
        JSONArray list = null;
        for (String key : new String[]{"result", "data", "list"}) {
            if (data != null && data.get(key) instanceof JSONArray) {
                list = data.getJSONArray(key);
                break;
            }
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        List<Object> cards = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item != null) {
                cards.add(item.toJavaObject(CircleBean.class));
            }
        }
        dialog.cards = cards;
        dialog.handler.sendEmptyMessage(0);
    }
}
