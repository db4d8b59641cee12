/*
 * Turns a component item's module keywords into a list of flipper items that a scrolling title
 * view cycles through, together with a title and a scroll interval. parseModel reads the item's
 * BasicItemValue and the module's BasicModuleValue, then rebuilds items from the keywords. The
 * getters only read the fields that parseModel fills. The title falls back to the item value's
 * title when the module gives none. Because items is cleared and rebuilt on each call, getItemList
 * reflects only the latest parse.
 */
package com.alibaba.vase.v2.petals.title.model;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class FlipperTitleModel extends AbsModel<ComponentItem> implements TextLinkSingleContract$Model<ComponentItem> {
    public BasicItemValue itemValue;
    public BasicModuleValue moduleValue;
    public String title;
    public List<TextItem> keywords;
    public List<ComponentItem> items = new ArrayList();
    /**
     * This default is replaced only when the module data holds a parseable
     * "keywordsScrollInterval" string; for example, "3000" gives 3000.
     */
    public int scrollInterval = 4000;

    @Override
    public List<ComponentItem> getItemList() {
        return this.items;
    }

    @Override
    public int getScrollInterval() {
        return this.scrollInterval;
    }

    @Override
    public String getTitle() {
        // The module title wins. The item's own title is used only when the module title is null,
        // and null is returned when both are absent.
        String title = this.title;
        if (title == null) {
            BasicItemValue basicItemValue = this.itemValue;
            if (basicItemValue != null) {
                title = basicItemValue.title;
            }
        }
        return title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        if (data != null) {
            if (data.getProperty() instanceof BasicItemValue) {
                this.itemValue = (BasicItemValue) data.getProperty();
            }
            // title, keywords and the interval are set only inside this branch. When the module
            // property is not a BasicModuleValue, they keep whatever an earlier parseModel call
            // left.
            if (data.getModule() != null && (data.getModule().getProperty() instanceof BasicModuleValue)) {
                this.moduleValue = (BasicModuleValue) data.getModule().getProperty();
                BasicModuleValue basicModuleValue = this.moduleValue;
                if (basicModuleValue != null) {
                    this.title = basicModuleValue.title;
                    this.keywords = basicModuleValue.keywords;
                    if (basicModuleValue.getData() != null && !TextUtils.isEmpty(this.moduleValue.getData().getString("keywordsScrollInterval"))) {
                        // A non-numeric value such as "3s" throws here. The throwable is
                        // swallowed, printed only in debug builds, and scrollInterval keeps its
                        // prior value.
                        try {
                            this.scrollInterval = Integer.parseInt(this.moduleValue.getData().getString("keywordsScrollInterval"));
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // items is rebuilt from scratch so that repeated parses do not accumulate entries.
        this.items.clear();
        List<TextItem> keywordList = this.keywords;
        if (keywordList != null && keywordList.size() > 0) {
            for (int i = 0; i < this.keywords.size(); i++) {
                TextItem textItem = this.keywords.get(i);
                // Null keywords are skipped, so items can end up shorter than keywords.
                if (textItem != null) {
                    Node node = new Node();
                    node.type = 12777;
                    JSONObject itemData = new JSONObject();
                    // The keyword's title is preferred, and its text is used only when the title
                    // is empty. The chosen string is also what is later copied into the
                    // BasicItemValue title.
                    if (TextUtils.isEmpty(textItem.title)) {
                        itemData.put("title", (Object) textItem.text);
                    } else {
                        itemData.put("title", (Object) textItem.title);
                    }
                    itemData.put("img", textItem.img);
                    itemData.put("action", (Object) textItem.action);
                    itemData.put("type", (Object) Integer.valueOf(12777));
                    node.data = itemData;
                    // Each keyword becomes a node whose JSON data and a matching BasicItemValue
                    // carry the same title, image, action and type. The property is assigned
                    // directly after construction.
                    FlippeItem flippeItem = new FlippeItem(data.getPageContext(), node);
                    BasicItemValue basicItemValue = new BasicItemValue();
                    basicItemValue.title = itemData.getString("title");
                    basicItemValue.img = textItem.img;
                    basicItemValue.action = textItem.action;
                    basicItemValue.type = 12777;
                    flippeItem.mProperty = basicItemValue;
                    this.items.add(flippeItem);
                }
            }
        }
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    public static class FlippeItem extends GenericItem<BasicItemValue> {
        public FlippeItem(IContext iContext, Node node) {
            super(iContext, node);
        }

        @Override
        public void initProperties(Node node) {
        }
    }
}
