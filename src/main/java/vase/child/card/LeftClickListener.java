/*
 * Click listener tied to one LeftHolder and one ChildItem. A click invokes that item's action
 * through ActionUtils, using the service the holder inherits from ChildVh.
 */
package vase.child.card;

import android.view.View;

import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.alibaba.vase.v2.petals.child.vips.LeftHolder;

import app.child.alvenia.ActionUtils;

public class LeftClickListener implements View.OnClickListener {
    public final LeftHolder holder;
    public final ChildItem item;

    public LeftClickListener(LeftHolder leftHolder, ChildItem item) {
        this.holder = leftHolder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ChildVh childVh = this.holder;
        int viewType = LeftHolder.viewType;
        // item.action can be null when the item's JSON had no "action" key.
        ActionUtils.invokeAction(childVh.service, this.item.action);
    }
}
