/*
 * Binds a component item to a UserListDTO for one creator rank row. parseModel serializes the item
 * to JSON and maps it with fastjson, and getData returns that DTO, which stays null until a
 * non-null item has been parsed.
 */
package com.youku.socialcircle.components.rank_creator;

import app.modules.common.json.JsonUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.socialcircle.data.RecommendCreatorsBean.UserListDTO;
import com.youku.uikit.arch.BaseModel;

public class RankCreatorModel extends BaseModel<ComponentItem> {
    private UserListDTO userListDTO;

    @Override
    public Object getData() {
        return userListDTO;
    }

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        if (data == null) {
            return;
        }
        JSON jsonObject = JsonUtils.toJsonObject(data);
        userListDTO = JSON.toJavaObject(jsonObject, UserListDTO.class);
    }
}
