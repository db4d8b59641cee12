package common.app.user.ui.widget.media.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.business.uc.component.headerv2.HeaderV2Contract$Model;
import com.youku.usercenter.business.uc.component.headerv2.HeaderV2Contract$View;
import com.youku.usercenter.business.uc.component.headerv2.HeaderV2Presenter;
import com.youku.usercenter.passport.api.Passport;

import app.modules.usercenter.data.DataCallback;

/**
 * The header's user-info reply: its JSON becomes the header model's profile data, and (for a
 * logged-in user) the avatar, nickname and VIP level are shown again from it, on the main thread.
 */
public class UserInfoCallback implements DataCallback {
    public final HeaderV2Presenter presenter;

    public UserInfoCallback(HeaderV2Presenter presenter) {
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
                HeaderV2Contract$Model model = presenter.mModel;
                HeaderV2Contract$View view = presenter.mView;
                if (model == null || view == null) {
                    return;
                }
                model.setModelInfo(json);
                if (Passport.isLogin()) {
                    view.setAvatar(model.getModelInfo(), model.getWidgetImg());
                    view.setNickName(model.getNickName());
                    view.setLevelInfo(model.getLevelIcon(), model.getVipLevelText());
                }
            }
        });
    }

    @Override
    public void onFailed(String message) {
        // The header keeps what it shows (the page's own data) when the user info cannot be loaded.
        android.util.Log.w("HeaderV2", "user info failed: " + message);
    }
}
