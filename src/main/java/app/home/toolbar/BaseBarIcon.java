/*
 * Shared base for toolbar icons. It supplies the normal icon layout and image view, empty tint and
 * background hooks that subclasses such as TrackShowBarIcon override, and sizing that switches on
 * large screens.
 */
package app.home.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.style.PixelStyleParser;

import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.homecms.widget.AbsBarIcon;

public abstract class BaseBarIcon extends AbsBarIcon {
  public View contentView;

  public BaseBarIcon(Context context) {
    super(context);
  }

  @Override
  public int getResId() {
    return R.layout.home_tool_bar_icon_normal;
  }

  @Override
  public ImageView getImageView() {
    return findViewById(R.id.home_tool_bar_icon_normal);
  }

  @Override
  public void onViewInflated(View view) {
  }

  public void setIconTintColor(int color) {
  }

  public void setIconBackgroundColor(int color) {
  }

  /**
   * On large screens the size comes from the "yk_icon_size_l" style value, and the image view's
   * existing params are resized to match, so image and icon share one square. Otherwise the icon
   * is a resource_size_24 square and the image view is left as it is.
   */
  @Override
  public ViewGroup.LayoutParams createLayoutParams() {
    if (DeviceUtils.isLargeScreen()) {
      int size = (int) PixelStyleParser.getInstance().getValue(getContext(), "yk_icon_size_l");
      View view = getImageView();
      if (view != null && view.getLayoutParams() != null) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
      }
      return new ViewGroup.LayoutParams(size, size);
    }

    return new ViewGroup.LayoutParams(
        getResources().getDimensionPixelOffset(R.dimen.resource_size_24),
        getResources().getDimensionPixelOffset(R.dimen.resource_size_24));
  }
}
