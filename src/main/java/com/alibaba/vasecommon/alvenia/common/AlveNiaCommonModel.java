/*
 * Supplies layout and loading decisions for a generic component item and lets registered bridge
 * distributions override the base model's answers. parseModel records whether the item's biz needs
 * bridge distribution. getResponsiveWidth, getDefaultDesireWidth and getLoadType consult the
 * distribution that GaiaXBridgeManager finds only when that flag is set, and otherwise fall back
 * to the base class. getTemplateInfo and openMinHeight instead walk the item's template infos, ask
 * each template's previous distribution, and take the first non-null answer.
 * getBridgeDistributionKey derives the key from the item config or the page bundle location and
 * caches it.
 */
package com.alibaba.vasecommon.alvenia.common;

import android.content.Context;
import android.text.TextUtils;

import app.core.gaiax.log.util.GaiaXLog;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBaseModel;
import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.hihonor.youku.video.R;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.container.birdge.GaiaXBridgeManager;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgeBaseDistribution;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgePreviousBaseDistribution;

import app.alvenia.template.TemplateInfo;

public class AlveNiaCommonModel extends AlveNiaBaseModel<ComponentItem, AlveNiaCommonPreRender> implements AlveNiaCommonContract.Model<ComponentItem> {

    /**
     * Set only in parseModel, so until parseModel runs it is false and every width and load-type
     * override falls straight through to the base model.
     */
    private boolean mIsNeedBridgeDistribution;
    /**
     * Cache for getBridgeDistributionKey; a null or empty value means the key has not been
     * resolved yet.
     */
    private String mBridgeDistributionKey;
    private AlveNiaBridgeBaseDistribution mDistribution;

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        GaiaXBridgeManager manager = GaiaXBridgeManager.getInstance();
        String biz = getBiz();
        getId();
        mIsNeedBridgeDistribution = manager.isNeedBridgeDistribution(biz);
    }

    public ComponentItem getIItem() {
        return mItem;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return super.getRawDataType();
    }

    public void setBridgeDistribution(AlveNiaBridgeBaseDistribution mDistribution) {
        this.mDistribution = mDistribution;
    }

    public AlveNiaBridgeBaseDistribution getBridgeDistribution() {
        return mDistribution;
    }

    /**
     * 优先使用config中param的defaultDistributionKey，没有配置时使用页面的bundleLocation
     */
    public String getBridgeDistributionKey() {
        // Resolution runs again on each call while the cached key is null or empty, so a config or
        // page with no usable key is re-read every time.
        if (TextUtils.isEmpty(mBridgeDistributionKey)) {
            JSONObject configJSON = (JSONObject) mItem.getExtra().getSerializable("config");
            String distributionKey = null;
            boolean hasDefaultKey = false;

            if (configJSON != null) {
                if (configJSON.containsKey("param")) {
                    JSONObject paramJSON = configJSON.getJSONObject("param");
                    if (paramJSON != null) {
                        // A present defaultDistributionKey wins even when its value is null: with
                        // param {"defaultDistributionKey": null} the key stays null and the bundle
                        // location is not used.
                        if (paramJSON.containsKey("defaultDistributionKey")) {
                            distributionKey = paramJSON.getString("defaultDistributionKey");
                            hasDefaultKey = true;
                        }
                    }
                }
            }

            // A config without param, or a param without the key, falls back to the page context's
            // bundle location, or to null when the item or its page context is null.
            if (!hasDefaultKey) {
                if (mItem != null && mItem.getPageContext() != null) {
                    distributionKey = mItem.getPageContext().getBundleLocation();
                }
            }

            mBridgeDistributionKey = distributionKey;
        }

        return mBridgeDistributionKey;
    }

    /*****************************************************预加载复写******************************************************/

    @Override
    public float getResponsiveWidth(Context context, float defaultSize) {
        if (mIsNeedBridgeDistribution) {
            AlveNiaBridgeBaseDistribution distribution = GaiaXBridgeManager.getInstance().findDistribution(this);
            Float width = distribution == null ? null : distribution.getResponsiveWidth(this, context, defaultSize);
            // A distribution answer counts only when it is positive; a null, 0 or negative width
            // falls back to the base calculation.
            if (width != null && width > 0) {
                return width;
            }
        }
        return super.getResponsiveWidth(context, defaultSize);
    }

    /**
     * 按模板依次查找桥接配置中的前置分发，返回第一个非空的模板信息
     */
    @Override
    public TemplateInfo getTemplateInfo() {
        GaiaXBridgeManager manager = GaiaXBridgeManager.getInstance();
        // Unlike the width overrides, this loop runs whatever mIsNeedBridgeDistribution holds.
        // Templates without a config or previous distribution are skipped, and null is returned
        // instead of the base result when none answers.
        for (Object item : getTemplateInfos()) {
            TemplateInfo info = (TemplateInfo) item;
            GaiaXBridgeManager.AlveNiaBridgeDistributionConfig config = manager.distributionConfigs.get(info.templateId);
            if (config != null) {
                AlveNiaBridgePreviousBaseDistribution previousDistribution = config.getPreviousDistributionTarget();
                if (previousDistribution != null) {
                    TemplateInfo templateInfo = previousDistribution.getTemplateInfo(this);
                    if (templateInfo != null) {
                        return templateInfo;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean openMinHeight() {
        GaiaXBridgeManager manager = GaiaXBridgeManager.getInstance();
        for (Object item : getTemplateInfos()) {
            TemplateInfo info = (TemplateInfo) item;
            GaiaXBridgeManager.AlveNiaBridgeDistributionConfig config = manager.distributionConfigs.get(info.templateId);
            if (config != null) {
                AlveNiaBridgePreviousBaseDistribution previousDistribution = config.getPreviousDistributionTarget();
                if (previousDistribution != null) {
                    // A null result means the distribution has no opinion, so the next template is
                    // tried; if none answers, the base model decides.
                    Boolean result = previousDistribution.openMinHeight(this);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return super.openMinHeight();
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        if (mIsNeedBridgeDistribution) {
            AlveNiaBridgeBaseDistribution distribution = GaiaXBridgeManager.getInstance().findDistribution(this);
            Float width = distribution == null ? null : distribution.getDefaultDesireWidth(this, context);
            if (GaiaXLog.instance.isLoggable()) {
                GaiaXLog.instance.trace(traceId, "getDefaultDesireWidth", "distributionWidth" + "=" + width);
            }

            if (width != null && width > 0) {
                return width;
            }
        }
        // Item data splits the screen into span columns. For example, screen 1080, margin 24, gap
        // 18 and span 2 give (1080 - 48 - 18) / 2 = 507 per item. This branch returns before the
        // default-width trace is logged.
        if (getRawDataType() == AlveNiaRawDataType.ITEM) {
            int margin = getItemMargin();
            int gap = getItemGap();
            int span = getItemSpan(context);
            return (getScreenWidth() - 2 * margin - (span - 1) * gap) / span;
        }
        float width = super.getDefaultDesireWidth(context);

        if (GaiaXLog.instance.isLoggable()) {
            GaiaXLog.instance.trace(traceId, "getDefaultDesireWidth", "defaultDesireWidth" + "=" + width);
        }
        return width;
    }

    @Override public LoadType getLoadType() {
        if (mIsNeedBridgeDistribution) {
            AlveNiaBridgeBaseDistribution distribution = GaiaXBridgeManager.getInstance().findDistribution(this);
            // A null load type from the distribution, or no distribution at all, defers to the
            // base model.
            LoadType loadType = distribution == null ? null : distribution.getAlveNiaLoadType(this);
            if (loadType != null) {
                return loadType;
            }
        }
        return super.getLoadType();
    }

    @Deprecated
    public int getItemGap() {
        // Gap and margin are read from dimension resources through the app context, not through
        // the context passed to the width methods.
        return DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.youku_column_spacing);
    }

    @Deprecated
    public int getItemMargin() {
        return DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.youku_margin_left);
    }

    @Deprecated
    public int getItemSpan(Context context) {
        // The column count is the base value 2 scaled by ResponsiveLayout for the given context.
        return ResponsiveLayout.scaleInt(context, 2);
    }

}
