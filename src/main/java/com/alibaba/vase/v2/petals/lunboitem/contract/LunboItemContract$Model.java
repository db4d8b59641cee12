/*
 * Model contract for a lunbo item. It exposes the item's BasicItemValue and related data such as
 * selection, danmu, reservation, type, component, extras, image, video id, position and title.
 * Only getPaletteColor has a body, and it is derived from getItemValue.
 */
package com.alibaba.vase.v2.petals.lunboitem.contract;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.DanmuInfo;
import com.youku.arch.v2.pom.property.TitleIcon;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface LunboItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {


    boolean isSelected();

    /**
     * item数据
     *
     * @return
     */
    BasicItemValue getItemValue();

    List<DanmuInfo> getDanmuInfos();

    ReserveDTO getReserve();

    int getItemType();

    ModuleComponent getComponent();

    Map<String, Serializable> getExtraExtend();

    TitleIcon getTitleIcon();

    String getImageUrl();

    /** The item's palette colour (0 when none). */
    default int getPaletteColor() {
        // Calls getItemValue each time, so the colour follows whatever value the implementation
        // returns at that moment.
        BasicItemValue value = getItemValue();
        return value == null ? 0 : value.paletteColor;
    }

    String getVideoId();

    int getPosition();

    /**
     *
     * @return 标题
     */
    String getTitle();

    /** The item's extend map (string values). */
    Map<String, String> getExtend();
}
