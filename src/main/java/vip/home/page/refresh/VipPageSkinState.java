/*
 * Answers isSkinAllowed from the VipPageFragment's channel JSON.
 */
package vip.home.page.refresh;

import app.core.vip.util.json.JsonUtil;

import com.youku.vip.ui.home.v2.page.VipPageFragment;

/**
 * 从VIP页面的频道数据读取换肤状态
 */
public class VipPageSkinState implements SkinChannelState {

    public VipPageFragment page;

    public VipPageSkinState(VipPageFragment p) {
        page = p;
    }

    @Override
    public boolean isSkinAllowed() {
        // True when either isSelection or isUsedBlackSkin is true. The channel is read again for
        // each flag, and after release() a null channel is passed.
        if (JsonUtil.getBoolean(page != null ? page.getChannel() : null, "isSelection")
                || JsonUtil.getBoolean(page != null ? page.getChannel() : null, "isUsedBlackSkin")) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        page = null;
    }
}
