/*
 * Turns a feed item's JSON data into a ComicFeedV1Bean that the presenter reads through
 * getItemData.
 */
package com.alibaba.vase.v2.petals.comic.feed.v1.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.comic.feed.v1.contract.ComicFeedV1Contract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class ComicFeedV1Model extends AbsModel<ComponentItem> implements ComicFeedV1Contract$Model<ComponentItem> {

    public ComicFeedV1Bean itemBean ;
    @Override
    public ComicFeedV1Bean getItemData() {
        return itemBean;
    }

    @Override
    public void parseModel(ComponentItem composition) {
        try {
            // The bean is created before any parsing, so getItemData is non-null after any
            // parseModel call; if a key is missing, fields set before the exception stay. With no
            // poster, for example, the title, subtitle, action and tags are set, while the summary
            // and cover stay null.
            itemBean = new ComicFeedV1Bean();
            BasicItemValue itemValue = (BasicItemValue) composition.getProperty();
            JSONObject object = itemValue.data;
            itemBean.title = object.getString("title");
            itemBean.subtitle = object.getString("subtitle");
            itemBean.action = object.getObject("action", Action.class);
            itemBean.tags = object.getString("tags");
            JSONObject poster =object.getJSONObject("poster");
            itemBean.summary = poster.getString("summary");
            JSONObject cover = poster.getJSONObject("cover");
            // The cover URL is nested two levels deep, at poster.cover.url.
            itemBean.cover = cover.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
