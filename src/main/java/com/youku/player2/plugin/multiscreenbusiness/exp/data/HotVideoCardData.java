/*
 * Adapts a HotVideoItemBean, held as the card's item value, to the ZalnoRixCardData getters for
 * page name, spm, report, title, cover, aspect rate and orientation. Every getter first checks
 * that the item value is a HotVideoItemBean and returns a fixed fallback otherwise. The three
 * report getters go through the bean's action bean and its report, and fall back if any exception
 * is thrown on the way. The media getters read the bean's ups stream config, whose key, width,
 * height and visible fields HotVideoItemBean.parseData fills from the upsStream JSON.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.data;

import multiscreen.exp.data.MultiScreenExpConfig;

import com.youku.arch.v2.core.ItemValue;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class HotVideoCardData extends ZalnoRixCardData {

    public HotVideoCardData(ItemValue itemValue) {
        super(itemValue);
    }

    @Override
    public String getPageName() {
        try {
            if (getItemValue() instanceof HotVideoItemBean) {
                ActionBean actionBean = ((HotVideoItemBean) getItemValue()).getActionBean();
                if (actionBean != null && actionBean.getReport() != null) {
                    return actionBean.getReport().getPageName();
                }
            }
        } catch (Exception e) {
            // fall back to the empty page name
        }
        return "";
    }

    @Override
    public String getPageSpmAB() {
        try {
            if (getItemValue() instanceof HotVideoItemBean) {
                ActionBean actionBean = ((HotVideoItemBean) getItemValue()).getActionBean();
                if (actionBean != null && actionBean.getReport() != null) {
                    return actionBean.getReport().getSpmAB();
                }
            }
        } catch (Exception e) {
            // fall back to the empty spm
        }
        return "";
    }

    /**
     * Returns the report object itself. The result is null when the item is not a hot video bean
     * or has no action bean, and it can also be null when the action bean carries no report.
     */
    @Override
    public Object getReportExtend() {
        try {
            if (getItemValue() instanceof HotVideoItemBean) {
                ActionBean actionBean = ((HotVideoItemBean) getItemValue()).getActionBean();
                if (actionBean != null) {
                    return actionBean.getReport();
                }
            }
        } catch (Exception e) {
            // no report available
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (getItemValue() instanceof HotVideoItemBean) {
            return ((HotVideoItemBean) getItemValue()).getTitle();
        }
        return "";
    }

    @Override
    public String getVideoCover() {
        if (getItemValue() instanceof HotVideoItemBean) {
            MultiScreenExpConfig upsStreamBean = ((HotVideoItemBean) getItemValue()).getUpsStreamBean();
            if (upsStreamBean != null) {
                // The key field holds the headFrame string that parseData copied from the
                // upsStream object, so it serves as the cover image here.
                return upsStreamBean.key;
            }
        }
        return "";
    }

    @Override
    public float getVideoRate() {
        if (getItemValue() instanceof HotVideoItemBean) {
            MultiScreenExpConfig upsStreamBean = ((HotVideoItemBean) getItemValue()).getUpsStreamBean();
            if (upsStreamBean != null) {
                // The rate is width over height. For example, 720 by 1280 gives 0.5625, and a zero
                // or negative side falls back to 16/9, about 1.78.
                return upsStreamBean.width > 0 && upsStreamBean.height > 0 ? (float) upsStreamBean.width / (float) upsStreamBean.height : 16f / 9f;
            }
            return 16f / 9f;
        }
        // A -1 result marks an item that is not a hot video bean, which keeps it apart from the
        // 16/9 default used when the bean has no stream config.
        return -1f;
    }

    @Override
    public boolean isHorizontal() {
        if (getItemValue() instanceof HotVideoItemBean) {
            MultiScreenExpConfig upsStreamBean = ((HotVideoItemBean) getItemValue()).getUpsStreamBean();
            if (upsStreamBean != null) {
                // The visible field is parsed from the verticalStyle flag, so verticalStyle true
                // means not horizontal. A missing config counts as horizontal.
                return !upsStreamBean.visible;
            }
        }
        return true;
    }

}
