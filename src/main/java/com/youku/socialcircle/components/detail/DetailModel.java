/*
 * Holds the parsed state of a show-detail component. parseModel uses fastjson to turn the
 * component item into a ShowDetailVO, formats its description into display text, and collects the
 * actor-type items of the component. DetailPresenter and DetailView read these through getData and
 * getDetailActors. The content, ellipsis-text and show-all accessors hold the expand state,
 * because DetailPresenter passes this model to LivePageView as its data model.
 */
package com.youku.socialcircle.components.detail;

import app.lib.widget.expand.LivePageView;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.modules.common.json.JsonUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.socialcircle.data.ShowDetailVO;
import com.youku.uikit.arch.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DetailModel extends BaseModel<ComponentItem> implements DetailContract$Model<ComponentItem>, LivePageView.Callback {

    private static final String TAG = "DetailModel";

    public static final int ITEM_DETAIL_DATA = 10010;
    /**
     * Item type that marks an actor entry among the component's items; parseModel keeps only items
     * of this type.
     */
    public static final int ITEM_DETAIL_ACTOR = 10011;

    private ShowDetailVO showDetailVO;
    private CharSequence content;
    private CharSequence ellipsisText;
    private List<ComponentItem> mActors;

    private ComponentItem mDetailItem;
    private ModuleComponent mComponent;

    /**
     * Whether the full description is shown; parseModel resets it to false each time it builds a
     * new ShowDetailVO.
     */
    private boolean hasShowAll;

    @Override
    public Object getData() {
        return showDetailVO;
    }

    @Override
    public List<ComponentItem> getDetailActors() {
        return mActors;
    }

    @Override
    public CharSequence getContent() {
        return content;
    }

    @Override
    public CharSequence getEllipsisText() {
        return ellipsisText;
    }

    @Override
    public void setEllipsisText(CharSequence ellipsisText) {
        this.ellipsisText = ellipsisText;
    }

    @Override
    public boolean hasShowAll() {
        return this.hasShowAll;
    }

    @Override
    public void setShowAll(boolean hasShowAll) {
        this.hasShowAll = hasShowAll;
    }

    @Override
    public void parseModel(ComponentItem componentData) {
        if (componentData == null) {
            return;
        }
        mDetailItem = componentData;
        this.mComponent = mDetailItem.getComponent();
        // Without a component or an item list nothing is parsed, so values from an earlier parse
        // stay in place.
        if (mComponent != null && mComponent.getItems() != null) {
            JSONObject jsonObject = JsonUtils.toJsonObject(mDetailItem);
            if (jsonObject != null) {
                this.showDetailVO = JSON.toJavaObject(jsonObject, ShowDetailVO.class);
                this.content = CollectionUtils.getString(R.string.yk_social_show_desc, showDetailVO.desc);
                this.hasShowAll = false;
            }
            // The actor list is rebuilt on each parse, so it holds only actors from the latest
            // component.
            List<ComponentItem> actorItems = (List<ComponentItem>) mComponent.getItems();
            mActors = new ArrayList<>();
            for (ComponentItem actorItem : actorItems) {
                if (actorItem.getType() == ITEM_DETAIL_ACTOR) {
                    mActors.add(actorItem);
                    JSONObject actorObject = JsonUtils.toJsonObject(actorItem);
                    if (showDetailVO != null && actorObject != null) {
                        // Writes the show's circleId into the JSON form of the actor item.
                        actorObject.put("circleId", showDetailVO.circleId);
                    }
                }
            }
        }
    }
}
