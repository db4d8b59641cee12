/*
 * Message toolbar icon with its own layout holding the icon and a red point. The red point is
 * found at inflation and later shown or hidden by setRedPointVisible. Width and right margin come
 * from fixed dimensions rather than the base sizing.
 */
package app.home.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.phone.homecms.widget.AbsBarIcon;
import com.youku.phone.homecms.widget.RightBarIconContainerLayout;
import com.youku.v2.home.page.data.pom.ToolBarIconBean;

public class MessageBarIcon extends BaseBarIcon {
  public View redPointView;

  public MessageBarIcon(Context context) {
    super(context);
  }

  @Override
  public int getResId() {
    return R.layout.home_tool_bar_icon_message;
  }

  @Override
  public int getDefaultImgResId() {
    return R.drawable.home_message_icon;
  }

  @Override
  public ImageView getImageView() {
    return findViewById(R.id.home_tool_bar_msg_icon);
  }

  /**
   * contentView and redPointView stay null until this runs, so setRedPointVisible does nothing
   * before inflation.
   */
  @Override
  public void onViewInflated(View view) {
    contentView = view.findViewById(R.id.home_tool_bar_msg);
    redPointView = view.findViewById(R.id.home_tool_bar_msg_red_point);
    TextView number = view.findViewById(R.id.home_tool_bar_msg_red_point_number);
  }

  @Override
  public AbsBarIcon bindData(ToolBarIconBean data, int position) {
    setContentDescription("消息中心");
    super.bindData(data, position);
    return this;
  }

  /**
   * Fixed at resource_size_30 on every screen size, unlike TrackShowBarIcon.
   */
  @Override
  public int getViewsWidth() {
    return getResources().getDimensionPixelSize(R.dimen.resource_size_30);
  }

  @Override
  public int getItemRightMargin() {
    return getResources().getDimensionPixelSize(R.dimen.resource_size_9);
  }

  /**
   * Wraps its content instead of using the square params BaseBarIcon returns.
   */
  @Override
  public ViewGroup.LayoutParams createLayoutParams() {
    return new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * GONE rather than INVISIBLE takes the red point out of layout. Because the parent is cast to
   * RightBarIconContainerLayout, this icon must sit in one whenever redPointView is set.
   */
  public void setRedPointVisible(final boolean visible) {
    if (redPointView != null) {
      redPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
      if (DebugConfig.isDebug()) {
        Logger2.logVerbose("MessageBarIcon", MiscUtils.concat("tool bar,set red visible = ", visible));
      }
      ((RightBarIconContainerLayout) getParent()).getViewsWidth();
    }
  }
}
