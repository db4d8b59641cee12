/*
 * Contract for a view that displays a list of user power entries as JSON objects and receives the
 * user-info presenter that drives it.
 */
package app.vip.userinfo;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.ui.component.userinfo.UserInfoContract$Model;
import com.youku.vip.ui.component.userinfo.UserInfoContract$Presenter;

import java.util.List;

import app.core.arch.item.ComponentItem;

public interface UserInfoPowersView {
    void setPowers(List<JSONObject> powers);

    void setPresenter(UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem> presenter);
}
