/*
 * Supplies header display values from two JSON sources and the current VIP user info. parseModel
 * keeps the component's raw property JSON, which provides the pendant icon. The user JSON is
 * assigned only through setModelJson, and the presenter clears it when nobody is logged in.
 * Nickname and VIP level fall back to the VIP user info, so they can still return values while the
 * user JSON is null.
 */
package com.youku.usercenter.business.uc.component.honorheader;

import app.common.helpers.MiscUtils;
import app.media.util.FileHelper;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

public class HonorHeaderModel extends AbsModel<ComponentItem> implements HonorHeaderContract$Model<ComponentItem> {
    /**
     * Raw component property JSON set by parseModel; it is read only for the pendant image path.
     */
    public JSONObject componentJson;
    /**
     * User JSON under a "model" root. It is the source for nickname, level icons and avatar, and
     * it is null until setModelJson assigns it.
     */
    public JSONObject modelJson;

    /**
     * The nickname from the user JSON wins. Otherwise the VIP user name is returned, and null
     * comes back when neither exists.
     */
    @Override
    public String getNickname() {
        JSONObject json = this.modelJson;
        if (json != null) {
            String nickname = JsonHelper.getString(json, "model.extraInfo.hihonorNickname");
            if (nickname != null) {
                return nickname;
            }
        }
        int serviceFlag = VipUserService.initTrigger;
        VipUserInfo vipUserInfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
        if (vipUserInfo != null) {
            return vipUserInfo.uName;
        }
        return null;
    }

    @Override
    public String getPendantIcon() {
        return JsonHelper.getString(this.componentJson, "data.widgetInfo.img");
    }

    /**
     * Dark mode reads levelIconFour and light mode reads levelIconThree, both from the same user
     * JSON.
     */
    @Override
    public String getLevelIcon() {
        return ThemeManager4.instance.isDarkMode() ? JsonHelper.getString(this.modelJson, "model.levelIconFour") : JsonHelper.getString(this.modelJson, "model.levelIconThree");
    }

    /**
     * The fixed label is followed by the grade's vipLevel, so level 5 yields the label with "5"
     * appended. Without user info or grade data, the bare label is returned.
     */
    @Override
    public String getVipLevelText() {
        int serviceFlag = VipUserService.initTrigger;
        VipUserInfo vipUserInfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
        if (vipUserInfo != null && vipUserInfo.gradeData != null) {
            // An empty or invalid level icon URL at this point hides the level view.
            return MiscUtils.newBuilder("会员等级").append(vipUserInfo.gradeData.vipLevel).toString();
        }
        return "会员等级";
    }

    @Override
    public void setModelJson(JSONObject modelJson) {
        this.modelJson = modelJson;
    }

    @Override
    public JSONObject getAvatarData() {
        return this.modelJson;
    }

    @Override
    public String getDefaultAvatarUrl() {
        return FileHelper.toResourceUrl(R.drawable.ucenter_icon_default_avatar_honor);
    }

    /**
     * Always null in this model, so a nickname click falls through to opening the user profile.
     */
    @Override
    public JSONObject getActionJson() {
        return null;
    }

    /**
     * Only componentJson is filled here. modelJson is left as it was, so it must be set separately
     * before user fields can come from JSON.
     */
    @Override
    public void parseModel(ComponentItem item) {
        ModuleComponent component = item.getComponent();
        if (component != null) {
            Node property = component.getProperty();
            if (property != null) {
                this.componentJson = property.getRawJson();
            }
        }
        IModule module = item.getModule();
        if (module != null) {
            Node property = module.getProperty();
            if (property != null) {
                property.getRawJson();
            }
        }
    }
}
