package app.core.discover.main.presentation.page.content.function;

import com.youku.discover.presentation.sub.newdiscover.view.FunctionItemView;

import discover.function.FunctionZoneHelper;

/** Gives every function item of the discover header the same alpha. */
public class ItemAlphaAction implements FunctionZoneHelper.ItemAction {

    public final FunctionZoneHelper helper;
    public final float alpha;

    public ItemAlphaAction(FunctionZoneHelper helper, float alpha) {
        this.helper = helper;
        this.alpha = alpha;
    }

    @Override
    public void run(FunctionItemView itemView) {
        itemView.setAlpha(alpha);
    }
}
