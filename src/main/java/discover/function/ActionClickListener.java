/*
 * Click handler that passes its stored item key to the host's item-click handling, whichever view
 * was clicked.
 */
package discover.function;

import android.view.View;

/**
 * 模块点击事件
 */
public class ActionClickListener implements View.OnClickListener {
    public final FunctionZoneHelper host;
    public final String itemKey;

    public ActionClickListener(FunctionZoneHelper host, String str) {
        this.host = host;
        this.itemKey = str;
    }

    @Override
    public void onClick(View view) {
        this.host.handleItemClick(this.itemKey);
    }
}
