/*
 * Runs on the header's render view once images are cut, shows the header image, then posts a
 * background change on the page event bus. Without forceShow it shows the first cut bitmap and
 * takes the ratio from applyHeaderBitmap. With forceShow it shows the callback's uncut bitmap and
 * fixes the ratio at 1. The event is posted only for a nonzero ratio and a usable first cut
 * bitmap, and it carries that bitmap, the header height, forceShow and the model's background
 * info.
 */
package com.youku.usercenter.business.uc.component.headerv2;

import android.graphics.Bitmap;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.usercenter.ui.common.HeaderBgEvent;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class HeaderBgCutTask implements Runnable {
    private final BitmapCutCallback callback;
    private final List images;

    public HeaderBgCutTask(BitmapCutCallback bitmapCutCallback, List list) {
        this.callback = bitmapCutCallback;
        this.images = list;
    }

    @Override
    public void run() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HeaderView", "setHeaderBg onImageCutCallBack List<Bitmap> : " + this.images);
        }
        List list = this.images;
        // A null or empty list returns here, leaving the image and the event bus unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        Bitmap bitmap = (Bitmap) this.images.get(0);
        BitmapCutCallback bitmapCutCallback = this.callback;
        float applyHeaderBitmap;
        // The fixed 1.0 lets forceShow send the event even though the shown bitmap differs from
        // the first cut one that goes into the event.
        if (bitmapCutCallback.forceShow) {
            applyHeaderBitmap = 1.0f;
            HeaderV2View.applyHeaderBitmap(bitmapCutCallback.owner, bitmapCutCallback.bitmap, bitmapCutCallback.backgroundColor, true);
        } else {
            applyHeaderBitmap = HeaderV2View.applyHeaderBitmap(bitmapCutCallback.owner, bitmap, bitmapCutCallback.backgroundColor, false);
        }
        if (applyHeaderBitmap != 0.0f && bitmap != null && !bitmap.isRecycled()) {
            if (this.callback.owner.context != null) {
                this.callback.owner.context.getResources().getDisplayMetrics();
            }
            HeaderBgEvent headerBgEvent = new HeaderBgEvent();
            headerBgEvent.height = this.callback.owner.headerHeight;
            // A WeakReference does not by itself keep the cut bitmap from being collected.
            headerBgEvent.bitmapRef = new WeakReference<>(bitmap);
            headerBgEvent.forceShow = this.callback.forceShow;
            HeaderV2Presenter presenter = this.callback.owner.mPresenter;
            // With no data, page context or event bus, the image stays applied but no event is
            // posted.
            if (presenter.mData != null && presenter.mData.getPageContext() != null) {
                EventBus eventBus = presenter.mData.getPageContext().getEventBus();
                if (eventBus != null) {
                    Event event = new Event("kubus://header_bg/changed");
                    headerBgEvent.bgInfo = presenter.mModel.getBgInfo();
                    headerBgEvent.bgExtra = presenter.mModel.getBgExtra();
                    event.data = headerBgEvent;
                    event.message = null;
                    eventBus.post(event);
                }
            }
        }
    }
}
