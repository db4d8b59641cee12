package app.login.uc.biz.comp.header.honor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.business.uc.component.honorheader.HonorHeaderContract$Model;
import com.youku.usercenter.business.uc.component.honorheader.HonorHeaderContract$View;
import com.youku.usercenter.business.uc.component.honorheader.HonorHeaderPresenter;
import com.youku.usercenter.passport.api.Passport;

import app.modules.usercenter.data.DataCallback;

/**
 * The honor header's user-info reply: its JSON becomes the header model's data, and (for a
 * logged-in user) the avatar, nickname and VIP level are shown again from it, on the main thread.
 */
public class UserInfoCallback implements DataCallback {
    public final HonorHeaderPresenter presenter;

    public UserInfoCallback(HonorHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        if (!(obj instanceof String) || TextUtils.isEmpty((String) obj)) {
            return;
        }
        final JSONObject json;
        try {
            json = JSON.parseObject((String) obj);
        } catch (Exception e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HonorHeaderContract$Model model = presenter.mModel;
                HonorHeaderContract$View view = presenter.mView;
                if (model == null || view == null) {
                    return;
                }
                model.setModelJson(json);
                if (Passport.isLogin()) {
                    view.setAvatar(model.getAvatarData(), model.getPendantIcon());
                    view.setNickname(model.getNickname());
                    view.setVipLevel(model.getLevelIcon(), model.getVipLevelText());
                }
            }
        });
    }

    @Override
    public void onFailed(String message) {
        // The header keeps what it shows (the page's own data) when the user info cannot be loaded.
        android.util.Log.w("HonorHeader", "user info failed: " + message);
    }
}
