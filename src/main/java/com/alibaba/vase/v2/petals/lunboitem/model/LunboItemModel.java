package com.alibaba.vase.v2.petals.lunboitem.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.DanmuInfo;
import com.youku.arch.v2.pom.property.TitleIcon;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Model of one carousel item: the item's basic value, its component and its place in the
 * component, all read from the bound item on every parse.
 */
public class LunboItemModel extends AbsModel<ComponentItem> implements LunboItemContract$Model<ComponentItem> {
    /** The bound item; the view reaches the page through it. */
    public ComponentItem pageHolder;
    public ModuleComponent component;
    public BasicItemValue itemValue;
    public int position;

    @Override
    public void parseModel(ComponentItem item) {
        pageHolder = item;
        component = item.getComponent();
        itemValue = DebugModule.getBasicItemValue(item);
        position = item.getIndex();
    }

    /** Whether the item's data marks it as the selected one ("isSelected"). */
    @Override
    public boolean isSelected() {
        return itemValue != null && itemValue.getData() != null && itemValue.getData().getBooleanValue("isSelected");
    }

    @Override
    public BasicItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public List<DanmuInfo> getDanmuInfos() {
        return itemValue != null ? itemValue.danmus : null;
    }

    @Override
    public ReserveDTO getReserve() {
        return itemValue != null ? itemValue.reserve : null;
    }

    @Override
    public int getItemType() {
        return pageHolder != null ? pageHolder.getType() : 0;
    }

    @Override
    public ModuleComponent getComponent() {
        return component;
    }

    @Override
    public Map<String, Serializable> getExtraExtend() {
        return itemValue != null ? itemValue.extraExtend : null;
    }

    @Override
    public Map<String, String> getExtend() {
        return itemValue != null ? itemValue.extend : null;
    }

    @Override
    public TitleIcon getTitleIcon() {
        return itemValue != null ? itemValue.titleIcon : null;
    }

    @Override
    public String getImageUrl() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public String getVideoId() {
        if (itemValue != null) {
            PreviewDTO preview = itemValue.preview;
            if (preview != null) {
                return preview.vid;
            }
        }
        return null;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }
}
