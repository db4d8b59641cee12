/*
 * Wraps the basic item model with reads of the item's favor and reserve objects, each returning
 * false when itemValue or the sub-object is null, plus a setter for the reserve flag.
 */
package com.alibaba.vase.v2.petals.dormetec.model;

import com.alibaba.vasecommon.petals.basic.BasicModel;

public class DormeTecModel extends BasicModel {

    public boolean hasFavor() {//能否收藏
        return itemValue != null && itemValue.favor != null;
    }

    public boolean hasReserve() {
        return itemValue != null && itemValue.reserve != null;
    }

    /**
     * Unlike hasFavor, this also needs the favor flag set, so an item can be favorable but not yet
     * favored.
     */
    public boolean isFavored() {//是否收藏
        return itemValue != null && itemValue.favor != null && itemValue.favor.isFavor;
    }


    public boolean isReserved() {//是否预约
        return itemValue != null && itemValue.reserve != null && itemValue.reserve.isReserve;
    }


    /**
     * Does nothing when itemValue or reserve is null, so only items that already carry a reserve
     * object can change state.
     */
    public void setReserved(boolean isReserved){
        if(itemValue != null && itemValue.reserve != null){
            itemValue.reserve.isReserve = isReserved;
        }
    }

}
