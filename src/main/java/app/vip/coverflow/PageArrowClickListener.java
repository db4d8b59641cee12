/*
 * Click handler for the page at a fixed index. A click on any page other than the current one
 * moves the pager one step toward it, and a click on the current page runs the action in params.
 */
package app.vip.coverflow;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import vip.action.VipActionHelper;

public class PageArrowClickListener implements View.OnClickListener {
    public final CoverFlowPresenter owner;
    public final int index;
    public final JSONObject params;

    public PageArrowClickListener(CoverFlowPresenter owner, int index, JSONObject params) {
        this.owner = owner;
        this.index = index;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // The pager moves only one step per click: with current 0 and index 3, a click selects
        // page 1, not 3.
        if (owner.currentIndex < index) {
            owner.viewPager.setCurrentItem(owner.currentIndex + 1);
        } else if (owner.currentIndex > index) {
            owner.viewPager.setCurrentItem(owner.currentIndex - 1);
        } else {
            VipActionHelper.doActionJson(view.getContext(), params);
        }
    }
}
