/*
 * Turns a component item into the state that a comic menu row displays. parseModel walks the
 * component's child items once in order. It builds one red-dot entry for each item that carries an
 * extra map and takes popup data from any item whose map holds a popupItem entry. It also keeps
 * the first non-empty report spm it meets. After the loop, that spm's prefix and the popup's own
 * spmD are joined to form the popup's spm. The presenter reads the result through the getters.
 */
package com.alibaba.vase.v2.petals.comic.ball.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.comic.ball.contract.ComicBallContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicBallModel extends AbsModel<ComponentItem> implements ComicBallContract$Model<ComponentItem> {

    /**
     * Reset to null at the start of each parse that has items. If several items carry popupItem,
     * the last one that parses wins.
     */
    public ComicData comicData;// 弹框
    public List<ComponentItem> itemList;
    /**
     * Kept across parses and refilled in item order, but only for items with an extra map. A
     * red-dot index therefore matches the item index only when no earlier item was skipped.
     */
    public ComicRedDot redDot;// 红点

    @Override
    public void setRedDot(ComicRedDot data) {
        redDot = data;
    }

    @Override
    public List<ComponentItem> getItemList() {
        return itemList;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Data without a component or items leaves every earlier value untouched, including
        // comicData and the red dot.
        if (data != null && data.getComponent() != null && data.getComponent().getItems() != null) {
            comicData = null;
            itemList = data.getComponent().getItems();// 目录（Component）下的内容项

            if (null == redDot)
                redDot = new ComicRedDot();
            if (redDot.getItems() == null)
                redDot.setItems(new ArrayList<>());
            // The same list object is cleared and refilled rather than replaced, so anyone holding
            // it sees the new entries.
            redDot.getItems().clear();

            String reportSpm = null;
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i) != null && itemList.get(i).getProperty() != null && itemList.get(i).getProperty() instanceof BasicItemValue) {
                    BasicItemValue itemValue = (BasicItemValue) itemList.get(i).getProperty();

                    // Only the first item with a non-empty spm sets the prefix; later items cannot
                    // change it.
                    if (TextUtils.isEmpty(reportSpm)) {
                        if (null != itemValue.action && null != itemValue.action.getReportExtend())
                            reportSpm = itemValue.action.getReportExtend().spm;
                    }

                    Map<String, Serializable> map = itemValue.extraExtend;
                    if (map != null) {
                        int d = 0;
                        try {
                            // A missing key gives 0. A null or non-Integer value throws on the
                            // cast or unboxing; the exception is caught and d stays 0.
                            d = map.containsKey("reddot") ? (Integer) map.get("reddot") : 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ComicRedDot.ComicRedDotItem item = new ComicRedDot.ComicRedDotItem();
                        item.setReddot(d);// 红点。是否显示
                        try {
                            // String.valueOf turns a missing key into the text "null", not a null
                            // reference, so the entry's menuType and viewObjectId are never empty.
                            item.setMenuType(String.valueOf(map.get("menuType")));
                            item.setViewObjectId(String.valueOf(map.get("viewObjectId")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The entry is added even when reading its fields failed, so every item
                        // with an extra map gets exactly one entry.
                        redDot.getItems().add(item);// 红点。item

                        try {
                            if (map.containsKey("popupItem")) {
                                // The popupItem value is reparsed from its string form with
                                // fastjson. A failure is caught by the outer try and leaves
                                // comicData as it was, possibly set by an earlier item.
                                comicData = JSON.parseObject(map.get("popupItem").toString(), ComicData.class);
                                try {// action 没有 value 时使用 extra 中的 value
                                    if (comicData.getAction() != null) {
                                        // An action with an empty value but an extra block takes
                                        // extra.value as its value.
                                        if (TextUtils.isEmpty(comicData.getAction().value) &&
                                                comicData.getAction().extra != null) {
                                            comicData.getAction().setValue(comicData.getAction().extra.value);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Example: spm "a.b.c.d" has its last dot at index 5, giving prefix "a.b.c"; with spmD
            // "pop" the popup spm becomes "a.b.c.pop". An spm with no dot, or whose only dot is at
            // index 0, leaves the popup spm unchanged.
            if (!TextUtils.isEmpty(reportSpm)) {// 重新处理弹框的spm：最后一个点之前的前缀 + spmD
                int t = reportSpm.lastIndexOf(".");
                if (t > 0 && t < reportSpm.length()) {
                    reportSpm = reportSpm.substring(0, t);
                    if (null != comicData && comicData.getAction() != null && comicData.getAction().getReportExtend() != null) {
                        // Nothing changes unless the popup has an action with a report extend; a
                        // null spmD is written as the text null.
                        comicData.getAction().getReportExtend().spm = String.format("%s.%s", reportSpm, comicData.getSpmD());
                    }
                }
            }
        }
    }

    @Override
    public ComicData getComicData() {
        return comicData;
    }

    @Override
    public ComicRedDot getRedDot() {
        return redDot;
    }
}
