/*
 * Click handler for a function item: for the "childMode" key it first runs the action listener of
 * the item view's model, then for every key it passes the key to the host's item-click handling.
 */
package discover.function;

import android.view.View;

import discover.function.model.AgeProfileModel;

import com.youku.discover.presentation.sub.newdiscover.view.FunctionItemView;

/**
 * 模块点击事件
 */
public class ChildModeClickListener implements View.OnClickListener {
    public final FunctionZoneHelper host;
    public final String itemKey;

    public ChildModeClickListener(FunctionZoneHelper host, String itemKey) {
        this.host = host;
        this.itemKey = itemKey;
    }

    @Override
    public void onClick(View view) {
        View itemView;
        // Skipped when the view is not found, is not a FunctionItemView, or has no model or
        // listener; the host call below still runs.
        if ("childMode".equals(this.itemKey) && (itemView = this.host.findItemView(this.itemKey)) != null && (itemView instanceof FunctionItemView)) {
            AgeProfileModel ageProfileModel = ((FunctionItemView) itemView).getFunctionViewModel();
            if (ageProfileModel != null) {
                AgeProfileModel.OnActionListener listener = ageProfileModel.actionListener;
                if (listener != null) {
                    listener.onAction(ageProfileModel);
                }
            }
        }
        this.host.handleItemClick(this.itemKey);
    }
}
