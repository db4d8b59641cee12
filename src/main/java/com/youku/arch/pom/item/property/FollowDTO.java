/*
 * Describes follow state for a user or circle. formatFollowDTO reads counts, flags, texts and a
 * nested action from JSON into a new FollowDTO, and converts the followReward object into the
 * nested FollowReward class with fastjson's binding. The class extends Action yet also holds a
 * separate action field, and it overrides getType and setType to use its own type field. The
 * accessors are plain reads and writes with no validation.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.Action;

public class FollowDTO extends Action{
    /**
     * These are values for the type field to be compared against; the parser copies type as given
     * and never checks it against them.
     */
    public static final String FOLLOW_TYPE_USER = "USER";
    public static final String FOLLOW_TYPE_CIRCLE = "CIRCLE";
    public String id;
    public String type;
    public boolean isFollow;
    public boolean isShow;
    public Action action;
    /**
     * count and totalLikeCount are numeric longs, while followCount and totalLike hold text read
     * from separate keys.
     */
    public long count;
    public String followCount;
    public boolean isFollowed;
    public String totalLike;
    public long totalLikeCount;
    public int animaTimes;
    public int typeId;
    public boolean isShowFollowButton;  // 是否显示关注按钮
    public String followGuideImage;   //关注引导图
    public FollowReward followReward;

    /**
     * Returns null for null input, since mFollowDTO starts null and is created only inside the
     * check. Each field is set only when its key exists, so a JSON object with just id yields a
     * DTO with all flags false and all counts 0.
     */
    public static FollowDTO formatFollowDTO(JSONObject followDTO){
        FollowDTO mFollowDTO = null;
        if(followDTO != null){
            mFollowDTO = new FollowDTO();
            if(followDTO.containsKey("id")){
                mFollowDTO.id = DebugModule.optString(followDTO, "id", "");
            }
            if (followDTO.containsKey("type")){
                mFollowDTO.type = DebugModule.optString(followDTO,"type","");
            }
            if(followDTO.containsKey("isFollow")){
                mFollowDTO.isFollow = DebugModule.optBoolean(followDTO,"isFollow",false);
            }
            if(followDTO.containsKey("isFollowed")){
                mFollowDTO.isFollowed = DebugModule.optBoolean(followDTO,"isFollowed",false);
            }
            if(followDTO.containsKey("isShow")){
                mFollowDTO.isShow = DebugModule.optBoolean(followDTO,"isShow",false);
            }
            if (followDTO.containsKey("action") ){
                mFollowDTO.action = Action.formatAction(followDTO.getJSONObject("action"));
            }
            if (followDTO.containsKey("count")){
                mFollowDTO.count = DebugModule.optLong(followDTO,"count",0L);
            }
            if (followDTO.containsKey("followCount")){
                mFollowDTO.followCount = DebugModule.optString(followDTO,"followCount","");
            }
            if (followDTO.containsKey("totalLike")){
                mFollowDTO.totalLike = DebugModule.optString(followDTO,"totalLike","");
            }
            if (followDTO.containsKey("totalLikeCount")){
                mFollowDTO.totalLikeCount = DebugModule.optLong(followDTO,"totalLikeCount",0L);
            }
            if (followDTO.containsKey("animaTimes")){
                mFollowDTO.animaTimes = DebugModule.optInt(followDTO,"animaTimes",0);
            }

            if (followDTO.containsKey("typeId")){
                mFollowDTO.typeId = DebugModule.optInt(followDTO,"typeId",0);
            }

            if(followDTO.containsKey("isShowFollowButton")){
                mFollowDTO.isShowFollowButton = DebugModule.optBoolean(followDTO,"isShowFollowButton",false);
            }

            if (followDTO.containsKey("followGuideImage")){
                mFollowDTO.followGuideImage = DebugModule.optString(followDTO,"followGuideImage","");
            }

            // A followReward that cannot be converted is caught and leaves followReward null, so a
            // bad reward never stops the rest of the DTO from being returned.
            if (followDTO.containsKey("followReward")){
                JSONObject jsonObject = DebugModule.optJSONObject(followDTO,"followReward");
                try {
                    mFollowDTO.followReward = JSON.toJavaObject(jsonObject,FollowReward.class);
                } catch (Exception e) {
                    mFollowDTO.followReward = null;
                }
            }

        }
        return mFollowDTO;
    }

    public Action getAction() {
        return action;
    }

    public int getAnimaTimes() {
        return animaTimes;
    }

    public long getCount() {
        return count;
    }

    public String getFollowCount() {
        return followCount;
    }
    /**
     * Overrides Action's type accessor to return the type field declared in this class.
     */
    @Override
    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setAnimaTimes(int animaTimes) {
        this.animaTimes = animaTimes;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive count, so passing null throws
     * NullPointerException.
     */
    public void setCount(Long count) {
        this.count = count;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFollowGuideImage() {
        return followGuideImage;
    }

    public void setFollowGuideImage(String followGuideImage) {
        this.followGuideImage = followGuideImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public void setType(String type){
        this.type = type;
    }

    public FollowReward getFollowReward() {
        return followReward;
    }

    public static class FollowReward{
        @JSONField(name = "id")
        public long id ;
        @JSONField(name = "extra")
        public String extra ;
        @JSONField(name = "action")
        public com.youku.arch.v2.pom.property.Action action ;
        @JSONField(name = "followRewardImage")
        public String followRewardImage ;
    }

    /**
     * Stores the given reward in followReward, replacing any parsed value.
     */
    public void getFollowReward(FollowReward followReward) {
        this.followReward = followReward;
    }
}
