/*
 * Holds the data for one role tab on a role page: display name, theme colour, background images,
 * selection state, discussion count and actor details. The constructor fills the inherited channel
 * fields with fixed request values for the role sub-page. The two background getters let callers
 * take either the first image or a random one. Both return null when the list is null or empty.
 */
package com.youku.comment.postcard.data;

import app.flags.SourceTypeChecker;
import app.unic.util.CollectionUtils;

import com.youku.planet.postcard.vo.subvo.PicResVO;

import java.util.List;
import java.util.Random;

/**
 * 角色页数据
 */
public class RoleInteractAttr extends CommentChannel {

    public String name;
    public String schemaUrl;
    public String themeColor;
    public List<PicResVO> backImg;
    public boolean isSelected;
    /**
     * Stays false unless a caller sets it.
     */
    public boolean cancelAble = false;
    public long discussCount;
    public int discussCountShow = 0;//1：展示讨论数量
    public String headPicUrl;
    public String actorName;
    public String suffix;

    /**
     * appKey must be set before appSecret, because the secret is looked up from that key.
     */
    public RoleInteractAttr(){
        mscode = "2019061000";
        appKey = SourceTypeChecker.localKey;
        appSecret = SourceTypeChecker.lookupValue(appKey);
        nodeKey = "ROLEINTERACT_SUBPAGE";
        objectType = 1;
        contentType = 7;

    }

    public PicResVO getFirstBack() {
        // Null or empty backImg yields null rather than an exception.
        if (CollectionUtils.isNotEmpty(backImg)) {
            return backImg.get(0);
        }
        return null;
    }

    public PicResVO getRandomBack() {
        // Guards nextInt, which rejects a size of zero.
        if (CollectionUtils.isEmpty(backImg)) {
            return null;
        }

        int size = backImg.size();
        // nextInt(size) gives an index from 0 to size - 1, each equally likely.
        return backImg.get(new Random().nextInt(size));
    }

    @Override
    public String toString() {
        return "RoleInteractAttr{" +
                "roleId=" + roleId +
                ", name='" + name + '\'' +
                ", schemaUrl='" + schemaUrl + '\'' +
                ", themeColor='" + themeColor + '\'' +
                ", backImg=" + backImg +
                ", isSelected=" + isSelected +
                ", discussCount=" + discussCount +
                ", headPicUrl='" + headPicUrl + '\'' +
                ", actorName='" + actorName + '\'' +
                '}';
    }
}
