/*
 * Handles the on_change_filter message sent by SortPostView. It marks the chosen filter in the
 * model's FilterListBean and rebinds the view. If the selected filter has a non-empty value, it
 * forwards that value on the event bus under the same event name.
 */
package com.youku.socialcircle.components.sort;

import android.text.TextUtils;
import android.view.View;

import app.core.common.event.EventMessage;
import app.core.arch.item.ComponentItem;
import app.unic.util.CollectionUtils;

import com.youku.arch.view.IService;
import com.youku.socialcircle.data.FilterListBean;
import com.youku.uikit.arch.BaseContract$Model;
import com.youku.uikit.arch.BaseContract$View;
import com.youku.uikit.arch.BasePresenter;

import java.util.Map;

public class SortPostPresenter extends BasePresenter<BaseContract$Model, BaseContract$View, ComponentItem> {

    public SortPostPresenter(String showId, String moduleTitle, View view, IService iService, String nodeKey) {
        super(showId, moduleTitle, view, iService, nodeKey);
    }

    @Override
    public void initData(ComponentItem item) {
    }

    @Override
    public boolean onMessage(String pubEventName, Map param) {
        // This event name is consumed here and returns true even when a check fails, so it never
        // reaches the base class.
        if ("kubus://social_circle/notification/on_change_filter".equals(pubEventName)) {
            if (param != null &&
                    mModel != null &&
                    mModel.getData() instanceof FilterListBean &&
                    mView != null) {
                // Expects an Integer under index, as SortPostView.onChangeFilter puts 0 or 1.
                final int index = (int) param.get("index");
                ((FilterListBean) mModel.getData()).selectFilter(index);
                mView.bindData(mModel.getData());
                final String filterValue = ((FilterListBean) mModel.getData()).getSelectedFilterValue();
                // An empty selected value stops here: the view has already been redrawn, but no
                // event goes out.
                if (TextUtils.isEmpty(filterValue)) {
                    return true;
                }
                // The outgoing event reuses the same name and carries the value under data; params
                // is only written when it is present.
                EventMessage message = CollectionUtils.createEvent(
                        getEventBus(),
                        "kubus://social_circle/notification/on_change_filter"
                );
                if (message.params != null) {
                    message.params.put("data", filterValue);
                }
                message.send();
            }
            return true;
        }
        return super.onMessage(pubEventName, param);
    }
}
