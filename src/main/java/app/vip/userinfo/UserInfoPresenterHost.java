/*
 * Contract for a component that is handed both the user-info presenter and the user-info view so
 * it can reach each of them.
 */
package app.vip.userinfo;

import com.youku.vip.ui.component.userinfo.UserInfoContract$Model;
import com.youku.vip.ui.component.userinfo.UserInfoContract$Presenter;
import com.youku.vip.ui.component.userinfo.UserInfoContract$View;

import app.core.arch.item.ComponentItem;

public interface UserInfoPresenterHost {
    void setPresenter(UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem> presenter);

    void setView(UserInfoContract$View view);
}
