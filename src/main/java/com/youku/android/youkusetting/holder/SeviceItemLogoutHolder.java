/*
 * Logout row holder: clicks go to a LogoutItemClick built with this holder, and each bind sets the
 * view's visibility from Passport's login state, ignoring the item.
 */
package com.youku.android.youkusetting.holder;

import android.view.View;

import app.settings.action.LogoutItemClick;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.usercenter.passport.api.Passport;

public class SeviceItemLogoutHolder extends SettingBaseHolder {
    public View logoutView;

    public SeviceItemLogoutHolder(View view) {
        super(view);
        logoutView = view.findViewById(R.id.setting_logout_view);
        // 登录/登出按钮的点击事件
        logoutView.setOnClickListener(new LogoutItemClick(this));
    }

    @Override
    public void bind(SettingItem item) {

        // 已登录时展示退出视图，否则隐藏
        if(Passport.isLogin()){
            logoutView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            logoutView.setVisibility(View.INVISIBLE);
        }
    }
}
