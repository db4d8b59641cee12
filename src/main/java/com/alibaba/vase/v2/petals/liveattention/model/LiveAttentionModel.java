/*
 * Holds the data of a follow card, filled by parseModel from the extraExtend map of the item's
 * BasicItemValue. Every field is read through String.valueOf, so a missing key becomes the text
 * "null"; getDesc and getSName turn that text into an empty string, while the other string getters
 * return it as is. The follow flag can be changed later through setFollow.
 */
package com.alibaba.vase.v2.petals.liveattention.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.liveattention.contact.LiveAttentionContact$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class LiveAttentionModel extends AbsModel<ComponentItem> implements LiveAttentionContact$Model<ComponentItem> {
    public String desc;
    public String followMtop;
    public String followMtopVersion;
    public String followedText;
    public String icon;
    public boolean isFollow;
    public String sId;
    public String sName;
    public String unFollowMtop;
    public String unFollowMtopVersion;

    @Override
    public String getFollowMtop() {
        return this.followMtop;
    }

    @Override
    public String getUnFollowMtop() {
        return this.unFollowMtop;
    }

    @Override
    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    @Override
    public String getDesc() {
        // Only the exact lowercase text "null" is mapped; a field never parsed is still null and
        // comes back as null.
        return TextUtils.equals("null", this.desc) ? "" : this.desc;
    }

    @Override
    public String getIcon() {
        return this.icon;
    }

    @Override
    public String getFollowMtopVersion() {
        return this.followMtopVersion;
    }

    @Override
    public String getSId() {
        return this.sId;
    }

    @Override
    public String getFollowedText() {
        return this.followedText;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
        Map<String, Serializable> map = ((BasicItemValue) componentItem.getProperty()).extraExtend;
        // Each value becomes its string form, so a stored non-String Serializable is converted
        // through its toString.
        this.sId = String.valueOf(map.get("sId"));
        this.sName = String.valueOf(map.get("sName"));
        this.desc = String.valueOf(map.get("desc"));
        this.icon = String.valueOf(map.get("icon"));
        this.followedText = String.valueOf(map.get("followedText"));
        Boolean.valueOf(String.valueOf(map.get("followedShow"))).booleanValue();
        // Boolean.valueOf is true only for "true" in any letter case, so a missing key ("null") or
        // any other text means not followed.
        this.isFollow = Boolean.valueOf(String.valueOf(map.get("isFollow"))).booleanValue();
        this.followMtop = String.valueOf(map.get("followMtop"));
        this.followMtopVersion = String.valueOf(map.get("followMtopVersion"));
        this.unFollowMtop = String.valueOf(map.get("unFollowMtop"));
        this.unFollowMtopVersion = String.valueOf(map.get("unFollowMtopVersion"));
    }

    @Override
    public boolean isFollow() {
        return this.isFollow;
    }

    @Override
    public String getUnFollowMtopVersion() {
        return this.unFollowMtopVersion;
    }

    @Override
    public String getSName() {
        return TextUtils.equals("null", this.sName) ? "" : this.sName;
    }
}
