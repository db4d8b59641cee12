package com.alibaba.vase.v2.petals.cell.prerender;

import android.text.TextUtils;

import app.core.prerender.text.TextComponent;

import com.alibaba.vase.v2.petals.cell.model.CellModelOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPreRender;

/**
 * Pre-rendered base cell (PHONE_BASE_A, see {@link CellModelOpt}): the cover image with its top
 * right mark image, the title and the subtitle, drawn from the item off the main thread. The
 * tracking arguments (args) are the item's statistics.
 */
public class CellPreRender extends AbsPreRender<BasicItemValue> {
    public TextComponent titleText;
    public TextComponent subtitleText;

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_cell_pre_render;
    }

    @Override
    public void asyncPrepare(BasicItemValue itemValue) {
        super.asyncPrepare(itemValue);
        if (itemValue == null) {
            return;
        }
        obtainMainImage(itemValue.img, R.id.pre_image);
        titleText = obtainText(R.id.pre_title);
        titleText.setText(itemValue.title);
        subtitleText = obtainText(R.id.pre_subtitle);
        subtitleText.setText(TextUtils.isEmpty(itemValue.subtitle) ? "" : itemValue.subtitle);
    }

    @Override
    public void handleTrackerMaps(BasicItemValue itemValue) {
        args = itemValue != null ? DebugModule.buildItemStatParams(itemValue) : null;
    }
}
