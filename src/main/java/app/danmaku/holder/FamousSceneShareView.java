/*
 * Lazily inflated panel over the player with a rounded preview image, a danmaku text drawn inside
 * a three-piece image frame, and a vertical list of share entries. onInflate wires the views,
 * swallows touches so they do not reach the views below, routes the back button to the presenter,
 * then calls layoutContents. layoutContents splits the available width between the entry list and
 * the preview. The preview loader, show and relayout tasks in this package work through the public
 * fields, so onInflate must have set those fields before they run. presenter must be assigned
 * before inflation, because both onInflate and layoutContents dereference it.
 */
package app.danmaku.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.core.view.EmojiTextView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.log3.Logger2;
import app.core.display.util.CornerUtils;
import app.layer.ViewProvider;

/**
 * Share view of a famous danmaku scene:
 *   - preview image
 *   - selected danmaku text inside a frame
 * and the list of share entries.
 */
public class FamousSceneShareView extends LazyInflatedView {
   public TUrlImageView previewImage;
   public View danmakuTextLayout;
   public View backButton;
   public View danmakuTextFrame;
   public EmojiTextView danmakuText;
   public RecyclerView entryList;
   public TUrlImageView frameHeadImage;
   public TUrlImageView frameTailImage;
   public TUrlImageView frameMiddleImage;
   /**
    * Counts failed text relayout attempts made by RelayoutDanmakuTextTask, which stops reposting
    * once the count reaches 10; nothing in this class resets it.
    */
   public int retryCount;
   /**
    * Must be non-null before inflation, because the back button, the screenshot helper and the
    * player context are all reached through it.
    */
   public DanmakuSharePlugin presenter;
   /**
    * Needed for emoji-aware text measurement; when it is null the relayout task falls back to the
    * text view's own width.
    */
   public BaseDanmaku danmaku;

   public FamousSceneShareView(Context context, ViewProvider<ViewGroup> viewViewProvider, String taskId, ViewPlaceholder iDanmakuViewPlaceholder) {
      super(context, viewViewProvider, taskId, R.layout.danmaku_famous_scene_share_layout, iDanmakuViewPlaceholder);
   }

   @Override
   public void onInflate(View view) {
      // Returning true consumes every touch on the panel, so taps never pass through to the player
      // beneath it.
      view.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            return true;
         }
      });
      backButton = view.findViewById(R.id.danmaku_share_back);
      backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            presenter.onBackClicked2();
         }
      });
      // init preview background image view
      previewImage = (TUrlImageView) view.findViewById(R.id.danmaku_share_preview_image);
      // Each preview load skips the image cache, and the bitmap corners are rounded with a 7 dp
      // radius.
      PhenixOptions lormedorOptions = new PhenixOptions().skipCache(true).bitmapProcessors(new RoundedCornersBitmapProcessor(CornerUtils.dpToPx(7), 0));
      previewImage.setLormedorOptions(lormedorOptions);
      // init danmaku text view
      danmakuText = (EmojiTextView) view.findViewById(R.id.danmaku_share_danmaku_text);
      danmakuTextLayout = view.findViewById(R.id.danmaku_share_danmaku_text_layout);
      danmakuTextFrame = view.findViewById(R.id.danmaku_share_danmaku_text_frame);
      // The text frame is assembled from head, middle and tail images, each loaded from a fixed
      // URL.
      frameHeadImage = (TUrlImageView) view.findViewById(R.id.danmaku_share_danmaku_text_frame_h);
      String headUrl = "https://images.example/danmaku/share_frame_h.png";
      frameHeadImage.setImageUrl(headUrl);
      frameMiddleImage = (TUrlImageView) view.findViewById(R.id.danmaku_share_danmaku_text_frame_m);
      String middleUrl = "https://images.example/danmaku/share_frame_m.png";
      frameMiddleImage.setImageUrl(middleUrl);
      frameTailImage = (TUrlImageView) view.findViewById(R.id.danmaku_share_danmaku_text_frame_t);
      String tailUrl = "https://images.example/danmaku/share_frame_t.png";
      frameTailImage.setImageUrl(tailUrl);
      // init share entry list view
      entryList = (RecyclerView) view.findViewById(R.id.danmaku_share_entry_list);
      entryList.setLayoutManager(new LinearLayoutManager(mContext));
      // The layout runs right away; if the view has no size yet, only the screen rectangle is
      // used.
      layoutContents();
   }

   /**
    * Picks a reference rectangle from the screenshot helper's screen rect and the inflated view's
    * size, forcing it to landscape where the checks call for it, then derives the list and preview
    * widths from it.
    */
   public final void layoutContents() {
      Rect screenRect = null;
      Rect containerRect = null;
      if (presenter.screenShotHelper != null) {
         screenRect = presenter.screenShotHelper.getScreenRect();
      }
      View contentView = getInflatedView();
      if (null == contentView) {
         Logger2.logErrorWithTag("DanmakuFamousSceneShareView", "getContainerRect() - not inflated, do nothing");
      } else {
         int w = contentView.getWidth();
         int h = contentView.getHeight();
         if (w > 0 && h > 0) {
            containerRect = new Rect(0, 0, w, h);
         }
      }
      // With no screen rect, the container size is used instead; if both are missing, the method
      // returns further down without changing anything.
      if (screenRect == null) {
         Logger2.logErrorWithTag("DanmakuFamousSceneShareView", "layout() - failed to get container rect, try to get screen rect");
         screenRect = containerRect;
      }

      if (containerRect != null) {
         // A portrait screen rect inside a landscape container is swapped to landscape. Example:
         // screen 1080x2340 with container 2340x1080 becomes 2340x1080.
         if (screenRect.width() < screenRect.height() && containerRect.width() >= containerRect.height()) {
            screenRect = new Rect(0, 0, screenRect.height(), screenRect.width());
         }
      } else if (screenRect != null) {
         // Without a container size, a portrait rect is swapped only when the current screen state
         // is 1.
         if (screenRect.width() < screenRect.height()) {
            boolean largestSmallWindow = ModeManager.getCurrentScreenState(presenter.mPlayerContext) == 1;
            if (largestSmallWindow) {
               screenRect = new Rect(0, 0, screenRect.height(), screenRect.width());
            }
         }
      }

      if (screenRect == null) {
         Logger2.logVerbose("DanmakuFamousSceneShareView", "layout() - failed to get screen rect, do nothing");
         return;
      }

      // Example: a 2340x1080 rect gives a list width of (int)(1080*0.53) = 572 and a maximum
      // preview width of 2340 - 572 = 1768.
      float ratio = 0.53F;
      final int displayListWidth = (int) (screenRect.height() * ratio);
      ViewGroup.LayoutParams lp = entryList.getLayoutParams();
      if (null != lp) {
         // The cast assumes the list sits inside a ConstraintLayout; any other parent's params
         // would throw ClassCastException.
         ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;
         clp.width = displayListWidth;
         entryList.setLayoutParams(clp);
      }
      int displayPreviewWidth = screenRect.width() - displayListWidth;
      previewImage.setMaxWidth(displayPreviewWidth);
   }
}
