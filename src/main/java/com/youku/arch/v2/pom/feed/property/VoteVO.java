/*
 * Models a vote or quiz with its options, tag and display texts. formatVoteVO binds the object by
 * fastjson field names. voted records one local vote: it increments the participant count and its
 * text, marks and counts the chosen option, and recomputes every option's share.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VoteVO implements Serializable {

    public static final int content_type_vote = 0;
    public static final int content_type_scene = 1;
    public static final int content_type_gif = 2;
    public static final int content_type_pk = 3;

    public String mSourceFrom;
    public Map<String, String> mUtParams;
    public Map<String, String> mUtPrivateParams;

    public String mUtPageName = "unknow";
    public String mArg1 = "unknow";

    public long voteId;
    public String title;
    public long gmtStart;
    public long gmtEnd;
    public int participateInType;
    public int optionalNumber;
    public List<OptionsBean> options;
    public TagBean tag;
    public String explainText;
    public NamingBean naming;
    public int participants;
    public long targetId;
    public boolean userChecked;
    public int contentType;//参见上方静态常量定义

    public CharSequence mSubTitle;
    public CharSequence mJoinCount;
    public CharSequence mExplainText;

    /**
     * Round-trips through a JSON string so that fastjson binds by field name, which means keys
     * must match the public fields. Any parse exception is printed and yields null, the same
     * result as null input.
     */
    public static VoteVO formatVoteVO(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            return JSON.parseObject(jsonObject.toJSONString(), VoteVO.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires options to be non-null. It does not check userChecked, so each call adds another
     * participant. Every option's rate is recomputed because the denominator changed: with 9
     * participants and approves of 4 and 5, voting for the first gives 10 participants, approves
     * of 5 and 5, and rates of 0.5 and 0.5. Returns true only when a matched option has
     * rightOption 1.
     */
    public boolean voted(long optionId) {
        boolean isRightOption = false;
        participants++;
        mJoinCount = "" + DebugModule.formatCount(participants) + "人参与";
        for (int i=0,size=options.size();i<size;i++) {
            OptionsBean bean = options.get(i);
            if (optionId == bean.optionId) {
                bean.updateApproves();
                bean.checked = true;

                if (bean.rightOption == 1) {
                    isRightOption = true;
                }
            }
            bean.updateRate(participants);
        }
        userChecked = true;

        return isRightOption;
    }

    public static class TagBean implements Serializable {
        public int tagId;
        public String tagName;
    }

    public static class NamingBean implements Serializable {
        public String title;
    }

    public static class OptionsBean implements Serializable {
        public long optionId;
        public String text;
        public int approves;
        public float rateOption;
        public int rightOption;
        public boolean checked;

        /**
         * Caches the result of getFormateApproves; updateApproves sets it to null so the next read
         * rebuilds it from the new count.
         */
        public String approvesStr;

        public String getFormateApproves() {
            if (approvesStr == null) {
                approvesStr = DebugModule.formatCount(approves) + "人";
            }
            return approvesStr;
        }

        public boolean isRight() {
            return checked && rightOption == 1;
        }

        public String updateApproves() {
            approves = approves + 1;
            approvesStr = null;
            return getFormateApproves();
        }

        /**
         * Stores a fraction, not a percentage; the zero check keeps float division by zero from
         * storing NaN or infinity.
         */
        public void updateRate(long participants) {
            if (participants == 0) {
                rateOption = 0;
                return;
            }
            rateOption = approves * 1.0f / participants;
        }
    }
}
