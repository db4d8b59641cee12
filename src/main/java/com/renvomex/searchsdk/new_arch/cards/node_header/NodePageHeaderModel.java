/*
 * Keeps header fields copied from a NodePageHeaderDTO when parseModel receives one, and serves
 * them to the presenter. The subtitle getter substitutes built-in text when the stored subtitle is
 * empty.
 */
package com.renvomex.searchsdk.new_arch.cards.node_header;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.NodePageHeaderDTO;
import com.youku.arch.v2.view.AbsModel;

public class NodePageHeaderModel extends AbsModel<ComponentItem> implements NodePageHeaderContract.Model<ComponentItem> {

    private String mTitle;
    private String mSubtitle ;
    private NodePageHeaderDTO mItemValue;
    private String mImageUrl;

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public NodePageHeaderDTO getItemData() {
        return mItemValue;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSubTitle() {
        // A null or empty subtitle, including one never parsed, falls back to the fixed text
        // below; title and image URL get no such fallback here.
        if(TextUtils.isEmpty(mSubtitle)){
            return "全网影剧综热点  新鲜有料任你选";
        }
        return mSubtitle;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // A null item or a property of another type changes nothing, so the fields keep their
        // previous values, or stay null on the first call.
        if(componentItem!=null && componentItem.getProperty() instanceof NodePageHeaderDTO){
            NodePageHeaderDTO nodePageHeaderDTO = (NodePageHeaderDTO)componentItem.getProperty();
            mItemValue = nodePageHeaderDTO;
            mImageUrl = nodePageHeaderDTO.img;
            mTitle = nodePageHeaderDTO.title;
            mSubtitle = nodePageHeaderDTO.subtitle;
        }
    }
}
