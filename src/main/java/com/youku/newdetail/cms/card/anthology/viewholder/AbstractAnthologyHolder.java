/*
 * Base for anthology list cells: it keeps the adapter passed in and leaves binding to subclasses,
 * and ActivityViewHolder calls reportExposure at the end of binding. Lock-state callbacks get an
 * empty default.
 */
package com.youku.newdetail.cms.card.anthology.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.api.listener.AnthologyActionListener;
import app.anthology.tab.AnthologyAdapter;
import detail.common.util.DetailViewUtils;
import app.core.arch.item.ComponentItem;

import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public abstract class AbstractAnthologyHolder extends RecyclerView.ViewHolder implements AnthologyActionListener {


    public final AnthologyAdapter cardHelper;

    public AbstractAnthologyHolder(AnthologyAdapter helper, View itemView) {
        super(itemView);
        this.cardHelper = helper;

    }

    /**
     * bind 操作
     *
     * @param item
     */
    public abstract void bindItem(ComponentItem<AnthologyItemValue> item, View.OnClickListener listener);


    public void reportExposure(DetailBaseItemValue itemValue) {
        // Reports only when the item carries an action bean, sending its report data through the
        // "all_tracker" channel for this cell's view.
        if (itemView != null && itemValue != null && itemValue.getActionBean() != null) {
            ReportBean reportBean = itemValue.getActionBean().getReport();
            DetailViewUtils.trackExposeReport(itemView, reportBean, "all_tracker");
        }
    }


    @Override
    public void onLockStateChanged(String state, boolean enabled) {

    }
}
