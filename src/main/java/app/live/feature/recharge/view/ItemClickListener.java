package app.live.feature.recharge.view;

import android.view.View;
import android.widget.AdapterView;

import com.youku.live.recharge.View.QuickRechargePanel;

/** A tap on a recharge item selects it in the panel. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final QuickRechargePanel panel;

    public ItemClickListener(QuickRechargePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panel.selectItem(position);
    }
}
