/*
 * Gives the header view its data by reading dotted JSON paths through JsonHelper. parseModel
 * copies the raw JSON of the component's property into componentData and the raw JSON of the
 * module's property into moduleData. Most getters read from those two objects. modelInfo is filled
 * only from outside, through setModelInfo, and the presenter clears it when the user is logged
 * out. Some getters also depend on global state: dark mode from ThemeManager4, the current VIP
 * user, DebugConfig switches and app string resources.
 */
package com.youku.usercenter.business.uc.component.headerv2;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.media.util.FileHelper;
import app.core.context.holder.AppContextHolder;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

/**
 * 组件数据类
 */
public class HeaderV2Model extends AbsModel<ComponentItem> implements HeaderV2Contract$Model<ComponentItem> {

    /**
     * Raw JSON of the component's property node. Medal, menu, login, widget and node getters read
     * from it.
     */
    public JSONObject componentData;
    /**
     * Set only through setModelInfo, never by parseModel. getNickName and getLevelIcon read its
     * model.* fields.
     */
    public JSONObject modelInfo;
    /**
     * Raw JSON of the module's property. It supplies the background images, background colours and
     * the DATA_SOURCE flag.
     */
    public JSONObject moduleData;

    /**
     * The component and the module are read independently. If either one, or its property node, is
     * missing, the matching field keeps its previous value instead of being cleared.
     */
    @Override
    public void parseModel(ComponentItem data) {
        ModuleComponent component = data.getComponent();
        if (component != null) {
            Node node = component.getProperty();
            if (node != null) {
                componentData = node.getRawJson();
            }
        }

        IModule module = data.getModule();
        if (module != null) {
            Node node = module.getProperty();
            if (node != null) {
                moduleData = node.getRawJson();
            }
        }
    }

    @Override
    public JSONObject getComponentJson() {
        return componentData;
    }

    @Override
    public String getVipImg() {
        return JsonHelper.getString(moduleData, "data.vipImgNew");
    }

    @Override
    public String getNotVipImg() {
        return JsonHelper.getString(moduleData, "data.notVipImgNew");
    }

    /**
     * Appends the current user's vipLevel to the fixed label, so a level of 5 gives the label
     * followed by 5. Without a user or grade data, only the label is returned.
     */
    @Override
    public String getVipLevelText() {
        VipUserInfo userinfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
        if (userinfo != null && userinfo.gradeData != null) {
            return MiscUtils.newBuilder("会员等级").append(userinfo.gradeData.vipLevel).toString();
        }
        return "会员等级";
    }

    /**
     * Dark mode selects levelIconFour and light mode selects levelIconThree. Both come from
     * modelInfo, so the result depends on setModelInfo having been called.
     */
    @Override
    public String getLevelIcon() {
        if (ThemeManager4.instance.isDarkMode()) {
            return JsonHelper.getString(modelInfo, "model.levelIconFour");
        }
        return JsonHelper.getString(modelInfo, "model.levelIconThree");
    }

    @Override
    public String getVipDarkImg() {
        return JsonHelper.getString(moduleData, "data.vipDarkImgNew");
    }

    @Override
    public String getNotVipDarkImg() {
        return JsonHelper.getString(moduleData, "data.notVipDarkImgNew");
    }

    @Override
    public String getVipBgColor() {
        return JsonHelper.getString(moduleData, "data.vipBgColor");
    }

    @Override
    public String getVipDarkBgColor() {
        return JsonHelper.getString(moduleData, "data.vipDarkBgColor");
    }

    @Override
    public String getNotVipBgColor() {
        return JsonHelper.getString(moduleData, "data.notVipBgColor");
    }

    @Override
    public String getNotVipDarkBgColor() {
        return JsonHelper.getString(moduleData, "data.notVipDarkBgColor");
    }

    @Override
    public boolean hasMedalInfo() {
        return JsonHelper.getJSONObject(componentData, "data.medalInfo") != null;
    }

    /**
     * Only the exact value 1 marks the medal as new. Any other number makes the presenter hide the
     * badge.
     */
    @Override
    public boolean isMedalReceiveNew() {
        return JsonHelper.getInt(componentData, "data.medalInfo.receiveNew") == 1;
    }

    @Override
    public String getMedalIcon() {
        return JsonHelper.optString(componentData, "data.medalInfo.medalIcon");
    }

    /**
     * Puts the medal count before the title by passing them to MiscUtils.concat in that order.
     */
    @Override
    public String getMedalText() {
        final String title = JsonHelper.optString(componentData, "data.medalInfo.title");
        final String count = JsonHelper.optString(componentData, "data.medalInfo.medalCount");
        return MiscUtils.concat(count, title);
    }

    @Override
    public String getMedalVerifyIcon() {
        return JsonHelper.optString(componentData, "data.medalInfo.verifyIcon");
    }

    /**
     * This getter and the other nodes[0] getters read only the first node. hasNodes tells whether
     * that node exists.
     */
    @Override
    public String getNodeTitle() {
        return JsonHelper.optString(componentData, "nodes[0].data.title");
    }

    @Override
    public String getNodeImg() {
        return JsonHelper.optString(componentData, "nodes[0].data.img");
    }

    @Override
    public JSONObject getNodeAction() {
        return JsonHelper.optJSONObject(componentData, "nodes[0].data.action");
    }

