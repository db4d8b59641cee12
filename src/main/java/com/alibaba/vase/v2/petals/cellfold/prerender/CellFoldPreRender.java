package com.alibaba.vase.v2.petals.cellfold.prerender;

import android.text.TextUtils;

import app.base.prerender.PreRender;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsPreRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-rendered fold cell: the cover image (preRenderImage) with its top right mark image, the
 * title, the subtitle, the first recommendation reason and the feedback "more" entry, drawn from
 * the item off the main thread. The tracking arguments (args) are the item's statistics.
 */
public class CellFoldPreRender extends AbsPreRender<BasicItemValue> {
    public ImageComponent preRenderImage;
    public ImageComponent topYKPreRenderImage;
    public TextComponent titleText;
    public TextComponent subtitleText;
    public TextComponent reasonYKPreRenderText;
    public List<TextComponent> tagsYKPreRenderTextList = new ArrayList<>();
    /** The feedback "more" entry; its position places the accessibility target over it. */
    public PreRender feedbackMore;

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_cell_pre_render;
    }

    @Override
    public void asyncPrepare(BasicItemValue itemValue) {
        super.asyncPrepare(itemValue);
        tagsYKPreRenderTextList.clear();
        if (itemValue == null) {
            return;
        }
        preRenderImage = obtainMainImage(itemValue.img, R.id.pre_image);
        String topImg = itemValue.mark != null && itemValue.mark.data != null ? itemValue.mark.data.img : null;
        topYKPreRenderImage = TextUtils.isEmpty(topImg) ? null : obtainImage(topImg, R.id.pre_rt_icon);
        titleText = obtainText(R.id.pre_title);
        titleText.setText(itemValue.title);
        subtitleText = obtainText(R.id.pre_subtitle);
        subtitleText.setText(TextUtils.isEmpty(itemValue.subtitle) ? "" : itemValue.subtitle);
        Reason reason = itemValue.reasons != null && !itemValue.reasons.isEmpty() ? itemValue.reasons.get(0) : itemValue.reason;
        if (reason != null && reason.text != null && !TextUtils.isEmpty(reason.text.title)) {
            reasonYKPreRenderText = obtainText(R.id.pre_bottom_reason);
            reasonYKPreRenderText.setText(reason.text.title);
            tagsYKPreRenderTextList.add(reasonYKPreRenderText);
        } else {
            reasonYKPreRenderText = null;
        }
        feedbackMore = obtainImage(R.drawable.yk_title_nav_icon, R.id.pre_feedback_more);
    }

    /** The cover is an animated gif, which a real image view shows instead. */
    public boolean isCoverImgGif() {
        return preRenderImage != null && ImageLoader.isGifUrl(preRenderImage.imageUrl);
    }

    /** The top right mark is an animated gif. */
    public boolean isTopImgGif() {
        return topYKPreRenderImage != null && ImageLoader.isGifUrl(topYKPreRenderImage.imageUrl);
    }

    @Override
    public void handleTrackerMaps(BasicItemValue itemValue) {
        args = itemValue != null ? DebugModule.buildItemStatParams(itemValue) : null;
    }
}
