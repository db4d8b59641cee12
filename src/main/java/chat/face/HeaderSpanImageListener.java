/*
 * Handles the loaded header image of a chat cell: it badges the image, wraps it in a one-token
 * spannable that may also be tappable, appends that to the shared builder, and only then starts
 * loading the cell's icon through the delegate listener. The icon load therefore begins after the
 * header is already in the builder. A null result or one without a bitmap marks the key as failed,
 * and nothing is appended.
 */
package chat.face;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import app.live.chat.widget.ClickCallback;
import chat.face.span.ColoredClickableSpan;
import chat.face.span.EmojiSpan;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.dago.widgetlib.ailpbaselib.image.ImageLoadListener;
import com.youku.live.laifengcontainer.wkit.utils.AppContextUtils;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.FaceCellItem;

import app.live.ui.ScreenUtils;

public final class HeaderSpanImageListener implements ImageLoadListener {
   public final String key;
   public final EmojiSpan span;
   public final FaceCellItem item;
   public final ItemClickCallback clickCallback;
   public final SpannableStringBuilder builder;
   public final ImageLoadListener delegate;

   public HeaderSpanImageListener(String key, EmojiSpan span, FaceCellItem item, ItemClickCallback clickCallback, SpannableStringBuilder builder, ImageLoadListener delegate) {
      this.key = key;
      this.span = span;
      this.item = item;
      this.clickCallback = clickCallback;
      this.builder = builder;
      this.delegate = delegate;
   }

   public void onSuccess(BitmapDrawable drawable) {
      if (drawable != null && drawable.getBitmap() != null) {
         // A recycled bitmap evicts the cache entry for key so later loads fetch it again. This
         // drawable is then not used.
         if (FaceImageUtils.isRecycled(drawable.getBitmap())) {
            FaceImageUtils.removeCachedBitmap(this.key);
            return;
         }

         int size = EmojiSpan.SIZE;
         // The drawable is sized as a SIZE by SIZE square before FaceImageUtils.overlayBadge
         // combines it with the decoded lfcontainer_pgc_header_default bitmap.
         drawable.setBounds(0, 0, size, size);
         BitmapDrawable enhanced = FaceImageUtils.overlayBadge(drawable, BitmapFactory.decodeResource(ScreenUtils.getContext(), R.drawable.lfcontainer_pgc_header_default));
         this.span.headerDrawable = enhanced;
         SpannableString spannable = new SpannableString("[header]");
         // The span covers all 8 characters of the placeholder "[header]", so the placeholder is
         // drawn as the image; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
         spannable.setSpan(this.span, 0, 8, 17);
         // Without clickData the header is shown but not tappable; with it, a white clickable span
         // over the same 8 characters forwards clickData to the callback, which must also be a
         // ClickCallback for the cast to succeed.
         if (this.item.clickData != null) {
            spannable.setSpan(new ColoredClickableSpan(Color.parseColor("#FFFFFF")) {
               public void onClick(View widget) {
                  if (HeaderSpanImageListener.this.clickCallback != null) {
                     ((ClickCallback)HeaderSpanImageListener.this.clickCallback).onClickData(HeaderSpanImageListener.this.item.clickData);
                  }

               }
            }, 0, 8, 17);
         }

         this.builder.append(spannable);
         // An empty icon skips the second load, so the header is the last thing added for this
         // cell.
         if (!TextUtils.isEmpty(this.item.icon)) {
            DagoImageLoader.getInstance().load(AppContextUtils.getAppContext(), this.item.icon, this.delegate, size, size);
         }
      } else {
         FaceImageUtils.markLoadFailed(this.key);
      }

   }

   public void onFail() {
   }
}
