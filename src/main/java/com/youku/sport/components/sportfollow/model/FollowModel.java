package com.youku.sport.components.sportfollow.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data of the followed-teams strip. The component's extraExtend gives "followId" (the key of the
 * follow tip, one tip per id) and "tipsTitle"; each item is a team, or the follow entry when its
 * extraExtend "itemType" is 1.
 */
public class FollowModel extends AbsModel<ComponentItem> {

    public String followId;
    public String tipsTitle;
    public final List<FollowTeam> teams = new ArrayList<>();

    @Override
    public void parseModel(ComponentItem data) {
        teams.clear();
        followId = null;
        tipsTitle = null;
        if (data == null || data.getComponent() == null) {
            return;
        }
        if (data.getComponent().getProperty() instanceof BasicComponentValue) {
            Map<String, Serializable> extra = ((BasicComponentValue) data.getComponent().getProperty()).extraExtend;
            if (extra != null) {
                followId = extra.get("followId") == null ? null : String.valueOf(extra.get("followId"));
                tipsTitle = extra.get("tipsTitle") == null ? null : String.valueOf(extra.get("tipsTitle"));
            }
        }
        List<ComponentItem> items = data.getComponent().getItems();
        if (items == null) {
            return;
        }
        for (ComponentItem item : items) {
            BasicItemValue value = DebugModule.getBasicItemValue(item);
            if (value == null) {
                continue;
            }
            FollowTeam team = new FollowTeam();
            team.name = value.title;
            team.icon = value.img;
            team.action = value.action;
            if (value.extraExtend != null && "1".equals(String.valueOf(value.extraExtend.get("itemType")))) {
                team.itemType = FollowTeam.TYPE_ADD;
            }
            teams.add(team);
        }
    }

    public String getFollowId() {
        return followId;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public List<FollowTeam> getTeams() {
        return new ArrayList<>(teams);
    }
}
