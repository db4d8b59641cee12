/*
 * Reads one flipper card from a component item. The item's own property supplies the click action.
 * The component node's JSON data supplies the title, score, image URL and an optional interval in
 * seconds. The component's item list becomes the rotating entries. A key missing from the data
 * leaves the matching field as it was.
 */
package com.renvomex.searchsdk.new_arch.cards.doubanflipper.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.cards.doubanflipper.contract.DoubanFlipperContract;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class DoubanFlipperModel extends AbsModel<ComponentItem> implements DoubanFlipperContract.Model<ComponentItem> {

    private List<ComponentItem> mItemList = null;
    private String title;
    private String mScore;
    private String imageUrl;

    /**
     * The interval in milliseconds. 4000 stays in use until the data gives a positive
     * scrollInterval.
     */
    private int scrollInterval = 4000;
    private Action action;
    private BasicItemValue mBasicItemValue;

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public List<ComponentItem> getItemList() {
        return mItemList;
    }

    @Override
    public String getScore() {
        // Never returns null: a null or empty score becomes an empty string.
        return TextUtils.isEmpty(mScore) ? "" : mScore;
    }

    @Override
    public int getScrollInterval() {
        return scrollInterval;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void parseModel(ComponentItem itemValue) {
        mBasicItemValue = (BasicItemValue) itemValue.getProperty();
        if (itemValue.getComponent().getProperty() != null) {
            Node node = itemValue.getComponent().getProperty();
            if (node != null) {
                JSONObject data = node.getData();
                if (data != null) {
                    if (data.containsKey("scrollInterval")) {
                        try {
                            // The cast needs an Integer, so any other type throws, the catch
                            // prints it, and the interval stays unchanged. A value of 3 becomes
                            // 3000 ms, while zero or a negative value is ignored.
                            int sint = (int) data.get("scrollInterval");
                            if (sint > 0) {
                                this.scrollInterval = sint * 1000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // One try covers all three string fields, so a value that is not a string
                    // stops reading every field after it.
                    try {
                        if (data.containsKey("img")) {
                            this.imageUrl = (String) data.get("img");
                        }
                        if (data.containsKey("title")) {
                            this.title = (String) data.get("title");
                        }
                        if (data.containsKey("score")) {
                            this.mScore = (String) data.get("score");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.action = mBasicItemValue.action;


        mItemList = itemValue.getComponent().getItems();

    }
}
