/*
 * Lazily inflated cache tip view. After inflation it wires a close button and a clickable text
 * line that both hide the tip, and the text also forwards the click to the presenter. show
 * inflates on first use and makes the view visible only when the presenter agrees, so the
 * presenter must be set before show is called.
 */
package app.player.cachetip;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class CacheTipView extends LazyInflatedView implements BaseView{
  public View tipRoot;
  public TextView tipText;
  public ImageView closeButton;
  public LinearLayout tipLayout;
  public CacheTipPresenter presenter;

  public CacheTipView(Context context,
      ViewProvider<ViewGroup> manager, String layerId, int layoutId,
      ViewPlaceholder placeholder) {
    super(context, manager, layerId, layoutId, placeholder);
  }

  @Override
  public void onInflate(View parent) {
    tipRoot = parent;
    tipRoot.getContext().getResources()
        .getDimension(R.dimen.yp_player_weibo_top_more_wrapper_width);

    tipText = (TextView) tipRoot.findViewById(R.id.cachetip_text);
    // The HTML text puts a coloured call to action on its own line after a break, and ends with
    // another break.
    String cacheTipStr = "远离剧透，视频更新后自动缓存" + " <br>" + "<font color=#2692ff>立即预约</font>" + "<br>";
    tipText.setText(Html.fromHtml(cacheTipStr));

    closeButton = (ImageView)tipRoot.findViewById(R.id.cachetip_close);
    tipLayout = (LinearLayout)tipRoot.findViewById(R.id.cache_tip_layout);
    // Close only hides the views and does not notify the presenter, so a later show can bring the
    // tip back.
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        tipLayout.setVisibility(View.GONE);
        tipRoot.setVisibility(View.GONE);
      }
    });

    tipText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The presenter is notified before the views are hidden, so onCacheTipClick runs while the
        // tip is still visible.
        if (presenter != null) {
          presenter.onCacheTipClick();
        }

        tipLayout.setVisibility(View.GONE);
        tipRoot.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void setPresenter(BasePresenter presenter) {
    this.presenter = (CacheTipPresenter) presenter;
  }

  /**
   * The Object overload casts and delegates, so a non-BasePresenter argument throws
   * ClassCastException.
   */
  @Override
  public void setPresenter(Object presenter) {
    setPresenter((BasePresenter) presenter);
  }

  @Override public void show() {
    if(presenter.shouldShowTip()) {
      // Inflation happens on the first show that passes the check, so a tip that never qualifies
      // is never inflated.
      if (!isInflated) {
        inflate();
      }
      if (!mInflatedView.isShown()) {
        mInflatedView.setVisibility(View.VISIBLE);
      }
    }
  }
}
