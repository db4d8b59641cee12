package com.alibaba.vasecommon.petals.phonescenec.prerender;

import android.text.TextUtils;

import app.core.prerender.image.ImageComponent;
import app.core.switches.remote.SwitchUtil;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPreRender;

/**
 * Pre-render of a scene C card: its cover image and tracking arguments. An animated cover is shown
 * by the card's GIF view, so it is kept here but not drawn by the pre-render.
 */
public class PhoneSceneCPreRender extends AbsPreRender<BasicItemValue> {
    /** The cover; a GIF cover goes to the card's GIF view. */
    public ImageComponent preRenderImage;
    private boolean coverImgGif;

    @Override
    public void asyncPrepare(BasicItemValue itemValue) {
        super.asyncPrepare(itemValue);
        String gifImg = itemValue != null ? itemValue.gifImg : null;
        // A GIF cover is used only while animated images are allowed; otherwise the still image.
        coverImgGif = !TextUtils.isEmpty(gifImg) && !SwitchUtil.isGifDisabled();
        String cover = coverImgGif ? gifImg : (itemValue != null ? itemValue.img : null);
        preRenderImage = obtainMainImage(cover, R.id.light_widget_gif_view_id);
        if (coverImgGif) {
            removePreRender(preRenderImage);
        }
    }

    /** Whether the cover is an animated image shown by the card's GIF view. */
    public boolean isCoverImgGif() {
        return coverImgGif;
    }

    @Override
    public void handleTrackerMaps(BasicItemValue itemValue) {
        args = itemValue != null ? DebugModule.buildItemStatParams(itemValue) : null;
    }

    @Override
    public String getItemValueDataToken() {
        return preRenderImage != null ? preRenderImage.imageUrl : super.getItemValueDataToken();
    }
}
