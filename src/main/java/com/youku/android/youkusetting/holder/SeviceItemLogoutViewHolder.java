/*
 * Container holder for the logout row: clicks go to a LogoutItemViewClick built with this holder,
 * and bind ignores the item list and only sets visibility from Passport's login state.
 */
package com.youku.android.youkusetting.holder;

import android.view.View;

import app.settings.action.LogoutItemViewClick;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.usercenter.passport.api.Passport;

import java.util.List;

public class SeviceItemLogoutViewHolder extends SettingItemContainerBaseHolder {
    public View logoutView;

    public SeviceItemLogoutViewHolder(View itemView) {
        super(itemView);
        logoutView = itemView.findViewById(R.id.setting_logout_view);

        logoutView.setOnClickListener(new LogoutItemViewClick(this));
    }

    @Override
    public void bind(List<SettingItem> items) {
        if (Passport.isLogin()) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its space, so the row's height does not change
            // on logout.
            logoutView.setVisibility(View.INVISIBLE);
        }
    }
}
