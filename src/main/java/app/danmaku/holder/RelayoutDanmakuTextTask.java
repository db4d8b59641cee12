/*
 * Sizes the framed danmaku text after the views have been laid out. It takes the larger of the
 * text view's width and the emoji-aware measured text width, caps that so the frame fits inside
 * the preview image with its padding, then sets the frame size and shows the text layout. While
 * the preview width, text width or layout height is still zero, it reposts itself 32 ms later, up
 * to the view's retry limit.
 */
package app.danmaku.holder;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.danmaku.core.emoji.EmojiManager;
import app.log3.Logger2;

import com.hihonor.youku.video.R;

public class RelayoutDanmakuTextTask implements Runnable {
   public final FamousSceneShareView view;

   public RelayoutDanmakuTextTask(FamousSceneShareView view) {
      this.view = view;
   }

   @Override
   public void run() {
      final int marginToPreviewImage = view.getView().getResources().getDimensionPixelOffset(R.dimen.danmaku_share_text_layout_padding_h);
      // marginText is the left plus the right text margin; the frame is made that much wider than
      // the text.
      final int marginText = view.getView().getResources().getDimensionPixelOffset(R.dimen.danmaku_share_text_margin_left) + view.getView().getResources().getDimensionPixelOffset(R.dimen.danmaku_share_text_margin_right);

      int previewImageWidth = view.previewImage.getWidth();
      int textViewWidth = view.danmakuText.getWidth();
      final int layoutHeight = view.danmakuTextLayout.getHeight();
      if (Logger2.debugEnabled) {
         Logger2.logVerbose("DanmakuFamousSceneShareView","doRelayoutDanmakuText() - previewIvWidth:" + previewImageWidth + " textWidth:" + textViewWidth + " layoutHeight:" + layoutHeight);
      }

      // measure text width
      int measureDanmakuWidth = -1;
      TextPaint textPaint = view.danmakuText.getPaint();
      EmojiManager emojiManager = view.danmakuText.getEmojiManager();
      if (null != textPaint && null != emojiManager && null != view.danmaku) {
         measureDanmakuWidth = (int) emojiManager.measureText(view.danmakuText.getText(), textPaint, view.danmaku.emojiMatchResult);
      } else {
         Logger2.logVerbose("DanmakuFamousSceneShareView", MiscUtils.startMessage("measureDanmakuTextWidth() - do nothing, danmaku:").append(view.danmaku).append(" paint:").append(textPaint).append(" emojiManager:").append(emojiManager).toString());
      }

      int widthOfText = textViewWidth;
      // A measured width larger than the view's width means the text would be clipped, so the
      // frame is sized to the measured width.
      if (widthOfText < measureDanmakuWidth) {
         Logger2.logVerbose("DanmakuFamousSceneShareView","doRelayoutDanmakuText() - reset textWidth by danmaku width:" + measureDanmakuWidth);
         widthOfText = measureDanmakuWidth;
      }
      boolean layoutComplete = true;
      if (previewImageWidth <= 0 || widthOfText <= 0 || layoutHeight <= 0) {
         layoutComplete = false;
      } else {
         // Example: preview 1000, padding 20 and marginText 30 give a maximum of 1000 - 40 - 30 =
         // 930. A 1200-wide text is capped at 930, and the frame becomes 960 wide.
         final int textWidthMax = previewImageWidth - 2 * marginToPreviewImage - marginText;
         if (widthOfText > textWidthMax) {
            view.danmakuText.setMaxWidth(textWidthMax);
            widthOfText = textWidthMax;
         }

         ViewGroup.LayoutParams lp = view.danmakuTextFrame.getLayoutParams();
         if (null != lp) {
            lp.width = widthOfText + marginText;
            // The frame takes the full height of the text layout, so the frame images span it
            // vertically.
            lp.height = layoutHeight;
            view.danmakuTextFrame.setLayoutParams(lp);
         }
         view.danmakuTextLayout.setVisibility(View.VISIBLE);
      }


      // retryCount is incremented before the check, so a run of failures posts at most 9 more
      // attempts. The count lives on the view and is not reset here, so later relayouts continue
      // from it.
      if (!layoutComplete) {
         view.retryCount++;
         if (view.retryCount < 10) {
            Logger2.logVerbose("DanmakuFamousSceneShareView", MiscUtils.startMessage("doRelayoutDanmakuText() - invalid width, try it later, count:").append(view.retryCount).toString());
            // The new task re-reads all sizes from scratch instead of reusing this run's values.
            view.danmakuTextLayout.postDelayed(new RelayoutDanmakuTextTask(RelayoutDanmakuTextTask.this.view), 2 * 16l);
         } else {
            Logger2.logVerbose("DanmakuFamousSceneShareView", MiscUtils.startMessage("doRelayoutDanmakuText() - invalid width, do nothing, count:").append(view.retryCount).toString());
         }
      }
   }
}
