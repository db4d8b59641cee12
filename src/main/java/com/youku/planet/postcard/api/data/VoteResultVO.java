/*
 * Holds a voting result parsed with fastjson: each @JSONField name maps a JSON key onto a
 * differently named Java field. The outer object carries the explanation, the award result and the
 * list of options. Each nested option carries its counts, its score, its approval figures and its
 * flags.
 */
package com.youku.planet.postcard.api.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VoteResultVO {
    /*
     * 选项信息
     */
    public static class VoteResultOption {
        @JSONField(name = "id")
        public Long mId;        //选项ID
        @JSONField(name = "content")
        public String mContent;//选项内容
        @JSONField(name = "voteScore")
        public Integer mVoteScore;//用户投票后得分
        @JSONField(name = "voteCount")
        public Long voteCount ;//票数
        /**
         * This is a primitive boolean, so a missing "check" key leaves it false, while the boxed
         * Integer and Long fields stay null when their key is absent.
         */
        @JSONField(name = "check")
        public boolean mChecked;//用户是否选择此选项
        @JSONField(name = "rightOption")
        public Integer mRightOption;//是否正确选项
        @JSONField(name = "approves")
        public Long mApproves;//赞同数
        @JSONField(name = "approvePersent")
        public Integer mApprovePersent;//同意百分比
        @JSONField(name = "imageUrl")
        public String mImageUrl;//图片链接
        @JSONField(name = "userVoteCount")
        public Long mUserVoteCount;//用户投票数
    }
    @JSONField(name = "explain")
    public String mExplain;//投票说明
    @JSONField(name = "optionVOS")
    public List<VoteResultOption> mVoteResultOptionList;//投票每个选项信息
    @JSONField(name = "awardResult")
    public String mAwardResult;

}
