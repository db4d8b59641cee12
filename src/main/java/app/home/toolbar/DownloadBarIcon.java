/*
 * Download toolbar icon: the base layout and sizing with the cache drawable.
 */
package app.home.toolbar;

import android.content.Context;

import planet.comment.StarChatUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.homecms.widget.AbsBarIcon;
import com.youku.v2.home.page.data.pom.ToolBarIconBean;

public class DownloadBarIcon extends BaseBarIcon {
  public DownloadBarIcon(Context context) {
    super(context);
  }

  @Override
  public int getDefaultImgResId() {
    return R.drawable.home_cache_icon;
  }

  @Override
  public AbsBarIcon bindData(ToolBarIconBean data, int position) {
    setContentDescription("我的下载");
    StarChatUtils.setAccessibilityLabel(this, "按钮");
    super.bindData(data, position);
    return this;
  }
}
