/*
 * Reduces a scroll-data response to the single node the presenter renders and passes it to
 * handleData. It walks data.data.data and then takes the first entry of three nested "nodes"
 * arrays. A missing response or JSON body passes null. The host is cast to SportScrollPresenter,
 * so it must be that type.
 */
package c.a.a.a.a.sportscroll.callback;

import core.data.json.JsonHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.sportscroll.SportScrollPresenter;
import com.youku.arch.io.IResponse;

import cms.callback.ResponseListener;

public final class ScrollDataResponseHandler implements ResponseListener {
    public final SportScrollHost presenter;

    public ScrollDataResponseHandler(SportScrollHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(IResponse iResponse) {
        JSONObject jsonObject = null;
        JSONObject jsonObject2;
        JSONObject jsonObject3;
        JSONObject jsonObject4;
        JSONObject jsonObject5;
        if (iResponse == null) {
            ((SportScrollPresenter) this.presenter).handleData(null);
        } else if ((jsonObject2 = iResponse.getJsonObject()) == null) {
            ((SportScrollPresenter) this.presenter).handleData(null);
        } else {
            // Walk down data.data.data and take the first node of each "nodes" level
            JSONArray rootNodes = JsonHelper.getJsonArray(JsonHelper.getJsonObject(JsonHelper.getJsonObject(JsonHelper.getJsonObject(jsonObject2, "data"), "data"), "data"), "nodes");
            // An empty level yields an empty object, so the next getJsonArray call still has an
            // object to read and the walk reaches the last level.
            if (rootNodes.size() > 0) {
                jsonObject3 = rootNodes.getJSONObject(0);
            } else {
                jsonObject3 = new JSONObject();
            }
            JSONArray childNodes = JsonHelper.getJsonArray(jsonObject3, "nodes");
            if (childNodes.size() > 0) {
                jsonObject4 = childNodes.getJSONObject(0);
            } else {
                jsonObject4 = new JSONObject();
            }
            JSONArray leafNodes = JsonHelper.getJsonArray(jsonObject4, "nodes");
            if (leafNodes.size() > 0) {
                jsonObject5 = leafNodes.getJSONObject(0);
            } else {
                // jsonObject is never assigned, so an empty leaf level reaches handleData as null,
                // the same as a missing response.
                jsonObject5 = jsonObject;
            }
            ((SportScrollPresenter) this.presenter).handleData(jsonObject5);
        }
    }
}
