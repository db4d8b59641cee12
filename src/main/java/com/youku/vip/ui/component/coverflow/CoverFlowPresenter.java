/*
 * Reads the child nodes of the model's component and hands them to the view. When diffing is
 * enabled in app config, the new list is compared with the list kept from an earlier init. In that
 * case the view is redrawn in full from the diff result's onChanged callback, and that list then
 * becomes the comparison baseline. With diffing off, every init redraws directly.
 */
package com.youku.vip.ui.component.coverflow;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.core.arch.item.ComponentItem;
import shared.core.vip.base.config.AppConfig;
import vip.ui.diff.CoverFlowListUpdates;
import vip.ui.diff.DiffConfig;
import vip.ui.diff.NodeDiffCallback;

import com.youku.arch.v2.core.Node;
import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

import java.util.List;

public class CoverFlowPresenter extends BasePresenter<CoverFlowContract$Model, CoverFlowContract$View,ComponentItem> implements CoverFlowContract$Presenter<CoverFlowContract$Model,ComponentItem>{

    /**
     * 数据diff工具类配置类
     */
    public DiffConfig diffHelper = new DiffConfig();

    /**
     * 旧数据 用于数据比对
     */
    public List<Node> lastNodes;

    public CoverFlowPresenter(String name, String tag, View view, IService iService, String scm) {
        super(name, tag, view, iService, scm);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);


        // Assumes the bound model is a CoverFlowModel; any other model type fails this cast.
        CoverFlowModel model = (CoverFlowModel) mModel;

        // Stays null when the component or its property is missing, and the view then receives
        // null.
        List<Node> newNodes = null;
        if (model.component != null && model.component.getProperty()!=null){
            newNodes =  model.component.getProperty().getChildren();
        }

        if (AppConfig.isDiffEnabled()) {
            // Effectively final copy of the new list so the anonymous callback below can capture
            // it.
            List<Node> diffNodes = newNodes;
            // On the first init lastNodes is still null, so the old list is null.
            NodeDiffCallback diffCallback = new NodeDiffCallback(lastNodes, newNodes, diffHelper);
            // Move detection is off, so the diff reports only inserts, removals and changes.
            DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(new CoverFlowListUpdates() {
                @Override
                public void onChanged(int position, int count, Object payload) {
                    //显示 全量更新
                    mView.showNodes(diffNodes);

                    // The baseline is replaced only here, so if no change is reported lastNodes
                    // keeps the earlier list.
                    lastNodes = diffNodes;
                }
            });

        } else {
            //更新数据
            mView.showNodes(newNodes);
        }
    }
}
