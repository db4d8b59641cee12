/*
 * Inflates the subtitle operation layout into this frame, then gives the view that inflate
 * returned full-size params anchored bottom-center with a 20dp bottom margin; getRootView hands
 * that same view back.
 */
package app.subtitle;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;

public class SubtitleContainer extends FrameLayout {
   public ViewGroup inflatedView;
   public Context context;

   public SubtitleContainer(Context context) {
      super(context);
      this.context = context;
      // With attachToRoot true, inflate returns the root it was given, so inflatedView is this
      // container itself.
      inflatedView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.axp_player_subtitle_opr_layout, this, true);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      int bottomMarginDp = 20;
      // Rounds dp to the nearest pixel, e.g. density 2.625 gives 52.5 + 0.5 = 53 px.
      layoutParams.bottomMargin = (int) (bottomMarginDp * context.getResources().getDisplayMetrics().density + 0.5f);
      inflatedView.setLayoutParams(layoutParams);
   }

   @Override
   public ViewGroup getRootView() {
      return inflatedView;
   }
}
