package ucenter.profile.action;

import app.network.mtop.call.MtopCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.vo.UserInfo;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hands the answer of a profile update to a {@link ResultCallback}: the saved nickname record
 * (data "nickInfo", may be null) on success, the server's message on failure ("500" when the
 * login is no longer valid).
 */
public class CallbackAdapter implements MtopCallback {
    public final ProfileRepository repository;
    public final ResultCallback callback;

    public CallbackAdapter(ProfileRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
        UserInfo.NickInfo nickInfo = null;
        org.json.JSONObject data = response == null ? null : response.getDataJsonObject();
        if (data != null) {
            try {
                JSONObject json = JSON.parseObject(data.toString());
                if (json != null && json.getJSONObject("nickInfo") != null) {
                    nickInfo = json.getJSONObject("nickInfo").toJavaObject(UserInfo.NickInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onSuccess(nickInfo);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        callback.onFailure(ProfileRepository.errorOf(response));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        callback.onFailure(ProfileRepository.errorOf(response));
    }
}
