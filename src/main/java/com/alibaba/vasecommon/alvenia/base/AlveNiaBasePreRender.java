package com.alibaba.vasecommon.alvenia.base;

import android.content.Context;
import android.text.TextUtils;

import app.alvenia.registry.ComponentRegistry;
import app.alvenia.template.TemplateInfo;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsBasePreRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-render of an alvenia (template-rendered) card: which template renders the item, from which
 * raw data (the item's or its component's), and at which width.
 */
public class AlveNiaBasePreRender<I extends ItemValue> extends AbsBasePreRender<I> {

    public ComponentItem mItem;

    @Override
    public void setItem(ComponentItem item) {
        super.setItem(item);
        this.mItem = item;
    }

    /** The width of the context's screen in pixels. */
    public float getScreenWidth(Context context) {
        return context != null ? DeviceUtils.getScreenWidth(context) : DeviceUtils.getScreenWidth();
    }

    /** The width the template is laid out at; the whole screen unless a card narrows it. */
    public float getDefaultDesireWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Cards render their component's data unless they say otherwise. */
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.COMPONENT;
    }

    /** The first template the item's data names, or the one registered for its type. */
    public TemplateInfo getTemplateInfo() {
        List<TemplateInfo> infos = readTemplateInfos(mItem, getRawDataType());
        return infos.isEmpty() ? null : infos.get(0);
    }

    /** The raw data the card renders: the item's node or its component's node. */
    public static JSONObject readRawJson(ComponentItem item, AlveNiaRawDataType type) {
        if (item == null) {
            return null;
        }
        if (type == AlveNiaRawDataType.ITEM) {
            return item.getProperty() != null ? item.getProperty().getRawJson() : null;
        }
        if (item.getComponent() != null && item.getComponent().getProperty() != null) {
            return item.getComponent().getProperty().getRawJson();
        }
        return null;
    }

    /** The "template" block of the raw data's "data", null when it has none. */
    public static JSONObject readTemplateJson(ComponentItem item, AlveNiaRawDataType type) {
        JSONObject raw = readRawJson(item, type);
        JSONObject data = raw != null ? raw.getJSONObject("data") : null;
        return data != null ? data.getJSONObject("template") : null;
    }

    /**
     * The templates that may render the item: the one its data names ("tag" or "templateId", with
     * "biz" or "bizId"), then the one registered for its type. Empty when there is none.
     */
    public static List<TemplateInfo> readTemplateInfos(ComponentItem item, AlveNiaRawDataType type) {
        List<TemplateInfo> infos = new ArrayList<>(2);
        JSONObject template = readTemplateJson(item, type);
        if (template != null) {
            String id = template.containsKey("tag") ? template.getString("tag") : template.getString("templateId");
            if (!TextUtils.isEmpty(id)) {
                TemplateInfo info = new TemplateInfo();
                info.templateId = id;
                info.bizId = template.containsKey("biz") ? template.getString("biz") : template.getString("bizId");
                infos.add(info);
            }
        }
        if (item != null) {
            TemplateInfo registered = ComponentRegistry.components.get(item.getType());
            if (registered != null) {
                infos.add(registered);
            }
        }
        return infos;
    }
}
