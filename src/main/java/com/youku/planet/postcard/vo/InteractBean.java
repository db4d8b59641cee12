/*
 * Holds a card's interaction counts and flags: likes, replies, views, follows, dislikes and star
 * involvement. updatePraiseString turns likeCount into praiseString, the styled like label.
 */
package com.youku.planet.postcard.vo;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import app.format.PlanetUtils;

import java.io.Serializable;
import java.util.List;

public class InteractBean implements Serializable {
    public String actionType; //动作类型
    // 点赞数
    public long likeCount;
    //是否点赞
    public boolean isLike;
    // 评论数
    public long replyCount;
    //是否关注
    public boolean isFollow;
    // 视频vv量
    public long videwVV;
    public long viewCount;
    // 视频vv统计文案
    public String viewVVText;

    public List<StarVO> starLikeList;

    public String sharePageUrl;

    public String likeTitle;

    public String likeIcon;

    public String replyTitle;

    public String replyIcon;

    public CharSequence praiseString;

    //是否可点赞
    public boolean canBeLiked = true;

    public boolean canBeFollowed;

    //显示氛围标识
    public boolean showAtmosphere;

    //是否是明星点赞
    public boolean isStarLike;

    //是否是明星发布
    public boolean isStarPublish;

    //是否是明星评论
    public boolean isStarReply;

    //是否有明星戳一戳
    public boolean isStarTouch;

    public String strampIcon;
    public long trampCount;
    public String trampTitle;
    public boolean isStramp;
    public boolean isFunny;

    //举报页地址
    public String reportLink;

    public int sourceType = 103;

    /**
     * praiseString is not refreshed automatically, so call this after likeCount changes. There are
     * three cases: no likes, under 10000, and 10000 or more.
     */
    public void updatePraiseString() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (likeCount <= 0) {
            spannableStringBuilder.append("赞");
            // A zero or negative count shows a placeholder word, sized 11 in dip units (the true
            // argument) across the whole text.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(11, true), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Counts below 10000 show plain digits with no span; for example, 9999 shows "9999".
            if (likeCount < 10000l) {
                //10000以内
                spannableStringBuilder.append(String.valueOf(likeCount));
            } else {
                //超过10000,缩小单位字号
                spannableStringBuilder.append(PlanetUtils.formatNumber(likeCount));
                // For formatted large counts, only the second-to-last character is shrunk, because
                // the span runs from length-2 up to, but not including, length-1. The formatted
                // text must be at least two characters long.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(11, true), spannableStringBuilder.length() - 2, spannableStringBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        praiseString = spannableStringBuilder;
    }
}
