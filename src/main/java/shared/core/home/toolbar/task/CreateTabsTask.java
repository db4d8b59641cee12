package shared.core.home.toolbar.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.v2.home.delegate.HomeToolBarDelegate;
import com.youku.v2.home.page.data.pom.ToolBarIconBean;

import java.util.List;

/**
 * Restores the toolbar icons that TopButtonConfigCallback saved last time and applies them.
 */
public class CreateTabsTask implements Runnable {
    public final HomeToolBarDelegate delegate;

    public CreateTabsTask(HomeToolBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            String cache = delegate.homePageEntry.getSharedPreferences("top_button_config_190311", Context.MODE_PRIVATE)
                    .getString("top_button_config_190311", null);
            if (TextUtils.isEmpty(cache)) {
                return;
            }
            List<ToolBarIconBean> icons = JSON.parseArray(cache, ToolBarIconBean.class);
            if (icons != null && icons.size() > 0) {
                delegate.toolBarIcons = icons;
                HomeToolBarDelegate.applyToolBarIcons(delegate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
