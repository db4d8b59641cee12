/*
 * Parses an episode-list response into an AnthologyDataDo and hands it to an AnthologyListener on
 * the main thread. BaseCallback.onFinished calls onResult with the API success flag and the
 * response's data JSON. onResult reads the list from one of two response shapes, chosen by nested,
 * stores the outcome in anthologyData, and then posts delivery. The posted runnable reads
 * anthologyData when it runs, not when it is posted, so the listener sees whatever the field holds
 * at that moment.
 */
package app.seltenex.request.callback;

import detail.util.CommonUtil;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.alibaba.fastjson.JSON;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.AnthologyDataDo;

import org.json.JSONObject;

public class AnthologyCallback extends BaseCallback {
    public AnthologyListener listener;
    public AnthologyDataDo anthologyData = null;
    /**
     * Chooses the response shape: false means the list sits four levels down a chain of "nodes"
     * arrays, and true means it sits directly in the payload's "nodes".
     */
    public boolean nested = false;

    public AnthologyCallback(boolean nested, AnthologyListener listener) {
        this.listener = listener;
        this.nested = nested;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"获取选集列表请求success："+result);
        if(result) {
            AnthologyDataDo anthologyList = new AnthologyDataDo();
            try {
                // A missing payload key makes org.json throw here. Any exception discards
                // anthologyList, and null is delivered below.
                com.alibaba.fastjson.JSONObject npObject = CommonUtil.getJsonObject(JSON.parseObject(resultObject.getJSONObject("2019041100").toString()),"data");
                com.alibaba.fastjson.JSONArray array;
                String session;
                boolean more;
                int type;
                if (!nested) {
                    // 获取选集列表
                    com.alibaba.fastjson.JSONArray nodes = CommonUtil.getJsonArray(npObject, "nodes");
                    // Each level takes only the first element of its "nodes" array. An empty array
                    // or an absent level at any depth throws and sends control to the catch.
                    com.alibaba.fastjson.JSONObject stage = nodes.getJSONObject(0);
                    com.alibaba.fastjson.JSONArray stagesArray = CommonUtil.getJsonArray(stage, "nodes");
                    com.alibaba.fastjson.JSONObject inner = stagesArray.getJSONObject(0);
                    com.alibaba.fastjson.JSONArray anthologyNodes = CommonUtil.getJsonArray(inner, "nodes");
                    // The item array and the more, session and type values all come from the same
                    // node: the first entry of the third-level nodes array.
                    array = CommonUtil.getJsonArray(anthologyNodes.getJSONObject(0), "nodes");
                    com.alibaba.fastjson.JSONObject anthology = anthologyNodes.getJSONObject(0);
                    more = CommonUtil.getBooleanOrDefault(anthology, "more", false);
                    session = CommonUtil.getStringOrDefault(CommonUtil.getJsonObject(anthology, "data"), "session", "");
                    type = CommonUtil.getIntOrDefault(anthology, "type", 0);
                } else {
                    array = CommonUtil.getJsonArray(npObject, "nodes");
                    more = CommonUtil.getBooleanOrDefault(npObject, "more", false);
                    com.alibaba.fastjson.JSONObject data = CommonUtil.getJsonObject(npObject, "data");
                    session = CommonUtil.getStringOrDefault(data, "session", "");
                    // In this shape type comes from the first list item, so an empty item list
                    // throws here and the listener gets null even though the payload was readable.
                    com.alibaba.fastjson.JSONObject anthology1 = array.getJSONObject(0);
                    type = CommonUtil.getIntOrDefault(anthology1, "type", 0);
                }

                // Each item's own "data" object is parsed into a bean, and the beans keep the
                // response order.
                for (int i = 0; i < array.size(); i++) {
                    AnthologyDataBean bean = new AnthologyDataBean();
                    bean.parserAttr(CommonUtil.getJsonObject(array.getJSONObject(i), "data"));
                    anthologyList.anthologyList.add(bean);
                }
                anthologyList.type = type;
                anthologyList.session = session;
                anthologyList.more = more;
            } catch (Exception e) {
                e.printStackTrace();
                anthologyList = null;
            }

            // This is set only on success, to null if parsing failed. After a failed request the
            // field keeps its earlier value (null at first), and that value is what the listener gets.
            this.anthologyData = anthologyList;
        }
        // Posted whether or not result is true, so each onResult call produces one listener
        // callback, provided listener is non-null when the runnable runs.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnthologyLoaded(anthologyData);
                }
            }
        });

    }

    /**
     * SeriesCallback delivers through this same interface, and the argument may be null.
     */
    public interface AnthologyListener {
        void onAnthologyLoaded(AnthologyDataDo anthology);
    }
}
