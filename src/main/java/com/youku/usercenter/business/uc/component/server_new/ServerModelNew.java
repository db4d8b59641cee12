/*
 * Reads one service entry's fields from the item's property data JSON on demand; parseModel only
 * stores that object, and each getter looks its key up again.
 */
package com.youku.usercenter.business.uc.component.server_new;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;
import app.home.util.HomeUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;
import com.youku.usercenter.passport.api.Passport;

public class ServerModelNew extends AbsModel<ComponentItem> implements ServerContractNew$Model<ComponentItem> {

    public JSONObject data;

    @Override
    public void parseModel(ComponentItem data) {
        // Every getter reads this object, so parseModel must run before any of them.
        this.data = data.getProperty().getData();
    }

    @Override
    public String getImg() {
        String imgLandscape = JsonHelper.getString(data, "imgLandscape");
        // A non-empty landscape image wins; otherwise the plain image key is used.
        return TextUtils.isEmpty(imgLandscape) ? JsonHelper.getString(data, "img") : imgLandscape;
    }

    @Override
    public String getTitle() {
        return JsonHelper.getString(data, "title");
    }

    @Override
    public JSONObject getAction() {
        return JsonHelper.getJsonObject(data, "action");
    }

    @Override
    public boolean needLogin() {
        // Login is needed only when the user is logged out and the flag equals "1" ignoring case,
        // so a logged-in user never needs it.
        return !Passport.isLogin() && "1".equalsIgnoreCase(JsonHelper.getString(data, "loginOnJump"));
    }

    @Override
    public String getMarkText() {
        String markText = null;
        String iconKey = JsonHelper.getString(data, "iconKey");
        // Badge text is returned only with a non-blank icon key, so text without a key yields
        // null.
        if (!HomeUtils.isBlankString(iconKey)) {
            markText = JsonHelper.getString(data, "iconText");
        }
        return markText;
    }

    @Override
    public String getIconKey() {
        // A blank key comes back as null, matching the check in getMarkText.
        return HomeUtils.isBlankString(JsonHelper.getString(data, "iconKey")) ? null : JsonHelper.getString(data, "iconKey");
    }

}
