/*
 * Handles a successful cover image load by putting the drawable into the view and then reporting
 * the exposure. When a binding is present, it sends the material's metaId through the manager's
 * shared exposure request. If the video info carries an exposure spm, it also sends a show-content
 * tracking event. The manager's fullScreen flag, which PlayerCoverView keeps up to date, picks
 * between the full-player and small-player spm prefix.
 */
package player.cover.loading;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import app.image.anim.AnimatedGifDrawable;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

import app.player.helpers.PlayerUtHelper;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.plugin.playercover.MtopExposureRequest;

import java.util.HashMap;

public final class ImageLoadedListener implements EventHandler {

    public final TUrlImageView imageView;
    public final CoverBindingTarget binding;

    public ImageLoadedListener(TUrlImageView view, CoverBindingTarget binding){
        this.imageView = view;
        this.binding = binding;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The cast assumes this handler is only registered for success events; any other event
        // type throws ClassCastException here.
        ImageSuccessEvent sucEvent = (ImageSuccessEvent) event;
        BitmapDrawable drawable = sucEvent.drawable;
        if(drawable != null){
            // An animated GIF is set as the drawable itself so it can keep animating; any other
            // drawable is reduced to its bitmap.
            if(drawable instanceof AnimatedGifDrawable){
                imageView.setImageDrawable(drawable);
            }else{
                imageView.setImageBitmap(drawable.getBitmap());
            }

            if (binding != null) {
                // Any other CoverBindingTarget implementation would fail this cast, so in practice
                // the binding must be a CoverBinding.
                CoverBinding target = (CoverBinding) binding;
                LoadingDataManager manager = target.manager;
                // The exposure request is created on first use and kept on the manager, so later
                // loads reuse the same instance.
                if (manager.exposureRequest == null) {
                    manager.exposureRequest = new MtopExposureRequest();
                }
                manager.exposureRequest.doMtopRequest(target.item.metaId);
                HashMap<String, String> params = new HashMap<>();
                String scm;
                // Without video info the params map stays empty, and both spm and scm become null
                // below.
                if (target.info != null) {
                    params.put("sid", target.info.showId);
                    params.put("vid", target.info.videoId);
                }
                String exposureSpm;
                if (target.info == null) {
                    exposureSpm = null;
                } else {
                    exposureSpm = target.info.exposureSpm;
                }
                if (target.info == null) {
                    scm = null;
                } else {
                    scm = target.info.exposureScm;
                }
                // A null or empty spm skips tracking entirely, so a load with no info still sends
                // the metaId request but no show-content event.
                if (!TextUtils.isEmpty(exposureSpm)) {
                    if (manager.fullScreen) {
                        PlayerUtHelper.trackShowContentParams(PlayerUtHelper.buildSpm("fullplayer.loadingtu"), "loadingtu", params, exposureSpm, scm);
                    } else {
                        PlayerUtHelper.trackShowContentParams(PlayerUtHelper.buildSpm("smallplayer.loadingtu"), "loadingtu", params, exposureSpm, scm);
                    }
                }
            }
        }
        return false;
    }
}
