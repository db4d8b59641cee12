package com.alibaba.vasecommon.alvenia.base;

import android.content.Context;
import android.os.Bundle;

import app.alvenia.template.TemplateInfo;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;
import com.youku.gaiax.LoadType;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.List;

/**
 * Model of an alvenia (template-rendered) card: which template renders the bound item (its id,
 * business id and version), the raw data handed to it, and the size it is laid out at.
 */
public class AlveNiaBaseModel<D extends ComponentItem, P extends AlveNiaBasePreRender> extends AbsModel<D> implements AlveNiaBaseContract.Model<D> {

    /** Identifies this binding in the template engine's logs. */
    public String traceId;
    public D mItem;
    /** The raw node the template renders (see {@link #getRawDataType}), taken when the item is bound. */
    public JSONObject mRawJson;
    /** The template chosen for the bound item (see {@link #getTemplateInfo}), taken when the item is bound. */
    public TemplateInfo mTemplateInfo;
    protected StyleVisitor mStyleVisitor;

    @Override
    public void parseModel(D data) {
        this.mItem = data;
        initComponentRawJson();
        this.traceId = data == null ? null : Integer.toHexString(System.identityHashCode(this)) + "_" + data.getType();
        this.mTemplateInfo = data == null ? null : resolveTemplate();
    }

    /** Takes the raw node the template renders into {@link #mRawJson}; cards that render a part of it override this. */
    public void initComponentRawJson() {
        this.mRawJson = AlveNiaBasePreRender.readRawJson(mItem, getRawDataType());
    }

    /** The card's pre-render: the one its item's value was laid out with ahead of time; null when none. */
    @SuppressWarnings("unchecked")
    public P getPreRender() {
        Object preRender = mItem == null || mItem.getProperty() == null ? null : mItem.getProperty().preRenderDTO;
        return preRender instanceof AlveNiaBasePreRender ? (P) preRender : null;
    }

    public void setStyleVisitor(StyleVisitor styleVisitor) {
        this.mStyleVisitor = styleVisitor;
    }

    public StyleVisitor getStyleVisitor() {
        return mStyleVisitor;
    }

    /** Cards render their component's data unless they say otherwise. */
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.COMPONENT;
    }

    /** Whether the card renders its item's raw data. */
    public boolean isItemRawJsonData() {
        return getRawDataType() == AlveNiaRawDataType.ITEM;
    }

    /** Whether the card renders its component's raw data. */
    public boolean isComponentRawJsonData() {
        return getRawDataType() == AlveNiaRawDataType.COMPONENT;
    }

    /** The templates that may render the bound item, first the one its data names. */
    public List<TemplateInfo> getTemplateInfos() {
        return AlveNiaBasePreRender.readTemplateInfos(mItem, getRawDataType());
    }

    /** The template that renders the bound item; null when none is known. */
    public TemplateInfo getTemplateInfo() {
        List<TemplateInfo> infos = getTemplateInfos();
        return infos.isEmpty() ? null : infos.get(0);
    }

    /** getTemplateInfo, or the first of getTemplateInfos when a card's own choice gives none. */
    private TemplateInfo resolveTemplate() {
        TemplateInfo info = getTemplateInfo();
        if (info == null) {
            List<TemplateInfo> infos = getTemplateInfos();
            info = infos.isEmpty() ? null : infos.get(0);
        }
        return info;
    }

    /** The template's id (its type within its group when it names no id). */
    public String getId() {
        TemplateInfo info = resolveTemplate();
        return info == null ? null : info.templateId != null ? info.templateId : info.type;
    }

    /** The template's business id (its group when it names no id). */
    public String getBiz() {
        TemplateInfo info = resolveTemplate();
        return info == null ? null : info.bizId != null ? info.bizId : info.group;
    }

    /** The template version the data asks for; null for the newest. */
    public String getVersion() {
        JSONObject template = AlveNiaBasePreRender.readTemplateJson(mItem, getRawDataType());
        return template == null ? null : template.getString("version");
    }

    /** The id of the module the bound item sits in, as text; null without a module. */
    public String getModuleId() {
        if (mItem == null || mItem.getModule() == null || mItem.getModule().getProperty() == null) {
            return null;
        }
        return String.valueOf(mItem.getModule().getProperty().getId());
    }

    /** The raw node of the module the bound item sits in. */
    public JSONObject getModuleRawJson() {
        if (mItem == null || mItem.getModule() == null || mItem.getModule().getProperty() == null) {
            return null;
        }
        return mItem.getModule().getProperty().getRawJson();
    }

    /** The raw data handed to the template: the item's node or its component's node. */
    public JSONObject getDesireRawJson() {
        return AlveNiaBasePreRender.readRawJson(mItem, getRawDataType());
    }

    /** The "param" block of the item's view-type config, null when it has none. */
    protected JSONObject getConfigParam() {
        Bundle extra = mItem == null ? null : mItem.getExtra();
        Serializable config = extra == null ? null : extra.getSerializable("config");
        return config instanceof JSONObject ? ((JSONObject) config).getJSONObject("param") : null;
    }

    /** Whether the card's height follows the template's; null when the config does not say. */
    public Boolean getTemplateLayoutConfigComponentFlexibleHeight() {
        JSONObject param = getConfigParam();
        return param == null || !param.containsKey("flexibleHeight") ? null : param.getBoolean("flexibleHeight");
    }

    /** The width of the screen in pixels. */
    public float getScreenWidth() {
        return DeviceUtils.getScreenWidth();
    }

    public float getScreenWidth(Context context) {
        return context != null ? DeviceUtils.getScreenWidth(context) : getScreenWidth();
    }

    /** The width the template is laid out at; the whole screen unless a card narrows it. */
    public float getDefaultDesireWidth(Context context) {
        return getScreenWidth(context);
    }

    /** The height the template is laid out at; null to let the template decide. */
    public Float getDefaultDesireHeight(Context context) {
        return null;
    }

    /** The width for a suggested responsive width; the suggestion itself unless a card adapts it. */
    public float getResponsiveWidth(Context context, float defaultSize) {
        return defaultSize;
    }

    public LoadType getLoadType() {
        return LoadType.SYNC_NORMAL;
    }

    /** Whether the card keeps a minimum height while its template loads. */
    public boolean openMinHeight() {
        return false;
    }

    /** Whether the template view is built anew on every bind instead of being reused. */
    public boolean forceCreate() {
        return false;
    }
}
