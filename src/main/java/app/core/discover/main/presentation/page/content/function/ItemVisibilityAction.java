package app.core.discover.main.presentation.page.content.function;

import com.youku.discover.presentation.sub.newdiscover.view.FunctionItemView;

import discover.function.FunctionZoneHelper;

/** Shows or hides every function item of the discover header (a View visibility value). */
public class ItemVisibilityAction implements FunctionZoneHelper.ItemAction {

    public final FunctionZoneHelper helper;
    public final int visibility;

    public ItemVisibilityAction(FunctionZoneHelper helper, int visibility) {
        this.helper = helper;
        this.visibility = visibility;
    }

    @Override
    public void run(FunctionItemView itemView) {
        itemView.setVisibility(visibility);
    }
}
