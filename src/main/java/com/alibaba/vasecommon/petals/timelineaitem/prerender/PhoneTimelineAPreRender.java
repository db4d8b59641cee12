package com.alibaba.vasecommon.petals.timelineaitem.prerender;

import android.text.TextUtils;

import app.base.ui.action.ReserveTextProvider;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPreRender;

/**
 * Pre-rendered timeline item: the cover (preRenderImage), the title, the subtitle and the
 * reserve ("subscribe") button text, which follows the item's reservation state.
 */
public class PhoneTimelineAPreRender extends AbsPreRender<BasicItemValue> {
    public ImageComponent preRenderImage;
    public TextComponent titleText;
    public TextComponent subtitleText;
    public TextComponent subscribeYKPreRenderText;

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_timeline_pre_render;
    }

    @Override
    public void asyncPrepare(BasicItemValue itemValue) {
        super.asyncPrepare(itemValue);
        if (itemValue == null) {
            return;
        }
        preRenderImage = obtainMainImage(itemValue.img, R.id.pre_image);
        titleText = obtainText(R.id.pre_title);
        titleText.setText(itemValue.title);
        subtitleText = obtainText(R.id.pre_subtitle);
        subtitleText.setText(TextUtils.isEmpty(itemValue.subtitle) ? "" : itemValue.subtitle);
        subscribeYKPreRenderText = obtainText(R.id.pre_bottom_reserve);
        ReserveDTO reserve = itemValue.reserve;
        resetSubscribeState(reserve != null && reserve.isReserve);
    }

    /** Shows the reserve button in the reserved or the not reserved state. */
    public void resetSubscribeState(boolean isReserved) {
        if (itemValue != null && itemValue.reserve != null) {
            itemValue.reserve.isReserve = isReserved;
        }
        if (subscribeYKPreRenderText != null) {
            subscribeYKPreRenderText.setText(isReserved ? ReserveTextProvider.getInstance().getReservedText()
                    : ReserveTextProvider.getInstance().getReserveText());
        }
    }

    /** The tracking of the reserve button: its action's report, else the item's. */
    public ReportExtend getExtend() {
        if (itemValue == null) {
            return null;
        }
        if (itemValue.reserve != null && itemValue.reserve.action != null && itemValue.reserve.action.report != null) {
            return itemValue.reserve.action.report;
        }
        return itemValue.action != null ? itemValue.action.report : null;
    }

    @Override
    public void handleTrackerMaps(BasicItemValue itemValue) {
        args = itemValue != null ? DebugModule.buildItemStatParams(itemValue) : null;
    }
}
