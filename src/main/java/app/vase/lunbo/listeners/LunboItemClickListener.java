/*
 * Opens the action of one double-carousel item when it is tapped. The action is taken from the
 * item's value and handed to the router along with the outer presenter's service.
 */
package app.vase.lunbo.listeners;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.lunbo_double.presenter.LunboDoublePresenter$ItemHolder;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

public class LunboItemClickListener implements View.OnClickListener {
    public final LunboDoublePresenter$ItemHolder presenter;
    public final BasicItemValue itemValue;

    public LunboItemClickListener(LunboDoublePresenter$ItemHolder presenter, BasicItemValue itemValue) {
        this.presenter = presenter;
        this.itemValue = itemValue;
    }

    @Override
    public void onClick(View v) {
        // this$0 is the item holder's enclosing presenter; the item value is fixed when the
        // listener is built.
        ActionRouter2.doAction(presenter.this$0.mService, DebugModule.getActionFromBasicItem(this.itemValue));
    }
}