    @Override
    public JSONObject getKidParentGuideAction() {
        return JsonHelper.optJSONObject(componentData, "nodes[0].data.kidParentGuideLink.action");
    }

    @Override
    public String getWidgetImg() {
        return JsonHelper.getString(componentData, "data.widgetInfo.img");
    }

    @Override
    public String getGlobalImg() {
        if (ThemeManager4.instance.isDarkMode()) {
            return JsonHelper.getString(componentData, "nodes[0].data.globalInfo.globalDarkImg");
        }
        return JsonHelper.getString(componentData, "nodes[0].data.globalInfo.globalImg");
    }

    @Override
    public JSONObject getVipLogoAction() {
        return JsonHelper.optJSONObject(componentData, "nodes[0].data.vipLogoJumpInfo.action");
    }

    /**
     * Prefers model.nickName from modelInfo. Only a null value falls back to the current VIP
     * user's uName, so an empty nickname is still returned. The result is null only when neither
     * source has a value.
     */
    @Override
    public String getNickName() {
        if (modelInfo != null) {
            String nickName = JsonHelper.getString(modelInfo, "model.nickName");
            if(nickName != null){
                return nickName;
            }
        }

        VipUserInfo userinfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
        if (userinfo != null) {
            return userinfo.uName;
        }
        return null;
    }

    @Override
    public String getMedalCount() {
        return JsonHelper.optString(componentData, "data.medalInfo.medalCount");
    }

    /**
     * Picks one of two bundled drawables depending on DebugConfig.isStandardMode. It is returned
     * as a resource URL string, the same type as the remote image addresses.
     */
    @Override
    public String getDefaultAvatar() {
        if (DebugConfig.isStandardMode()) {
            return FileHelper.toResourceUrl(R.drawable.home_default_avatar);
        }
        return FileHelper.toResourceUrl(R.drawable.ucenter_icon_default_avatar_young);
    }

    /**
     * A missing or empty title falls back to the bundled login string resource. getLoginSubtitle
     * applies the same rule with its own resource.
     */
    @Override
    public String getLoginTitle() {
        final String title = JsonHelper.getString(componentData, "data.unLoginInfo.title");
        return TextUtils.isEmpty(title) ?
                AppContextHolder.instance.context.getString(R.string.btn_myyouku_reglogin) : title;
    }

    @Override
    public String getLoginSubtitle() {
        final String subTitle = JsonHelper.getString(componentData, "data.unLoginInfo.subtitle");
        return TextUtils.isEmpty(subTitle) ?
                AppContextHolder.instance.context.getString(R.string.usercenter_login_desc) : subTitle;
    }

    @Override
    public String getLoginSubtitleIcon() {
        return JsonHelper.optString(componentData, "data.unLoginInfo.subtitleIcon");
    }

    /**
     * True only when nodes is an array with at least one element. The presenter also needs the
     * PERSONALCHANNEL switch on before it shows the channel entry.
     */
    @Override
    public boolean hasNodes() {
        JSONArray nodes = JsonHelper.getJSONArray(componentData, "nodes");
        return nodes != null && nodes.size() >= 1;
    }

    @Override
    public boolean isRemoteSource() {
        // Calling equals on the literal means a missing DATA_SOURCE simply gives false.
        return "remote".equals(JsonHelper.optString(moduleData, "DATA_SOURCE"));
    }

    @Override
    public JSONObject getAuxInfo() {
        // Returns null; no auxiliary data is parsed.
        return null;
    }

    @Override
    public JSONObject getMedalAction() {
        return JsonHelper.getJSONObject(componentData, "data.medalInfo.action");
    }

    @Override
    public JSONObject getGlobalAction() {
        return JsonHelper.optJSONObject(componentData, "nodes[0].data.globalInfo.action");
    }

    /**
     * The menu is hidden when the debug switch disables it or when the data has no menuInfo
     * object. Each of the four item getters can still return null on its own.
     */
    @Override
    public boolean isMenuVisible() {
        if (DebugConfig.isMenuDisabled()) {
            return false;
        }
        if (JsonHelper.getJSONObject(componentData, "data.menuInfo") == null) {
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getMenuItem1() {
        return JsonHelper.getJSONObject(componentData, "data.menuInfo.item1");
    }

    @Override
    public JSONObject getMenuItem2() {
        return JsonHelper.getJSONObject(componentData, "data.menuInfo.item2");
    }

    @Override
    public JSONObject getMenuItem3() {
        return JsonHelper.getJSONObject(componentData, "data.menuInfo.item3");
    }

    @Override
    public JSONObject getMenuItem4() {
        return JsonHelper.getJSONObject(componentData, "data.menuInfo.item4");
    }

    @Override
    public JSONObject getModelInfo() {
        return modelInfo;
    }

    /**
     * The presenter calls this with null on a logged-out init, so a previous profile is not
     * reused.
     */
    @Override
    public void setModelInfo(JSONObject modelInfo) {
        this.modelInfo = modelInfo;
    }



    @Override
    public JSONObject getNickAction() {
        return JsonHelper.optJSONObject(componentData, "data.nickInfo.action");
    }

    /**
     * bgInfo and bgExtra are returned as raw objects, and this model reads none of their fields.
     */
    @Override
    public JSONObject getBgInfo() {
        return JsonHelper.optJSONObject(componentData, "data.bgInfo");
    }

    @Override
    public JSONObject getBgExtra() {
        return JsonHelper.optJSONObject(componentData, "data.bgExtra");
    }
}
