package com.alibaba.vase.v2.petals.filter.presenter;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.vase.filter.task.FilterRefreshTask;

import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Model;
import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Presenter;
import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$View;
import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the filter bar of a filter feed (component 14180). A click posts the chosen option of
 * every row as "click_filter_v2"; a click in the "type" row sends only the type (message "true"), and
 * the feed answers with new rows for the other filters, which FilterModuleLoader hands over as the
 * message "filter_data_update". The new rows then replace the old ones, reset to their first option.
 */
public class FilterPresenterV2 extends AbsPresenter<FilterContractV2$Model<ComponentItem>, FilterContractV2$View<FilterContractV2$Presenter>, ComponentItem>
        implements FilterContractV2$Presenter<FilterContractV2$Model<ComponentItem>, ComponentItem> {

    public String filterTitle = "筛选";

    /** The chosen option per row; rebuilt whenever the rows change. */
    public int[] selectedIndexes;

    public FilterPresenterV2(String modelClass, String viewClass, View renderView, IService service, String config) {
        super(modelClass, viewClass, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        if (mView == null || mModel == null) {
            return;
        }
        mView.getFilterContainer().setVisibility(View.GONE);
        FilterLayoutView layout = mView.getFilterLayoutView();
        layout.itemValues = mModel.getUpdateItemList();
        layout.bindData(mModel.getItemDataList(), null);
        resetSelection();
        for (int i = 0; i < selectedIndexes.length; i++) {
            layout.selectItem(i, selectedIndexes[i], true);
        }
        layout.setOnFilterItemClickListener(new FilterLayoutView.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(int groupIndex, int itemIndex, BasicItemValue itemValue) {
                if (selectedIndexes == null || groupIndex < 0 || groupIndex >= selectedIndexes.length) {
                    return;
                }
                selectedIndexes[groupIndex] = itemIndex;
                dispatchFilterClick(itemValue != null && "type".equalsIgnoreCase(itemValue.filterType));
            }
        });
    }

    /** Picks the checked option of each row (the first one when none is checked). */
    public void resetSelection() {
        ArrayList<Map<Integer, BasicItemValue>> rows = mModel.getItemDataList();
        selectedIndexes = new int[rows != null ? rows.size() : 0];
        for (int i = 0; i < selectedIndexes.length; i++) {
            Map<Integer, BasicItemValue> row = rows.get(i);
            for (int j = 0; row != null && j < row.size(); j++) {
                BasicItemValue option = row.get(j);
                if (option != null && option.isChecked) {
                    selectedIndexes[i] = j;
                    break;
                }
            }
        }
    }

    /** Marks the chosen options, rebuilds the title and posts them as "click_filter_v2". */
    public void dispatchFilterClick(boolean typeOnly) {
        ArrayList<BasicItemValue> resultList = new ArrayList<>();
        ArrayList<Map<Integer, BasicItemValue>> rows = mModel.getItemDataList();
        StringBuilder title = new StringBuilder();
        for (int i = 0; rows != null && i < rows.size() && i < selectedIndexes.length; i++) {
            Map<Integer, BasicItemValue> row = rows.get(i);
            for (int j = 0; row != null && j < row.size(); j++) {
                BasicItemValue option = row.get(j);
                if (option == null) {
                    continue;
                }
                option.isChecked = j == selectedIndexes[i];
                if (option.isChecked) {
                    resultList.add(option);
                    if (j > 0) {
                        title.append(option.title).append("・");
                    }
                }
            }
        }
        filterTitle = title.length() > 1 ? MiscUtils.trimTail(title.toString(), 1, 0) : "筛选";
        mView.setTitle(filterTitle);
        Event event = new Event("click_filter_v2");
        event.data = resultList;
        event.message = typeOnly ? "true" : "false";
        MiscUtils.postItemEvent(mData, event);
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        if ("filter_data_update".equals(type) && params != null && params.get("data") instanceof List) {
            try {
                mModel.updateItemList(new ArrayList<BasicItemValue>((List<BasicItemValue>) params.get("data")));
                resetSelection();
                mData.getPageContext().runOnUIThread(new FilterRefreshTask(this));
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onMessage(type, params);
    }
}

