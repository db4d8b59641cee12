package app.home.tab.icon;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

/**
 * A small icon at the tab's top-right corner: the channel's topRightIcon, else the style's
 * "navIconImg".
 */
public class TopRightIconTab extends TabItemIcon {
    private static final int SIZE_DP = 14;

    public TopRightIconTab(YKTitleTabItemView tabView, Channel channel) {
        super(tabView, channel);
    }

    @Override
    protected View createView() {
        int size = Math.round(SIZE_DP * tabView.getResources().getDisplayMetrics().density);
        TUrlImageView image = new TUrlImageView(tabView.getContext());
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return image;
    }

    @Override
    protected void bind(View view, Channel channel) {
        String url = channel.topRightIcon;
        if (TextUtils.isEmpty(url) && channel.style != null) {
            url = channel.style.get("navIconImg");
        }
        ((TUrlImageView) view).setImageUrl(url);
    }
}
