/*
 * Toolbar icon with BaseBarIcon's layout and sizing but no default drawable, since
 * getDefaultImgResId returns 0.
 */
package app.home.toolbar;

import android.content.Context;

import com.youku.phone.homecms.widget.RightBarIconContainerLayout;

public class PlaceholderBarIcon extends BaseBarIcon {
  public PlaceholderBarIcon(RightBarIconContainerLayout containerLayout, Context context) {
    super(context);
  }

  @Override
  public int getDefaultImgResId() {
    return 0;
  }
}
