package app.main.phone.child.baby;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.child.baby.BabyInfoManager;
import com.youku.phone.child.dto.BabyInfoDTO;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/** Takes the baby info the server answered (its data, or its "babyInfo" object) into the manager. */
public class BabyLoadCallback implements e_2 {

    private final BabyInfoManager manager;

    public BabyLoadCallback(BabyInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess() && response.getDataJsonObject() != null) {
            JSONObject data = JSON.parseObject(response.getDataJsonObject().toString());
            JSONObject info = data.getJSONObject("babyInfo") != null ? data.getJSONObject("babyInfo") : data;
            BabyInfoDTO babyInfo = info.isEmpty() ? null : info.toJavaObject(BabyInfoDTO.class);
            if (manager.shouldUpdate(babyInfo)) {
                manager.persistBabyInfo(babyInfo);
            }
        }
        manager.refresh();
    }
}
