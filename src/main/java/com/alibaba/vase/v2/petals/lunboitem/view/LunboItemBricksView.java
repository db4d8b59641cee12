/*
 * Carousel item view that keeps a blurred copy of each successfully loaded image as a tag on the
 * render view and tells the presenter when one is ready. The constructor registers the view as the
 * image's success listener, so onHappen runs after each successful load. setImageInfo clears the
 * stored blur whenever the URL changes, which lets the next load create a fresh one. Titles wrap
 * to two lines, while subtitle, image list and title visibility calls are neutralised.
 */
package com.alibaba.vase.v2.petals.lunboitem.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import common.feed.home.blur.QualityMapper;
import common.image.loader.bitmap.MaterialResult;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.core.debug.api.config.DebugConfig;
import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.lunboitem.presenter.LunboItemBricksPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

public class LunboItemBricksView extends LunboItemView<LunboItemBricksPresenter> implements EventHandler {
    public String lastTitle;
    public final QualityMapper blurHelper;

    public LunboItemBricksView(View view) {
        super(view);
        if (this.image != null) {
            this.image.succListener(this);
        }
        if (this.titleView != null) {
            this.titleView.setSingleLine(false);
            this.titleView.setMaxLines(2);
        }
        setRadiusCorner(PixelStyleParser.getPixelValue("radius_secondary_medium"), 1.0f);
        this.blurHelper = new QualityMapper(view.getContext(), 20, 3);
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
        // A bitmap already stored under tag_bitmap means this URL was already blurred, so no
        // second blur is made; setImageInfo removes it when the URL changes.
        if (this.renderView.getTag(R.id.tag_bitmap) instanceof Bitmap) {
            if (DebugConfig.isEnabled()) {
                Log.e("LunboItemView", "onHappen : blur bitmap exists");
            }
        } else if (!(imageSuccessEvent == null || imageSuccessEvent.failed || imageSuccessEvent.drawable == null)) {
            Bitmap apply = this.blurHelper.apply(null, MaterialResult.blurMode, imageSuccessEvent.drawable.getBitmap());
            if (apply != null) {
                this.renderView.setTag(R.id.tag_bitmap, apply);
                // The message carries an empty map; only the message name tells the presenter that
                // a blurred bitmap is now stored on the render view.
                HashMap hashMap = new HashMap();
                this.mPresenter.onMessage("BLUR_SUCCESS", hashMap);
            }
        }
        return false;
    }

    @Override
    public void setImageInfo(String url, String schema, int reportId) {
        if (!TextUtils.equals(this.lastTitle, url)) {
            this.lastTitle = url;
            if (!TextUtils.equals((String) this.renderView.getTag(R.id.home_video_land_item_img), url)) {
                this.renderView.setTag(R.id.tag_bitmap, null);
                this.renderView.setTag(R.id.home_video_land_item_img, url);
            }
            super.setImageInfo(url, schema, reportId);
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
        // Always passes null to the parent, so any subtitle given here is ignored.
        super.setSubTitle(null);
    }

    @Override
    public void setImages(java.util.List<com.youku.arch.v2.pom.property.Img> images) {
    }

    @Override
    public void setTitleVisible(boolean visible) {
    }
}
