/*
 * Turns the items of a followed-users component into a flat list of cells, making a MoreCell for
 * the "more" entry type and a UserCell for every other item. It accepts two property shapes: a
 * typed BasicItemValue, and a plain ItemValue that is read through its raw JSON. FollowPresenter
 * hands this same cells list to its adapter, so the list is cleared and refilled in place rather
 * than replaced.
 */
package com.alibaba.vase.v2.petals.child.follow;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.brick.Cell;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FollowModel extends AbsModel<ComponentItem> {

    /**
     * Holds the last component item parsed, so that being passed the same object again can skip
     * the reparse.
     */
    public ComponentItem currentModel;

    public List<Cell> cells = new ArrayList<>();





    @Override
    public void parseModel(ComponentItem model) {
        // This is an identity check. Passing the same ComponentItem again leaves cells untouched,
        // while a different object is always parsed anew.
        if (currentModel == model) {
            return;
        }
        currentModel = model;
        List itemList = model.getComponent().getItems();
        cells.clear();
        for (ComponentItem componentItem : (List<ComponentItem>) itemList) {
            if (componentItem != null) {
                // 类型 17841 为更多入口
                if (componentItem.getProperty() instanceof BasicItemValue) {
                    BasicItemValue itemValue = (BasicItemValue) componentItem.getProperty();
                    if (itemValue.getType() == 17841) {
                        // A "more" entry without data is dropped rather than added empty.
                        if (itemValue.getData() != null) {
                            cells.add(new MoreCell(itemValue.getData()));
                        }
                    } else {
                        cells.add(new UserCell(itemValue.getData()));
                    }
                } else if (componentItem.getProperty() instanceof ItemValue) {
                    ItemValue item = componentItem.getProperty();
                    // In this shape the cell fields sit under a "data" key of the raw JSON. An
                    // item whose raw JSON is null is skipped.
                    JSONObject data = item.getRawJson();
                    if (data == null) {
                        continue;
                    }
                    if (item.getType() == 17841) {
                        if (data.getJSONObject("data") != null) {
                            cells.add(new MoreCell(data.getJSONObject("data")));
                        }
                    } else {
                        cells.add(new UserCell(item.getRawJson().getJSONObject("data")));
                    }
                }
            }
        }
    }

    /**
     * Holds one followed user's display and state fields. STATUS_LIVING and STATUS_UPDATE name the
     * two status values that FollowVH picks a distinct cover for.
     */
    public static class UserCell implements Cell {
        public static final int STATUS_LIVING = 1;
        public static final int STATUS_UPDATE = 11;
        /**
         * 头像地址
         */
        public String avatar;
        /**
         * ytid
         */
        public String ytid;
        /**
         * 是否被关注
         */
        public boolean isFollow;
        /**
         * 用户昵称
         */
        public String userName;
        /**
         * 视频id
         */
        public String encodeVideoId;
        /**
         * 状态, 1-直播中 11-有更新视频
         */
        public int status;

        public Action action;

        public UserCell(JSONObject json) {
            // A null json leaves every field at its default: null strings, false, status 0 and a
            // null action.
            if (json == null) {
                return;
            }
            avatar = json.getString("avatar");
            ytid = json.getString("ytid");
            isFollow = json.getBooleanValue("isFollow");
            userName = json.getString("userName");
            encodeVideoId = json.getString("encodeVideoId");
            status = json.getIntValue("status");
            action = JSON.parseObject(json.getString("action"), Action.class);
            // action.value is URL-decoded as UTF-8, so for example a value containing %2F ends up
            // with a plain /.
            if (action != null && action.value != null) {
                try {
                    action.value = URLDecoder.decode(action.value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run; if it did, the value would stay encoded.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The trailing "more" entry, holding its button title, its image and the action a tap invokes.
     * json must be non-null, and parseModel checks this before constructing one.
     */
    public static class MoreCell implements Cell {
        public Action action;
        public String moreButtonTitle;
        public String moreButtonImg;

        public MoreCell(JSONObject json) {
            action = JSON.parseObject(json.getString("action"), Action.class);
            moreButtonTitle = json.getString("moreButtonTitle");
            moreButtonImg = json.getString("moreButtonImg");
        }
    }
}
