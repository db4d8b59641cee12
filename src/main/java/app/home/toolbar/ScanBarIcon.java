/*
 * Scan toolbar icon using the base layout and sizing with the scan drawable. Its bindData sets
 * only a content description, with no accessibility label, before deferring to super.bindData.
 */
package app.home.toolbar;

import android.content.Context;

import com.hihonor.youku.video.R;
import com.youku.phone.homecms.widget.AbsBarIcon;
import com.youku.v2.home.page.data.pom.ToolBarIconBean;

public class ScanBarIcon extends BaseBarIcon {

  public ScanBarIcon(Context context) {
    super(context);
  }

  @Override
  public int getDefaultImgResId() {
    return R.drawable.home_scan_icon;
  }

  @Override
  public AbsBarIcon bindData(ToolBarIconBean data, int position) {
    setContentDescription("扫一扫");
    super.bindData(data, position);
    return this;
  }

}
