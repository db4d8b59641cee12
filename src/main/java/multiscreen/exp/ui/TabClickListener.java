/*
 * Click handler for one tab in a TabLayout. A click on an unselected tab selects it and reports
 * the tab model's action with type "1". A click on the tab that is already selected does nothing,
 * so no duplicate report is sent.
 */
package multiscreen.exp.ui;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpPresenter;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

import app.player.util.PlayerHelper;

import java.util.HashMap;

public class TabClickListener implements View.OnClickListener {
    public final TabLayout.Tab tab;
    public final MultiScreenExpTabModel model;

    public TabClickListener(MultiScreenExpPresenter presenter
            , TabLayout.Tab tab
            , MultiScreenExpTabModel model) {
        this.tab = tab;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (tab.isSelected()) {
            return;
        }

        tab.select();

        // 统计tab切换事件
        HashMap<String, String> params = new HashMap<>(1);
        params.put("type", "1");

        PlayerHelper.reportActionWithParams(model.getActionBean(), params);
    }
}
