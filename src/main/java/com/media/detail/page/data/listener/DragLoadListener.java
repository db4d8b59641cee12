package com.media.detail.page.data.listener;

import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.ui.view.DetailSmartRefreshFooter;

/**
 * The detail page list footer's drag state for "drag up to jump": the list module it belongs to,
 * the list's drag texts and switch (found when the list has no more data), and the last drag
 * offset and dragging flag, to see a release past the threshold.
 */
public class DragLoadListener implements DetailSmartRefreshFooter.DragLastListener {
    public final DetailNewListModule listModule;
    public com.youku.detail.dto.newlist.NewListModuleData dragData;
    public int lastOffset;
    public boolean wasDragging;

    public DragLoadListener(DetailNewListModule listModule) {
        this.listModule = listModule;
        if (listModule.moduleContext == null && listModule.getPageContext() != null) {
            listModule.moduleContext = app.detail.switches.DetailIntentParser.getDetailPageContextService(listModule.getPageContext().getActivity());
        }
    }
}
