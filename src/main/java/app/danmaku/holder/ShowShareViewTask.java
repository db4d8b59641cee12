/*
 * Reveals the preview image, resets the danmaku text to wrap its content and the frame to fill its
 * parent, then schedules RelayoutDanmakuTextTask 32 ms later, so the relayout reads widths from
 * the new layout pass rather than from stale sizes.
 */
package app.danmaku.holder;

import android.view.View;
import android.view.ViewGroup;

public class ShowShareViewTask implements Runnable {
   public final FamousSceneShareView view;

   public ShowShareViewTask(FamousSceneShareView view) {
      this.view = view;
   }

   @Override
   public void run() {
      view.previewImage.setVisibility(View.VISIBLE);
      // Wrapping the text lets its laid-out width follow the danmaku length, which the relayout
      // then compares with the measured width.
      ViewGroup.LayoutParams lp = view.danmakuText.getLayoutParams();
      if (null != lp) {
         lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
         lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
         view.danmakuText.setLayoutParams(lp);
      }

      ViewGroup.LayoutParams lp2 = view.danmakuTextFrame.getLayoutParams();
      if (null != lp2) {
         lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
         lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
         view.danmakuTextFrame.setLayoutParams(lp2);
      }

      view.danmakuTextLayout.postDelayed(new RelayoutDanmakuTextTask(view), 2 * 16l);
   }
}
