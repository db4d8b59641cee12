/*
 * Records whether this tab page is selected by storing a boolean under "isSelected" in the page
 * context's concurrent map, where other code on the same page can read it. The delegate registers
 * on the page event bus when attached and unregisters on the fragment-destroy event. Each step
 * checks isRegistered, so repeated calls neither register twice nor unregister twice.
 */
package com.youku.node.delegate;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;

/**
 * Tab页
 * 1. 是否是默认选中?
 */
public class PageIndexExtraInfoDelegate implements IDelegate {

    public GenericFragment fragment;

    @Override
    public void setDelegatedContainer(Object object) {
        this.fragment = (GenericFragment) object;
        if (null != fragment && null != fragment.getPageContext()) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            if (null != eventBus && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onFragmentDestory(Event event) {
        if (null != fragment && null != fragment.getPageContext()) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            if (null != eventBus && eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
    }

    //标签页选中状态
    @Subscribe(eventType = {"kubus://fragment/notification/on_page_selected"}, threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        if (null != event && null != event.data) {
            // Assumes the payload is a HashMap; any other type throws ClassCastException.
            HashMap hashMap = (HashMap) event.data;
            Object value = hashMap.get("isSelected");
            if (null != value) {
                // Only Boolean.TRUE counts as selected; for example the string "true" is stored as
                // false. A missing key leaves the previous value in place.
                boolean isSelected = Boolean.TRUE.equals(value);
                fragment.getPageContext().getConcurrentMap().put("isSelected", isSelected);
            }
        }
    }
}
