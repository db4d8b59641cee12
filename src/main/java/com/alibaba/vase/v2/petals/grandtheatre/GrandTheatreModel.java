/*
 * Model for the grand-theatre card. parseModel keeps the hosting activity, the component's
 * property JSON and its child items, and the getters then read from these fields. getLogoUrl picks
 * an image key by theme and screen shape, and the index getters return null past the end of the
 * item list. parseModel must run before any getter, because data, items and activity start out
 * null.
 */
package com.alibaba.vase.v2.petals.grandtheatre;

import android.app.Activity;

import app.platform.core.base.utils.ContextHolder;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.device.api.util.DeviceUtils;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class GrandTheatreModel extends AbsModel<ComponentItem> implements GrandTheatreContract$Model<ComponentItem> {

    public Activity activity;
    public List<ComponentItem> items;
    public JSONObject data;

    @Override
    public void parseModel(ComponentItem data) {
        // The activity is kept so that getLogoUrl and the presenter can tell whether a foldable is
        // unfolded.
        activity = data.getContainer().getPageContext().getActivity();
        ModuleComponent component = data.getComponent();
        this.data = component.getProperty().getData();
        this.items = component.getItems();

    }

    /**
     * Builds a dotted JSON path from a key prefix and the field name. For example, dark mode on a
     * phone with "bgTopImg" reads "logoImg_dark_16_9.bgTopImg". Pads and unfolded foldables get
     * the 16_6 variant, while folded foldables and phones get the 16_9 one.
     */
    public final String getLogoUrl(String item) {
        String url = null;
        if (ThemeManager4.AccountInfo2.getInstance().isDarkMode()) {
            if (DeviceUtils.isPad()) {
                url = JsonHelper.getString(data, "logoImg_dark_16_6." + item);
            } else if (DeviceUtils.isFoldable()) {
                if (ContextHolder.isUnfolded(activity)) {//折叠屏打开
                    url = JsonHelper.getString(data, "logoImg_dark_16_6." + item);
                } else {
                    url = JsonHelper.getString(data, "logoImg_dark_16_9." + item);
                }
            } else {
                url = JsonHelper.getString(data, "logoImg_dark_16_9." + item);
            }
        } else {
            if (DeviceUtils.isPad()) {
                url = JsonHelper.getString(data, "logoImg_light_16_6." + item);
            } else if (DeviceUtils.isFoldable()) {
                if (ContextHolder.isUnfolded(activity)) {
                    url = JsonHelper.getString(data, "logoImg_light_16_6." + item);
                } else {
                    url = JsonHelper.getString(data, "logoImg_light_16_9." + item);
                }
            } else {
                url = JsonHelper.getString(data, "logoImg_light_16_9." + item);
            }
        }
        return url;
    }

    /**
     * An index at or past the item count returns null instead of throwing.
     */
    public ComponentItem getItem(int index) {
        if (index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    /**
     * Reads the title from the item's property as a BasicItemValue. Returning null past the end
     * lets the presenter ask for three titles even when fewer items arrive.
     */
    public String getItemTitle(int index) {
        if (index < items.size()) {
            ComponentItem item = items.get(index);
            BasicItemValue basicVo = (BasicItemValue) item.getProperty();
            return basicVo.title;
        } else {
            return null;
        }
    }

    /**
     * Same bounds rule as getItemTitle, but reads the subtitle field.
     */
    public String getItemSubtitle(int index) {
        if (index < items.size()) {
            ComponentItem item = items.get(index);
            BasicItemValue basicVo = (BasicItemValue) item.getProperty();
            return basicVo.subtitle;
        } else {
            return null;
        }
    }

}
