/*
 * Describes the home page load request: channel, filter, module page number, flags for returning
 * modules, sub-channels and the parent channel, and the API name and version. The constructor sets
 * these fields and then calls isOversea, which chooses the API name and device from stored
 * settings. A saved mode of 1 selects the normal API with the PHONE_YOUNG device. Otherwise the
 * isOverseas login value chooses between the international and the normal API.
 */
package com.youku.phone.cmsbase.http;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;

/**
 * home页数据接口
 */

public class MtopYoukuHaibaoHomeLoadRequest extends MtopYoukuHaibaoBaseLoadRequest {

    public static final String PHONE_YOUNG = "PHONE_YOUNG";
    public String API_NAME = "mtop.youku.haibao.home.load";

    public String VERSION = "1.0";

    public String context;

    public long modules_page_no = 1;

    /*是否返回模块list */
    public boolean show_modules = true;

    /*是否显示子频道 */
    public boolean show_channel_list = true;
    public boolean show_parent_channel = true;

    public MtopYoukuHaibaoHomeLoadRequest(long channelId, String filter, boolean showChannelList, boolean showModules, int modulePageNo, boolean show_parent, String context) {
        this.channel_id = channelId;
        this.filter = filter;
        this.show_channel_list = showChannelList;
        this.show_modules = showModules;
        // Page numbers of zero or less keep the default of 1, e.g. 0 still requests page 1.
        if (modulePageNo > 0) {
            this.modules_page_no = modulePageNo;
        }
        this.show_parent_channel = show_parent;
        this.context = context;
        isOversea();
    }

    /**
     * Instance initializers run before the constructor body, so these names are set when the
     * constructor calls isOversea even though they are declared after it.
     */
    public String API_NAME_OVERSEA = "mtop.youku.haibao.international.home.load";
    public String API_NAME_NORMAL = "mtop.youku.haibao.home.load";
    public String DEVICE_OVERSEA = "HAIWAIANDROID";
    public String DEVICE_NORMAL = "ANDROID";

    @Override
    public final void isOversea() {
        super.isOversea();
        boolean isOversea = LoginHelper.getBooleanValue("isOverseas");
        // Without an app context, API_NAME and device keep their earlier values.
        if (DebugConfig.getAppContext() != null) {
            // A missing preference reads as 0, which takes the isOverseas branch.
            int homeMode = DebugConfig.getAppContext().getSharedPreferences("designate_mode_sp_name", Context.MODE_PRIVATE).getInt("mode", 0);
            if (homeMode == 1) {
                this.API_NAME = API_NAME_NORMAL;
                device = PHONE_YOUNG;
            } else {
                if (isOversea) {
                    this.API_NAME = API_NAME_OVERSEA;
                    device = DEVICE_OVERSEA;
                } else {
                    this.API_NAME = API_NAME_NORMAL;
                    device = DEVICE_NORMAL;
                }
            }
        }
    }


}
