package app.core.personal.page.card.drawer.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.personchannel.card.header.drawer.list.data.RecommendHeaderBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/** Reads the answers of the header drawer's recommendation request. */
public class DrawerRequester {
    public static final DrawerRequester instance = new DrawerRequester();

    /** The recommended accounts of an answer (data.recommendHeader); empty when it has none. */
    public List<RecommendHeaderBean> parse(MtopResponse response) {
        List<RecommendHeaderBean> accounts = new ArrayList<>();
        if (response == null || response.getDataJsonObject() == null) {
            return accounts;
        }
        JSONObject data = JSON.parseObject(response.getDataJsonObject().toString());
        JSONArray list = data == null ? null : data.getJSONArray("recommendHeader");
        if (list != null) {
            accounts.addAll(list.toJavaList(RecommendHeaderBean.class));
        }
        return accounts;
    }
}
