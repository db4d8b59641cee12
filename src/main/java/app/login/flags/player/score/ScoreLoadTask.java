package app.login.flags.player.score;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.core.mtop.MtopProvider;
import app.helper.net.mtop.MtopHelper;
import app.login.flags.player.score.data.ScoreItem;
import app.login.flags.player.score.data.ScoreMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Loads the shows the user may score (API_LIST, with the extra request values given) and posts the
 * page: the list page with them, or the no-score page when there are none or the request failed.
 */
public class ScoreLoadTask implements Runnable {
    public static final String API_LIST = "mtop.youku.ycp.mobile.score.unscored.list";

    public final ScoreViewModel viewModel;
    public final Map<String, Object> params;

    public ScoreLoadTask(ScoreViewModel viewModel, Map<String, Object> params) {
        this.viewModel = viewModel;
        this.params = params;
    }

    @Override
    public void run() {
        List<ScoreItem> items = new ArrayList<>();
        String failure = null;
        try {
            JSONObject data = request(API_LIST, params == null ? new HashMap<String, Object>() : params);
            JSONArray array = data == null ? null : data.getJSONArray("items");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ScoreItem item = new ScoreItem();
                    item.showId = object.getString("showId");
                    item.videoId = object.getString("videoId");
                    item.title = object.getString("title");
                    item.cover = object.getString("cover");
                    items.add(item);
                }
            }
        } catch (RuntimeException e) {
            failure = e.getMessage();
        }
        ScoreMessage message = new ScoreMessage(items.isEmpty() ? ScoreMessage.PAGE_NO_SCORE : ScoreMessage.PAGE_LIST, items);
        message.message = failure;
        viewModel.pageState.postValue(message);
    }

    /** The data of api called with params (synchronously; empty when it has none), null when it failed. */
    public static JSONObject request(String api, Map<String, Object> params) {
        MtopRequest request = MtopHelper.buildRequest(api, "1.0", true, false);
        MtopHelper.applyParams(params, request);
        MtopBuilder builder = MtopProvider.getBuilderFactory().build(request, MtopProvider.getEnvConfig());
        if (builder == null) {
            return null;
        }
        builder.reqMethod(MethodEnum.POST);
        MtopResponse response = builder.syncRequest();
        if (response == null || !response.isApiSuccess()) {
            return null;
        }
        if (response.getBytedata() != null) {
            JSONObject body = JSON.parseObject(new String(response.getBytedata(), java.nio.charset.StandardCharsets.UTF_8));
            if (body != null && body.getJSONObject("data") != null) {
                return body.getJSONObject("data");
            }
        }
        return response.getDataJsonObject() == null ? new JSONObject() : JSON.parseObject(response.getDataJsonObject().toString());
    }
}
