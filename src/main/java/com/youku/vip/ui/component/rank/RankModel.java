/*
 * Rank component model holding the item list that parseModel takes from the given item's
 * component. Every accessor is bounds-checked and tolerant of nulls. An out-of-range position, a
 * missing item or property, or a missing child yields null. A list that was never parsed counts as
 * zero items.
 */
package com.youku.vip.ui.component.rank;

import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class RankModel extends AbsModel<ComponentItem> implements Contract$Model<ComponentItem>{
    public List<ComponentItem> items;

    @Override
    public JSONObject getItemData(int position) {
        // Checking against getItemCount also covers a null list: the count is then 0, so every
        // position is rejected.
        if(position<0 || position>=getItemCount()){
            return null;
        }
        ComponentItem item = items.get(position);
        if(item!=null && item.getProperty()!=null){
            return item.getProperty().getData();
        }
        return null;
    }

    @Override
    public JSONObject getChildData(int position, int index) {
        if(position<0 || position>=getItemCount()){
            return null;
        }
        ComponentItem item = items.get(position);
        if(item!=null && item.getProperty()!=null){
            List<Node> children = item.getProperty().getChildren();
            // With 3 children, indexes 0 to 2 reach a child and index 3 or above returns null.
            if(children!=null && children.size()>index){
                Node child = children.get(index);
                if(child!=null){
                    return child.getData();
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public void parseModel(ComponentItem data) {
        // A null item or component leaves items unchanged, so an earlier list stays in use.
        if(data!=null && data.getComponent()!=null){
            items = data.getComponent().getItems();
        }
        if(AppContextHolder.debug){
            int size = getItemCount();
        }
    }
}
