/*
 * Loads the share preview into the view's preview image and signals the emitter once the image
 * loader reports success. Both the preview and the danmaku text layout are hidden while the load
 * runs; ShowShareViewTask and RelayoutDanmakuTextTask make them visible again afterwards.
 */
package app.danmaku.holder;

import android.text.TextUtils;
import android.view.View;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;
import app.player.support.async.AsyncTaskHelper.ImageEmitter;
import app.player.support.async.AsyncTaskHelper.ImageFetcher;

public class PreviewImageLoader implements ImageFetcher {
   public final FamousSceneShareView view;
   public final String imageUrl;

   public PreviewImageLoader(FamousSceneShareView view, String imageUrl) {
      this.view = view;
      this.imageUrl = imageUrl;
   }

   @Override
   public void fetch(ImageEmitter emitter) {
      // The success listener is registered before the load starts, so a load that finishes quickly
      // is still reported.
      view.previewImage.succListener(new EventHandler(){
         @Override
         public boolean onHappen(Event2 event2) {
            ImageSuccessEvent event = (ImageSuccessEvent) event2;
            // The emitter receives null, so the caller learns only that loading finished, not the
            // image itself.
            emitter.onSuccess(null);
            return false;
         }
      });
      // Both views stay invisible until the later show and relayout steps have sized them.
      view.previewImage.setVisibility(View.INVISIBLE);
      view.danmakuTextLayout.setVisibility(View.INVISIBLE);
      // load the preview image, reloading it when the url is unchanged
      final String setUrl = imageUrl;
      if (TextUtils.equals(view.previewImage.getImageUrl(), setUrl)) {
         view.previewImage.reload();
      } else {
         view.previewImage.setImageUrl(setUrl);
      }
   }
}
