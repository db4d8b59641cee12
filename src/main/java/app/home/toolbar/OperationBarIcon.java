/*
 * Operation toolbar icon built straight on AbsBarIcon. It has its own layout, a TUrlImageView for
 * the image and a fixed resource_size_24 square on every screen size.
 */
package app.home.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.homecms.widget.AbsBarIcon;

public class OperationBarIcon extends AbsBarIcon {
  public OperationBarIcon(Context context) {
    super(context);
  }

  @Override
  public int getResId() {
    return R.layout.home_tool_bar_icon_operation;
  }

  /**
   * Returns 0, which Android never assigns as a resource id, so no bundled drawable is named.
   */
  @Override
  public int getDefaultImgResId() {
    return 0;
  }

  @Override
  public TUrlImageView getImageView() {
    return findViewById(R.id.home_tool_bar_operation_img);
  }


  @Override
  public ViewGroup.LayoutParams createLayoutParams() {
    return new ViewGroup.LayoutParams(
        getResources().getDimensionPixelOffset(R.dimen.resource_size_24),
        getResources().getDimensionPixelOffset(R.dimen.resource_size_24));
  }

  @Override
  public void onViewInflated(View view) {

  }
}
